/*
 * Wraps a list of ProdDetailSsvGgvItem objects on top of RootItem. The setter stores the caller's
 * list reference and the getter returns that same reference, which is null until set.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class ProdDetailSsvGgv extends RootItem  {
	
	private static final long serialVersionUID = 1L;
	
	private ArrayList<ProdDetailSsvGgvItem> mProdDetailSsvGgvItemList;

	/**
	 * @return ProdDetailSsvGgvItemList
	 */
	public ArrayList<ProdDetailSsvGgvItem> getProdDetailSsvGgvItemList() {
		return mProdDetailSsvGgvItemList;
	}

	/**
	 * @param prodDetailSsvGgvItemList セットする ProdDetailSsvGgvItemList
	 */
	public void setProdDetailSsvGgvItemList(
			ArrayList<ProdDetailSsvGgvItem> prodDetailSsvGgvItemList) {
		// The list is not copied, so the caller and this object share one list.
		this.mProdDetailSsvGgvItemList = prodDetailSsvGgvItemList;
	}
	
	
}
