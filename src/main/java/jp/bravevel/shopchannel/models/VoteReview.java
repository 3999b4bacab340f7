package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/** The answer to a helpful-vote on a review (statusCode "0" on success) and the review it was for. */
public class VoteReview implements Serializable {
	private static final long serialVersionUID = 1L;
	private String reviewId;
	private String statusCode;
	private String title;
	private String message;

	public String getReviewId() {
		return reviewId;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
