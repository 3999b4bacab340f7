/*
 * Holds a review id and a helpful value, both strings and both null until their setters run; there
 * is no other logic.
 */
package jp.bravevel.shopchannel.params;

public class VoteReviewParams {
    private String helpful;
    private String reviewId;

    public String getHelpful() {
        return this.helpful;
    }

    public String getReviewId() {
        return this.reviewId;
    }

    public void setHelpful(String helpful) {
        this.helpful = helpful;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }
}
