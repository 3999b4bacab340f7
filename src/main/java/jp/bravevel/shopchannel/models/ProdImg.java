/*
 * Keeps the text attributes of one product image variant, such as color and size codes and names,
 * behind plain getters and setters.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class ProdImg implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mColorDesignCode;
	private String mColorName;
	private String mFreeWord;
	/**
	 * Unlike the other fields this one is public, so it can be written directly as well as through
	 * setMainImg, and both paths change the same value.
	 */
	public String mainImg;
	private String mSizeCode;
	private String mSizeName;

	public String getColorDesignCode() {
		return mColorDesignCode;
	}

	public String getColorName() {
		return mColorName;
	}

	public String getFreeWord() {
		return mFreeWord;
	}

	public String getMainImg() {
		return mainImg;
	}

	public String getSizeCode() {
		return mSizeCode;
	}

	public String getSizeName() {
		return mSizeName;
	}

	public void setColorDesignCode(String colorDesignCode) {
		mColorDesignCode = colorDesignCode;
	}

	public void setColorName(String colorName) {
		mColorName = colorName;
	}

	public void setFreeWord(String freeWord) {
		mFreeWord = freeWord;
	}

	public void setMainImg(String mainImg) {
		this.mainImg = mainImg;
	}

	public void setSizeCode(String sizeCode) {
		mSizeCode = sizeCode;
	}

	public void setSizeName(String sizeName) {
		mSizeName = sizeName;
	}

}
