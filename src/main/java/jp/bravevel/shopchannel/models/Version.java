/*
 * Parses a dotted three-part version string into major, minor and local integers, orders versions
 * by comparing those parts in that order, and rebuilds the dotted form in toString.
 */
package jp.bravevel.shopchannel.models;

public class Version implements Comparable<Version> {

	private int majorVersion;
	private int minorVersion;
	private int localVersion;

	public Version(String versionName){
		// split takes a regex, so the dot is escaped. Trailing empty parts are dropped, so "1.2."
		// yields two parts and is rejected.
		String[] version = versionName.split("\\.");
		if (version.length != 3) {
			throw new IllegalArgumentException("Illegal VersionName :" + versionName);
		}
		try {
			majorVersion = Integer.parseInt(version[0]);
			minorVersion = Integer.parseInt(version[1]);
			localVersion = Integer.parseInt(version[2]);
		} catch (NumberFormatException e) {
			// A part such as "1a", or the empty middle part of "1..2", fails parseInt and is
			// rethrown as IllegalArgumentException with the cause kept.
			throw new IllegalArgumentException("Illegal VersionName :" + versionName, e);
		}
	}

	public int getLocalVersion() {
		return localVersion;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	@Override
	public int compareTo(Version another) {
		// The comparison is numeric, not textual: 1.10.0 is newer than 1.9.0 because 10 > 9 at the
		// minor step. Equal versions are not newer.
		int majorCompare = Integer.compare(majorVersion, another.majorVersion);
		if (majorCompare != 0) {
			return majorCompare;
		}

		int minorCompare = Integer.compare(minorVersion, another.minorVersion);
		if (minorCompare != 0) {
			return minorCompare;
		}

		return Integer.compare(localVersion, another.localVersion);
	}

	public boolean isNewerVersion(Version another) {
		return this.compareTo(another) > 0;
	}

	@Override
	public String toString() {
		return majorVersion + "." + minorVersion + "." + localVersion;
	}
}
