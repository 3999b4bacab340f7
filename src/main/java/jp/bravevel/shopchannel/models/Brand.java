package jp.bravevel.shopchannel.models;

/**
 * A RootItem with extra brand fields for banner, kana name, URL and character names. Every field
 * stays null until its setter is called, and the setters store their values unchecked.
 */
public class Brand extends RootItem {
	private static final long serialVersionUID = 1L;
	private String mBannerUrl;
	private String mBrandNameKana;
	private String mBrandUrl;
	private String mCharacterLineName;
	private String mCharacterName;

	public Brand() {

	}

	public String getBannerUrl() {
		return mBannerUrl;
	}

	public String getBrandNameKana() {
		return mBrandNameKana;
	}

	public String getBrandUrl() {
		return mBrandUrl;
	}

	public String getCharacterLineName() {
		return mCharacterLineName;
	}

	public String getCharacterName() {
		return mCharacterName;
	}

	/**
	 * @param mBannerUrl
	 *            the mBannerUrl to set
	 */
	public void setBannerUrl(String mBannerUrl) {
		this.mBannerUrl = mBannerUrl;
	}

	/**
	 * @param mBrandNameKana
	 *            the mBrandNameKana to set
	 */
	public void setBrandNameKana(String mBrandNameKana) {
		this.mBrandNameKana = mBrandNameKana;
	}

	/**
	 * @param mBrandUrl
	 *            the mBrandUrl to set
	 */
	public void setBrandUrl(String mBrandUrl) {
		this.mBrandUrl = mBrandUrl;
	}

	/**
	 * @param mCharacterLineName
	 *            the mCharacterLineName to set
	 */
	public void setCharacterLineName(String mCharacterLineName) {
		this.mCharacterLineName = mCharacterLineName;
	}

	/**
	 * @param mCharacterName
	 *            the mCharacterName to set
	 */
	public void setCharacterName(String mCharacterName) {
		this.mCharacterName = mCharacterName;
	}

}
