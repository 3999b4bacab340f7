/*
 * Runs a product search on PagedLoader with 20-item pages and a read-ahead buffer: after a page is
 * shown, notifyUpdateUi starts a background loadMore for the next page, and pages waiting in
 * pageResults, keyed by page number, are merged into dataList when the UI asks for them instead of
 * sending a new request. updateDataForKey moves a buffered page into dataList through
 * updateDataAfterLoad, which also updates counts, facets and the load-more flag. doRequest sends
 * SearchProdParams with a ProdSearchCallback, and loadRecommendList sends a recommend request
 * built from product ids. currentPage counts merged pages, backgroundPage is the prefetched page
 * and updatePage the page the UI waits for.
 */
package search;

import android.content.Context;
import android.text.TextUtils;

import jp.bravevel.shopchannel.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import api.ShopApiRequest;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SearchProdFacetInfo;
import jp.bravevel.shopchannel.models.SearchProdResult;
import jp.bravevel.shopchannel.params.RecommendProdParams;
import jp.bravevel.shopchannel.params.SearchProdParams;
import listeners.LoadListener;
import app.network.ApiRequestTask;
import strings.StringUtils;
import util.AppUtils;

public final class ProductSearchLoader extends PagedLoader {

    /**
     * Starting value of currentPage; reset returns it to this value.
     */
    public static final int INITIAL_PAGE = 0;

    public RecommendProd recommendProd;
    public SearchProdFacetInfo facetInfo;
    public String keyword;
    /**
     * Comma-joined ids of the last page merged by a load other than load-more.
     */
    public String prodIdList = "";
    /**
     * Reduced by each buffered page merged in updateDataForKey and added to dataList size when
     * deciding whether more items remain.
     */
    public int allCountBackground = 0;

    /**
     * Starts true so the first notifyUpdateUi updates the UI; notifyUpdateUi clears it on every
     * pass.
     */
    public boolean isWaitingLoadBackground = true;
    public boolean startLoadMoreFromUi = false;

    /**
     * Page the UI asked for; notifyUpdateUi merges it from pageResults when it is buffered.
     */
    public int updatePage = 1;
    public int currentPage = INITIAL_PAGE;
    /**
     * Running shortfall of short pages, subtracted from allCount after each result.
     */
    public int allCountMinus = 0;
    public boolean isRefreshing = false;

    /**
     * Stays -1 until a search result supplies a value.
     */
    public int reviewMaintenanceFlag = -1;
    /** The sort priority flag of the search passed in with preloaded results. */
    public int sortPriority = -1;
    public int showReviewFilter = -1;
    public String conditionIdName = "";

    /**
     * Buffered search results keyed by Integer page number.
     */
    public final HashMap pageResults = new HashMap();
    /**
     * Recommendations keyed by page number; the one for currentPage becomes recommendProd when the
     * UI updates.
     */
    public final HashMap recommendProds = new HashMap();

    public ProductSearchLoader(Context context, LoadListener listener) {
        super(context, listener);
    }

    @Override
    public final void doRequest() {
        boolean isValid = true;
        // Without params the request is closed through finishLoading and nothing is sent.
        if (requestParams == null) {
            finishLoading();
            if (requestParams == null) {
                isValid = false;
            }
        }

        if (isValid) {
            // Each sent request re-enables load-more; updateCanLoadMore decides again when the
            // result is merged.
            loadMoreEnabled = true;

            SearchProdParams params = (SearchProdParams) requestParams;
            final Context context = this.context;
            final ShopApiRequest req = new ShopApiRequest(context, params, 15);
            final ProdSearchCallback callback = new ProdSearchCallback(this, 0);
            AppUtils.execute(
                    new ApiRequestTask(context, req, callback),
                    new SearchProdParams[0]);
        }
    }

    @Override
    public final int getPageCount() {
        // Once pages are merged the next page is currentPage + 1, e.g. 3 after two merges; before
        // that the base formula is used.
        return currentPage > 0 ? currentPage + 1 : super.getPageCount();
    }

