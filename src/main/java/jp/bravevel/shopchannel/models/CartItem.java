package jp.bravevel.shopchannel.models;

/**
 * One row of the cart list. Without setters, mHbHsKb is 0 (HBHSKB_NORMAL_PROD) and mRowDispRslt is
 * 0 (ROW_DISP_RLST_OK). mRowDispDiv starts at -1, which equals no ROW_DISP_DIV_ constant, so such
 * a row matches none of the row kinds.
 */
public class CartItem {

	/**
	 * 行表示の対象区分：自由選択のヘッダー
	 */
	public static final int ROW_DISP_DIV_FREE_SELECT_HEADER = 1;

	/**
	 * 行表示の対象区分：自由選択のフッター
	 */
	public static final int ROW_DISP_DIV_FREE_SELECT_FOOTER = 2;

	/**
	 * 行表示の対象区分：完成品構成品（親のレコード）
	 */
	public static final int ROW_DISP_DIV_COMPONENT_PARENT = 3;

	/**
	 * 行表示の対象区分：完成品構成品（子のレコード）
	 */
	public static final int ROW_DISP_DIV_COMPONENT_CHILDREN = 4;

	/**
	 * 行表示の対象区分：選択可能な商品
	 */
	public static final int ROW_DISP_DIV_PROD_CAN_CHOICE = 6;

	/**
	 * 表示結果：No
	 */
	public static final int ROW_DISP_RLST_NG = -1;

	/**
	 * 表示結果：Ok
	 */
	public static final int ROW_DISP_RLST_OK = 0;

	/**
	 * HbHsKb区分：通常商品
	 */
	public static final int HBHSKB_NORMAL_PROD = 0;

	/**
	 * HbHsKb区分：自由選択商品
	 */
	public static final int HBHSKB_FREE_SELECTED_PROD = 1;

	/**
	 * HbHsKb区分：組み合わせ販売商品
	 */
	public static final int HBHSKB_SALE_SET = 2;

	/**
	 * HbHsKb区分：カラーサイズセット商品
	 */
	public static final int HBHSKB_SET_COLOR_SIZE = 3;

	/**
	 * HbHsKb区分：セット商品
	 */
	public static final int HBHSKB_SET = 4;

	/**
	 * HbHsKb区分：periodic distribution
	 */
	public static final int HBHSKB_PERIOD_DISTRIBUTION = 5;

	/**
	 * HbHsKb区分：individual distribution
	 */
	public static final int HBHSKB_INDIVIDUAL_DISTRIBUTION = 6;

	/**
	 * HbHsKb区分：自動出荷商品
	 */
	public static final int HBHSKB_AUTO_SHIP = 7;

	/**
	 * 金額（税込）
	 */
	private String mAmtTaxIn;

	/**
	 * ブランドコード
	 */
	private String brandCd;

	/**
	 * キャリーサイズ名
	 */
	private String mCarrSizeNm;

	/**
	 * 子商品名
	 */
	private String mChildPrdNm;

	/**
	 * 完成品構成パターン管理シーケンス
	 */
	private String mCmpstnPatternMngSeq;

	/**
	 * カラー名
	 */
	private String mColorName;

	/**
	 * カストマイズカテゴリーコード1
	 */
	private String cstCategoryCd1;

	/**
	 * カストマイズカテゴリーコード2
	 */
	private String cstCategoryCd2;

	/**
	 * カストマイズ返品理由テキスト
	 */
	private String mCstRtnRwText;

	/**
	 * 金額表示フラグ
	 */
	private String mDispAmtFlg;

	/**
	 * 配送見込日
	 */
	private String mEstDeliveryDate;

	/**
	 * HbHsKb区分
	 */
	private int mHbHsKb;

	/**
	 * メッセージ
	 */
	private String mMsg;

	/**
	 * 通常数
	 */
	private int mNmlCnt;

	/**
	 * No数
	 */
	private int mNoCnt;

	/**
	 * 海外数
	 */
	private int mOvsCnt;

	/**
	 * 梱包不能フラグ
	 */
	private String mPackFailFlg;

	/**
	 * 商品詳細時の画像(URL)
	 */
	private String mPrdDtlImg;

	/**
	 * 商品名
	 */
	private String mPrdNm;

	/**
	 * 価格（税込）
	 */
	private String mPriceTaxIn;

	/**
	 * 商品名メッセージ
	 */
	private String mProdNmMsg;

	/**
	 * 数量
	 */
	private int mQuantity;

