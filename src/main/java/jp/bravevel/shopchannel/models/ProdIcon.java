/*
 * Describes one product icon with public fields and matching accessors, and orders icons by their
 * priority value so that a sorted list puts lower priorities first.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class ProdIcon implements Serializable, Comparable {
	private static final long serialVersionUID = 1L;
	/**
	 * 配置場所区分
	 */
	public int dispPlcDiv;
	/**
	 * アイコン画像パス
	 */
	public String iconImg;
	/**
	 * アイコン名称
	 */
	public String iconName;
	/**
	 * アイコン種類参照番号
	 */
	public String iconRefNo;
	/**
	 * 最新フラグ
	 */
	public String lstDispFlg;
	/**
	 * 表示優先順
	 */
	public int priority;

	/**
	 * Compares by priority only: priority 2 against 5 gives -1, 5 against 2 gives 1, and equal
	 * priorities give 0 whatever the other fields hold. The argument is cast to ProdIcon, so any
	 * other type throws ClassCastException and null throws NullPointerException.
	 */
	@Override
	public int compareTo(Object object) {
		ProdIcon o = (ProdIcon) object;
		if (priority > o.getPriority()) {
			return 1;
		}
		else if (priority < o.getPriority()) {
			return -1;
		}
		return 0;
	}

	public int getDispPlcDiv() {
		return dispPlcDiv;
	}

	public String getIconImg() {
		return iconImg;
	}

	public String getIconName() {
		return iconName;
	}

	public String getIconRefNo() {
		return iconRefNo;
	}

	public String getLstDispFlg() {
		return lstDispFlg;
	}

	public int getPriority() {
		return priority;
	}

	public void setDispPlcDiv(int dispPlcDiv) {
		this.dispPlcDiv = dispPlcDiv;
	}

	public void setIconImg(String iconImg) {
		this.iconImg = iconImg;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setIconRefNo(String iconRefNo) {
		this.iconRefNo = iconRefNo;
	}

	public void setLstDispFlg(String lstDispFlg) {
		this.lstDispFlg = lstDispFlg;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

}
