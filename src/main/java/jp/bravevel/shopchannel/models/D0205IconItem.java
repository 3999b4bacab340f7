package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class D0205IconItem implements Serializable {

    /**
     * Serialization reads this field whatever its access. Changing the value makes previously
     * serialized instances unreadable.
     */
    protected static final long serialVersionUID = 1L;

    /**
     * アイコン参照コード
     */
    private String iconRefNo;

    /**
     * アイコン名称
     */
    private String iconName;

    /**
     * アイコン画像URL
     */
    private String iconImg;

    /**
     * ALT名称
     */
    private String altName;

    /**
     * 優先度
     */
    private String priority;

    /**
     * アイコン参照コードを取得します
     *
     * @return アイコン参照コード
     */
    public String getIconRefNo() {
        return iconRefNo;
    }

    /**
     * アイコン名称を取得します
     *
     * @return アイコン名称
     */
    public String getIconName() {
        return iconName;
    }

    /**
     * アイコン画像URLを取得します
     *
     * @return アイコン画像URL
     */
    public String getIconImg() {
        return iconImg;
    }

    /**
     * ALT名称を取得します
     *
     * @return ALT名称
     */
    public String getAltName() {
        return altName;
    }

    /**
     * 優先度を取得します
     *
     * @return 優先度
     */
    public String getPriority() {
        // Priority is a String, so sorting on it compares text: "10" sorts before "9" unless it is
        // parsed first.
        return priority;
    }

    /**
     * アイコン参照コードを設定します
     *
     * @param iconRefNo アイコン参照コード
     */
    public void setIconRefNo(String iconRefNo) {
        // All fields are stored without checks and stay null until set.
        this.iconRefNo = iconRefNo;
    }

    /**
     * アイコン名称を設定します
     *
     * @param iconName アイコン名称
     */
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    /**
     * アイコン画像URLを設定します
     *
     * @param iconImg アイコン画像URL
     */
    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    /**
     * ALT名称を設定します
     *
     * @param altName ALT名称
     */
    public void setAltName(String altName) {
        this.altName = altName;
    }

    /**
     * 優先度を設定します
     *
     * @param priority 優先度
     */
    public void setPriority(String priority) {
        this.priority = priority;
    }
}
