package callback;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.models.VoteReview;
import jp.bravevel.shopchannel.params.VoteReviewParams;
import search.ProductReviewList;

/**
 * Answer of a "helpful" vote (ProductReviewList.vote): the server's VoteReview, marked with the voted review's id
 * from the params (the answer carries none), goes to the loader, whose listener then hears load type 4.
 */
public final class ReviewVoteResponse implements ActivityHooks {
    public final int kind;
    public final ProductReviewList loader;
    public final VoteReviewParams params;
    public final boolean retried;

    public ReviewVoteResponse(int kind, ProductReviewList loader, VoteReviewParams params, boolean retried) {
        this.kind = kind;
        this.loader = loader;
        this.params = params;
        this.retried = retried;
    }

    @Override
    public final void onResult(Object result, BaseResponseParser request) {
        synchronized (loader.loadingState) {
            VoteReview voteReview = (VoteReview) result;
            if (voteReview != null) {
                voteReview.setReviewId(params.getReviewId());
            }
            loader.voteReview = voteReview;
            loader.finishLoading();
        }
    }

    @Override
    public final void onRetryResult(BaseResponseParser request) {
        synchronized (loader.loadingState) {
            loader.error = request.error;
            loader.finishLoading();
        }
    }

    @Override
    public final void onFinishLoading(BaseResponseParser request) {
        synchronized (loader.loadingState) {
            loader.isWaitingLoad = true;
            loader.finishLoading();
        }
    }
}