    @Override
    public final int getPageSize() {
        // updateCanLoadMore also compares against 20 directly.
        return 20;
    }

    @Override
    public final void notifyUpdateUi() {
        AppLog.d("g", "handleFinishLoading: " + isWaitingLoadBackground);
        AppLog.e("g", "UPDATE FINISH PAGE: " + updatePage + "\nPage loading finish: " + backgroundPage);
        AppLog.d("g", "clear data: "+ isCleared + "\n" + this.loadState);

        boolean isLoadMore = false;
        int loadState = this.loadState;
        // A pending restart is left to the base class, which reloads.
        if (loadState == 4 || loadState == 1) {
            super.notifyUpdateUi();
            return;
        }
        final ArrayList dataList = this.dataList;
        final HashMap<Integer, SearchProdResult> pageResults = this.pageResults;

        int isForceUpdate = 0;
        if (pageResults != null) {
            // The page the UI waits for is buffered, is past page 1 and is not the page still
            // being prefetched: merge it and force a UI update.
            if (pageResults.containsKey(updatePage)
                    && updatePage > 1
                    && backgroundPage != updatePage) {
                AppLog.d("g", "update page update data: ");
                updateDataForKey(updatePage);
                isForceUpdate = 1;
            } else if (pageResults.containsKey(backgroundPage)) {
                int isFinishBackgroundLoading = updateDataForKey(backgroundPage);
                int nextPage = getPageCount();
                int sizeList = dataList.size();
                int backgroundCount = allCountBackground;
                int defaultCount = allCount;
                AtomicInteger type = loadingType;
                AppLog.d("g", "update page background to check load more: " + sizeList
                        + "\n" + backgroundCount + "\n" + defaultCount
                        + "\nsizeList: " + isFinishBackgroundLoading + "\ntype loading: " + type.get());
                //check is load more.
                boolean isWaitingBackground = dataList.size() + allCountBackground < allCount && type.get() == 0;
                // Prefetch again only while the next page is at most two ahead of currentPage:
                // currentPage 3 and backgroundPage 4 give next page 5 and 3 + 2 >= 5 is true;
                // backgroundPage 5 gives 6 and false.
                if (isWaitingBackground) {
                    int currentPage = this.currentPage;
                    AppLog.d("g", "current page: " + currentPage);
                    currentPage = currentPage >= 1 ? currentPage : 1;
                    AppLog.i("g",  "current page after: " + currentPage);
                    nextPage = backgroundPage + 1;
                    isLoadMore = currentPage + 2 >= nextPage;
                }
                AppLog.e("g", "next page: " + nextPage + " : "
                        + backgroundPage + " : " + getPageCount() + " : " + isLoadMore);
            }
        }
        
        // The UI is refreshed when it was waiting, data was just cleared, or a page was forced in.
        if (isWaitingLoadBackground || isCleared || isForceUpdate != 0 ) {
            AppLog.e("g", "==== Update UI ====");
            if (dataList != null) {
                int currentPage;
                if (this.currentPage >= 1) {
                    currentPage = this.currentPage;
                } else {
                    currentPage = 1;
                }
                // The recommendation for the current page is shown and dropped once that page is
                // no longer buffered.
                if (recommendProds != null && recommendProds.containsKey(currentPage)) {
                    AppLog.d("g", "update recommend: " + currentPage);
                    recommendProd = (RecommendProd) recommendProds.get(currentPage);
                    if (pageResults != null && !pageResults.containsKey(currentPage)) {
                        recommendProds.remove(Integer.valueOf(currentPage));
                    }
                }
            }
            super.notifyUpdateUi();
        }

        AtomicBoolean isLoadingBackground = this.isLoadingBackground;
        AppLog.d("g", "type loading background: " + isLoadingBackground.get()
                + "\nisLoadMoreBackground: " + isLoadMore
                + "\nmIsWatingLoadBackground: " + isWaitingLoadBackground
                + "\nmStartLoadMoreFromUI: " + startLoadMoreFromUi
                + "\nmIsClearedData: " + isCleared);
        // Load More
        boolean isCanLoadMore = backgroundPage > currentPage && allCountBackground == 0
                ? false
                : true;
        // Prefetch starts only when no background load runs, canLoadMore agrees, the prefetch is
        // not ahead of the current page with an empty background count, and either a prefetch is
        // due and the UI is not waiting or asked for it, or data was just cleared.
        final LoadListener listener = this.listener;
        // The next page is fetched ahead; a page loaded from the UI is shown only through this buffer.
        if (listener != null
                && !isLoadingBackground.get()
                && canLoadMore()
                && isCanLoadMore
                && (isLoadMore
                && (!isWaitingLoadBackground || startLoadMoreFromUi) || isCleared)) {

            // After a clear page 1 has just arrived, so page 2 is fetched next.
            if (isCleared) {
                backgroundPage = 2;
            } else {
                backgroundPage = backgroundPage + 1;
            }
            AppLog.e("g", "start load more in background: " + backgroundPage);

            // Cleared so the next request coming from the UI can be told apart.
            setLoadMoreFromUi(false);
            AppLog.i("g", "start load more in background");

            if (isLoadingBackground != null) {
                // Set before loadMore so the base loadMore uses backgroundPage and skips
                // onLoadStarted.
                isLoadingBackground.set(true);
                loadMore();
            }
        }

        // One-shot flags for this pass.
        isCleared = false;
        isWaitingLoadBackground = false;
    }

