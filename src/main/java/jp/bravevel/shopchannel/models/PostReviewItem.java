/*
 * Carries one product review tied to an order: receipt number and detail sequence along with their
 * display forms, product name and image URL, review ID, title, comment, rating and reviewer name,
 * and a set of feedback fields. It implements Serializable, and every field is a String, int or
 * boolean, so default Java serialization covers the whole object. All access goes through plain
 * getters and setters with no checks.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class PostReviewItem implements Serializable{

	/**
	 * Fixed so that serialized instances stay compatible while the field layout does not change.
	 */
	private static final long serialVersionUID = 1L;
	/** 前端显示用顺序号* */
	private String dispOrderDetailSeq;
	/** 前台显示用订单编号 * */
	private String dispRcptNo;
	/** 执行模式* */
	private boolean excuteMode;
	/** 反馈内容* */
	private String feedBackContent;
	/** 反馈区分* */
	private int feedBackDiv;
	/** 反馈标签* */
	private String feedBackLabel;
	/** 商品订单顺序号* */
	private String orderDetailSeq;
	/** 商品图片URL* */
	private String productImgUrl;
	/** 商品名* */
	private String productName;
	/** 受理编号* */
	private String rcptNo;
	private String reqprNo;
	/** 评价内容* */
	private String reviewComment;
	/** 评价ID* */
	private String reviewID;
	/** 评定值* */
	private int reviewRating = 0;
	/** 评价题目* */
	private String reviewTitle;
	/** 评价者名* */
	private String reviewerName;


	public String getDispOrderDetailSeq() {
		return dispOrderDetailSeq;
	}
	public String getDispRcptNo() {
		return dispRcptNo;
	}
	/**
	 * Returns false until setExcuteMode runs, because boolean fields default to false.
	 */
	public boolean getExcuteMode() {
		return excuteMode;
	}
	public String getFeedBackContent() {
		return feedBackContent;
	}
	/**
	 * Returns 0 until set, and the meaning of each value is left to callers.
	 */
	public int getFeedBackDiv() {
		return feedBackDiv;
	}
	public String getFeedBackLabel() {
		return feedBackLabel;
	}
	public String getOrderDetailSeq() {
		return orderDetailSeq;
	}
	public String getProductImgUrl() {
		return productImgUrl;
	}
	public String getProductName() {
		return productName;
	}
	public String getRcptNo() {
		return rcptNo;
	}
	public String getReqprNo() {
		return reqprNo;
	}
	public String getReviewComment() {
		return reviewComment;
	}
	public String getReviewID() {
		return reviewID;
	}
	/**
	 * reviewRating is explicitly initialised to 0, so a review that was never rated reads as 0.
	 */
	public int getReviewRating() {
		return reviewRating;
	}
	public String getReviewTitle() {
		return reviewTitle;
	}
	public String getReviewerName() {
		return reviewerName;
	}
	public void setDispOrderDetailSeq(String dispOrderDetailSeq) {
		this.dispOrderDetailSeq = dispOrderDetailSeq;
	}
	public void setDispRcptNo(String dispRcptNo) {
		this.dispRcptNo = dispRcptNo;
	}
	public void setExcuteMode(boolean excuteMode) {
		this.excuteMode = excuteMode;
	}
	public void setFeedBackContent(String feedBackContent) {
		this.feedBackContent = feedBackContent;
	}
	public void setFeedBackDiv(int feedBackDiv) {
		this.feedBackDiv = feedBackDiv;
	}
	public void setFeedBackLabel(String feedBackLabel) {
		this.feedBackLabel = feedBackLabel;
	}
	public void setOrderDetailSeq(String orderDetailSeq) {
		this.orderDetailSeq = orderDetailSeq;
	}
	/**
	 * The URL text is stored as given, without parsing or validation.
	 */
	public void setProductImgUrl(String productImgUrl) {
		this.productImgUrl = productImgUrl;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRcptNo(String rcptNo) {
		this.rcptNo = rcptNo;
	}

	public void setReqprNo(String reqprNo) {
		this.reqprNo = reqprNo;
	}

	public void setReviewComment(String reviewComment) {
		this.reviewComment = reviewComment;
	}

	public void setReviewID(String reviewID) {
		this.reviewID = reviewID;
	}

	/**
	 * Any int is stored, including negatives, because there is no range check.
	 */
	public void setReviewRating(int reviewRating) {
		this.reviewRating = reviewRating;
	}

	public void setReviewTitle(String reviewTitle) {
		this.reviewTitle = reviewTitle;
	}

	public void setReviewerName(String reviewerName) {
		this.reviewerName = reviewerName;
	}

}
