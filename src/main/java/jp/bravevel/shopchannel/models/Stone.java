/*
 * Carries one product's stone data: a product name, a detail name, a list of StoneDetail entries
 * and a set of title strings. Each title field has a like-named body field in StoneDetail, but
 * this class does not link them and only stores and returns values. It is Serializable, and its
 * detail list is written with it because ArrayList and StoneDetail are both Serializable.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Stone implements Serializable {

	/**
	 * Fixed at 1. Changing it makes data serialized under the old value fail to deserialize, while
	 * keeping it lets compatible field changes still read old data.
	 */
	private final static long serialVersionUID = 1L;

	private String mProductName;
	private String mDetailName;
	/**
	 * Held by reference and null until setStoneDetailList runs. The getter returns the same list,
	 * not a copy.
	 */
	private ArrayList<StoneDetail> mStoneDetailList;
	/**
	 * Title strings are stored as given with no default, so each getter returns null until its
	 * setter runs.
	 */
	private String mStoneNameTitle;
	private String mMinctsumTitle;
	private String mMinctpcsTitle;
	private String mStoneCntTitle;
	private String mStoneColorTitle;
	private String mStoneClaspTitle;
	private String mStonePrdctcntryTitle;
	private String mStoneSizeTitle;
	private String mStoneShapeTitle;
	private String mStoneWorkTitle;
	private String mStoneStyleTitle;

	public String getDetailName() {
		return this.mDetailName;
	}

	public String getMinctpcsTitle() {
		return this.mMinctpcsTitle;
	}

	public String getMinctsumTitle() {
		return this.mMinctsumTitle;
	}

	public String getProductName() {
		return this.mProductName;
	}

	public String getStoneClaspTitle() {
		return this.mStoneClaspTitle;
	}

	public String getStoneCntTitle() {
		return this.mStoneCntTitle;
	}

	public String getStoneColorTitle() {
		return this.mStoneColorTitle;
	}

	public ArrayList<StoneDetail> getStoneDetailList() {
		return this.mStoneDetailList;
	}

	public String getStoneNameTitle() {
		return this.mStoneNameTitle;
	}

	public String getStonePrdctcntryTitle() {
		return this.mStonePrdctcntryTitle;
	}

	public String getStoneShapeTitle() {
		return this.mStoneShapeTitle;
	}

	public String getStoneSizeTitle() {
		return this.mStoneSizeTitle;
	}

	public String getStoneStyleTitle() {
		return this.mStoneStyleTitle;
	}

	public String getStoneWorkTitle() {
		return this.mStoneWorkTitle;
	}

	public void setDetailName(String detailName) {
		this.mDetailName = detailName;
	}

	public void setMinctpcsTitle(String minctpcsTitle) {
		this.mMinctpcsTitle = minctpcsTitle;
	}

	public void setMinctsumTitle(String minctsumTitle) {
		this.mMinctsumTitle = minctsumTitle;
	}

	public void setProductName(String productName) {
		this.mProductName = productName;
	}

	public void setStoneClaspTitle(String stoneClaspTitle) {
		this.mStoneClaspTitle = stoneClaspTitle;
	}

	public void setStoneCntTitle(String stoneCntTitle) {
		this.mStoneCntTitle = stoneCntTitle;
	}

	public void setStoneColorTitle(String stoneColorTitle) {
		this.mStoneColorTitle = stoneColorTitle;
	}

	public void setStoneDetailList(ArrayList<StoneDetail> detailList) {
		this.mStoneDetailList = detailList;
	}

	public void setStoneNameTitle(String stoneNameTitle) {
		this.mStoneNameTitle = stoneNameTitle;
	}

	public void setStonePrdctcntryTitle(String stonePrdctcntryTitle) {
		this.mStonePrdctcntryTitle = stonePrdctcntryTitle;
	}

	public void setStoneShapeTitle(String stoneShapeTitle) {
		this.mStoneShapeTitle = stoneShapeTitle;
	}

	public void setStoneSizeTitle(String stoneSizeTitle) {
		this.mStoneSizeTitle = stoneSizeTitle;
	}

	public void setStoneStyleTitle(String stoneStyleTitle) {
		this.mStoneStyleTitle = stoneStyleTitle;
	}

	public void setStoneWorkTitle(String stoneWorkTitle) {
		this.mStoneWorkTitle = stoneWorkTitle;
	}

}
