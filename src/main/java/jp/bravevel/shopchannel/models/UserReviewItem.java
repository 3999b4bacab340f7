/*
 * Carries one user review as it appears in a review list. It holds the order and order line it
 * belongs to, in both raw and display forms, and the product's codes, name and image URL. It also
 * holds the review's rating, title, comment and status, the feedback attached to it, and the
 * helpful and total vote counts. Dates are kept as Strings exactly as supplied, so no parsing
 * happens here. The int fields start at 0 and the String fields at null until their setters run.
 * UserReviewListInfo holds a list of these for one page of results.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class UserReviewItem implements Serializable {

    /**
     * Fixed serial version for Java serialization of this item; keep it unchanged unless older
     * serialized items must no longer be read.
     */
    private static final long serialVersionUID = 1L;

    // ********************************************************************************
    // ・プライベート変数定義
    // ********************************************************************************

    /**
     * 受注番号
     */
    private String rcptNo;
    /**
     * 受注詳細番号
     */
    private String orderDetailSeq;
    /**
     * 表示用受注番号
     */
    private String dispRcptNo;
    /**
     * 表示用受注詳細番号
     */
    private String dispOrderDetailSeq;
    /**
     * 商品コード
     */
    private String reqprno;
    /**
     * ブランドコード
     */
    private String brandCd;
    /**
     * 商品社コード
     */
    private String shbsCd;
    /**
     * 商品名
     */
    private String prodName;
    /**
     * レビューID
     */
    private String reviewID;
    /**
     * 投稿日
     */
    private String createdDate;
    /**
     * 返品フラグ
     */
    private int returnedFlg;
    /**
     * 評価点数
     */
    private int reviewRating;
    /**
     * レビュータイトル
     */
    private String reviewTitle;
    /**
     * レビューコメント
     */
    private String reviewComment;
    /**
     * ステータス
     */
    private String reviewStatus;
    /**
     * Feedback分岐
     */
    private int feedbackDiv;
    /**
     * Feedback詳細
     */
    private String feedbackLabel;
    /**
     * Feedbackコメント
     */
    private String feedbackComment;
    /**
     * 商品画像URL
     */
    private String prodImgUrl;
    /**
     * 受注日
     */
    private String orderedDate;
    /**
     * 更新日
     */
    private String updatedDate;
    /**
     * 発送日
     */
    private String openedDate;
    /**
     * 投票総数
     */
    private int voteTotal;
    /**
     * 役に立ったカウント
     */
    private int helpful;

    /**
     * レビュー投稿者名
     */
    private String reviewerName;

    // ********************************************************************************
    // ・ゲッター
    // ********************************************************************************

    public String getBrandCd() {
        return brandCd;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDispOrderDetailSeq() {
        return dispOrderDetailSeq;
    }

    /**
     * dispRcptNo and dispOrderDetailSeq are stored apart from rcptNo and orderDetailSeq, and
     * nothing here derives one pair from the other, so both pairs must be set by whoever fills the
     * item.
     */
    public String getDispRcptNo() {
        return dispRcptNo;
    }

    public String getFeedbackComment() {
        return feedbackComment;
    }

    /**
     * feedbackDiv is an int, so an item whose feedbackDiv was never set reads 0, and callers
     * cannot tell that apart from an explicit 0.
     */
    public int getFeedbackDiv() {
        return feedbackDiv;
    }

    public String getFeedbackLabel() {
        return feedbackLabel;
    }

    /**
     * helpful and voteTotal are independent ints, and nothing here keeps helpful at or below
     * voteTotal.
     */
    public int getHelpful() {
        return helpful;
    }

    public String getOpenedDate() {
        return openedDate;
    }

    public String getOrderDetailSeq() {
        return orderDetailSeq;
    }

    public String getOrderedDate() {
        return orderedDate;
    }

    public String getProdImgUrl() {
        return prodImgUrl;
    }

    public String getProdName() {
        return prodName;
    }

    public String getRcptNo() {
        return rcptNo;
    }

    /**
     * The value read and written through getReqprNo and setReqprNo is stored in the field reqprno.
     */
    public String getReqprNo() {
        return reqprno;
    }

    /**
     * returnedFlg is an int rather than a boolean, so whatever numeric value the source sends is
     * stored without being checked.
     */
    public int getReturnedFlg() {
        return returnedFlg;
    }

    public String getReviewComment() {
        return reviewComment;
    }

    public String getReviewID() {
        return reviewID;
    }

    /**
     * reviewRating is stored as given; no range is enforced here, so any bounds must be checked by
     * the caller.
     */
    public int getReviewRating() {
        return reviewRating;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getShbsCd() {
        return shbsCd;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public int getVoteTotal() {
        return voteTotal;
    }

    // ********************************************************************************
    // ・セッター
    // ********************************************************************************

    public void setBrandCd(String brandCd) {
        this.brandCd = brandCd;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDispOrderDetailSeq(String dispOrderDetailSeq) {
        this.dispOrderDetailSeq = dispOrderDetailSeq;
    }

    public void setDispRcptNo(String dispRcptNo) {
        this.dispRcptNo = dispRcptNo;
    }

    public void setFeedbackComment(String feedbackComment) {
        this.feedbackComment = feedbackComment;
    }

    /**
     * feedbackDiv, feedbackLabel and feedbackComment are set independently, so a label or comment
     * can be present whatever the feedbackDiv value is.
     */
    public void setFeedbackDiv(int feedbackDiv) {
        this.feedbackDiv = feedbackDiv;
    }

    public void setFeedbackLabel(String feedbackLabel) {
        this.feedbackLabel = feedbackLabel;
    }

    public void setHelpful(int helpful) {
        this.helpful = helpful;
    }

    public void setOpenedDate(String openedDate) {
        this.openedDate = openedDate;
    }

    public void setOrderDetailSeq(String orderDetailSeq) {
        this.orderDetailSeq = orderDetailSeq;
    }

    public void setOrderedDate(String orderedDate) {
        this.orderedDate = orderedDate;
    }

    public void setProdImgUrl(String prodImgUrl) {
        this.prodImgUrl = prodImgUrl;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setRcptNo(String rcptNo) {
        this.rcptNo = rcptNo;
    }

    public void setReqprNo(String reqprNo) {
        // No this. prefix is needed because the parameter reqprNo differs in case from the field
        // reqprno, so the assignment reaches the field.
        reqprno = reqprNo;
    }

    public void setReturnedFlg(int returnedFlg) {
        this.returnedFlg = returnedFlg;
    }

    public void setReviewComment(String reviewComment) {
        this.reviewComment = reviewComment;
    }

    public void setReviewID(String reviewID) {
        this.reviewID = reviewID;
    }

    public void setReviewRating(int reviewRating) {
        this.reviewRating = reviewRating;
    }

    /**
     * reviewStatus is free text here; no set of allowed statuses is checked.
     */
    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public void setShbsCd(String shbsCd) {
        this.shbsCd = shbsCd;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setVoteTotal(int voteTotal) {
        this.voteTotal = voteTotal;
    }

}
