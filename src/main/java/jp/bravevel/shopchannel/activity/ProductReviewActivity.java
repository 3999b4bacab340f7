/*
 * Shows the reviews for one product: a shared header (image, name, brand, average rating, per-star
 * counts and bars, a two-tab switch) sits above two lists, one of the product's own reviews and
 * one of related reviews, and only one list is visible at a time. onCreate creates a
 * ProductReviewList loader, reads the product number and starting tab from the intent, and calls
 * reloadReviews, which clears the lists and starts a load of type 1. Results arrive in
 * onLoadFinished: type 4 patches one voted review in place, while types 1, 2 and 8 copy the
 * loader's lists into this activity's lists and redraw the header. Tapping a star row goes through
 * setFilter, which moves the highlight, passes the filter to the loader and reloads.
 * onLoadFinished relies on the header views that refreshTitleBar looks up, and the fields
 * selectedFilter, currentTab, skipUiUpdate and footerView are shared between these steps.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.ActionClickListener;
import app.listeners.BaseActivity;
import app.listeners.ProductReviewClickHandler;
import app.listeners.ProductReviewScrollListener;
import app.listeners.SpinnerItemSelectedListener;
import app.listeners.ViewVisibilityCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import app.common.AnalyticsEvents;

import jp.bravevel.shopchannel.utils.AppLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ui.ProductReviewAdapter2;
import app.ui.ExpandableCategoryAdapter;

import app.text.span.ViewFinder;

import app.ui2.TwoTabType;


import java.util.ArrayList;
import java.util.Hashtable;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdReviewItem;
import jp.bravevel.shopchannel.models.ProductReview;
import jp.bravevel.shopchannel.models.RelatedReviewItem;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.models.VoteReview;
import jp.bravevel.shopchannel.params.ProductReviewParams;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.views.TwoTabView;

import search.ProductReviewList;

import callbacks.RetryListener;
import app.callbacks.TabChangeListener;

import util.AppUtils;

import androidx.core.content.ContextCompat;

/**
 * Acts as the loader's callback target, receives retry requests through onRetryRequired, and
 * receives tab switches from the header's TwoTabView through onTabChange.
 */
public class ProductReviewActivity extends BaseActivity implements RetryListener, TabChangeListener {

    /**
     * Filter index 0 means all ratings: in setFilter, case 0 highlights the total count and the
     * all-rating group rather than a single star row.
     */
    public static final int initialFilterIndex = 0;
    /**
     * The adapter is given this same list object, so onLoadFinished clears and refills it in place
     * and then only needs to call notifyDataSetChanged.
     */
    public ArrayList productReviewItems = new ArrayList<>();
    /**
     * Filled the same way as productReviewItems, and shown by the related-review adapter on the
     * second tab.
     */
    public ArrayList relatedReviewItems = new ArrayList<>();
    /**
     * Passed unchanged to the loader's applyFilter on every filter change.
     */
    public int sortOrder = 2;
    /**
     * Read from the EX_PROD_NO intent extra, so it is null when that extra is absent; it seeds the
     * request params and the analytics fields.
     */
    public String productNo = "";
    public ProductReviewList reviewLoader;
    public ProductReviewAdapter2 reviewAdapter;
    public ExpandableCategoryAdapter relatedReviewAdapter;
    public Spinner sortSpinner;
    /**
     * Index of the active star filter, 0 to 5. setCountText compares it with each count view's tag
     * to choose that view's highlight.
     */
    public int selectedFilter = 0;
    /**
     * Set once a filter has been chosen; see onLoadFinished.
     */
    public Boolean skipUiUpdate = Boolean.FALSE;
    public ProductReview productReview;
    public ImageView thumbImage;
    public ProgressBar thumbLoadingBar;
    public TextView productNameView;
    public TextView brandView;
    public RatingBar averageRatingBar;
    public TableRow fiveStarRow;
    public TextView fiveStarCountView;
    public ProgressBar fiveStarBar;
    public TableRow fourStarRow;
    public TextView fourStarCountView;
    public ProgressBar fourStarBar;
    public TableRow threeStarRow;
    public TextView threeStarCountView;
    public ProgressBar threeStarBar;
    public TableRow twoStarRow;
    public TextView twoStarCountView;
    public ProgressBar twoStarBar;
    public TableRow oneStarRow;
    public TextView oneStarCountView;
    public ProgressBar oneStarBar;
    public RelativeLayout allRatingGroup;
    public TextView totalCountView;
    public LinearLayout relatedWarningView;
    public ListView productReviewList;
    public ListView relatedReviewList;
    public TwoTabView tabView;
    /**
     * Taken from the intent and passed to tabView.selectTab in onLoadFinished. It is replaced
     * there when only one tab has content, and it is updated on every tab switch.
     */
    public TwoTabType currentTab;
    public LinearLayout noResultLayout;
    public RelativeLayout sortArea;
    public View sortBorder;
    /**
     * One view, added as the footer of both lists, that shows load-more progress; it stays null
     * until the first full result reaches onLoadFinished.
     */
    public View footerView;
    /**
     * A single inflated header that is added to both lists, so the rating summary and tabs look
     * the same whichever list is visible.
     */
    public View headerView;