	/**
	 * 商品リクエスト番号
	 */
	private String mReqPrNo;

	/**
	 * 商品リクエスト番号メッセージ1
	 */
	private String mReqPrNoMsg1;

	/**
	 * 商品リクエスト番号メッセージ2
	 */
	private String mReqPrNoMsg2;

	/**
	 * 商品リクエストシーケンス番号
	 */
	private String mReqPrSNo;

	/**
	 * 商品リクエストシーケンスサブ番号
	 */
	private String mReqPrSSubNo;

	/**
	 * 行表示の対象区分
	 */
	private int mRowDispDiv = ROW_DISP_RLST_NG;

	/**
	 * 表示結果
	 */
	private int mRowDispRslt;

	/**
	 * 出荷場コード
	 */
	private String shBsCd;

	/**
	 * サイズ名
	 */
	private String mSizeName;

	/**
	 * よりどり商品区分
	 */
	private int mYoridoriPrdDiv;

	/**
	 * All fields keep their Java defaults: strings are null and int fields are 0, except
	 * mRowDispDiv, which is -1.
	 */
	public CartItem() {
		super();
	}

	/**
	 * @return the mAmtTaxIn
	 */
	public String getAmtTaxIn() {
		// The amount is a string returned as stored; any arithmetic needs parsing first.
		return mAmtTaxIn;
	}

	/**
	 * @return the brandCd
	 */
	public String getBrandCd() {
		return brandCd;
	}

	/**
	 * @return the mCarrSizeNm
	 */
	public String getCarrSizeNm() {
		return mCarrSizeNm;
	}

	/**
	 * @return the mChildPrdNm
	 */
	public String getChildPrdNm() {
		return mChildPrdNm;
	}

	/**
	 * @return the mCmpstnPatternMngSeq
	 */
	public String getCmpstnPatternMngSeq() {
		return mCmpstnPatternMngSeq;
	}

	/**
	 * @return the mColorName
	 */
	public String getColorName() {
		return mColorName;
	}

	/**
	 * @return the cstCategoryCd1
	 */
	public String getCstCategoryCd1() {
		return cstCategoryCd1;
	}

	/**
	 * @return the cstCategoryCd2
	 */
	public String getCstCategoryCd2() {
		return cstCategoryCd2;
	}

	/**
	 * @return the mCstRtnRwText
	 */
	public String getCstRtnRwText() {
		return mCstRtnRwText;
	}

	/**
	 * @return the mDispAmtFlg
	 */
	public String getDispAmtFlg() {
		// This flag is a string rather than a boolean, so compare it by content.
		return mDispAmtFlg;
	}

	/**
	 * @return the mEstDeliveryDate
	 */
	public String getEstDeliveryDate() {
		// The date is kept as a string and is never parsed here.
		return mEstDeliveryDate;
	}

	/**
	 * @return the mHbHsKb
	 */
	public int getHbHsKb() {
		// Compare this with the HBHSKB_ constants. The setter does not check the range, so values
		// outside 0 to 7 come back unchanged.
		return mHbHsKb;
	}

	/**
	 * @return the mMsg
	 */
	public String getMsg() {
		return mMsg;
	}

	/**
	 * @return the mNmlCnt
	 */
	public int getNmlCnt() {
		// This count is 0 when never set.
		return mNmlCnt;
	}

	/**
	 * @return the mNoCnt
	 */
	public int getNoCnt() {
		return mNoCnt;
	}

	/**
	 * @return the mOvsCnt
	 */
	public int getOvsCnt() {
		return mOvsCnt;
	}

	/**
	 * @return the mPackFailFlg
	 */
	public String getPackFailFlg() {
		// This flag is a string rather than a boolean, so compare it by content.
		return mPackFailFlg;
	}

	/**
	 * @return the mPrdDtlImg
	 */
	public String getPrdDtlImg() {
		return mPrdDtlImg;
	}

	/**
	 * @return the mPrdNm
	 */
	public String getPrdNm() {
		return mPrdNm;
	}

	/**
	 * @return the mPriceTaxIn
	 */
	public String getPriceTaxIn() {
		// The price is a string returned as stored, like the amount above.
		return mPriceTaxIn;
	}

	/**
	 * @return the mProdNmMsg
	 */
	public String getProdNmMsg() {
		return mProdNmMsg;
	}

	/**
	 * @return the mQuantity
	 */
	public int getQuantity() {
		// The quantity is 0 when never set. Negative values are stored without any check.
		return mQuantity;
	}

