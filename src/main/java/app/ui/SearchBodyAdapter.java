/*
 * Builds the rows of the search screen body from a list of B0201BodyItem, choosing each row's view
 * by the item's id. Because getItemViewType returns the position, onCreateViewHolder receives the
 * position as its second argument and builds a complete, filled-in view for that item there;
 * binding adds nothing. Native, link, feature-banner and under-banner items get their own view
 * classes, the bottom margin key gets a 70 dp spacer, and null items or unknown ids get a hidden
 * empty view. A feature item with no banners removes itself from the callback owner's bodyItems
 * and posts a follow-up task to the main thread.
 */
package app.ui;

import app.listeners.HighlightTouchListener;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.listeners.ResultListener;
import app.listeners.ViewUpdateCallback;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.task.TaskRunner;
import app.ui2.B0201BodyNativeView;
import app.ui2.FeatureSearchView;
import app.ui2.OutletSaleClickListener;
import app.ui2.OutletSaleView;
import app.ui2.SearchLinkView;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.models.B0201BodyItemBanner;
import jp.bravevel.shopchannel.views.common.HighlightedImageView;

/**
 * リストビュー生成用アダプタ
 */
public final class SearchBodyAdapter extends BaseAdapter2 {

    public final B0201SearchActivity activity;
    /**
     * Handed to each feature view as its adapter; its owner must be a B0201SearchActivity, because
     * an empty feature row casts it to reach bodyItems.
     */
    public final ResultListener callback;
    /** アイテムリスト */
    public final List items;