    /**
     * Sets the analytics page name and category, then wires up the header: it attaches the header
     * to both lists, looks up every rating widget, tags each count view with its filter index, and
     * installs click and scroll handlers. onLoadFinished reads these fields, and it calls tabView
     * without a null check.
     */
    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        defaultPageName = "ProdReviewShow";
        pageCategory = getString(R.string.SITE_CATALYST_C0401);
        trackTitleBar(1, getString(R.string.C04_product_review_title));

        // The layout is inflated with no parent because ListView.addHeaderView attaches it below.
        this.headerView = getLayoutInflater().inflate(R.layout.c04_product_review_header, null);

        this.productReviewList = (ListView) findViewById(R.id.product_review_list);
        this.productReviewList.addHeaderView(headerView);
        // Both lists start hidden; onTabChange makes one of them visible.
        this.productReviewList.setVisibility(View.GONE);

        this.relatedReviewList = (ListView) findViewById(R.id.related_review_list);
        this.relatedReviewList.addHeaderView(headerView);
        this.relatedReviewList.setVisibility(View.GONE);

        // Each list gets its own scroll listener, with 0 for the product list and 1 for the
        // related list.
        this.productReviewList.setOnScrollListener(new ProductReviewScrollListener(this, 0));
        this.relatedReviewList.setOnScrollListener(new ProductReviewScrollListener(this, 1));

        this.thumbLoadingBar = (ProgressBar) headerView.findViewById(R.id.c04_product_img_pb_loading);
        this.thumbImage = (ImageView) headerView.findViewById(R.id.c04_product_img_thumb);

        this.productNameView = (TextView) headerView.findViewById(R.id.c04_product_name);

        this.brandView = (TextView) headerView.findViewById(R.id.c04_product_brand);

        this.averageRatingBar = (RatingBar) headerView.findViewById(R.id.c04_product_rating_average);

        this.totalCountView = (TextView) headerView.findViewById(R.id.c04_total_review_counts);

        //5 stars
        this.fiveStarBar = (ProgressBar) headerView.findViewById(R.id.c04_rating_five_star_progress);
        this.fiveStarCountView = (TextView) headerView.findViewById(R.id.c04_rating_five_star_text_number);
        //4 stars
        this.fourStarBar = (ProgressBar) headerView.findViewById(R.id.c04_rating_four_star_progress);
        this.fourStarCountView = (TextView) headerView.findViewById(R.id.c04_rating_four_star_text_number);
        //3 stars
        this.threeStarBar = (ProgressBar) headerView.findViewById(R.id.c04_rating_three_star_progress);
        this.threeStarCountView = (TextView) headerView.findViewById(R.id.c04_rating_three_star_text_number);
        //2 stars
        this.twoStarBar = (ProgressBar) headerView.findViewById(R.id.c04_rating_two_star_progress);
        this.twoStarCountView = (TextView) headerView.findViewById(R.id.c04_rating_two_star_text_number);
        //1 star
        this.oneStarBar = (ProgressBar) headerView.findViewById(R.id.c04_rating_one_star_progress);
        this.oneStarCountView = (TextView) headerView.findViewById(R.id.c04_rating_one_star_text_number);

        //no-result layout
        this.noResultLayout = (LinearLayout) headerView.findViewById(R.id.c04_ll_no_result);

        this.sortArea = (RelativeLayout) headerView.findViewById(R.id.product_review_sort_area);
        this.sortBorder = headerView.findViewById(R.id.product_review_sort_border);

        this.fiveStarRow = (TableRow) headerView.findViewById(R.id.c04_rating_five_star_count_layout);
        this.fourStarRow = (TableRow) headerView.findViewById(R.id.c04_rating_four_star_count_layout);
        this.threeStarRow = (TableRow) headerView.findViewById(R.id.c04_rating_three_star_count_layout);
        this.twoStarRow = (TableRow) headerView.findViewById(R.id.c04_rating_two_star_count_layout);
        this.oneStarRow = (TableRow) headerView.findViewById(R.id.c04_rating_one_star_count_layout);

        this.allRatingGroup = (RelativeLayout) headerView.findViewById(R.id.c04_all_rating_group);
        this.relatedWarningView = (LinearLayout) headerView.findViewById(R.id.related_review_warning);

        //set filter tags for rating count views.
        oneStarCountView.setTag(5);
        twoStarCountView.setTag(4);
        threeStarCountView.setTag(3);
        fourStarCountView.setTag(2);
        fiveStarCountView.setTag(1);
        totalCountView.setTag(0);

