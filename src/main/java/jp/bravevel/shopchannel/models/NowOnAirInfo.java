package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/**
 * Holds one block's title image and its product list. The list is stored and returned by
 * reference, not copied.
 */
public class NowOnAirInfo {

	private String mBlockTitleImg;
	private ArrayList<TopProdItem> mProList;
	
	/**
	 * @return BlockTitleImg
	 */
	public String getBlockTitleImg() {
		return mBlockTitleImg;
	}
	/**
	 * @param blockTitleImg セットする BlockTitleImg
	 */
	public void setBlockTitleImg(String blockTitleImg) {
		this.mBlockTitleImg = blockTitleImg;
	}
	/**
	 * @return ProList
	 */
	public ArrayList<TopProdItem> getProList() {
		return mProList;
	}
	/**
	 * @param proList セットする ProList
	 */
	public void setProList(ArrayList<TopProdItem> proList) {
		this.mProList = proList;
	}
}
