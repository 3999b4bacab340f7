/*
 * Holds one page of a product's review results with its rating totals: the product header,
 * per-star counts and percentages, the average, total counts, the page of reviews, a separate
 * related-review list with its own paging, and a status code. Every field is filled through a
 * plain setter and nothing is derived inside the class, so counts, percentages, average and totals
 * agree only if whoever fills the object makes them agree. Paging for the main list uses ints,
 * while related-review paging and its total use strings.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing
 * fields changes it, and serialized instances of the earlier shape then fail to deserialize.
 */
public class ProductReview implements Serializable {

    /**
     * Page numbers for mReviewList; both are 0 until set.
     */
    private int mCurrentPage;
    private int mLastPage;
    private ProdReviewInfoItem mProdInfo;
    /**
     * One count per rating value 1 to 5, stored as given; they are not summed into
     * mProdTotalReviewCounts here.
     */
    private int mProdRating1Counts;
    private int mProdRating2Counts;
    private int mProdRating3Counts;
    private int mProdRating4Counts;
    private int mProdRating5Counts;
    /**
     * The average is stored, not computed from the five counts, so setting the counts alone leaves
     * it at 0.
     */
    private float mProdRatingAverage;
    /**
     * The related total is a String while the main total below is an int; convert before comparing
     * them.
     */
    private String mProdTotalRelatedReviewCounts;
    private int mProdTotalReviewCounts;
    /**
     * Percentages are ints stored as given; nothing here rounds them or makes them add up to 100.
     */
    private int mRating1Percentage;
    private int mRating2Percentage;
    private int mRating3Percentage;
    private int mRating4Percentage;
    private int mRating5Percentage;
    /**
     * Related-review paging is kept as strings, apart from the int paging of the main list, and is
     * never converted here.
     */
    private String mRelatedReviewCurrentPage;
    private String mRelatedReviewLastPage;
    /**
     * Declared as List, whereas mReviewList is an ArrayList, so any List implementation can be set
     * here.
     */
    private List<RelatedReviewItem> mRelatedReviewList;
    private ArrayList<ProdReviewItem> mReviewList;
    /**
     * The status code is an int here, while ProgramRecommend keeps its status as a String.
     */
    private int mStatusCode;

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public int getLastPage() {
        return mLastPage;
    }

    public void setLastPage(int lastPage) {
        mLastPage = lastPage;
    }

    public ProdReviewInfoItem getProdInfo() {
        return mProdInfo;
    }

    public void setProdInfo(ProdReviewInfoItem prodInfo) {
        mProdInfo = prodInfo;
    }

    public int getProdRating1Counts() {
        return mProdRating1Counts;
    }

    public void setProdRating1Counts(int prodRating1Counts) {
        mProdRating1Counts = prodRating1Counts;
    }

    public int getProdRating2Counts() {
        return mProdRating2Counts;
    }

    public void setProdRating2Counts(int prodRating2Counts) {
        mProdRating2Counts = prodRating2Counts;
    }

    public int getProdRating3Counts() {
        return mProdRating3Counts;
    }

    public void setProdRating3Counts(int prodRating3Counts) {
        mProdRating3Counts = prodRating3Counts;
    }

    public int getProdRating4Counts() {
        return mProdRating4Counts;
    }

    public void setProdRating4Counts(int prodRating4Counts) {
        mProdRating4Counts = prodRating4Counts;
    }

    public int getProdRating5Counts() {
        return mProdRating5Counts;
    }

    public void setProdRating5Counts(int prodRating5Counts) {
        mProdRating5Counts = prodRating5Counts;
    }

    public float getProdRatingAverage() {
        return mProdRatingAverage;
    }

    public void setProdRatingAverage(float prodRatingAverage) {
        mProdRatingAverage = prodRatingAverage;
    }

    public String getProdTotalRelatedReviewCounts() {
        return mProdTotalRelatedReviewCounts;
    }

    public void setProdTotalRelatedReviewCounts(String prodTotalRelatedReviewCounts) {
        mProdTotalRelatedReviewCounts = prodTotalRelatedReviewCounts;
    }

    public int getProdTotalReviewCounts() {
        return mProdTotalReviewCounts;
    }

    public void setProdTotalReviewCounts(int prodTotalReviewCounts) {
        mProdTotalReviewCounts = prodTotalReviewCounts;
    }

    public int getRating1Percentage() {
        return mRating1Percentage;
    }

    public void setRating1Percentage(int rating1Percentage) {
        mRating1Percentage = rating1Percentage;
    }

    public int getRating2Percentage() {
        return mRating2Percentage;
    }

    public void setRating2Percentage(int rating2Percentage) {
        mRating2Percentage = rating2Percentage;
    }

    public int getRating3Percentage() {
        return mRating3Percentage;
    }

    public void setRating3Percentage(int rating3Percentage) {
        mRating3Percentage = rating3Percentage;
    }

    public int getRating4Percentage() {
        return mRating4Percentage;
    }

    public void setRating4Percentage(int rating4Percentage) {
        mRating4Percentage = rating4Percentage;
    }

    public int getRating5Percentage() {
        return mRating5Percentage;
    }

    public void setRating5Percentage(int rating5Percentage) {
        mRating5Percentage = rating5Percentage;
    }

    public String getRelatedReviewCurrentPage() {
        return mRelatedReviewCurrentPage;
    }

    public void setRelatedReviewCurrentPage(String relatedReviewCurrentPage) {
        mRelatedReviewCurrentPage = relatedReviewCurrentPage;
    }

    public String getRelatedReviewLastPage() {
        return mRelatedReviewLastPage;
    }

    public void setRelatedReviewLastPage(String relatedReviewLastPage) {
        mRelatedReviewLastPage = relatedReviewLastPage;
    }

    public List<RelatedReviewItem> getRelatedReviewList() {
        return mRelatedReviewList;
    }

    public void setRelatedReviewList(List<RelatedReviewItem> relatedReviewList) {
        mRelatedReviewList = relatedReviewList;
    }

    public ArrayList<ProdReviewItem> getReviewList() {
        return mReviewList;
    }

    public void setReviewList(ArrayList<ProdReviewItem> list) {
        mReviewList = list;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        this.mStatusCode = statusCode;
    }
}
