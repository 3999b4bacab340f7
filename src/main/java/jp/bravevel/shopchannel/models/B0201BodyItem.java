/*
 * Model of one body item of a screen: identifier, title, order, link parameters, a list of banners
 * and display flags for an under banner and a today banner. The two constructors differ only in
 * setting the id, and banners are appended through addBanner in call order. equals compares every
 * field except the last-item flag, banners position by position, with null counting as equal only
 * to null.
 */
package jp.bravevel.shopchannel.models;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 画面：パーツ アイテムクラス
 */
public class B0201BodyItem {


    // アンダーバナーの表示条件
    public final static String UnderBannerDisplaySale   = "sale";           // セール中
    public final static String UnderBannerDisplayOutlet = "outlet";         // アウトレット中
    public final static String UnderBannerDisplayBoth   = "both";           // どちらか
    public final static String UnderBannerDisplayNone   = "none";           // 表示無し

    public final static String B0201BodyItemKeyBottomMarginView = "BottomMarginViewKey"; // 下部マージン用ビューを表示することを表す
    public final static String B0201BodyItemKeyNativeView =       "NativeViewKey";       // B0201ネイティブビューを表すキー

    // フィード用ビューキー
    public final static String B0201BodyItemKeyFeatureView  = "Feature";     // B0201フィード画面を表すキー
    public final static String B0201BodyItemKeySearchView   = "Search";      // B0201検索ビューを表すキー
    public final static String B0201BodyItemKeyLinkView     = "Link";        // B0201リンクビューを表すキー
    public final static String B0201BodyItemKeyUnderBannerView = "UnderBanner";// B0201アンダーバナーを表すキー

    // プロパティ
    private String mId;             // ID
    private String mTitle;        // タイトル
    private String mOrder;        // 順番
    /**
     * Public and compared in equals with TextUtils.equals, so null matches null.
     */
    public String ic;

    private String mParameterUrl;        // リンクURL
    /**
     * Compared by value in equals; 0 until set.
     */
    private int mParameterPreview;
    private String mParameterWebcondId;   // ウェブコンID

    /**
     * Starts as an empty list and no method here sets it to null; addBanner still recreates it if
     * it is null.
     */
    private ArrayList<B0201BodyItemBanner> mBanners = new ArrayList<B0201BodyItemBanner>(); // バナー情報配列

    /**
     * Left out of equals, so two items differing only in this flag compare equal.
     */
    private boolean mIsLastItem = false;                 // 終端アイテムかどうか

    private String mUnderBannerDisplay;                  // アンダーバナーの表示条件(sale, outlet, both, none)
    private boolean mTodayBannerDisplay = false;

    /**
     * Leaves every field at its default, mId included.
     */
    public B0201BodyItem(){};

    /**
     * コンストラクタ
     * @param bodyItemKey
     */
    public B0201BodyItem(String bodyItemKey) {
        super();

        mId = bodyItemKey;
    };

    /**
     * バナー配列にバナーを追加する
     * @param url
     * @param image
     * @param alt
     * @param ic
     */
    public void addBanner(String url, String image, String alt, String ic) {

        // もし配列がすでにnullだったら作成しておく
        if (mBanners == null) {
            mBanners = new ArrayList<B0201BodyItemBanner>();
        }

        // バナーデータを追加する
        B0201BodyItemBanner banner = new B0201BodyItemBanner(url, image, alt, ic);
        // Banners keep insertion order, and equals compares them index by index, so the same
        // banners added in a different order make two items unequal.
        mBanners.add(banner);
    };

    /**
     * Returns true only for another B0201BodyItem whose compared fields all match; null or any
     * other type gives false.
     */
    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof B0201BodyItem)){
            return false;
        }
        final B0201BodyItem obj = (B0201BodyItem)o;
        // Each string comparison is null-safe: two nulls match, a null and a non-null do not.
        boolean bId = (mId == null) ? (obj.getId() == null) : mId.equals(obj.getId());
        boolean bTitle = (mTitle == null) ? (obj.getTitle() == null) : mTitle.equals(obj.getTitle());
        boolean bOrder = (mOrder == null) ? (obj.getOrder() == null) : mOrder.equals(obj.getOrder());
        boolean bParamUrl = (mParameterUrl == null) ? (obj.getParameterUrl() == null) : mParameterUrl.equals(obj.mParameterUrl);
        boolean bParamPrw = (mParameterPreview == obj.getParameterPreview()) ? true : false;
        boolean bParamWebCond = (mParameterWebcondId == null) ? (obj.getParameterWebcondId() == null) : mParameterWebcondId.equals(obj.getParameterWebcondId());

        // バナーは２個以上のものもある
        boolean bBanners = false;
        // Banners match only with equal counts and pairwise equal elements in order; e.g. [A, B]
        // against [A, C] breaks at index 1 and leaves bBanners false, while [A, B] against [A, B]
        // reaches the last index and sets it true.
        if (mBanners.size() == obj.getBanners().size()) {
            // The empty case needs its own branch because with zero banners the loop never runs
            // and would leave bBanners false.
            if ((mBanners.isEmpty() && obj.getBanners().isEmpty())) {
                bBanners = true;
            } else {
                for (int index = 0; index < mBanners.size(); index++) {
                    if (!mBanners.get(index).equals(obj.getBanners().get(index))) {
                        break;
                    }
                    if (index == mBanners.size() - 1) {
                        bBanners = true;
                    }
                }
            }
        }

        boolean bUnder = (mUnderBannerDisplay == null) ? (obj.getUnderBannerDisplay() == null) : mUnderBannerDisplay.equals(obj.getUnderBannerDisplay());
        boolean bTodayDis = (mTodayBannerDisplay == obj.getTodayBannerDisplay()) ? true : false;

        // TextUtils.equals treats two nulls as equal, matching the handling of the other string
        // fields.
        return bId && bTitle && bOrder && TextUtils.equals(ic, obj.ic) &&
               bParamUrl && bParamPrw && bParamWebCond && bBanners && bUnder && bTodayDis;
    }

    /*
     * アクセサメソッド
     */
    public ArrayList<B0201BodyItemBanner> getBanners() {
        return mBanners;
    }

    public String getId() {
        return mId;
    }

    public boolean getIsLastItem() {
        return mIsLastItem;
    }

    public String getOrder() {
        return mOrder;
    }

    public int getParameterPreview() {
        return mParameterPreview;
    }

    public String getParameterUrl() {
        return mParameterUrl;
    }

    public String getParameterWebcondId() {
        return mParameterWebcondId;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean getTodayBannerDisplay(){
        return mTodayBannerDisplay;
    }

    public String getUnderBannerDisplay(){
        return mUnderBannerDisplay;
    }

    public void setId( String id ) {
        mId = id;
    }

    public void setIsLastItem(boolean isLastItem) {
        mIsLastItem = isLastItem;
    }

    public void setOrder( String order ) {
        mOrder = order;
    }

    public void setParameterPreview( int parameterPreview ) {
        mParameterPreview = parameterPreview;
    }

    public void setParameterUrl( String parameterUrl ) {
        mParameterUrl = parameterUrl;
    }

    public void setParameterWebcondId( String parameterWebcondId ) {
        mParameterWebcondId = parameterWebcondId;
    }

    public void setTitle( String title ) {
        mTitle = title;
    }

    public void setTodayBannerDisplay(boolean todayBannerDisplay){
        mTodayBannerDisplay = todayBannerDisplay;
    }

    public void setUnderBannerDisplay(String underBannerDisplay){
        mUnderBannerDisplay = underBannerDisplay;
    }


}
