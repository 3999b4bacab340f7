/*
 * Carries a review submission: rating, reviewer name, title, comment, a feedbackDiv value with a
 * feedback comment, and the rcptNo, orderDetailSeq and reqprno keys. The full constructor copies
 * every argument but keeps reviewID only when executeMode is 1. The empty constructor leaves each
 * string null and each int 0, and the setters then fill fields one at a time without any mode
 * check.
 */
package jp.bravevel.shopchannel.params;

public class ReviewRegisterParams {
    private String feedbackComment;
    private int feedbackDiv;
    private int executeMode;
    private String orderDetailSeq;
    private String rcptNo;
    private String reqprno;
    private String reviewComment;
    private String reviewID;
    private int reviewRating;
    private String reviewTitle;
    private String reviewerName;

    /**
     * For executeMode 0 and a reviewID "R1" the stored reviewID is null; for executeMode 1 it is
     * "R1". Only this constructor applies that rule.
     */
    public ReviewRegisterParams(int executeMode, String reviewID, String rcptNo, String orderDetailSeq, String reqprno, int reviewRating, String reviewerName, String reviewTitle, String reviewComment, int feedbackDiv, String feedbackComment) {
        this.executeMode = executeMode;
        // the review id is only sent when editing an existing review
        if (executeMode == 1) {
            this.reviewID = reviewID;
        }
        this.rcptNo = rcptNo;
        this.orderDetailSeq = orderDetailSeq;
        this.reqprno = reqprno;
        this.reviewRating = reviewRating;
        this.reviewerName = reviewerName;
        this.reviewTitle = reviewTitle;
        this.reviewComment = reviewComment;
        this.feedbackDiv = feedbackDiv;
        this.feedbackComment = feedbackComment;
    }

    /**
     * The spelling getExcuteMode and setExcuteMode is what callers must use for the executeMode
     * field.
     */
    public int getExcuteMode() {
        return this.executeMode;
    }

    public String getOrderDetailSeq() {
        return this.orderDetailSeq;
    }

    public String getRcptNo() {
        return this.rcptNo;
    }

    public String getReqprNo() {
        return this.reqprno;
    }

    public String getReviewComment() {
        return this.reviewComment;
    }

    public String getReviewID() {
        return this.reviewID;
    }

    public int getReviewRating() {
        return this.reviewRating;
    }

    public String getReviewTitle() {
        return this.reviewTitle;
    }

    public String getReviewerName() {
        return this.reviewerName;
    }

    /**
     * Changes only the mode: a reviewID dropped by the constructor is not restored by switching to
     * 1 here, and one already stored is not cleared by switching away.
     */
    public void setExcuteMode(int executeMode) {
        this.executeMode = executeMode;
    }

    public void setFeedbackComment(String feedbackComment) {
        this.feedbackComment = feedbackComment;
    }

    public void setFeedbackDiv(int feedbackDiv) {
        this.feedbackDiv = feedbackDiv;
    }

    public void setOrderDetailSeq(String orderDetailSeq) {
        this.orderDetailSeq = orderDetailSeq;
    }

    public void setRcptNo(String rcptNo) {
        this.rcptNo = rcptNo;
    }

    public void setReqprNo(String reqprno) {
        this.reqprno = reqprno;
    }

    public void setReviewComment(String reviewComment) {
        this.reviewComment = reviewComment;
    }

    /**
     * Stores the id whatever executeMode holds, since the mode check runs only in the constructor.
     */
    public void setReviewID(String reviewID) {
        this.reviewID = reviewID;
    }

    /**
     * Any int is accepted; no range is enforced here.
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

    public ReviewRegisterParams() {
    }
}
