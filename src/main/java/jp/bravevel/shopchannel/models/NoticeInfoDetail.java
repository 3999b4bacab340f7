/*
 * Holds a notice's detail view as six strings: content, kind, publish start and end, title and
 * url. Each one is set and read exactly as given. Unlike NoticeInfo, the kind is kept as passed in
 * rather than converted from an int, and the start value has no shortened accessor.
 */
package jp.bravevel.shopchannel.models;

/**
 * 通知明细信息
 */
public class NoticeInfoDetail {
	/** 内容 */
	private String mContent;
	/** 通知区分 */
	private String mNoticeKb;
	/** 公开日(终了日) */
	private String mNoticePublicEndDttm;
	/** 公开日(开始) */
	private String mNoticePublicStDttm;
	/** 标题 */
	private String mTitleDisp;
	/** url */
	private String mUrl;

	public String getContent() {
		return mContent;
	}

	public String getNoticeKb() {
		return mNoticeKb;
	}

	public String getNoticePublicEndDttm() {
		return mNoticePublicEndDttm;
	}

	public String getNoticePublicStDttm() {
		return mNoticePublicStDttm;
	}

	public String getTitleDisp() {
		return mTitleDisp;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public void setNoticeKb(String noticeKb) {
		this.mNoticeKb = noticeKb;
	}

	public void setNoticePublicEndDttm(String noticePublicEndDttm) {
		this.mNoticePublicEndDttm = noticePublicEndDttm;
	}

	public void setNoticePublicStDttm(String noticePublicStDttm) {
		this.mNoticePublicStDttm = noticePublicStDttm;
	}

	public void setTitleDisp(String titleDisp) {
		this.mTitleDisp = titleDisp;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

}
