/*
 * Links one product number to its list of related items, storing both as given; the getter returns
 * the same list reference, so edits by a caller show here.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ProdRelated implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mProdNo;
	private ArrayList<ProdRelatedItem> mProdRelatedItems;

	public String getProdNo() {
		return this.mProdNo;
	}

	public ArrayList<ProdRelatedItem> getProdRelatedItems() {
		return this.mProdRelatedItems;
	}

	public void setProdNo(String prodNo) {
		this.mProdNo = prodNo;
	}

	public void setProdRelatedItems(ArrayList<ProdRelatedItem> prodRelatedItems) {
		this.mProdRelatedItems = prodRelatedItems;
	}

}