    @Override
    public final boolean canLoadMore() {
        // Allowed only while dataList is shorter than allCount and either nothing runs or the
        // running load is a background one; e.g. 40 of 100 items with a foreground load running
        // gives false.
        boolean isCanload = false;
        ArrayList dataList = this.dataList;
        if (dataList != null && dataList.size() < allCount) {
            AtomicInteger loadingType = this.loadingType;
            if (loadingType.get() != 0 && isLoadingBackground.get() || loadingType.get() == 0) {
                isCanload = loadMoreEnabled;
            }
        }
        AppLog.i("g", "isCouldLoadMore: " + "mAllCount " + allCount
                + "\nmSearchProdResultCount: " + resultCount
                + "\nmAllCountBackground: " + allCountBackground
                + "\nmIsCanLoadMore: " + loadMoreEnabled
                + "\nreturn: " + isCanload);
        return isCanload;
    }

    @Override
    public final boolean isWaitingForLoad() {
        // finishLoading reports a background result at once only while the UI waits for it.
        return isWaitingLoadBackground;
    }

    @Override
    public final void setPage(int page) {
        // Without params there is nothing to put the page into.
        if (requestParams != null) {
            ((SearchProdParams) requestParams).setPage(page);
        }
    }

    @Override
    public final void loadMore() {
        final boolean isCouldLoadMore = canLoadMore();
        AppLog.d("g", "START LOAD MORE: " + isCouldLoadMore);
        if (isCouldLoadMore) {
            final int nextPageLoad = getPageCount();
            final AtomicInteger type = loadingType;
            int loadingType = type.get();
            int backgroundPage = this.backgroundPage;
            final HashMap<Integer, SearchProdResult> pageResults = this.pageResults;
            AppLog.i("g", "load more in background current type: "
                    + loadingType + " next page = " + nextPageLoad
                    + "\nCurrent page background =  " + backgroundPage
                    + "\n=== contains: " + pageResults.containsKey(nextPageLoad));
            final LoadListener listener = this.listener;

            final SearchProdResult searchProdResult;
            boolean isContainPageResult = pageResults != null && pageResults.containsKey(nextPageLoad);
            boolean isWaitingLoadBackground = false;
            // The UI asked for a page whose results and recommendation are already buffered: serve
            // it without a request.
            if (isContainPageResult
                    && recommendProds != null
                    && recommendProds.containsKey(nextPageLoad)
                    && startLoadMoreFromUi
                    && (searchProdResult = (SearchProdResult) pageResults.get(nextPageLoad)) != null) {
                
                this.isWaitingLoadBackground = true;

                // That same page is still being prefetched, so only progress is shown.
                if (this.backgroundPage == nextPageLoad && type.get() > 0) {
                    if (listener != null) {
                        listener.onLoadStarted();
                        return;
                    }
                    return;
                }
                
                // With no success or error recorded, finishLoading reaches notifyUpdateUi, which
                // merges updatePage from the buffer.
                type.set(2);
                updatePage = nextPageLoad;
                finishLoading();
                return;
            }

            // The UI asked for the page being prefetched, so it waits instead of requesting it
            // again.
            if (nextPageLoad == backgroundPage && startLoadMoreFromUi) {
                isWaitingLoadBackground = true;
            }

            this.isWaitingLoadBackground = isWaitingLoadBackground;

            AppLog.d("g", "is start from ui: " + startLoadMoreFromUi + " => need wating: "
                    + isWaitingLoadBackground + "\npage: " + nextPageLoad + " ==> " + backgroundPage);

            // The wait is skipped when a finished background result is pending; the base loadMore
            // then runs.
            if (isWaitingLoadBackground && !this.isBackgroundPending) {
                if (listener != null) {
                    listener.onLoadStarted();
                }
                updatePage = nextPageLoad;
                return;
            }
            super.loadMore();
        }
    }

