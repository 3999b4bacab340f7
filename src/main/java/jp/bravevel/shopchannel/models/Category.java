/*
 * Keeps one selected RootItem for each of four category levels. A level is addressed either
 * through its own getter and setter or by a level number from 1 to 4 through getCategory and
 * setCategory.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/**
 * 
 * カテゴリーの1～4のクラス
 * 
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	private RootItem category1;
	private RootItem category2;
	private RootItem category3;
	private RootItem category4;

	/**
	 * Returns null for any level outside 1 to 4, the same as for an unset level.
	 */
	public RootItem getCategory(int mode) {
		switch (mode) {
			case 1:
				return getCategory1();
			case 2:
				return getCategory2();
			case 3:
				return getCategory3();
			case 4:
				return getCategory4();
			default:
				return null;
		}
	}

	public RootItem getCategory1() {
		return category1;
	}

	public RootItem getCategory2() {
		return category2;
	}

	public RootItem getCategory3() {
		return category3;
	}

	public RootItem getCategory4() {
		return category4;
	}

	/**
	 * Builds a new RootItem from the id and name of c rather than keeping c itself. A null c
	 * clears that level. An out-of-range mode changes nothing; for example, setCategory(x, 5) does
	 * nothing.
	 */
	public void setCategory(CategoryX c, int mode) {
		RootItem cc = null;
		if (null != c) {
			cc = new RootItem(c.getId(), c.getName());
		}
		switch (mode) {
			case 1:
				setCategory1(cc);
				break;
			case 2:
				setCategory2(cc);
				break;
			case 3:
				setCategory3(cc);
				break;
			case 4:
				setCategory4(cc);
				break;
			default:
				break;
		}
	}

	public void setCategory1(RootItem category1) {
		this.category1 = category1;
	}

	public void setCategory2(RootItem category2) {
		this.category2 = category2;
	}

	public void setCategory3(RootItem category3) {
		this.category3 = category3;
	}

	public void setCategory4(RootItem category4) {
		this.category4 = category4;
	}

}
