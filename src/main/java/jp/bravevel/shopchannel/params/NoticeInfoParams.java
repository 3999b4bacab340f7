/*
 * Extends NoticeUnreadParams with paging. The page number and count are taken as ints and stored
 * as decimal strings, so setPageNo(3) stores "3".
 */
package jp.bravevel.shopchannel.params;

/**
 * お知らせ一覧取得APIへのリクエストに使用するPOSTパラメータ
 */
public class NoticeInfoParams extends NoticeUnreadParams {
    /**
     * 追加読み込みを行う際のページ番号
     */
    private String pageNo;

    /**
     * 取得件数
     */
    private String viewCount;

    public String getPageNo() {
        return pageNo;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = String.valueOf(pageNo);
    }

    public void setViewCount(int viewCount) {
        this.viewCount = String.valueOf(viewCount);
    }
}
