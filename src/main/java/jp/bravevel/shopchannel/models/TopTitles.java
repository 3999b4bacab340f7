/*
 * Holds two lists of MenuItem, one of top titles and one of search titles, each set and returned
 * as the same list object. The fields have package access, so classes in this package can also
 * reach them directly.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class TopTitles {
	ArrayList<MenuItem> mTopTitles;
	ArrayList<MenuItem> mSearchTitles;
	
	public ArrayList<MenuItem> getSearchTitles() {
		return mSearchTitles;
	}

	public void setSearchTitles(ArrayList<MenuItem> searchTitles) {
		this.mSearchTitles = searchTitles;
	}

	public ArrayList<MenuItem> getTopTitles(){
		return mTopTitles;
	}
	
	public void setTopTitles(ArrayList<MenuItem> topTitles){
		this.mTopTitles = topTitles;
	}
}
