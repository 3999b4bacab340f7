/*
 * Holds the review id for a delete request; the field is reviewID while its accessors are spelled
 * ReviewId.
 */
package jp.bravevel.shopchannel.params;

public class ReviewDeleteParams {
    private String reviewID;

    public ReviewDeleteParams(String reviewID) {
        this.reviewID = reviewID;
    }

    public String getReviewId() {
        return this.reviewID;
    }

    public void setReviewId(String reviewID) {
        this.reviewID = reviewID;
    }
}
