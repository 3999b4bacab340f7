/*
 * Groups the parts of one review fetch: an int status code, the user's review, product information
 * and a list of FeedBackInfo entries. All four are set and read independently, and the status code
 * reads 0 until set.
 */
package jp.bravevel.shopchannel.models;

import java.util.List;

public class ReviewGetData {
	private int statusCode;
	
	/**
	 * ユーザーレビュー情報
	 */
	private UserReviewItem reviewData;
	
	/**
	 * 商品情報.
	 */
	private ProdReviewInfoItem prodInfo;/*商品情報*/

	/**
	 * 役に立ったリンク
	 */
	private List<FeedBackInfo> feedBackDivList;

	/**
	 * Returns the stored list itself, which is null until setFeedBackDivList is called.
	 */
	public List<FeedBackInfo> getFeedBackDivList() {
		return feedBackDivList;
	}

	public ProdReviewInfoItem getProdInfo() {
		return prodInfo;
	}

	public UserReviewItem getReviewData() {
		return reviewData;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setFeedBackDivList(List<FeedBackInfo> feedBackDivList) {
		this.feedBackDivList = feedBackDivList;
	}

	public void setProdInfo(ProdReviewInfoItem prodInfo) {
		this.prodInfo = prodInfo;
	}

	public void setReviewData(UserReviewItem reviewData) {
		this.reviewData = reviewData;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
}
