/*
 * Shows a titled, horizontally scrolling row of product cards in a TwoWayView. Each of the two
 * setters first estimates the tallest card from dimension resources and text measurement, writes
 * that as the list height, and then builds the adapter for its item type. updateAdapter then
 * attaches either that adapter or, when infinite scrolling is on and there are at least three
 * items, an InfiniteScrollAdapter that wraps it and is positioned near its middle. The usingPager
 * flag records which adapter is attached, so notifyAdapterChanged refreshes the right one. A click
 * listener stored by setOnClickListener is copied onto each adapter built after it.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapters.RelatedItemAdapter;

import app.ui.InfiniteScrollAdapter;

import views.ViewInflater;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdDetailSsvGgvItem;
import jp.bravevel.shopchannel.models.ProdRelatedItem;

import org.lucasr.twowayview.TwoWayView.Orientation;

import org.lucasr.twowayview.TwoWayView;

import app.recommend.RecommendAdapter;
import app.recommend.RecommendItemBinder;
import app.recommend.RelatedItemBinder;

import util.AppUtils;

public class RecommendView extends LinearLayout {

    public LinearLayout featureContentLayout;

    public LinearLayout contentLayout;
    public LinearLayout featureLayout;

    public TextView titleView;
    public TwoWayView listView;
    /**
     * Not set on this view itself. It is copied onto adapters built afterwards, so it has to be
     * set before items are given.
     */
    public View.OnClickListener clickListener;
    public RelatedItemAdapter adapter;
    /**
     * Only attached to the list while usingPager is true.
     */
    public InfiniteScrollAdapter pagerAdapter;
    public boolean showSsvIcon;
    /**
     * True only while the pager wrapper is attached, and reset to false at the start of every
     * updateAdapter.
     */
    public boolean usingPager;
    public boolean infiniteScroll = true;

    public Context context;
    public View footerDivider;
    public View footerDivider2;


    /**
     * Stays -1 until setScreen is called; updateAdapter copies it onto the adapter.
     */
    public int screen = -1; // 表示画面

    /**
     * Passes a null attribute set to the superclass.
     */
    public RecommendView(Context context) {
        super(context, null);
        this.context = context;
        initViews();
    }


    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Any exception thrown while drawing children is swallowed, and the attached adapter is
        // told its data changed, so the list rebinds its rows.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            // 描画に失敗したらアダプターを更新する
            notifyAdapterChanged();
        }
    }


    /* プロダクト一覧表示データを設定する */
    public final void setItemsWithFeature(
            ArrayList<ProdRelatedItem> relatedItems,
            boolean isShowFeature,
            boolean isVSlot
    ) {
        // The height is computed before the adapter is built. A null list clears the adapter so
        // that updateAdapter hides the section.
        if (relatedItems != null) {
            setViewHeight(relatedItems);
            // With the feature flag, the binder also gets showSsvIcon and isVSlot; otherwise both
            // of these flags are passed as false.
            if (isShowFeature) {
                adapter = new RelatedItemBinder(context, relatedItems, showSsvIcon, isVSlot);
            } else {
                adapter = new RecommendItemBinder(context, relatedItems, false, false);
            }
            if (clickListener != null) {
                adapter.itemClickListener = clickListener;
            }
        } else {
            adapter = null;
        }
        updateAdapter();
    }


    /**
     * 同タイトル表示データを設定する
     */
    public final void setTitle(String title) {
        AppUtils.setText(titleView, title);
    }

    /* [取扱番組] プロダクト一覧表示データを設定する */
    public final void setItems(ArrayList<ProdDetailSsvGgvItem> items) {
        if (items != null) {
            // Estimates each card's height and keeps the tallest, so the list is tall enough for
            // every card in the row.
            float maxHeightConstraint = 0;

            int itemWidth = calcContentWidth(context);
            int totalPadding = getResources().getDimensionPixelSize(R.dimen.recommend_item_padding) + getResources().getDimensionPixelSize(R.dimen.recommend_item_padding);
            // The text width is the card width minus the padding on both sides.
            int availableTextWidth = itemWidth - totalPadding;
            for (int i = 0; i < items.size(); i++) {
                float availableHeight = getResources().getDimension(R.dimen.recommend_item_padding) * 2;
                // Each card starts with top and bottom padding plus an image area as tall as the
                // text width, then one row of 17dp text. Every text row is scaled by the same
                // 1.333 factor.
                float height = availableHeight + availableTextWidth;
                height += getResources().getDimension(R.dimen.text_size_17_dp) * 1.333f;
                ProdDetailSsvGgvItem item = items.get(i);
                // A null item adds only this base height to the maximum.
                if (item != null) {

                    // Each optional part adds its height and its top margin through
                    // ViewInflater.addDimension, and only when the item has that data.
                    if (item.getProdIconSsvGgv() != null && !item.getProdIconSsvGgv().isEmpty()) {
                        // アイコン
                        height = ViewInflater.addDimension(this, R.dimen.recommend_item_icon_margin_top, ViewInflater.addDimension(this, R.dimen.prod_icon_height_related, height));
                    }
                    if (item.getProdPriceList() != null && item.getProdPriceList().size() > 1) {
                        // 複数価格
                        height = ViewInflater.addDimension(this, R.dimen.recommend_item_margin_top, height + getResources().getDimension(R.dimen.text_size_9_dp) * 1.333f);
                    }
                    if (!TextUtils.isEmpty(item.getOffRate())) {
                        // 割引率
                        height += getResources().getDimension(R.dimen.off_rate_img_18_dp) * 1.333f;
                    }
                    String offerTitle = item.getProdName();
                    if (!TextUtils.isEmpty(offerTitle)) {
                        // Names longer than two lines are counted as two: a name measuring 3 lines
                        // adds 2 rows of 15dp text.
                        int lineCount = measureLineCount(getResources().getDimension(R.dimen.text_size_15_dp), availableTextWidth, offerTitle);
                        if (lineCount > 2) {
                            lineCount = 2;
                        }
                        height = ViewInflater.addDimension(this, R.dimen.recommend_item_prodName_margin_top, height + lineCount * getResources().getDimension(R.dimen.text_size_15_dp) * 1.333f);
                    }
                }

                maxHeightConstraint = Math.max(height, maxHeightConstraint);
            }
            setHeightOfLayout(maxHeightConstraint);

            // Built with 0 as its third argument. The click listener is copied only when one has
            // been set.
            adapter = new RecommendAdapter(context, items, 0);
            if (clickListener != null)
                adapter.itemClickListener = clickListener;
        } else {
            adapter = null;
        }
        updateAdapter();
    }

    /**
     * ListViewのアダプター更新
     */
    public final void updateAdapter() {
        // Reset first, so that a null adapter or a directly attached one makes
        // notifyAdapterChanged use the plain adapter.
        usingPager = false;
        if (adapter != null) {
            if (infiniteScroll) {
                // Fewer than three items are attached directly, without the wrapper.
                if (adapter.getCount() >= 3) {
                    pagerAdapter = new InfiniteScrollAdapter(context, adapter, false);
                    listView.setAdapter(pagerAdapter);
                    // 中央付近の先頭位置から表示する
                    int selection;
                    if (pagerAdapter.adapter == null) {
                        selection = 0;
                    } else {
                        // Starts on a cycle boundary near the middle so the list can scroll both
                        // ways. With count 1000 and itemCount 3, middle is 500 and 500 % 3 = 2,
                        // which gives 498, the first item of a cycle.
                        int middle = pagerAdapter.count / 2;
                        selection = middle - middle % pagerAdapter.itemCount;
                    }
                    listView.setSelection(selection);
                    usingPager = true;
                } else {
                    listView.setAdapter(adapter);
                }
            } else {
                listView.setAdapter(adapter);
            }
            // screen is assigned after attaching, to whichever adapter the setter built.
            adapter.screen = screen;
        }
        // A null or empty adapter hides both the list and its container.
        if (adapter != null && adapter.getCount() != 0) { //有効なら表示
            listView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        } else { //アイテムないなら非表示
            listView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        }
        // Whichever setter ran, the feature area is hidden and made non-clickable, with a
        // transparent background.
        if (featureLayout != null && featureContentLayout != null) {
            featureContentLayout.setVisibility(View.GONE);
            featureLayout.setBackgroundColor(Color.TRANSPARENT);
            featureLayout.setClickable(false);
        }
    }


    /** Lets go of this view's drawables when its screen is destroyed. */
    public final void release() {
        jp.bravevel.shopchannel.utils.ViewUtils.release(this);
    }

    public final void notifyAdapterChanged() {
        // Refreshes whichever adapter is currently attached to the list.
        if (usingPager) {
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
        } else {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    public final void updateVisibleChildren() {
        if (listView == null || adapter == null)
            return;
        final int firstVisiblePosition = listView.getFirstVisiblePosition();
        final int lastVisiblePosition = listView.getLastVisiblePosition();
        for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
            listView.getChildAt(i);
        }
    }

    /**
     * Only work done after this call sees the new context, such as adapters built afterwards and
     * calcContentWidth. The views already inflated keep the old one.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * ビューを初期化する
     */
    public final void initViews() {
        // Reads this.context, so both constructors assign it before calling here.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.recommend_view, this);
        contentLayout = findViewById(R.id.recommend_view_ll_main);
        // セクションタイトル
        titleView = findViewById(R.id.recommend_view_tv_section);

        footerDivider = findViewById(R.id.recommend_view_devider_footer);
        footerDivider2 = findViewById(R.id.recommend_view_devider_footer2);

        listView = findViewById(R.id.recommend_view_ll_horizontal_view);
        // The spacing between cards comes from recommend_item_spacing, the same dimension that
        // calcContentWidth subtracts twice.
        listView.setItemMargin(getResources().getDimensionPixelOffset(R.dimen.recommend_item_spacing));
        listView.setLongClickable(true);
        listView.setOrientation(Orientation.HORIZONTAL);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);

        featureLayout = findViewById(R.id.recommend_item_feature);
        featureContentLayout = findViewById(R.id.recommend_item_feature_content);
    }

    public final void styleTitle() {
        if (titleView != null) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) titleView.getLayoutParams();
            // Sets a 21dp top margin and a zero bottom margin, keeping the left and right margins.
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    AppUtils.dpToPx(context, 21.0f),
                    layoutParams.rightMargin,
                    0);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0f);
        }
    }

    public final void setDividerVisible(boolean shouldShow) {
        if (footerDivider != null)
            footerDivider.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
    }


    /**
     * viewGroupに引数のheightを設定する
     */
    public void setHeightOfLayout(float maxHeightConstraint) {
        if (listView != null) {
            // Only the height on the existing params object changes, truncated to whole pixels.
            // This expects the list to sit in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = (int) maxHeightConstraint;
        }
    }

    /**
     * 関連商品の表示に必要な高さを計算して設定する
     */
    public void setViewHeight(ArrayList<ProdRelatedItem> recommendItems) {
        // Follows the same estimate as setItems, with more optional parts. Unlike setItems, it
        // adds no extra top margin for the name rows.
        float maxHeightConstraint = 0;

        int itemWidth = calcContentWidth(context);
        int totalPadding = getResources().getDimensionPixelSize(R.dimen.recommend_item_padding) + getResources().getDimensionPixelSize(R.dimen.recommend_item_padding);
        int availableTextWidth = itemWidth - totalPadding;
        for (int i = 0; i < recommendItems.size(); i++) {
            float availableHeight = getResources().getDimension(R.dimen.recommend_item_padding) * 2;
            float height = availableHeight + availableTextWidth;
            height += getResources().getDimension(R.dimen.text_size_17_dp) * 1.333f;
            ProdRelatedItem item = recommendItems.get(i);
            if (item != null) {

                if (!TextUtils.isEmpty(item.getSsvProdType())) {
                    height = ViewInflater.addDimension(this, R.dimen.recommend_item_ssv_prod_padding, height);
                }
                // One icon row is added when the icon image is set or, with showSsvIcon on, when
                // the kind is at least 0. A second icon image adds another row.
                if (!TextUtils.isEmpty(item.getIconImg())) { // SSVアイコン
                    height = ViewInflater.addDimension(this, R.dimen.recommend_item_icon_margin_top, ViewInflater.addDimension(this, R.dimen.prod_icon_height_related, height));
                } else if (showSsvIcon && item.getSsvKind() > -1) { // SSVアイコン
                    height = ViewInflater.addDimension(this, R.dimen.recommend_item_icon_margin_top, ViewInflater.addDimension(this, R.dimen.prod_icon_height_related, height));
                }
                if (!TextUtils.isEmpty(item.getIconImg2())) {
                    height = ViewInflater.addDimension(this, R.dimen.recommend_item_icon_margin_top, ViewInflater.addDimension(this, R.dimen.prod_icon_height_related, height));
                }
                if (!TextUtils.isEmpty(item.getRecLimitedTimePriceMessageLastDay())) { // ラストデイメッセージ
                    height = ViewInflater.addDimension(this, R.dimen.recommend_item_last_day_message_margin_top, ViewInflater.addDimension(this, R.dimen.recommend_item_last_day_message_text_size, height));
                }
                if (!TextUtils.isEmpty(item.getLimitedPriceLabel()) || !TextUtils.isEmpty(item.getLimitedTimeWeekOfferTitle())) { // 期間限定価格ラベル
                    // The limited-price label counts as two 9dp rows plus a top margin, and is
                    // added when either label text is present.
                    height = ViewInflater.addDimension(this, R.dimen.recommend_item_margin_top, height + getResources().getDimension(R.dimen.text_size_9_dp) * 1.333f * 2);
                }

                if (item.getProdPriceList() != null && item.getProdPriceList().size() > 1) {
                    // 複数価格
                    height = ViewInflater.addDimension(this, R.dimen.recommend_item_margin_top, height + getResources().getDimension(R.dimen.text_size_9_dp) * 1.333f);
                }
                if (!TextUtils.isEmpty(item.getOffRate())) {
                    // 割引率
                    height += getResources().getDimension(R.dimen.off_rate_img_18_dp) * 1.333f;
                }
                String offerTitle = item.prodName;
                if (!TextUtils.isEmpty(offerTitle)) {
                    int lineCount = measureLineCount(getResources().getDimension(R.dimen.text_size_15_dp), availableTextWidth, offerTitle);
                    if (lineCount > 2) {
                        lineCount = 2;
                    }
                    height = height + lineCount * getResources().getDimension(R.dimen.text_size_15_dp) * 1.333f;
                }
            }

            maxHeightConstraint = Math.max(height, maxHeightConstraint);
        }
        setHeightOfLayout(maxHeightConstraint);
    }

    public void setInfiniteScroll(boolean infiniteScroll) {
        this.infiniteScroll = infiniteScroll;
    }


    public void setIsShowSSVIcon(boolean isShow){
        showSsvIcon = isShow;
    }


    /**
     * テキストの行数を計算する
     *
     * @param fontSize     FontSize
     * @param availableWidth 基準のサイズ
     * @param text         テキスト
     * @return 行数
     */
    public static int measureLineCount(float fontSize, int availableWidth, String text) {
        // Counts lines by repeatedly asking breakText how many characters fit in the width from
        // the current offset. Example: 25 characters with 10 fitting per line advance 10, 10, then
        // 5, giving 3 lines. Empty or null text gives 0.
        int lineCount = 0;
        int start = 0;
        if (!TextUtils.isEmpty(text)) {
            Paint textPaint = new TextPaint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(fontSize);
            textPaint.setTypeface(Typeface.DEFAULT);
            int length = text.length();
            while (start < length) {
                start += textPaint.breakText(text, start, length, true, availableWidth, null);
                lineCount++;
            }
        }
        return lineCount;
    }

    public final void setFooter2Visible(boolean shouldShow) {
        if (footerDivider2 != null)
            footerDivider2.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
    }


    @Override
    public void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
        // Forwards to the inner list instead of applying to this view.
        listView.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Overridden to store the listener instead of making this view clickable.
        clickListener = l;
    }

    public void setScreen(int screen) {
        this.screen = screen ;
    }

    public static int calcItemWidth(Context context) {
        // Subtracts five item paddings and five program paddings from the screen width, then
        // divides by 2.5 so that two and a half cards fit across.
        int itemPadding = context.getResources().getDimensionPixelSize(R.dimen.program_recommend_item_padding) * 5;
        int programPadding = context.getResources().getDimensionPixelSize(R.dimen.program_recommend_program_padding) * 5;
        return (int) ((AppUtils.getScreenWidth(context) - itemPadding - programPadding) / 2.5);
    }

    public static int calcContentWidth(Context context) {
        int width = AppUtils.getScreenWidth(context);
        int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.recommend_view_ll_horizontal_margin_Left);
        int marginRight = context.getResources().getDimensionPixelSize(R.dimen.recommend_view_ll_horizontal_margin_Right);
        int itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.recommend_item_spacing);
        int totalMargin = marginLeft + marginRight;
        int totalSpacing = itemSpacing * 2;
        double itemsPerRow = 2.5;
        // Example: a 1080 px screen, margins of 16 and 16, and spacing of 8 give (1080 - 32 - 16)
        // / 2.5 = 412.8, which is truncated to 412.
        int itemWidth = (int) ((width - totalMargin - totalSpacing) / itemsPerRow);
        return itemWidth;
    }

}
