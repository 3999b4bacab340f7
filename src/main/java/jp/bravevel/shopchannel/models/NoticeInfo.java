/*
 * Holds one notice's fields as strings, and turns the int display flag, line number, read flag and
 * kind into decimal text when they are set. Besides the plain getters, getDateNoticePublicStDttm
 * derives a shortened start value by cutting the stored text at its first '('.
 */
package jp.bravevel.shopchannel.models;

/**
 * 通知信息
 *
 */
public class NoticeInfo {
	/** 内容 */
	private String mContent;
	/** 显示标志 */
	private String mDispFlg;
	/** 行号 */
	private String mLineNum;
	/** 已读标志 */
	private String mNoticeAlrdyRdFlg;
	/** 种类 */
	private String mNoticeDiv;
	/** 公开日(终了日) */
	private String mNoticePublicEndDttm;
	/** 公开日(开始) */
	private String mNoticePublicStDttm;
	/** 通知受理编号 */
	private String mNoticeRegNo;
	/** 标题 */
	private String mTitleDisp;


	public String getContent() {
		return mContent;
	}

	/**
	 * Returns the start value up to but not including its first '('. For example "abc(x)" gives
	 * "abc", and text with no '(' comes back whole.
	 */
	public String getDateNoticePublicStDttm() {
		// isEmpty is called on the stored value, so this throws NullPointerException if the start
		// value was never set.
		if (mNoticePublicStDttm.isEmpty()) {
			return mNoticePublicStDttm;
		}

		int index = mNoticePublicStDttm.indexOf("(");
		// The test is > 0 and not >= 0, so a '(' at position 0, as in "(x)", leaves the text whole
		// instead of returning an empty string.
		if (index > 0) {
			return mNoticePublicStDttm.substring(0, index);
		} else {
			return mNoticePublicStDttm;
		}
	}

	public String getDispFlg() {
		return mDispFlg;
	}

	public String getLineNum() {
		return mLineNum;
	}

	public String getNoticeAlrdyRdFlg() {
		return mNoticeAlrdyRdFlg;
	}

	public String getNoticeDiv() {
		return mNoticeDiv;
	}

	public String getNoticePublicEndDttm() {
		return mNoticePublicEndDttm;
	}

	public String getNoticePublicStDttm() {
		return mNoticePublicStDttm;
	}

	public String getNoticeRegNo() {
		return mNoticeRegNo;
	}

	public String getTitleDisp() {
		return mTitleDisp;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	/**
	 * Int inputs are stored as decimal text, so 1 is read back as "1".
	 */
	public void setDispFlg(int dispFlg) {
		this.mDispFlg = String.valueOf(dispFlg);
	}

	public void setLineNum(int lineNum) {
		this.mLineNum = String.valueOf(lineNum);
	}

	public void setNoticeAlrdyRdFlg(int noticeAlrdyRdFlg) {
		this.mNoticeAlrdyRdFlg = String.valueOf(noticeAlrdyRdFlg);
	}

	public void setNoticeDiv(int noticeDiv) {
		this.mNoticeDiv = String.valueOf(noticeDiv);
	}

	public void setNoticePublicEndDttm(String noticePublicEndDttm) {
		this.mNoticePublicEndDttm = noticePublicEndDttm;
	}

	public void setNoticePublicStDttm(String noticePublicStDttm) {
		this.mNoticePublicStDttm = noticePublicStDttm;
	}

	public void setNoticeRegNo(String noticeRegNo) {
		// String.valueOf on a null argument stores the four-character text "null", not null.
		this.mNoticeRegNo = String.valueOf(noticeRegNo);
	}

	public void setTitleDisp(String titleDisp) {
		this.mTitleDisp = titleDisp;
	}

}
