/*
 * Carries one page of user reviews: the total review count, the last and current page numbers, a
 * status code, and the UserReviewItem list for that page. Values are stored as given, and nothing
 * checks that currentPage stays within lastPage or that the list size fits the total.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class UserReviewListInfo implements Serializable {

    // ********************************************************************************
    // ・プライベート変数定義
    // ********************************************************************************

    /**
     * 総ユーザレビュー数
     */
    private int reviewTotalCount;
    /**
     * 総ページ数
     */
    private int lastPageNo;
    /**
     * カレントページ
     */
    private int currentPageNo;
    /**
     * ステータスコード
     */
    private int statusCode;

    /**
     * ユーザレビュー情報一覧
     */
    private ArrayList<UserReviewItem> reviewList;

    // ********************************************************************************
    // ・ゲッター
    // ********************************************************************************

    public int getCurrentPage() {
        // The accessor names drop the No suffix of the fields: getCurrentPage and setCurrentPage
        // use currentPageNo, and getLastPage and setLastPage use lastPageNo.
        return currentPageNo;
    }

    public int getLastPage() {
        return lastPageNo;
    }

    public ArrayList<UserReviewItem> getReviewList() {
        return reviewList;
    }

    /**
     * Kept apart from reviewList, so it can report the overall count while the list holds only the
     * current page; nothing ties the two together.
     */
    public int getReviewTotalCounts() {
        return reviewTotalCount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    // ********************************************************************************
    // ・セッター
    // ********************************************************************************

    public void setCurrentPage(int currentPage) {
        currentPageNo = currentPage;
    }

    public void setLastPage(int lastPage) {
        lastPageNo = lastPage;
    }

    public void setReviewList(ArrayList<UserReviewItem> reviewList) {
        this.reviewList = reviewList;
    }

    public void setReviewTotalCounts(int reviewTotalCounts) {
        reviewTotalCount = reviewTotalCounts;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
