/*
 * Holds one program notification on top of RootItem: program date, start time, name, category,
 * cast, registration condition and registration sequence as strings, plus an int transition flag.
 * Instances are either built empty and filled through setters, or copied field by field from
 * another item by the copy constructor.
 */
package jp.bravevel.shopchannel.models;

/**
 * 通知信息
 */
public class NotificationItem extends RootItem {
	/** 卡斯特名前 */
	private String mCastName;
	/** 目录名前 */
	private String mCategoryName;
	// プログラム日付
	private String mPgmDateMMDD;
	/** 节目开场时间（小时+分） */
	private String mPgmStartTimeHHMM;
	/** 节目名前 */
	private String mPgmName;
	private String mRegCondition;

	// 通知登録シーケンス
	private String mRegKeywordProgInfoSeq;

	/** 遷移有効フラグ */
	private int mTransitionEnableFlg;

	/**
	 * Only takes effect in Java serialization, which applies when RootItem makes this type
	 * Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves every String field null and mTransitionEnableFlg at 0.
	 */
	public NotificationItem() {
	}

	public String getCastName() {
		return mCastName;
	}

	public String getCategoryName() {
		return mCategoryName;
	}

	public String getPgmDateMMDD() {
		return mPgmDateMMDD;
	}

	public String getPgmName() {
		return mPgmName;
	}

	public String getPgmStartTimeHHMM() {
		return mPgmStartTimeHHMM;
	}

	public String getRegCondition() {
		return mRegCondition;
	}

	public String getRegKeywordProgInfoSeq() {
		return mRegKeywordProgInfoSeq;
	}

	public int getTransitionEnableFlg() {
		return mTransitionEnableFlg;
	}

	public void setCastName(String castName) {
		this.mCastName = castName;
	}

	public void setCategoryName(String categoryName) {
		this.mCategoryName = categoryName;
	}

	public void setPgmDateMMDD(String pgmDataMMDD) {
		this.mPgmDateMMDD = pgmDataMMDD;
	}

	public void setPgmName(String pgmName) {
		this.mPgmName = pgmName;
	}

	public void setPgmStartTimeHHMM(String pgmStartTimeHHMM) {
		this.mPgmStartTimeHHMM = pgmStartTimeHHMM;
	}

	public void setRegCondition(String regCondition) {
		this.mRegCondition = regCondition;
	}

	public void setRegKeywordProgInfoSeq(String regKeywordProgInfoSeq) {
		this.mRegKeywordProgInfoSeq = regKeywordProgInfoSeq;
	}

	public void setTransitionEnableFlg(int transitionEnableFlg) {
		this.mTransitionEnableFlg = transitionEnableFlg;
	}

	/**
	 * Copies all eight fields declared in this class. Strings are immutable, so sharing their
	 * references keeps the copy independent of the source.
	 */
	public NotificationItem(NotificationItem item) {
		// A null source gives the same empty state as the no-arg constructor instead of throwing.
		if (item == null) {
			return;
		}

		mRegKeywordProgInfoSeq = item.mRegKeywordProgInfoSeq;
		mPgmDateMMDD = item.mPgmDateMMDD;
		mPgmStartTimeHHMM = item.mPgmStartTimeHHMM;
		mPgmName = item.mPgmName;
		mCategoryName = item.mCategoryName;
		mCastName = item.mCastName;
		mTransitionEnableFlg = item.mTransitionEnableFlg;
		mRegCondition = item.mRegCondition;
	}

}
