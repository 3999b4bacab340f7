package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/** A category (id, name) with the brands listed under it in the search facets. */
public class BrandCateList extends RootItem {
	private static final long serialVersionUID = 1L;
	private ArrayList<Brand> mBrandList;

	public ArrayList<Brand> getBrandList() {
		return mBrandList;
	}

	public void setBrandList(ArrayList<Brand> brandList) {
		mBrandList = brandList;
	}
}
