/*
 * Holds an int count and the nearestTlcStDttm string, both stored and returned unchanged; the
 * count reads 0 and the string null until set.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class RelatedPrgInfo implements Serializable {
	private int prgCount;
	private String nearestTlcStDttm;

	public String getNearestTlcStDttm() {
		return nearestTlcStDttm;
	}

	public int getPrgCount() {
		return prgCount;
	}

	public void setNearestTlcStDttm(String nearestTlcStDttm) {
		this.nearestTlcStDttm = nearestTlcStDttm;
	}

	public void setPrgCount(int prgCount) {
		this.prgCount = prgCount;
	}
}