        // Each header area gets its own handler code, from 0 for the brand to 6 for the one-star
        // row.
        brandView.setOnClickListener(new ProductReviewClickHandler(this, 0));
        allRatingGroup.setOnClickListener(new ProductReviewClickHandler(this, 1));
        fiveStarRow.setOnClickListener(new ProductReviewClickHandler(this, 2));
        fourStarRow.setOnClickListener(new ProductReviewClickHandler(this, 3));
        threeStarRow.setOnClickListener(new ProductReviewClickHandler(this, 4));
        twoStarRow.setOnClickListener(new ProductReviewClickHandler(this, 5));
        oneStarRow.setOnClickListener(new ProductReviewClickHandler(this, 6));

        //set color for default
        allRatingGroup.setBackgroundColor(getColor(R.color.pink_FEF6FB));

        this.tabView = (TwoTabView) headerView.findViewById(R.id.twoTabView);
        // The tab bar stays hidden until onLoadFinished finds related reviews to show.
        tabView.setVisibility(View.GONE);
        tabView.setOnTabChangeListener(this);
    }


    /**
     * Handles each completed load by request type. Type 4 patches the voted review in whichever
     * adapter holds it and returns. Types 1, 2 and 8 copy the loader's lists, choose the tab
     * state, fill the header, and then either create the adapters or notify them. Every other type
     * is ignored.
     */
    @Override
    public final void onLoadFinished(int requestType) {
        String str;
        // After the activity is destroyed, or before a loader exists, there are no views worth
        // updating.
        if (destroyed) {
            return;
        }
        if (this.reviewLoader == null) {
            return;
        }
        AppLog.d("jp.bravevel.shopchannel.activity.ProductReviewActivity", "requestType: " + requestType);

        // This check sends types 1 and 2 straight to the full refresh below. Type 8 reaches it
        // only after failing the two inner checks, and every other type returns without changing
        // anything.
        if (requestType != 1 && requestType != 2) {
            if (requestType == 4) {
                //Request type is Vote review.
                clearDisplayState();
                // After a vote, only the review at the adapter's selected position is changed. Its
                // vote data is replaced only when its review ID equals the voted one, but the
                // adapter is notified either way.
                VoteReview voteReview = this.reviewLoader.voteReview;
                if (voteReview != null) {
                    ProductReviewAdapter2 pAdaper = this.reviewAdapter;
                    //Update adapter1
                    if (pAdaper.items != null && !pAdaper.items.isEmpty() && pAdaper.selectedPosition >= 0) {
                        AppLog.d("Click", "mCurrentIndex " + pAdaper.selectedPosition);
                        AppLog.d("Click", "item getReviewId" + voteReview.getReviewId());
                        if (TextUtils.equals(voteReview.getReviewId(), ((ProdReviewItem) pAdaper.items.get(pAdaper.selectedPosition)).getReviewID())) {
                            ProdReviewItem item = (ProdReviewItem) pAdaper.items.get(pAdaper.selectedPosition);
                            item.setVoteReviewData(voteReview);
                            ((ArrayList) pAdaper.items).set(pAdaper.selectedPosition, item);
                        }
                        pAdaper.notifyDataSetChanged();
                    }

                    //Update adapter2
                    ExpandableCategoryAdapter rAdaper = this.relatedReviewAdapter;
                    // The related adapter keeps the index of the voted row in its indentWidth
                    // field, and that field is checked and used here the same way selectedPosition
                    // is used above.
                    if (rAdaper.items != null && !rAdaper.items.isEmpty() && voteReview != null && rAdaper.indentWidth >= 0) {
                        AppLog.d("Click", "mCurrentIndex" + rAdaper.indentWidth);
                        AppLog.d("Click", "item getReviewId" + voteReview.getReviewId());
                        if (TextUtils.equals(voteReview.getReviewId(), ((RelatedReviewItem) rAdaper.items.get(rAdaper.indentWidth)).getReviewID())) {
                            // RelatedReviewItem can be assigned to a ProdReviewItem variable, so
                            // it is a subtype of ProdReviewItem, and setVoteReviewData applies to
                            // it the same way.
                            ProdReviewItem item = (RelatedReviewItem) rAdaper.items.get(rAdaper.indentWidth);
                            item.setVoteReviewData(voteReview);
                            ((ArrayList) rAdaper.items).set(rAdaper.indentWidth, item);
                        }
                        rAdaper.notifyDataSetChanged();
                    }
                }
                return;
            }
            if (requestType != 8) {
                return;
            }
        }

        if (this.footerView != null) {
            // INVISIBLE hides the footer but keeps its space in the list, unlike GONE.
            this.footerView.setVisibility(View.INVISIBLE);
        }
        clearDisplayState();
        this.cartEnabled = false;

        // Both lists are emptied before copying, so each load replaces the shown reviews instead
        // of adding to them; if a list is null, a new one is created.
        if (this.productReviewItems == null) {
            this.productReviewItems = new ArrayList<>();
        } else {
            this.productReviewItems.clear();
        }

        if (this.reviewLoader.reviewItems != null) {
            this.productReviewItems.addAll(this.reviewLoader.reviewItems);
        }
        if (this.relatedReviewItems == null) {
            this.relatedReviewItems = new ArrayList<>();
        } else {
            this.relatedReviewItems.clear();
        }
        if (this.reviewLoader.relatedReviewItems != null) {
            this.relatedReviewItems.addAll(this.reviewLoader.relatedReviewItems);
        }
        this.productReview = (ProductReview) this.reviewLoader.responseData;
        if (this.productReview != null) {
            // Tab rule, traced. With a total count of 0, the second tab is forced and the tabs are
            // locked. With a count of 5 and a related count of "0", the first tab is forced and
            // locked. With a count of 5 and a related count of "3", currentTab is kept and both
            // tabs can be chosen.
            boolean canSelectFirstTab = false;
            if (this.productReview.getProdTotalReviewCounts() > 0) {
                canSelectFirstTab = true;
            }
            // The related count is a String, so only the exact text "0" counts as having no
            // related reviews. Any other value, null included, keeps the tab bar.
            boolean noRelatedReviews = TextUtils.equals(productReview.getProdTotalRelatedReviewCounts(), "0");
            // Both tab subtitles use the same format resource; only the count placed into it
            // differs.
            String reviewCounts = String.format(getString(R.string.c02_product_review_subtitle), String.valueOf(this.productReview.getProdTotalReviewCounts()));
            String relatedReviewCounts = String.format(getString(R.string.c02_product_review_subtitle), this.productReview.getProdTotalRelatedReviewCounts());
            boolean canSelectTab;
            if (!canSelectFirstTab) {
                currentTab = TwoTabType.SecondTab;
                canSelectTab = false;
            } else if (!noRelatedReviews) {
                canSelectTab = true;
            } else {
                currentTab = TwoTabType.FirstTab;
                canSelectTab = false;
            }
            tabView.selectTab(currentTab);
            View firstTab = tabView.firstTab;
            TextView firstTitleView = (TextView) firstTab.findViewById(R.id.tab_title_text);
            TextView firstSubtitleView = (TextView) firstTab.findViewById(R.id.tub_subtitle_text);
            firstTitleView.setText(getString(R.string.c02_product_review_title));
            firstSubtitleView.setText(reviewCounts);
            View secondTab = tabView.secondTab;
            TextView secondTitleView = (TextView) secondTab.findViewById(R.id.tab_title_text);
            TextView secondSubtitleView = (TextView) secondTab.findViewById(R.id.tub_subtitle_text);
            secondTitleView.setText(getString(R.string.c02_related_review_title));
            secondSubtitleView.setText(relatedReviewCounts);
            tabView.setTabCanSelect(canSelectTab);
            // With no related reviews, neither the tab bar nor the related-review warning appears.
            if (noRelatedReviews) {
                tabView.setVisibility(View.GONE);
                relatedWarningView.setVisibility(View.GONE);
            } else {
                tabView.setVisibility(View.VISIBLE);
            }
        }
        if (this.productReview != null) {
            // The no-result layout replaces the sort controls only when both lists are empty after
            // the copy above.
            if (this.productReviewItems.isEmpty() && this.relatedReviewItems.isEmpty()) {
                this.noResultLayout.setVisibility(View.VISIBLE);
                this.sortArea.setVisibility(View.GONE);
                this.sortBorder.setVisibility(View.GONE);
            } else {
                this.noResultLayout.setVisibility(View.GONE);
                this.sortArea.setVisibility(View.VISIBLE);
                this.sortBorder.setVisibility(View.VISIBLE);
            }
            // After a filter is chosen, skipUiUpdate leaves the image, name and brand as they are,
            // while the rating bars and counts below are still rewritten on every load.
            if (this.thumbImage != null && !skipUiUpdate) {
                // getProdInfo() is called here without a null check, so a non-null productReview
                // must carry its product info.
                str = this.productReview.getProdInfo().getProdImgUrl();
                if (!TextUtils.isEmpty(str)) {
                    this.thumbLoadingBar.setVisibility(View.VISIBLE);
                    Context context = this;
                    // Glide loads the converted image URL and falls back to the no-image drawable
                    // if the request fails. The loading bar is shown just before the request
                    // starts.
                    RequestBuilder requestBuilder = Glide.with(context).load(AppUtils.toImageUrl(str)).error(R.drawable.pic_thumb_noimage);
                    ViewVisibilityCallback callback = new ViewVisibilityCallback(this, 3);
                    requestBuilder.listener(callback).into(this.thumbImage);
                } else {
                    this.thumbImage.setImageResource(R.drawable.pic_thumb_noimage);
                }
            }
            if (this.productNameView != null && !skipUiUpdate) {
                str = this.productReview.getProdInfo().getProdName();
                if (!TextUtils.isEmpty(str)) {
                    this.productNameView.setText(str);
                }
            }
            if (this.brandView != null && !skipUiUpdate) {
                str = this.productReview.getProdInfo().getBrandName();
                // The brand line appears only when both the brand name and the brand code are
                // present, because tvSearchBrand searches by that code. INVISIBLE keeps the line's
                // space in the header.
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(productReview.getProdInfo().getBrandCd())) {
                    this.brandView.setVisibility(View.VISIBLE);
                    this.brandView.setText(getString(R.string.C04_brand_name_format, str));
                } else {
                    this.brandView.setVisibility(View.INVISIBLE);
                }
            }
            if (this.averageRatingBar != null) {
                this.averageRatingBar.setRating(this.productReview.getProdRatingAverage());
            }
            if (this.totalCountView != null) {
                int counts = this.productReview.getProdTotalReviewCounts();
                setCountText(this.totalCountView, counts);
            }
            // A negative percentage leaves the bar as it was, which guards the bar against values
            // below zero.
            if (this.fiveStarBar != null) {
                int percentage5 = this.productReview.getRating5Percentage();
                if (percentage5 >= 0) {
                    this.fiveStarBar.setProgress(percentage5);
                }
            }
            if (this.fiveStarCountView != null) {
                int count5 = this.productReview.getProdRating5Counts();
                setCountText(fiveStarCountView, count5);
                // A row with no reviews cannot be tapped. A negative count leaves the row's
                // clickable state unchanged, because neither branch matches.
                if (count5 == 0) {
                    fiveStarRow.setClickable(false);
                } else if (count5 > 0) {
                    fiveStarRow.setClickable(true);
                }
            }
            if (this.fourStarBar != null) {
                int percentage4 = this.productReview.getRating4Percentage();
                if (percentage4 >= 0) {
                    this.fourStarBar.setProgress(percentage4);
                }
            }
            if (this.fourStarCountView != null) {
                int count4 = this.productReview.getProdRating4Counts();
                setCountText(fourStarCountView, count4);
                if (count4 == 0) {
                    this.fourStarRow.setClickable(false);
                } else if (count4 > 0) {
                    this.fourStarRow.setClickable(true);
                }
            }
            if (this.threeStarBar != null) {
                int percentage3 = this.productReview.getRating3Percentage();
                if (percentage3 >= 0) {
                    this.threeStarBar.setProgress(percentage3);
                }
            }
            if (this.threeStarCountView != null) {
                int count3 = this.productReview.getProdRating3Counts();
                setCountText(threeStarCountView, count3);
                if (count3 == 0) {
                    this.threeStarRow.setClickable(false);
                } else if (count3 > 0) {
                    this.threeStarRow.setClickable(true);
                }
            }
            if (this.twoStarBar != null) {
                int percentage2 = this.productReview.getRating2Percentage();
                if (percentage2 >= 0) {
                    this.twoStarBar.setProgress(percentage2);
                }
            }

            if (this.twoStarCountView != null) {
                int count2 = this.productReview.getProdRating2Counts();
                setCountText(twoStarCountView, count2);
                if (count2 == 0) {
                    this.twoStarRow.setClickable(false);
                } else if (count2 > 0) {
                    this.twoStarRow.setClickable(true);
                }
            }
            if (this.oneStarBar != null) {
                int percentage1 = this.productReview.getRating1Percentage();
                if (percentage1 >= 0) {
                    this.oneStarBar.setProgress(percentage1);
                }
            }
            if (this.oneStarCountView != null) {
                int count1 = this.productReview.getProdRating1Counts();
                setCountText(oneStarCountView, count1);
                if (count1 == 0) {
                    this.oneStarRow.setClickable(false);
                } else if (count1 > 0) {
                    this.oneStarRow.setClickable(true);
                }
            }
        }
        // Both lists must have been looked up in refreshTitleBar before any adapter can be
        // attached.
        if (this.reviewLoader == null || this.productReviewItems == null || this.productReviewList == null || this.relatedReviewList == null) {
            return;
        }
        // On the first full result the footer is created and added to both lists before the
        // adapters are set; the method then returns, since setAdapter draws the data without a
        // notify. Later results only notify the existing adapters.
        if (this.reviewAdapter == null || this.relatedReviewAdapter == null) {
            this.footerView = getLayoutInflater().inflate(R.layout.progress_load_more_view, null);
            this.productReviewList.addFooterView(this.footerView);
            this.relatedReviewList.addFooterView(this.footerView);
            this.footerView.setVisibility(View.GONE);
            this.reviewAdapter = new ProductReviewAdapter2(getApplicationContext(), this.productReviewItems, this);
            this.relatedReviewAdapter = new ExpandableCategoryAdapter(getApplicationContext(), this.relatedReviewItems, this, this);
            this.productReviewList.setAdapter(this.reviewAdapter);
            this.relatedReviewList.setAdapter(this.relatedReviewAdapter);
            return;
        }
        this.reviewAdapter.notifyDataSetChanged();
        this.relatedReviewAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the list that matches the chosen tab and hides the other one. The related-review
     * warning appears only on the second tab, and the choice is stored so the next onLoadFinished
     * can select it again.
     */
    @Override
    public final void onTabChange(TwoTabType currTabType) {
        if (currTabType.equals(TwoTabType.FirstTab)) {
            this.productReviewList.setVisibility(View.VISIBLE);
            this.relatedReviewList.setVisibility(View.GONE);
            this.relatedWarningView.setVisibility(View.GONE);

        } else if (currTabType.equals(TwoTabType.SecondTab)) {
            this.productReviewList.setVisibility(View.GONE);
            this.relatedReviewList.setVisibility(View.VISIBLE);
            this.relatedWarningView.setVisibility(View.VISIBLE);
        }
        currentTab = currTabType;
    }


    /**
     * The sub-category is set before calling super so the product number goes into the base info.
     * The product fields are then filled only when a number exists; for product 12345 the products
     * value becomes ";12345".
     */
    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        if (!TextUtils.isEmpty(productNo)) {
            this.pageSubCategory = "reqprno=" + this.productNo;
        }
        SiteCatalystInfo scInfo = super.buildSiteCatalystInfo();
        if (scInfo != null && !TextUtils.isEmpty(productNo)) {
            scInfo.seteVar47(this.productNo);
            scInfo.setProp15(this.productNo);
            scInfo.setProducts(";".concat(this.productNo));
        }
        return scInfo;
    }


    /**
     * Empties the lists and starts a fresh load of type 1. When a list had items and its adapter
     * exists, a new adapter is built on the same emptied list and attached, so that list shows
     * nothing until data arrives. On the first call from onCreate both lists are empty and both
     * adapters are null, so only the request is sent.
     */
    public final void reloadReviews() {
        if (this.reviewLoader == null) {
            return;
        }
        if (this.productReviewItems != null && !this.productReviewItems.isEmpty()) {
            this.productReviewItems.clear();
            if (this.reviewAdapter != null) {
                this.reviewAdapter = new ProductReviewAdapter2(getApplicationContext(), this.productReviewItems, this);
                this.productReviewList.setAdapter(this.reviewAdapter);
            }
            if (this.footerView != null) {
                this.footerView.setVisibility(View.INVISIBLE);
            }
        }

        if (this.relatedReviewItems != null && !this.relatedReviewItems.isEmpty()) {
            this.relatedReviewItems.clear();
            if (this.relatedReviewAdapter != null) {
                this.relatedReviewAdapter = new ExpandableCategoryAdapter(getApplicationContext(), this.relatedReviewItems, this, this);
                this.relatedReviewList.setAdapter(this.relatedReviewAdapter);
            }
            if (this.footerView != null) {
                this.footerView.setVisibility(View.INVISIBLE);
            }
        }
        ProductReviewList loader = this.reviewLoader;
        // Params are built from productNo only when the loader has none; otherwise the existing
        // params are sent as they are.
        if (loader.requestParams == null) {
            loader.requestParams = new ProductReviewParams(this.productNo);
        }
        // Request type 1 makes the response take the full refresh path in onLoadFinished.
        loader.loadType = 1;
        loader.startLoadFavorites(loader.requestParams);
    }

    /**
     * Highlights a star row or the all-rating group: true paints the pink color, and false
     * restores the rating background drawable. Either argument may be null, and with both null
     * nothing changes.
     */
    public final void setRowHighlight(TableRow row, boolean status, RelativeLayout allRatingRow) {
        if (row != null || allRatingRow != null) {
            if (allRatingRow != null) {
                if (status) {
                    allRatingRow.setBackgroundColor(getColor(R.color.pink_FEF6FB));
                } else {
                    allRatingRow.setBackground(ContextCompat.getDrawable(this, R.drawable.d_item_background_rating_prodreview));
                }
            }
            if (row != null) {
                // When status is true a color resource is passed to getDrawable, which returns a
                // solid-color drawable for it.
                row.setBackground(ContextCompat.getDrawable(this, status ? R.color.pink_FEF6FB : R.drawable.d_item_background_rating_prodreview));
            }
        }
    }

    /**
     * Selected text and disabled text (counts of zero) are drawn in the dark gray; enabled,
     * unselected counts are drawn in blue. A resolved color of 0 leaves the text color as it was.
     */
    public final void setTextHighlight(TextView textView, boolean status) {
        if (textView != null) {
            int color;
            if (status || !textView.isEnabled()) {
                color = getColor(R.color.black_434343);
            } else {
                color = getColor(R.color.blue_204ea6);
            }
            if (color != 0) {
                textView.setTextColor(color);
            }
        }
    }


    /**
     * Writes the count in parentheses, for example 12 becomes "(12)". The view is disabled at 0
     * and highlighted when the count is 0 or its tag matches selectedFilter. The cast unboxes the
     * Integer tag set in refreshTitleBar, so the view must carry one.
     */
    public final void setCountText(TextView view, int count) {
        if (view == null) {
            return;
        }
        AppUtils.setText(view, new StringBuilder().append("(").append(String.valueOf(count)).append(")").toString());
        view.setEnabled(!(count == 0));
        int type = (Integer) view.getTag();
        setTextHighlight(view, (count == 0 || (type == this.selectedFilter)) ? true : false);
    }


    /**
     * A load that can add a page to a non-empty list keeps the footer as its progress indicator
     * and returns early. Any other load clears the loader's voting flag and hides the loading
     * indicator.
     */
    @Override
    public final void onLoadStarted() {
        if (this.footerView != null) {
            // keep the load-more footer while a next page can be requested or it is already shown
            if ((this.productReviewItems != null && !this.productReviewItems.isEmpty() && this.reviewLoader.isLoadMoreAllowed() && this.reviewLoader.hasMore && this.reviewLoader.loadingState.get() == 0 && !this.reviewLoader.voting) || this.footerView.getVisibility() == View.VISIBLE) {
                this.footerView.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.reviewLoader.voting = false;
        hideLoadingIndicator();
    }


    @Override
    public final void onRetryRequired() {
        // The loader is asked to repeat its request, and its reply arrives through the usual load
        // callbacks.
        ProductReviewList pRemoteLoader = this.reviewLoader;
        if (pRemoteLoader != null) {
            pRemoteLoader.reload();
        }
    }

    @Override
    public final void onLoginRequired() {

    }


    @Override
    public final void checkAndLogin() {
        if (!isLoginInProgress()) {
            Context appContext = MyApplication.context;
        }
        super.checkAndLogin();
    }

    @Override
    public final void finishWithLoginFailure() {

    }

    /**
     * After a failed load the display state is cleared, and isRetryableError decides cartEnabled.
     * Only status codes "1" and "9" are given an ActionClickListener with code 6; every other code
     * gets null. The load-more footer is hidden in all cases.
     */
    @Override
    public final void onLoadError(ResponseError error) {
        clearDisplayState();
        if (TextUtils.equals(error.getStatusCode(), "1") || TextUtils.equals(error.getStatusCode(), "9")) {
            this.cartEnabled = isRetryableError(error, new ActionClickListener(this, 6));
        } else {
            this.cartEnabled = isRetryableError(error, null);
        }

        if (this.footerView != null) {
            this.footerView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * A stopped load clears the display and hides the footer, then starts the login screen for a
     * result.
     */
    @Override
    public final void onLoadStopped() {
        clearDisplayState();
        if (this.footerView != null) {
            this.footerView.setVisibility(View.INVISIBLE);
        }
        launchLoginForResult();
    }

    /**
     * Click handlers for the rating rows: all stars maps to 0, five stars to 1, and so on down to
     * one star at 5. These are the same indexes as the count views' tags.
     */
    public void filterAllStar(View v) {
        setFilter(0);
    }

    public void filterFiveStar(View v) {
        setFilter(1);
    }

    public void filterFourStar(View v) {
        setFilter(2);
    }

    public void filterThreeStar(View v) {
        setFilter(3);
    }

    public void filterTwoStar(View v) {
        setFilter(4);
    }

    public void filterOneStar(View v) {
        setFilter(5);
    }

    /**
     * Choosing the active filter again does nothing, and no action is tracked. Otherwise the first
     * switch clears the old highlight and the second sets the new one. For example, going from 0
     * to 3 unhighlights the total count and the all-rating group, then highlights the three-star
     * count and row. A value outside 0 to 5 matches no case in the second switch but is still
     * stored.
     */
    public final void setFilter(int newFilter) {
        if (this.selectedFilter == newFilter) {
            return;
        }

        Hashtable hashTable = new Hashtable();
        hashTable.put("prop37", "ProdReview_Refine");
        ViewFinder.trackAction("ProdReview_Refine", hashTable);

        // The old text is passed false, but setTextHighlight still draws it dark gray if that
        // count is zero and its view is disabled.
        switch (this.selectedFilter) {

            case 0: {
                setTextHighlight(this.totalCountView, false);
                this.setRowHighlight(null, false, this.allRatingGroup);
            }
            break;
            case 1: {
                setTextHighlight(this.fiveStarCountView, false);
                setRowHighlight(this.fiveStarRow, false, null);
            }
            break;
            case 2: {
                setTextHighlight(this.fourStarCountView, false);
                setRowHighlight(this.fourStarRow, false, null);
            }
            break;
            case 3: {
                setTextHighlight(this.threeStarCountView, false);
                setRowHighlight(this.threeStarRow, false, null);
            }
            break;
            case 4: {
                setTextHighlight(this.twoStarCountView, false);
                setRowHighlight(this.twoStarRow, false, null);
            }
            break;
            case 5: {
                setTextHighlight(this.oneStarCountView, false);
                setRowHighlight(this.oneStarRow, false, null);
            }
            break;
        }

        switch (newFilter) {
            case 0: {
                setTextHighlight(this.totalCountView, true);
                this.setRowHighlight(null, true, this.allRatingGroup);
            }
            break;

            case 1: {
                setTextHighlight(this.fiveStarCountView, true);
                setRowHighlight(this.fiveStarRow, true, null);
            }
            break;
            case 2: {
                setTextHighlight(this.fourStarCountView, true);
                setRowHighlight(this.fourStarRow, true, null);
            }
            break;
            case 3: {
                setTextHighlight(this.threeStarCountView, true);
                setRowHighlight(this.threeStarRow, true, null);
            }
            break;
            case 4: {
                setTextHighlight(this.twoStarCountView, true);
                setRowHighlight(this.twoStarRow, true, null);
            }
            break;
            case 5: {
                setTextHighlight(this.oneStarCountView, true);
                setRowHighlight(this.oneStarRow, true, null);
            }
            break;
        }

        this.selectedFilter = newFilter;
        // The filter is stored before applyFilter so that the counts redrawn by the next
        // onLoadFinished compare against the new index.
        this.reviewLoader.applyFilter(newFilter, this.sortOrder, this.productNo);
        // This is set before the reload so the response does not redraw the image, name and brand.
        // Nothing in this class sets it back to false, so it stays set for every later load.
        this.skipUiUpdate = Boolean.TRUE;

        //reset page.
        reloadReviews();
        //reset tab
        tabView.selectTab(TwoTabType.FirstTab);
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }
    //-----Override methods-----//

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The loader is created only once, and its lists start empty so the addAll calls in
        // onLoadFinished have something to copy from. productNo is null when the extra is absent;
        // buildSiteCatalystInfo checks it with TextUtils.isEmpty, which accepts null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c04_product_review_list);

        if (this.reviewLoader == null) {
            ProductReviewList pRemoteLoader = new ProductReviewList(getApplicationContext(), this);
            pRemoteLoader.voting = false;
            pRemoteLoader.reviewItems = new ArrayList<>();
            pRemoteLoader.relatedReviewItems = new ArrayList<>();
            this.reviewLoader = pRemoteLoader;
        }

        Intent intent = getIntent();
        if (intent != null) {
            this.productNo = intent.getStringExtra("EX_PROD_NO");
            this.currentTab = intent.getSerializableExtra("EX_PROD_REVIEW_TAB_POSITION", TwoTabType.class);
        }
        // The lists and adapters are still empty at this point, so this call only builds the
        // request params from productNo and starts the first load.
        reloadReviews();
        // The sort choices come from a string array resource and are shown with the platform's
        // simple dropdown item layout.
        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getApplicationContext().getResources().getStringArray(R.array.product_review_sort_type));
        this.sortSpinner = (Spinner) findViewById(R.id.product_review_spinner);
        this.sortSpinner.setAdapter(spinnerAdapter);
        // The starting selection is set before the listener is attached, without animation.
        this.sortSpinner.setSelection(4, false);
        this.sortSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 1));

        findViewById(R.id.product_review_spinner_button).setOnClickListener(new ProductReviewClickHandler(this, 7));
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The view title is tracked on every resume, not only on first creation.
        AnalyticsEvents.trackViewTitle(getString(R.string.C0401_view_name), getString(R.string.C0401_title));
    }

    /**
     * Opens a product search for this product's brand. The throttle check drops rapid repeat taps
     * on the same view. The brand list here always holds exactly one item, and the product's brand
     * code and name are read without null checks, so productReview must already be loaded.
     */
    public void tvSearchBrand(View v) {
        synchronized (v) {
            if (MyApplication.throttleClick(v)) {
                Intent intent = new Intent(getApplicationContext(), SearchProductActivity.class);
                ArrayList<RootItem> brandItems = new ArrayList<>();
                brandItems.add(new RootItem(productReview.getProdInfo().getBrandCd(), productReview.getProdInfo().getBrandName()));
                if (brandItems.size() > 0) {
                    intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", brandItems);
                }

                SearchProdParams searchParams = new SearchProdParams();
                searchParams.setBrandCode(productReview.getProdInfo().getBrandCd());
                // The search params get the brand code and preview value 2, and the intent gets
                // search type 2; the brand name becomes the next screen's title bar text.
                searchParams.setPreview(2);
                intent.putExtra("EX_SEARCH_TYPE", 2);
                intent.putExtra("EX_TITLE_BAR", productReview.getProdInfo().getBrandName());
                intent.putExtra("EX_SEARCH_PROD_PARAMS", searchParams);
                startActivity(intent);
            }
        }
    }
}
