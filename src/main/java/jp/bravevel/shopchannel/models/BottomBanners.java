/*
 * Holds two lists of MenuItem banners, large and small, with plain getters and setters. Both stay
 * null until set, and each list is stored and returned as the same reference.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class BottomBanners {

	private ArrayList<MenuItem> mLargeBanners;
	private ArrayList<MenuItem> mSmallBanners;

	public BottomBanners() {
	}

	public ArrayList<MenuItem> getLargeBanners() {
		return mLargeBanners;
	}

	public ArrayList<MenuItem> getSmallBanners() {
		return mSmallBanners;
	}

	public void setLargeBanners(ArrayList<MenuItem> largeBanners) {
		mLargeBanners = largeBanners;
	}

	public void setSmallBanners(ArrayList<MenuItem> smallBanners) {
		mSmallBanners = smallBanners;
	}

}
