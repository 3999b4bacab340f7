/*
 * Loads a product's reviews and its related reviews page by page, and sends helpful votes on a
 * review. requestLoad sends the current ProductReviewParams through an ApiRequestTask. The two
 * static handlers then append each returned page to reviewItems or relatedReviewItems and decide
 * whether more pages remain for each list. applyFilter and requestPage only edit the shared
 * request parameters, so a load must follow before they take effect. vote keeps its parameters in
 * voteParams, so reload can resend the vote once no load bit is set.
 */
package search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import api.BaseResponseParser;
import api.ShopApiRequest;
import callback.ReviewVoteResponse;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.models.ProdReviewItem;
import jp.bravevel.shopchannel.models.ProductReview;
import jp.bravevel.shopchannel.models.RelatedReviewItem;
import jp.bravevel.shopchannel.models.VoteReview;
import jp.bravevel.shopchannel.params.ProductReviewParams;
import jp.bravevel.shopchannel.params.VoteReviewParams;
import callbacks.RetryListener;
import app.network.ApiRequestTask;
import util.AppUtils;

public final class ProductReviewList extends FavoriteListLoader {
    /**
     * Filled by onProductReviewLoaded only when it is not null; its size also drives getNextPage.
     */
    public ArrayList<ProdReviewItem> reviewItems;
    public ArrayList<RelatedReviewItem> relatedReviewItems;

    /**
     * Tracked apart from hasMore; requestLoad resets it to true and onRelatedReviewLoaded clears
     * it.
     */
    public boolean relatedHasMore;
    /**
     * Holds the last vote sent; it stays after the request so reload can resend it while loadType
     * is 4.
     */
    public VoteReviewParams voteParams;

    public VoteReview voteReview;
    /** The latest answer (the summary and both lists), set by ChainedCallback. */
    public ProductReview responseData;
    public boolean voting;


    public ProductReviewList(Context context, RetryListener listener) {
        super(context, listener);
    }

    @Override
    public final void requestLoad() {
        AppLog.d(TAG, "load list result");
        // With no parameters there is nothing to send, so loading is closed at once instead of
        // left pending.
        if (requestParams == null) {
            finishLoading();
            return;
        }
        // Both flags start true for a fresh load, and the page handlers turn them off from the
        // response.
        hasMore = true;
        relatedHasMore = true;
        ProductReviewParams params = (ProductReviewParams) requestParams;
        AppUtils.execute(new ApiRequestTask(context,
                new ShopApiRequest(context, params), new ChainedCallback(this, 5)
        ), new ProductReviewParams[0]);

    }

    @Override
    public final void requestPage(int page) {
        // A page number below 1 is ignored, which leaves the previous page in the parameters.
        if (page > 0 && requestParams != null) {
            ((ProductReviewParams) requestParams).setPageNumber(page);
        }
    }
    @Override
    public final void onClear() {
        if (reviewItems != null) {
            reviewItems.clear();
        }
        if (relatedReviewItems != null) {
            relatedReviewItems.clear();
        }
    }

    @Override
    public final int getNextPage() {
        // Pages hold 10 items, so 25 loaded items give page 25 / 10 + 1 = 3; a null list gives 0.
        return reviewItems != null ? reviewItems.size() / 10 + 1 : 0;
    }


    public static void onProductReviewLoaded(ProductReviewList thisref, ProductReview reviews) {
        ArrayList<ProdReviewItem> results = thisref.reviewItems;
        ArrayList<ProdReviewItem> list = reviews.getReviewList();
        int count = 0;
        if (list != null && !list.isEmpty()) {
            count = list.size();
            if (results != null) {
                results.addAll(list);
            }
        }
        AppLog.i("LOAD MORE PRODUCT REVIEW ", "number of item: " + results.size());
        // The last page ends paging outright, for example current page 3 of 3; otherwise
        // updateHasMore decides from the number of items just added.
        if (reviews.getCurrentPage() >= reviews.getLastPage()) {
            thisref.hasMore = false;
        }
        if (thisref.hasMore) {
            thisref.updateHasMore(count);
        }
    }

    public static void onRelatedReviewLoaded(ProductReviewList thisref, ProductReview reviews) {
        ArrayList<RelatedReviewItem> results = thisref.relatedReviewItems;
        List<RelatedReviewItem> list = reviews.getRelatedReviewList();
        int count = 0;
        if (list != null && !list.isEmpty()) {
            count = list.size();
            if (results != null) {
                results.addAll(list);
            }
        }
        AppLog.i("LOAD MORE RELATED REVIEW ", "number of item: " + results.size());
        // Uses equals rather than >=, so only the exact last page stops paging here; before that,
        // fewer than 10 items (for example 7 on page 2 of 5) also stop it.
        if (reviews.getRelatedReviewCurrentPage().equals(reviews.getRelatedReviewLastPage())) {
            thisref.relatedHasMore = false;
        }
        if (thisref.relatedHasMore) {
            if (count < 10) {
                thisref.relatedHasMore = false;
            } else {
                thisref.relatedHasMore = true;
            }
        }
    }

    @Override
    public final void reload() {
        // The vote is resent only after the base reload, and only if no load bit is set, checked
        // under the loadingState lock.
        super.reload();
        synchronized (loadingState) {
            if (loadingState.get() > 0) {
                return;
            } else {
                // resend a pending vote
                if (loadType == 4 && voteParams != null) {
                    vote(voteParams.getReviewId(), voteParams.getHelpful());
                }
            }
        }
    }

    @Override
    public final int getPageSize() {
        // Must agree with the divisor in getNextPage and the threshold in onRelatedReviewLoaded.
        return 10;
    }

    /**
     * Any load in progress drops the vote without a request; voting and onLoadStarted apply only
     * when a listener exists.
     */
    public final void vote(String id, String voteUp) {
        if (loadingState.get() > 0) {
            return;
        } else if (listener != null) {
            voting = true;
            ((RetryListener) listener).onLoadStarted();
        }
        // loadType 4 marks a vote as the last request, and reload checks it before resending
        // voteParams.
        loadType = 4;
        VoteReviewParams params = new VoteReviewParams();
        params.setReviewId(id);
        params.setHelpful(voteUp);
        voteParams = params;
        BaseResponseParser request = new ShopApiRequest(context, params, 21);
        request.type = 2;
        AppUtils.execute(new ApiRequestTask(context, request, new ReviewVoteResponse(29, this, params, false)), new VoteReviewParams[0]);
    }

    public final void applyFilter(int rating, int sortBy, String keyword) {
        // Resets both lists to page 1 and display mode 0, so the next load starts from the first
        // page; items already loaded are not cleared here.
        if (requestParams != null) {
            ((ProductReviewParams) requestParams).setReqprno(keyword);
            ((ProductReviewParams) requestParams).setDisplayMode(0);
            ((ProductReviewParams) requestParams).setReviewRatingFilter(rating);
            ((ProductReviewParams) requestParams).setSortOrder(sortBy);
            ((ProductReviewParams) requestParams).setPageNumber(1);
            ((ProductReviewParams) requestParams).setPageNumberOfRelatedReview(1);
        }
    }
}