    /**
     * Keeps the given list itself, so later changes to that list change getItemCount and which
     * item each position maps to.
     */
    public SearchBodyAdapter(B0201SearchActivity activity, ArrayList items, ResultListener callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // Rows are fully built in onCreateViewHolder, so binding only casts the holder and changes
        // nothing.
        SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int position) {
        // The second argument is the position, since getItemViewType returns it; a position past
        // the list end throws from get.
        B0201BodyItem item = (B0201BodyItem) items.get(position);
        final B0201SearchActivity activity = this.activity;
        // A null entry still gets a row: a gone view with zero minimum height that takes no space.
        if (item == null)
        {
            View view = new View(activity);
            view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            view.setMinimumHeight(0);
            view.setVisibility(8);
            return new SimpleViewHolder(view);
        }
        String id = item.getId();
        // Throws NullPointerException here when the item has no id, before the string switch.
        id.getClass();
        // Matching is exact and case-sensitive; any other id falls through to the hidden view
        // after the switch.
        switch (id) {
        case "NativeViewKey":
        {
            B0201BodyNativeView nativeView = new B0201BodyNativeView(activity, item);
            return new SimpleViewHolder(nativeView);
        }
        case "Search":
        case "Link":
        {
            // Search and Link items share one link row, and the row itself is the click listener
            // of its list area.
            SearchLinkView linkView = new SearchLinkView(activity, null, 0);
            linkView.extBrowserKey = "1";
            linkView.activity = activity;
            LayoutInflater.from(activity).inflate(R.layout.b02_01_body_link, linkView, true);
            linkView.item = item;
            View divider = linkView.findViewById(R.id.b02_01_body_link_devider);
            // The divider under the row is gone for the last item and shown for every other one.
            if (item.getIsLastItem()) {
                divider.setVisibility(8);
            } else {
                divider.setVisibility(0);
            }
            ((TextView) linkView.findViewById(R.id.b02_01_link_text)).setText(item.getTitle());
            linkView.findViewById(R.id.b02_01_link_list).setOnClickListener(linkView);
            return new SimpleViewHolder(linkView);
        }
        case "Feature":
        {
            FeatureSearchView featureView = new FeatureSearchView(activity, null, 0);
            // Fields are reset before inflation and filled below from the item.
            featureView.adapter = null;
            featureView.item = null;
            featureView.container = null;
            featureView.items = null;
            featureView.position = 0;
            featureView.activity = activity;
            LayoutInflater.from(activity).inflate(R.layout.b02_01_body_feature, featureView, true);
            featureView.item = item;
            ArrayList<B0201BodyItemBanner> banners = item.getBanners();
            if (banners != null)
            {
                // Only a non-null banner list creates the copy; with a null list items stays null
                // and the row later removes itself.
                featureView.items = new ArrayList();
                // バナーは最大10件まで
                for (Iterator iterator = banners.iterator(); iterator.hasNext();)
                {
                    B0201BodyItemBanner banner = (B0201BodyItemBanner)iterator.next();
                    featureView.items.add(banner);
                    // The size check runs after each add, so 14 banners yield exactly 10 and 3
                    // banners yield all 3.
                    if (featureView.items.size() >= 10)
                    {
                        break;
                    }
                }
            }
            boolean isLastItem = item.getIsLastItem();
            featureView.adapter = this.callback;
            // Banner image views are added to this container; a null container skips both building
            // and loading below, and the row then stays in the list.
            featureView.container = (LinearLayout) featureView.findViewById(R.id.b02_01_image_view_container);
            ArrayList bannerList = featureView.items;
            B0201SearchActivity featureActivity = featureView.activity;
            ((TextView) featureView.findViewById(R.id.b02_01_include_feature1).findViewById(R.id.b02_01_text_search))
                    .setText("\u7279\u96c6\u3092\u63a2\u3059");
            // The header reuses an included layout: it gets a fixed label and its search image is
            // gone.
            featureView.findViewById(R.id.b02_01_include_feature1).findViewById(R.id.b02_01_image_search)
                    .setVisibility(8);
            View divider = featureView.findViewById(R.id.b02_01_devider);
            if (isLastItem) {
                divider.setVisibility(8);
            } else {
                divider.setVisibility(0);
            }
            ViewGroup container = featureView.container;
            // Old children are cleared first so each banner has exactly one full-width image view,
            // with 5 dp top and bottom margins converted to pixels.
            if (container != null && featureActivity != null) {
                container.removeAllViews();
                int topMargin = AppUtils.dpToPx(featureActivity, 5.0F);
                int bottomMargin = AppUtils.dpToPx(featureActivity, 5.0F);
                // With 10 banners this adds 10 views at indexes 0 to 9; a null or empty list adds
                // none.
                for (int i = 0; bannerList != null && i < bannerList.size(); i++) {
                    HighlightedImageView bannerView = new HighlightedImageView(featureActivity);
                    bannerView.setOnTouchListener(new HighlightTouchListener(2));
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    params.setMargins(0, topMargin, 0, bottomMargin);
                    bannerView.setLayoutParams(params);
                    bannerView.setAdjustViewBounds(true);
                    bannerView.setScaleType(ImageView.ScaleType.FIT_START);
                    // The listener gets the index i, matching the banner at that position in
                    // items.
                    bannerView.setOnClickListener(new IndexedClickListener(featureView, i, 2));
                    featureView.container.addView(bannerView);
                }
            }
            ViewGroup bannerContainer = featureView.container;
            if (bannerContainer != null) {
                int childCount = bannerContainer.getChildCount();
                // All children are hidden first; only those matched to a banner are shown again
                // once their load starts.
                for (int i = 0; i < childCount; i++) {
                    ((ImageView) featureView.container.getChildAt(i)).setVisibility(8);
                }
                if (bannerList != null && bannerList.size() != 0) {
                    // The loop stops at the smaller of the banner count and the child count.
                    for (int i = 0; i < bannerList.size() && i < childCount; i++) {
                        B0201BodyItemBanner banner = (B0201BodyItemBanner) bannerList.get(i);
                        ImageView childAt = (ImageView) featureView.container.getChildAt(i);
                        if (childAt != null) {
                            // Glide loads the banner's image string; on error it shows the
                            // drawable whose resource name equals that same string, and
                            // getIdentifier gives 0 when none exists.
                            com.bumptech.glide.Glide.with(featureActivity).load(banner.getImage())
                                    .error(featureActivity.getResources()
                                    .getIdentifier(banner.getImage(), "drawable", featureActivity.getPackageName()))
                                    .listener(new ViewUpdateCallback(4, featureView, childAt)).into(childAt);
                            childAt.setVisibility(0);
                        }
                    }
                } else {
                    // バナーがない場合は特集の項目をリストから外す
                    ResultListener listener = featureView.adapter;
                    // Without a callback the empty feature row stays in place with its children
                    // hidden.
                    if (listener != null) {
                        B0201BodyItem featureItem = featureView.item;
                        B0201SearchActivity owner = (B0201SearchActivity) listener.owner;
                        ArrayList list = owner.bodyItems;
                        if (list != null) {
                            // Removes this feature item from the owner's list; when that list is
                            // null nothing is removed and no task is posted.
                            list.remove(featureItem);
                            Looper mainLooper = Looper.getMainLooper();
                            // Posting puts the task on the main thread's message queue, so it runs
                            // later rather than inside this call.
                            new Handler(mainLooper).post(new TaskRunner(owner, 2));
                        }
                    }
                }
            }
            // The feature text and the show-all button both use the view itself as click listener.
            featureView.findViewById(R.id.b02_01_text_feature).setOnClickListener(featureView);
            featureView.findViewById(R.id.b02_01_btn_all_feature).setOnClickListener(featureView);
            featureView.position = 0;
            return new SimpleViewHolder(featureView);
        }
        case "UnderBanner":
        {
            // The row has two image slots; which image and click kind each gets depends on
            // underBannerDisplay.
            OutletSaleView view = new OutletSaleView(activity, null, 0);
            view.saleButton = null;
            view.outletButton = null;
            view.separator = null;
            view.activity = activity;
            LayoutInflater.from(activity).inflate(R.layout.b02_01_body_fixed_banner, view, true);
            view.saleButton = (HighlightedImageView) view.findViewById(R.id.b02_01_image_fixed_banner1);
            view.outletButton = (HighlightedImageView) view.findViewById(R.id.b02_01_image_fixed_banner2);
            view.separator = view.findViewById(R.id.b02_01_body_fixed_devider);
            String underBannerDisplay = item.getUnderBannerDisplay();
            boolean isLastItem = item.getIsLastItem();
            // With no display value the whole row is gone and neither slot is clickable; the
            // separator is left as inflated.
            if (underBannerDisplay == null) {
                view.saleButton.setOnClickListener(null);
                view.outletButton.setOnClickListener(null);
                view.setVisibility(8);
                view.saleButton.setVisibility(8);
                view.outletButton.setVisibility(8);
            } else {
                if (isLastItem) {
                    view.separator.setVisibility(8);
                } else {
                    view.separator.setVisibility(0);
                }
                switch (underBannerDisplay) {
                // Outlet only: the first slot shows the outlet image with click kind 3, and the
                // second is invisible, keeping its space but showing nothing.
                case "outlet":
                    view.saleButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.search_top_outlet));
                    view.outletButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.search_top_sale));
                    view.saleButton.setOnClickListener(new OutletSaleClickListener(view, 3));
                    view.outletButton.setOnClickListener(null);
                    view.setVisibility(0);
                    view.saleButton.setVisibility(0);
                    view.outletButton.setVisibility(4);
                    break;
                // Both: the first slot shows sale with kind 1 and the second shows outlet with
                // kind 2.
                case "both":
                    view.saleButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.search_top_sale));
                    view.outletButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.search_top_outlet));
                    view.saleButton.setOnClickListener(new OutletSaleClickListener(view, 1));
                    view.outletButton.setOnClickListener(new OutletSaleClickListener(view, 2));
                    view.setVisibility(0);
                    view.saleButton.setVisibility(0);
                    view.outletButton.setVisibility(0);
                    break;
                // Sale only: the first slot shows sale with kind 0; the second is invisible and
                // not clickable.
                case "sale":
                    view.saleButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.search_top_sale));
                    view.outletButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.search_top_outlet));
                    view.saleButton.setOnClickListener(new OutletSaleClickListener(view, 0));
                    view.outletButton.setOnClickListener(null);
                    view.setVisibility(0);
                    view.saleButton.setVisibility(0);
                    view.outletButton.setVisibility(4);
                    break;
                default:
                    // "none" など表示指定がない場合は非表示
                    view.saleButton.setOnClickListener(null);
                    view.outletButton.setOnClickListener(null);
                    view.setVisibility(8);
                    view.saleButton.setVisibility(8);
                    view.outletButton.setVisibility(8);
                    break;
                }
            }
            return new SimpleViewHolder(view);
        }
        case "BottomMarginViewKey":
        {
            // Trailing spacer: an empty view at least 70 dp tall, converted to pixels for the
            // device.
            View view = new View(activity);
            view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            view.setMinimumHeight(AppUtils.dpToPx(activity, 70F));
            return new SimpleViewHolder(view);
        }
        }
        {
            // Reached for any id the switch does not match.
            View view = new View(activity);
            view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            view.setMinimumHeight(0);
            view.setVisibility(8);
            return new SimpleViewHolder(view);
        }
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Returning the position gives each position its own view type and hands the position to
        // onCreateViewHolder.
        return position;
    }
}