	/**
	 * @return the mReqPrNo
	 */
	public String getReqPrNo() {
		// Request numbers and their sequence numbers are strings, which keeps any leading zeros.
		return mReqPrNo;
	}

	/**
	 * @return the mReqPrNoMsg1
	 */
	public String getReqPrNoMsg1() {
		return mReqPrNoMsg1;
	}

	/**
	 * @return the mReqPrNoMsg2
	 */
	public String getReqPrNoMsg2() {
		return mReqPrNoMsg2;
	}

	/**
	 * @return the mReqPrSNo
	 */
	public String getReqPrSNo() {
		return mReqPrSNo;
	}

	/**
	 * @return the mReqPrSSubNo
	 */
	public String getReqPrSSubNo() {
		return mReqPrSSubNo;
	}

	/**
	 * @return the mRowDispDiv
	 */
	public int getRowDispDiv() {
		// This returns -1 until setRowDispDiv is called. Compare it with the ROW_DISP_DIV_
		// constants.
		return mRowDispDiv;
	}

	/**
	 * @return the mRowDispRslt
	 */
	public int getRowDispRslt() {
		// This returns 0, which is ROW_DISP_RLST_OK, unless set otherwise.
		return mRowDispRslt;
	}

	/**
	 * @return the shBsCd
	 */
	public String getShBsCd() {
		return shBsCd;
	}

	/**
	 * @return the mSizeName
	 */
	public String getSizeName() {
		return mSizeName;
	}

	/**
	 * @return the mYoridoriPrdDiv
	 */
	public int getYoridoriPrdDiv() {
		return mYoridoriPrdDiv;
	}

	/**
	 * @param mAmtTaxIn
	 *            the mAmtTaxIn to set
	 */
	public void setAmtTaxIn(String mAmtTaxIn) {
		this.mAmtTaxIn = mAmtTaxIn;
	}

	/**
	 * @param brandCd
	 *            the brandCd to set
	 */
	public void setBrandCd(String brandCd) {
		this.brandCd = brandCd;
	}

	/**
	 * @param mCarrSizeNm
	 *            the mCarrSizeNm to set
	 */
	public void setCarrSizeNm(String mCarrSizeNm) {
		this.mCarrSizeNm = mCarrSizeNm;
	}

	/**
	 * @param mChildPrdNm
	 *            the mChildPrdNm to set
	 */
	public void setChildPrdNm(String mChildPrdNm) {
		this.mChildPrdNm = mChildPrdNm;
	}

	/**
	 * @param mCmpstnPatternMngSeq
	 *            the mCmpstnPatternMngSeq to set
	 */
	public void setCmpstnPatternMngSeq(String mCmpstnPatternMngSeq) {
		this.mCmpstnPatternMngSeq = mCmpstnPatternMngSeq;
	}

	/**
	 * @param mColorName the mColorName to set
	 */
	public void setColorName(String mColorName) {
		this.mColorName = mColorName;
	}

	/**
	 * @param cstCategoryCd1
	 *            the cstCategoryCd1 to set
	 */
	public void setCstCategoryCd1(String cstCategoryCd1) {
		this.cstCategoryCd1 = cstCategoryCd1;
	}

	/**
	 * @param cstCategoryCd2
	 *            the cstCategoryCd2 to set
	 */
	public void setCstCategoryCd2(String cstCategoryCd2) {
		this.cstCategoryCd2 = cstCategoryCd2;
	}

	/**
	 * @param mCstRtnRwText
	 *            the mCstRtnRwText to set
	 */
	public void setCstRtnRwText(String mCstRtnRwText) {
		this.mCstRtnRwText = mCstRtnRwText;
	}

	/**
	 * @param mDispAmtFlg
	 *            the mDispAmtFlg to set
	 */
	public void setDispAmtFlg(String mDispAmtFlg) {
		this.mDispAmtFlg = mDispAmtFlg;
	}

	/**
	 * @param mEstDeliveryDate
	 *            the mEstDeliveryDate to set
	 */
	public void setEstDeliveryDate(String mEstDeliveryDate) {
		this.mEstDeliveryDate = mEstDeliveryDate;
	}

	/**
	 * @param mHbHsKb
	 *            the mHbHsKb to set
	 */
	public void setHbHsKb(int mHbHsKb) {
		this.mHbHsKb = mHbHsKb;
	}

