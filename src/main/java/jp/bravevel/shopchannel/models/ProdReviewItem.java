/*
 * Holds one customer review: id, title, comment, rating, status, vote counts, several dates, the
 * reviewer and the reviewer's vote data. Fields are private behind plain getters and setters that
 * store values as given. Java serialization of an item also writes its VoteReview.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class ProdReviewItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Dates are kept as raw strings; no parsing, ordering or format check happens here, so any
     * comparison of them is left to the caller.
     */
    private String createdDate;
    /**
     * helpful, reviewRating and voteTotal are ints that default to 0, so a review whose values
     * were never set reads the same as one with zero votes or no rating.
     */
    private int helpful;
    private String openedDate;
    private String orderedDate;
    private String reviewComment;
    private String reviewID;
    private int reviewRating;
    private String reviewStatus;
    private String reviewTitle;
    private int voteTotal;
    /**
     * Only this field carries the m prefix; its accessors are getReviewerId and setReviewerId.
     */
    private String mReviewerId;
    private String reviewerName;
    private String updatedDate;


    /**
     * Stays null until setVoteReviewData is called, so readers must allow for null.
     */
    private VoteReview voteReviewData;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getHelpful() {
        return helpful;
    }

    public void setHelpful(int helpful) {
        this.helpful = helpful;
    }

    public String getOpenedDate() {
        return openedDate;
    }

    public void setOpenedDate(String openedDate) {
        this.openedDate = openedDate;
    }

    public String getOrderedDate() {
        return orderedDate;
    }

    public void setOrderedDate(String orderedDate) {
        this.orderedDate = orderedDate;
    }

    public String getReviewComment() {
        return reviewComment;
    }

    public void setReviewComment(String reviewComment) {
        this.reviewComment = reviewComment;
    }

    public String getReviewID() {
        return reviewID;
    }

    public void setReviewID(String reviewID) {
        this.reviewID = reviewID;
    }

    public int getReviewRating() {
        return reviewRating;
    }

    public void setReviewRating(int reviewRating) {
        this.reviewRating = reviewRating;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public String getReviewerId() {
        return mReviewerId;
    }

    public void setReviewerId(String String) {
        this.mReviewerId = String;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public int getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(int voteTotal) {
        this.voteTotal = voteTotal;
    }

    public VoteReview getVoteReviewData() {
        return voteReviewData;
    }

    public void setVoteReviewData(VoteReview voteReview) {
        this.voteReviewData = voteReview;
    }
}
