/*
 * Holds a reviewer's id, name, and created and updated date strings. The four-argument constructor
 * fills every field at once. The no-argument constructor leaves all four null for the setters to
 * fill later.
 */
package jp.bravevel.shopchannel.models;

public class ReviewerInfo {
	private String reviewerID;
	private String reviewerName;
	private String createdDate;
	private String updatedDate;
	
	/**
	 * Takes its arguments in the order id, name, created date, updated date. All are strings, so
	 * passing the two dates in swapped order still compiles.
	 */
	public ReviewerInfo(String reviewerID, String reviewerName,
			String createdDate, String updatedDate) {
		this.reviewerID = reviewerID;
		this.reviewerName = reviewerName;
		this.createdDate = createdDate;
		this.updatedDate = updatedDate;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getReviewerID() {
		return reviewerID;
	}

	public String getReviewerName() {
		return reviewerName;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setReviewerID(String reviewerID) {
		this.reviewerID = reviewerID;
	}

	public void setReviewerName(String reviewerName) {
		this.reviewerName = reviewerName;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public ReviewerInfo() {
	}
	
}
