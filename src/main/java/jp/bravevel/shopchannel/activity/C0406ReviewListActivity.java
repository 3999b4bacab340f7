/*
 * Lists a user's reviews page by page, with a reviewer name header and an "n/total" counter. A
 * ProductReviewLoader created in refreshTitleBar does the loading: onLoginRequired starts a
 * reviewer load, and onLoadFinished with event 4 stores the reviewer and starts the list load.
 * Events 1 and 2 copy the loader's reviews into the list the adapter shows, event 8 handles a
 * confirmed delete and event 16 opens the edit form. onScroll tracks the scroll direction, updates
 * the counter and requests the next page once the last row is fully shown. loadState and the
 * footer's visibility decide together when another page may be requested.
 */
package jp.bravevel.shopchannel.activity;

import app.common.AnalyticsEvents;
import app.listeners.BaseActivity;
import app.listeners.ReviewListClickListener;
import app.ui.MultiItemAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.ReviewerInfo;
import jp.bravevel.shopchannel.models.UserReviewItem;
import jp.bravevel.shopchannel.models.UserReviewListInfo;
import jp.bravevel.shopchannel.params.ReviewListGetParams;

import search.ProductReviewLoader;

import callbacks.RetryListener;

import util.AppUtils;

public class C0406ReviewListActivity extends BaseActivity implements 
    RetryListener, AbsListView.OnScrollListener {
    
    public static final int ZERO_VALUE= 0; 

    public ProductReviewLoader reviewListLoader;
    public UserReviewListInfo reviewListInfo;
    public ReviewerInfo reviewerInfo;
    /**
     * One list object shared with the adapter and refilled in place; it stays null until the first
     * list load finishes.
     */
    public ArrayList reviews = null;
    
    public MultiItemAdapter reviewAdapter = null;
    public ListView resultListView;

    public LinearLayout topResultLayout;
    public LinearLayout bottomResultLayout;
    public LinearLayout reviewerInfoLayout;
    public TextView reviewerNameText;
    public Button purchaseHistoryButton;
    public TextView noResultText;

    public TextView itemCountText;
    /**
     * Footer progress row, created together with the adapter on the first non-empty load. While it
     * is null, scrolling never loads a page, and while it is VISIBLE it marks a page load in
     * progress.
     */
    public View loadMoreView;
    public TextView webLink01Text;
    public TextView webLink02Text;
    
    public boolean scrollingUp = false;
    /**
     * Position and top pixel offset of the first visible row at the previous scroll event; both
     * are -1 before the first event.
     */
    public int firstVisibleIndex = -1;
    public int firstVisibleTop = -1;
    /**
     * Zero-based index the counter last showed; updateItemCount compares each new index against
     * it.
     */
    public int currentItemIndex = -1;
    /**
     * Values 1 and 2 block load-more in onScroll. onLoadError sets this from showErrorDialog, and
     * onLoadFinished resets it to 0.
     */
    public int loadState = 0; // To for example avoid loading more result when loading is in progress


    /**
     * Review awaiting delete confirmation; event 8 removes it from the adapter only when the
     * loader's reply matches it.
     */
    public UserReviewItem pendingDeleteItem = null;
    /**
     * When true, the next onLoginRequired reloads the reviewer and the list; event 16 clears it
     * before opening the edit form.
     */
    public boolean refreshOnResume = true;
    
    // Whether more items should be loaded once the next list load completes
    public boolean pageChanged = false;

    public boolean appendingPage = false;
    /**
     * Page number requested when the list is fetched again after a delete.
     */
    public int nextPage = ZERO_VALUE;
    /**
     * Review handed to the edit form when event 16 arrives.
     */
    public UserReviewItem editItem = null;
    
    @Override
    public final void onDestroyCleanup() {
    	reviewListLoader = null;
    	reviewListInfo = null;
    	reviewerInfo = null;
        reviews = null;
        reviewAdapter = null;
    }
    
    @Override
	public final void sendPageTracking() {
	}
	
    @Override
	public final void refreshTitleBar() {
		super.refreshTitleBar();
		trackTitleBar(1, getString(R.string.C0406_screen_title));

		// A new loader is built on each call, with an empty review list, hasMore2 false and no
		// edit data, and it replaces any earlier loader.
		ProductReviewLoader loader = new ProductReviewLoader(this.getApplicationContext(), this);
		loader.hasMore2 = false;
		loader.reviewGetData = null;
		loader.reviews = new ArrayList<>();
		reviewListLoader = loader;
        topResultLayout = (LinearLayout) findViewById(R.id.c0406_ll_have_result_top);
        bottomResultLayout = (LinearLayout) findViewById(R.id.c0406_ll_have_result_bottom);
        reviewerInfoLayout = (LinearLayout) findViewById(R.id.c0406_ll_reviewer_info);
        reviewerNameText = (TextView) findViewById(R.id.c0406_tv_reviewer_name);
        purchaseHistoryButton = (Button) findViewById(R.id.c0406_btn_purchase_history);
        noResultText = (TextView) findViewById(R.id.c0406_tv_no_result);
        itemCountText = (TextView) findViewById(R.id.c0406_tv_num_items);
        // The counter starts at the zero-item text, which updateItemCount recognises by exact
        // match and shows unchanged.
        itemCountText.setText(getString(R.string.B06_01_Zero_Item));
        resultListView = (ListView) findViewById(R.id.base_lv_result);
        webLink01Text = (TextView) findViewById(R.id.c0406_tv_web_link01);
        webLink02Text = (TextView) findViewById(R.id.c0406_tv_web_link02);
        
        resultListView.setOnScrollListener(this);

        // Set the click listeners
        purchaseHistoryButton.setOnClickListener(new ReviewListClickListener(this,0));
        // Index 0 goes to the purchase history button, and 1 and 2 go to the two web links.
        webLink01Text.setOnClickListener(new ReviewListClickListener(this,1));
        webLink02Text.setOnClickListener(new ReviewListClickListener(this,2));
    }
    
    /**
     * This method shows/hides views depending on whether results are available
     * @param resultAvailable : True if result is available, false otherwise 
     */
    public final void showResultViews(boolean resultAvailable){
        
        // The purchase history button is shown only when there are no results, in place of the
        // list areas.
        if(resultAvailable){
            purchaseHistoryButton.setVisibility(View.GONE);
            bottomResultLayout.setVisibility(View.VISIBLE);
            topResultLayout.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
        } else{
            purchaseHistoryButton.setVisibility(View.VISIBLE);
            bottomResultLayout.setVisibility(View.GONE);
            topResultLayout.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
        }
    }

    public final void updateItemCount(String currentIndexString) {

        // Nothing to update for an empty index
        if (TextUtils.isEmpty(currentIndexString)) return;
        // The zero-item text is shown as it is, without consulting reviewListInfo or the range
        // checks.
        if (TextUtils.equals(currentIndexString, getString(R.string.B06_01_Zero_Item))){
            itemCountText.setText(getString(R.string.B06_01_Zero_Item));
            return;
        }
        // Item count is calculated based on the information regarding total item count, 
        // scrolling direction and current index
        String itemCountString = "";
        // Without reviewListInfo nothing is built, and the counter keeps its previous text.
        if ( reviewListInfo != null) {

            // Get the total count
            int resultCount = reviewListInfo.getReviewTotalCounts();
            int currentIndex = AppUtils.toInt(currentIndexString);

            // Example: with 20 reviews, index 4 passes; -1, 21, or any index when the total is 0,
            // returns early.
            if (currentIndex > resultCount || resultCount <= ZERO_VALUE ||
                currentIndex == -1) {
                // The current index is out of range, so the item count is not refreshed
                return;
            }

            // Skip updates that go against the scrolling direction:
            // when scrolling up, a new index lower than the previous one is ignored,
            // when scrolling down, a new index higher than the previous one is ignored
            if (currentIndex < currentItemIndex && scrollingUp) {
                return;
            } else if (currentIndex > currentItemIndex && !scrollingUp) {
                return;
            }

            // onScroll sets currentItemIndex before calling here, so both direction checks see
            // equal values and the update goes through. For example, index 4 of 20 shows "5/20".
            currentItemIndex = currentIndex;

            int displayIndex = currentIndex + 1;

            // Prepare the Strings
            StringBuilder builder = new StringBuilder();
            builder.append(displayIndex);
            builder.append("/");
            builder.append(resultCount);
            itemCountString = builder.toString();
        }

        // Apply the change only when string is not empty
        if (!TextUtils.isEmpty(itemCountString)){
            itemCountText.setText(itemCountString);
        }
    }
    
    /**
     * This method opens the given URL pattern in the in-app web view
     * @param url
     */

   public final void openWebLink(View v, String url) {

        if (v == null) return;
        Intent webIntent = new Intent(getApplicationContext(), M01WebViewActivity.class);
        // url must be a format pattern whose placeholder takes the site host. A pattern with no
        // placeholder is left unchanged, because String.format ignores extra arguments.
        url = String.format(url, "www.retailer.example");
        webIntent.putExtra("EX_URL", url);
        startActivity(webIntent);
    }

    
    /**
     * This method handles list scroll event
     * 1. tracks the scrolling direction and the current item index
     * 2. check if more result shall be loaded at scroll down event
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // A hidden list gets no direction tracking, counter update or page load.
        if (view.getVisibility() == View.GONE) return;
        if (view.getChildCount() != ZERO_VALUE) {
            if (firstVisibleItem == firstVisibleIndex) {
                View firstView = view.getChildAt(0);
                // The first visible item view is top of screen now
                int top = firstView.getTop();

                // Only a shift of more than 2 pixels changes the direction. Top moving from 10 to
                // 13 sets scrollingUp false, 10 to 6 sets it true, and 10 to 8 leaves it as it
                // was.
                if (top > firstVisibleTop && Math.abs(top - firstVisibleTop) > 2) {
                    // scroll down
                    scrollingUp = false;
                }else if(top < firstVisibleTop && Math.abs(top - firstVisibleTop) > 2){
                    // scroll up
                    scrollingUp = true;
                }
                firstVisibleTop = top;
            } else {
                // If the first visible view is changed then update firstVisibleIndex
                int top = 0;
                View v = view.getChildAt(0);
                if (v != null) {
                    // When a new row becomes first, the baseline is reset and no direction is
                    // decided for this event.
                    firstVisibleIndex = firstVisibleItem;
                    top = v.getTop();
                    firstVisibleTop = top;
                }
            }
        }

        // Work out the index of the current item
        if (reviews != null) {
            int currentIndex;
            // Example: with first 15, 5 visible and 20 total, the index is 19 if the last
            // non-footer child ends within the list's bottom edge, and 15 otherwise.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {

                int lastViewBottom = resultListView.getBottom();
                // Get the last item (except footers)
                View v = resultListView.getChildAt(resultListView.getChildCount() - resultListView.getFooterViewsCount() - 1);
                // Check if last item is visible
                if (v != null && v.getBottom() <= lastViewBottom){
                    currentIndex = firstVisibleItem + visibleItemCount - 1;
                }else{
                    // In case, last item is not visible, the use first visible item
                    currentIndex = firstVisibleItem;
                }
            } else{
                currentIndex = firstVisibleItem;
            }
                
            // totalItemCount also counts the footer row, so the index is clamped to the last
            // review. An empty list gives -1, which updateItemCount rejects.
            if(currentIndex >= reviews.size()){
                currentIndex = reviews.size()-1;
            }
            
            // The counter is redrawn only when the index changes, so repeated events at the same
            // position do nothing.
            if( currentItemIndex != currentIndex){
                currentItemIndex = currentIndex;
                updateItemCount(String.valueOf(currentItemIndex));
            }
        }

        // A page load needs the footer to exist and not be VISIBLE, and loadState to be neither 1
        // nor 2. The footer is made visible before the request, so later scroll events skip this
        // block until onLoadFinished or onLoadError hides it.
        if( reviewListLoader != null && loadMoreView != null && loadMoreView.getVisibility() != View.VISIBLE && loadState != 1 && loadState != 2) {
            if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount != ZERO_VALUE
                    && loadState != 1) {

                //Make sure the last item is also visible
                int lastViewBottom = resultListView.getBottom();
                // Get the last item (except footers)
                View v = resultListView.getChildAt(resultListView.getChildCount() - resultListView.getFooterViewsCount() - 1);
                // Check if last item is visible
                if (v != null && v.getBottom() <= lastViewBottom) {
                    // Check if we should load more
                    if(reviewListLoader.isLoadMoreAllowed()) {
                        loadMoreView.setVisibility(View.VISIBLE);
                        reviewListLoader.startLoadMoreFavorites();
                    }
                }
            }
        }
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {}
    
    @Override
    public final void checkAndLogin(){
        // The list is marked for reload on the next onLoginRequired only when no login is running
        // and the app is initialized.
        if (!isLoginInProgress() && MyApplication.isInitialized){
            refreshOnResume = true;
        }
        super.checkAndLogin();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c0406_product_review);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(R.string.C0406_view_name), getString(R.string.C0406_title));
    }

    @Override
    public final void onLoginRequired() {

        // A reload resets the request params to their defaults and starts with the reviewer; event
        // 4 then starts the list. refreshOnResume always ends true, so a skip set by event 16
        // covers only one call.
        if (refreshOnResume && reviewListLoader != null) {
          if(noResultText!=null){
              noResultText.setText("");
              noResultText.setVisibility(View.GONE);
          }
          if(reviewListLoader.requestParams != null){
              ((ReviewListGetParams) reviewListLoader.requestParams).setDefaultParams();
          }
          reviewListLoader.startLoadReviewer();
        }
        refreshOnResume = true;
    }

    @Override
    public final void onLoadStopped() {

        if (destroyed) return;
        clearDisplayState();
        // A stopped load resets loadState to 0, so scrolling may request pages again, and then
        // asks for login.
        loadState = 0;
        launchLoginForResult();
        cartEnabled = true;
    }

    @Override
    public final void onLoadError(ResponseError loadError) {

        if (destroyed) return;
        if (loadMoreView != null) loadMoreView.setVisibility(View.INVISIBLE);
        clearDisplayState();
        // The dialog result becomes the new loadState: 1 or 2 blocks scroll-based page loads, and
        // only 2 sets cartEnabled.
        loadState = showErrorDialog(loadError, null);
        cartEnabled = loadState == 2;

        noResultText.setText("");
        noResultText.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadStarted() {
        if (loadMoreView != null) {
            // The footer stays shown when a load starts in error state 2 with reviews already
            // listed and more pages allowed, or when a page load already showed it; other loads
            // hide the loading indicator instead.
            if ((loadState == 2 && reviews != null && !reviews.isEmpty() && reviewListLoader.isLoadMoreAllowed())
                || loadMoreView.getVisibility() == View.VISIBLE) {
                loadMoreView.setVisibility(View.VISIBLE);
            } else {
                hideLoadingIndicator();
            }
        } else {
            hideLoadingIndicator();
        }
    }

    @Override
    public final void onRetryRequired() {
        if (!isLoginInProgress() && reviewListLoader != null){
            reviewListLoader.reload();
        }
    }

    @Override
    public final void onLoadFinished(int loadEvent){

        // Events 4 and 8 skip clearDisplayState here: event 4 chains straight into the list load,
        // and event 8 calls it itself on the paths that end loading.
        if(loadEvent != 4
            && loadEvent != 8){
            clearDisplayState();
        }
        cartEnabled = false;
        loadState = 0;
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.INVISIBLE);
        }
        // loadState and the footer are reset before this check, so they are cleared even for a
        // destroyed screen or a missing loader.
        if(destroyed || reviewListLoader == null) return;
        switch (loadEvent){
            case 1:
            case 2:
                // Check if there is old product information and clear it
                if (reviews == null) {
                    reviews = new ArrayList();
                } else {
                    reviews.clear();
                }

                // Add new items to Item Map
                ArrayList tempList = reviewListLoader.reviews;
                if (tempList != null)
                    reviews.addAll(tempList);

                // pendingParams is read as the list summary that supplies the total count and the
                // page numbers.
                reviewListInfo = (UserReviewListInfo) reviewListLoader.pendingParams;

                // Update the view according to the result availability
                if (reviewListInfo != null && reviewListInfo.getReviewTotalCounts() > ZERO_VALUE &&
                    !reviews.isEmpty()) {

                    showResultViews(true);

                    // If we have no list of items
                    if (reviewListLoader == null || reviews == null || resultListView == null) return;
                    // If Adapter is not set, set it. Other wise notify it to update.
                    if (reviewAdapter == null) {
                        // The footer and adapter are created only once, with the footer added
                        // before setAdapter. The footer starts GONE, which still counts as not
                        // VISIBLE, so scroll-based loading may begin.
                        loadMoreView = getLayoutInflater().inflate(R.layout.progress_load_more_view, null);
                        resultListView.addFooterView(loadMoreView);
                        loadMoreView.setVisibility(View.GONE);
                        reviewAdapter = new MultiItemAdapter(getApplicationContext(), reviews, 0);
                        reviewAdapter.data = getApplicationContext();
                        reviewAdapter.activity = this;
                        resultListView.setAdapter(reviewAdapter);
                    } else {
                        reviewAdapter.notifyDataSetChanged();
                    }

                    // Load more information only when there is page change
                    if (pageChanged) {
                        if(reviewListLoader.isLoadMoreAllowed()){
                            loadMoreView.setVisibility(View.VISIBLE);
                            reviewListLoader.startLoadMoreFavorites();
                        }
                        pageChanged = false;
                    }

                } else {
                    showResultViews(false);
                    noResultText.setText(getString(R.string.C0406_no_result_text));
                }
                break;
            case 4:
                // Set reviewerInfoLayout
                ReviewerInfo reviewerInfo = reviewListLoader.reviewer;
                // A null reviewer from the loader keeps the previously stored one.
                if(reviewerInfo != null){
                    this.reviewerInfo = reviewerInfo;
                }
                if(!TextUtils.isEmpty(this.reviewerInfo.getReviewerName())){
                    if(reviewerInfoLayout.getVisibility() == View.GONE){
                        reviewerInfoLayout.setVisibility(View.VISIBLE);
                    }
                    String displayText = getString(R.string.C0406_nickname_title, this.reviewerInfo.getReviewerName());
                    reviewerNameText.setText(displayText);
                }else{
                    reviewerInfoLayout.setVisibility(View.GONE);
                }

                // Start loading Review list
                if(reviewListLoader != null) {
                    // Old rows are cleared and the adapter is notified before the list request, so
                    // earlier reviews are not shown while it loads.
                    if (reviewListLoader != null && reviews != null) {
                        reviews.clear();
                        if (reviewAdapter != null) reviewAdapter.notifyDataSetChanged();
                        if (loadMoreView != null) loadMoreView.setVisibility(View.INVISIBLE);
                    }
                    reviewListLoader.startLoadList();
                }
                break;
            case 16:
                // The edit form opens only when the loader holds review data and an item was
                // chosen. refreshOnResume false stops the next onLoginRequired from reloading the
                // list.
                if (reviewListLoader.reviewGetData != null) {
                    UserReviewItem productReviewItem = editItem;
                    if (productReviewItem != null) {
                        Intent intent = new Intent(getApplicationContext(), C0402PostFormActivity.class);
                        intent.putExtra("EX_PROD_REVIEW_ITEM", productReviewItem);
                        intent.putExtra("EX_IS_WRITE_NEW_REVIEW", false);
                        refreshOnResume = false;
                        startActivity(intent);
                    }
                }
                break;
            case 8:
                if(pendingDeleteItem != null && reviewAdapter != null &&
                    TextUtils.equals(reviewListLoader.reviewerName, pendingDeleteItem.getReviewID())) {
                    ArrayList items = reviewAdapter.items;
                    if (items != null && !items.isEmpty()) {
                        reviewAdapter.items.remove(pendingDeleteItem);
                        reviewAdapter.notifyDataSetChanged();
                    }
                    // Example: a total of 20 becomes 19 and the counter is redrawn at the current
                    // index; reaching 0 switches to the no-result view and stops there.
                    reviewListInfo.setReviewTotalCounts(reviewListInfo.getReviewTotalCounts()-1);
                    updateItemCount(String.valueOf(currentItemIndex));
                    if(reviewListInfo.getReviewTotalCounts() == 0){
                        showResultViews(false);
                            noResultText.setText(getString(R.string.C0406_no_result_text));
                        clearDisplayState();
                        return;
                    }
                    // If more pages remain, the list is fetched again from nextPage with 20 per
                    // page and hasMore2 set. pageChanged then asks for one further page after that
                    // load, unless nextPage is the current page.
                    if(nextPage == reviewListInfo.getLastPage() || !reviewListLoader.isLoadMoreAllowed()){
                        pageChanged = false;
                        clearDisplayState();
                    }else {
                        appendingPage = true;
                        // Start loading the list again from the next page
                        Object params = reviewListLoader.requestParams;
                        if (params != null) {
                            ((ReviewListGetParams) params).setPageNumber(nextPage);
                            ((ReviewListGetParams) reviewListLoader.requestParams).setViewCount(20);
                        }
                        reviewListLoader.hasMore2 = appendingPage;
                        reviewListLoader.startLoadList();

                        if(nextPage == reviewListInfo.getCurrentPage()){
                            pageChanged = false;
                        }else{
                            pageChanged = true;
                        }

                    }
                    pendingDeleteItem = null;
                }
                break;
        }
    }
}
