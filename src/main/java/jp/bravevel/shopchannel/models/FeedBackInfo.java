/*
 * Holds one option of a four-choice feedback question: an int category code and its label text.
 * The code defaults to 0 and the label to null until set.
 */
package jp.bravevel.shopchannel.models;

public class FeedBackInfo {
    /**
     * 四択分類区分第1フィードバック
     */
    private int feedBackDiv;

    /**
     * 四択ラベルテキスト第1フィードバック設問
     */
    private String feedBackLabel;

    public int getFeedBackDiv() {
        return feedBackDiv;
    }

    public String getFeedBackLabel() {
        return feedBackLabel;
    }

    public void setFeedBackDiv(int feedBackDiv) {
        this.feedBackDiv = feedBackDiv;
    }

    public void setFeedBackLabel(String feedBackLabel) {
        this.feedBackLabel = feedBackLabel;
    }
}
