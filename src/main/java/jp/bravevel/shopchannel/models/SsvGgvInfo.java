/*
 * Holds three title image URL strings and a list of TopProdItem entries, stored and returned as
 * given with no checks.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class SsvGgvInfo {

	private String mKeyTitleImgUrlOne;
	private String mSsvTitleImgUrlOne;
	private String mGgvTitleImgUrlOne;
	/**
	 * Kept by reference. The setter stores the caller's list and the getter returns that same
	 * list, so edits made through either side show here.
	 */
	private ArrayList<TopProdItem> mProList;

	public String getGgvTitleImgUrlOne() {
		return this.mGgvTitleImgUrlOne;
	}

	public String getKeyTitleImgUrlOne() {
		return this.mKeyTitleImgUrlOne;
	}

	public ArrayList<TopProdItem> getProList() {
		return this.mProList;
	}

	public String getSsvTitleImgUrlOne() {
		return this.mSsvTitleImgUrlOne;
	}

	public void setGgvTitleImgUrlOne(String ggvTitleImgUrlOne) {
		this.mGgvTitleImgUrlOne = ggvTitleImgUrlOne;
	}

	public void setKeyTitleImgUrlOne(String keyTitleImgUrlOne) {
		this.mKeyTitleImgUrlOne = keyTitleImgUrlOne;
	}

	public void setProList(ArrayList<TopProdItem> proList) {
		this.mProList = proList;
	}

	public void setSsvTitleImgUrlOne(String ssvTitleImgUrlOne) {
		this.mSsvTitleImgUrlOne = ssvTitleImgUrlOne;
	}

}