    public final void updateCanLoadMore(int count) {
        // Disables load-more on an empty page, or on a short page once no items remain: 0 gives
        // false, 20 gives true, 15 with resultCount 40 and allCount 100 gives true, 15 with
        // resultCount 100 gives false.
        if (count <= 0 || (count != 20 && !(resultCount + allCountBackground < allCount))) {
            loadMoreEnabled = false;
        } else {
            loadMoreEnabled = true;
        }
    }

    public final void updateDataAfterLoad(SearchProdResult result) {
        if (dataList == null || result == null || loadingType == null) {
            return;
        }
        AppLog.e("g", "updateDataAfterFinishLoading:");
        ArrayList<ProdInfo> prodList = result.getProdList();
        int prodHitCount = 0;
        // An empty result clears the list only if no page has been merged yet.
        if (prodList == null || prodList.size() <= 0) {
            if (currentPage == 0) {
                dataList.clear();
            }
        } else {
            prodHitCount = prodList.size();
            // A load-more appends; resultCount grows only while it still matches the list size.
            if (loadingType.get() == 2) {
                int size = dataList.size();
                if (size == resultCount) {
                    resultCount += prodList.size();
                }
                dataList.addAll(prodList);
            } else {
                // Other loads rebuild prodIdList from the non-empty ids, giving e.g. a,b,c.
                if (prodList.size() > 0) {
                    prodIdList = "";
                    int i = 0;
                    while (i < prodList.size()) {
                        RootItem prod = (ProdInfo) prodList.get(i);
                        if (prod != null && !TextUtils.isEmpty(prod.getId())) {
                            if (TextUtils.isEmpty(prodIdList)) {
                                prodIdList = prod.getId();
                            } else {
                                prodIdList = prodIdList + "," + prod.getId();
                            }
                        }
                        i++;
                    }
                }

                resultCount += prodList.size();
                dataList.addAll(prodList);
            }
        }

        facetInfo = result.getFacetInfo();
        conditionIdName = result.getConditionIdName();
        allCount = result.getAllCount();
        reviewMaintenanceFlag = result.getReviewMaintenanceFlag();
        if (result.getFacetInfo() != null) {
            showReviewFilter = result.getFacetInfo().getShowReviewFilter();
        }
        // currentPage counts every merged result, including empty ones.
        currentPage += 1;
        updateCanLoadMore(prodHitCount);
        int allCountMinus = this.allCountMinus;
        // A page of 15 adds 5 to the shortfall; because allCount was just reassigned from the
        // result, two such pages against a total of 100 leave 90.
        if (prodHitCount < getPageSize()) {
            allCountMinus += getPageSize() - prodHitCount;
        }
        this.allCountMinus = allCountMinus;

        if (this.allCountMinus > 0) {
            allCount -= this.allCountMinus;
        }

        AppLog.e("g", "get list return: " + "mAllCount " + allCount
                + "\nmSearchProdResultCount: " + resultCount
                + "\nmAllCountBackground: " + allCountBackground
                + "\nmIsCanLoadMore: " + loadMoreEnabled
                + "\nmAllCountMinus: " + this.allCountMinus);
    }

