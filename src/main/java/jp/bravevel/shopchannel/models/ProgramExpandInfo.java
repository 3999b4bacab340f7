/*
 * Groups two product lists for a programme: introduced products and related products. Both are
 * private behind plain getters and setters, stay null until set, and are written with this object
 * when it is serialized.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ProgramExpandInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private ArrayList<ProdInfo> mIntroducedProdList;
	
	private ArrayList<ProdRelatedItem> mRelatedProdList;

	public ArrayList<ProdInfo> getIntroducedProdList() {
		return mIntroducedProdList;
	}

	public void setIntroducedProdList(ArrayList<ProdInfo> introducedProdList) {
		mIntroducedProdList = introducedProdList;
	}

	public ArrayList<ProdRelatedItem> getRelatedProdList() {
		return mRelatedProdList;
	}

	public void setRelatedProdList(ArrayList<ProdRelatedItem> relatedProdList) {
		mRelatedProdList = relatedProdList;
	}
}
