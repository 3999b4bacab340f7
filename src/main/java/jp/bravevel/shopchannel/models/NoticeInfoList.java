/*
 * Pairs a message string with a list of NoticeInfo entries. The setter keeps the caller's list
 * reference, so later changes to that list show through getNoticeInfos.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/**
 * 通知信息列表
 */
public class NoticeInfoList {
	/** 消息 */
	private String mMessage;
	/** 通知信息 */
	private ArrayList<NoticeInfo> mNoticeInfos;

	public String getMessage() {
		return mMessage;
	}

	public ArrayList<NoticeInfo> getNoticeInfos() {
		return mNoticeInfos;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}

	public void setNoticeInfos(ArrayList<NoticeInfo> noticeInfos) {
		this.mNoticeInfos = noticeInfos;
	}

}
