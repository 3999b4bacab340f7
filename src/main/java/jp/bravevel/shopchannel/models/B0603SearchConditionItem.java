/*
 * Pairs one filter's request parameter string with the list of items selected for display.
 * B0603FilterContent sends Params in its request and joins the names in SelectedItem for its row
 * text. Both start null.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 機能説明・概要：B0603用のフィルター条件を設定するクラス
 */
public class B0603SearchConditionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Params;
	private ArrayList<RootItem> SelectedItem;

	public B0603SearchConditionItem() {
	}

	public String getParams() {
		return Params;
	}

	public ArrayList<RootItem> getSelectedItem() {
		return SelectedItem;
	}

	public void setParams(String Params) {
		this.Params = Params;
	}

	public void setSelectedItem(ArrayList<RootItem> SelectedItem) {
		this.SelectedItem = SelectedItem;
	}

}
