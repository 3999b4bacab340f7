/*
 * Holds the facet data that a SearchProdResult carries: a list of BrandCateList, a list of
 * CategoryX, three lists of RootItem and an int showReviewFilter. Each list is stored and returned
 * by reference without copying. Every field is null or 0 until its setter runs.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchProdFacetInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<BrandCateList> brandCateList;
    private ArrayList<CategoryX> categoryList;
    /**
     * The colour, icon and price-area lists share the element type RootItem, so the compiler will
     * not catch one list being passed to another's setter.
     */
    private ArrayList<RootItem> colorList;
    private ArrayList<RootItem> iconList;
    private ArrayList<RootItem> priceAreaList;
    /**
     * An int rather than a boolean; any value can be stored, and nothing here maps it to on or
     * off.
     */
    private int showReviewFilter;

    public ArrayList<BrandCateList> getBrandCateList() {
        return brandCateList;
    }

    public ArrayList<CategoryX> getCategoryList() {
        return categoryList;
    }

    public ArrayList<RootItem> getColorList() {
        return colorList;
    }

    public ArrayList<RootItem> getIconList() {
        return iconList;
    }

    public ArrayList<RootItem> getPriceAreaList() {
        return priceAreaList;
    }

    public int getShowReviewFilter() {
        return showReviewFilter;
    }

    public void setBrandCateList(ArrayList<BrandCateList> brandCateList) {
        this.brandCateList = brandCateList;
    }

    public void setCategoryList(ArrayList<CategoryX> categoryList) {
        this.categoryList = categoryList;
    }

    public void setColorList(ArrayList<RootItem> colorList) {
        this.colorList = colorList;
    }

    public void setIconList(ArrayList<RootItem> iconList) {
        this.iconList = iconList;
    }

    public void setPriceAreaList(ArrayList<RootItem> priceAreaList) {
        this.priceAreaList = priceAreaList;
    }

    public void setShowReviewFilter(int showReviewFilter) {
        this.showReviewFilter = showReviewFilter;
    }
}