    /**
     * Returns the item count of the buffered page, or 0 if it is absent; the page is merged and
     * removed only while the UI waits, otherwise it stays buffered.
     */
    public final int updateDataForKey(int position) {
        AppLog.d("g", "UPDATE DATA LOADING FOR KEY: " + position);
        SearchProdResult searchProdResult;
        ArrayList<ProdInfo> array;
        HashMap<Integer, SearchProdResult> pageResults = this.pageResults;
        int backgroundUpdate = 0;
        if (pageResults == null
                || !pageResults.containsKey(position)
                || (searchProdResult = (SearchProdResult) pageResults.get(position)) == null) {
            return 0;
        }
        if ((array = searchProdResult.getProdList()) != null) {
            backgroundUpdate = array.size();
        }
        if (isWaitingLoadBackground) {
            // Taken from the buffered result; updateDataAfterLoad then sets it again and applies
            // the shortfall.
            allCount = searchProdResult.getAllCount();
            AppLog.i("g", "update data waiting");
            // update data from background
            allCountBackground -= backgroundUpdate;
            updateDataAfterLoad(searchProdResult);
            AppLog.e("g", "REMOVE KEY handleFinishLoading: " + position);
            pageResults.remove(
                    Integer.valueOf(position));
        }
        return backgroundUpdate;
    }
    
    /**
     * Joins the distinct product ids of list into the recommend params built from the int argument
     * and sends them with a ProdSearchCallback for mClass.
     */
    public static void loadRecommendList(ProductSearchLoader mClass, int requestParams, ArrayList list) {
        RecommendProdParams recommendProdParams = new RecommendProdParams(requestParams);
        String prodNoList = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ProdInfo prod = (ProdInfo) list.get(i);
                String prodId = prod.getId();
                // Duplicates are found by matching the whole id between commas in the joined
                // string.
                if (!TextUtils.isEmpty(prodId) && !(prodNoList + ",").contains("," + prodId + ",")) {
                    // Each id is joined with a leading comma, which is stripped afterwards: ids a,
                    // b, a give ,a,b and then a,b.
                    prodNoList = StringUtils.concat(prodNoList, ",", prodId);
                }
            }
            if (!TextUtils.isEmpty(prodNoList)) {
                prodNoList = prodNoList.substring(1);
            }
        }
        AppLog.d("g", "get list product no: " + prodNoList);
        recommendProdParams.setProdNoList(
                prodNoList);
        Context context = mClass.context;
        ApiRequestTask apiRequestTask = new ApiRequestTask(context, new ShopApiRequest(context, recommendProdParams), new ProdSearchCallback(mClass, 1));
        AppUtils.execute(apiRequestTask, new RecommendProdParams[0]);
    }

    @Override
    public final void reset() {
        // Clears both buffers and all paging counters; isCleared makes the next notifyUpdateUi
        // refresh the UI and start prefetching page 2.
        super.reset();
        recommendProds.clear();
        pageResults.clear();
        backgroundPage = 0;
        isCleared = true;

        updatePage = 1;
        allCount = 0;
        allCountBackground = 0;
        currentPage = 0;
        isBackgroundPending = false;
        isWaitingLoadBackground = false;
        allCountMinus = 0;
    }

    public final void setLoadMoreFromUi(boolean isStart) {
        AppLog.e("g", "set load more ui: " + isStart + " => " + getPageCount());
        // Read by loadMore and notifyUpdateUi; notifyUpdateUi resets it to false when a prefetch
        // starts.
        startLoadMoreFromUi = isStart;
    }
}