	/**
	 * @param mMsg
	 *            the mMsg to set
	 */
	public void setMsg(String mMsg) {
		this.mMsg = mMsg;
	}

	/**
	 * @param mNmlCnt
	 *            the mNmlCnt to set
	 */
	public void setNmlCnt(int mNmlCnt) {
		this.mNmlCnt = mNmlCnt;
	}

	/**
	 * @param mNoCnt
	 *            the mNoCnt to set
	 */
	public void setNoCnt(int mNoCnt) {
		this.mNoCnt = mNoCnt;
	}

	/**
	 * @param mOvsCnt
	 *            the mOvsCnt to set
	 */
	public void setOvsCnt(int mOvsCnt) {
		this.mOvsCnt = mOvsCnt;
	}

	/**
	 * @param mPackFailFlg
	 *            the mPackFailFlg to set
	 */
	public void setPackFailFlg(String mPackFailFlg) {
		this.mPackFailFlg = mPackFailFlg;
	}

	/**
	 * @param mPrdDtlImg
	 *            the mPrdDtlImg to set
	 */
	public void setPrdDtlImg(String mPrdDtlImg) {
		this.mPrdDtlImg = mPrdDtlImg;
	}

	/**
	 * @param mPrdNm
	 *            the mPrdNm to set
	 */
	public void setPrdNm(String mPrdNm) {
		this.mPrdNm = mPrdNm;
	}

	/**
	 * @param mPriceTaxIn
	 *            the mPriceTaxIn to set
	 */
	public void setPriceTaxIn(String mPriceTaxIn) {
		this.mPriceTaxIn = mPriceTaxIn;
	}

	/**
	 * @param mProdNmMsg
	 *            the mProdNmMsg to set
	 */
	public void setProdNmMsg(String mProdNmMsg) {
		this.mProdNmMsg = mProdNmMsg;
	}

	/**
	 * @param mQuantity
	 *            the mQuantity to set
	 */
	public void setQuantity(int mQuantity) {
		this.mQuantity = mQuantity;
	}

	/**
	 * @param mReqPrNo
	 *            the mReqPrNo to set
	 */
	public void setReqPrNo(String mReqPrNo) {
		this.mReqPrNo = mReqPrNo;
	}

	/**
	 * @param mReqPrNoMsg1
	 *            the mReqPrNoMsg1 to set
	 */
	public void setReqPrNoMsg1(String mReqPrNoMsg1) {
		this.mReqPrNoMsg1 = mReqPrNoMsg1;
	}

	/**
	 * @param mReqPrNoMsg2
	 *            the mReqPrNoMsg2 to set
	 */
	public void setReqPrNoMsg2(String mReqPrNoMsg2) {
		this.mReqPrNoMsg2 = mReqPrNoMsg2;
	}

	/**
	 * @param mReqPrSNo
	 *            the mReqPrSNo to set
	 */
	public void setReqPrSNo(String mReqPrSNo) {
		this.mReqPrSNo = mReqPrSNo;
	}

	/**
	 * @param mReqPrSSubNo
	 *            the mReqPrSSubNo to set
	 */
	public void setReqPrSSubNo(String mReqPrSSubNo) {
		this.mReqPrSSubNo = mReqPrSSubNo;
	}

	/**
	 * @param mRowDispDiv
	 *            the mRowDispDiv to set
	 */
	public void setRowDispDiv(int mRowDispDiv) {
		// This takes a ROW_DISP_DIV_ value. No value is rejected, and 5 has no constant.
		this.mRowDispDiv = mRowDispDiv;
	}

	/**
	 * @param mRowDispRslt
	 *            the mRowDispRslt to set
	 */
	public void setRowDispRslt(int mRowDispRslt) {
		// Use ROW_DISP_RLST_OK (0) or ROW_DISP_RLST_NG (-1).
		this.mRowDispRslt = mRowDispRslt;
	}

	/**
	 * @param shBsCd
	 *            the shBsCd to set
	 */
	public void setShBsCd(String shBsCd) {
		this.shBsCd = shBsCd;
	}

	/**
	 * @param mSizeName
	 *            the mSizeName to set
	 */
	public void setSizeName(String mSizeName) {
		this.mSizeName = mSizeName;
	}

	/**
	 * @param mYoridoriPrdDiv
	 *            the mYoridoriPrdDiv to set
	 */
	public void setYoridoriPrdDiv(int mYoridoriPrdDiv) {
		this.mYoridoriPrdDiv = mYoridoriPrdDiv;
	}

}
