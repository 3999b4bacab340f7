/*
 * Delivers the outcome of a network load to whichever loader this callback was built for, choosing
 * the handling by an integer kind. Each of the three callbacks, onResult, onFinishLoading and
 * onRetryResult, casts the target and synchronizes on an atomic field the target owns. Still
 * holding that lock, it writes error, data or flag fields into the target and then calls the
 * target's own notifier, such as finishLoading, onLoadFinished, dispatch or execute. Most branches
 * return without touching the target when that lock field is null. Kinds 0 to 2 are handled inline
 * in the switches. Kinds 3 to 6 are delegated to private helpers, three per kind, one for each
 * callback.
 */
package search;

import android.text.TextUtils;

import jp.bravevel.shopchannel.utils.AppLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.models.HistoryProdInfo;
import jp.bravevel.shopchannel.models.NoticeInfo;
import jp.bravevel.shopchannel.models.NoticeInfoList;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ProductReview;
import jp.bravevel.shopchannel.models.ProgramExpandInfo;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.models.ProgramRecommend;
import jp.bravevel.shopchannel.params.SuggestKeywordParams;

import app.lifecycle.PlayerSession;
import app.network.ActivityHooks;
import app.notification.list.ProgramDetailItem;
import api.BaseResponseParser;
import loader.RetryClickListener;

/**
 * One load callback whose meaning depends on kind: target is the loader of that kind, and each
 * method casts target to it, so a target that does not match the kind fails with
 * ClassCastException. Kinds 0 to 6 are the loaders named in onResult; any other kind is the
 * keyword-suggestion task (search.ActivityState) of EditKeyWordLayout.
 */
public class ChainedCallback implements ActivityHooks {
    /**
     * Selects the branch in every callback; it is fixed at construction, so one instance always
     * serves the same loader type.
     */
    public final int kind;
    /**
     * The loader that receives results. Its atomic field doubles as the monitor for all updates
     * made here, so reads by the loader under the same monitor see a consistent state.
     */
    public final Object target;

    /**
     * The arguments come in the order target then kind, the reverse of the field order.
     */
    public ChainedCallback(Object callback, int code) {
        this.kind = code;
        this.target = callback;
    }

    /**
     * Kind 4 result handler. Status 3 stores the error only if none is stored yet, so the first
     * failure of a load is the one reported. Any other status ends paging by setting
     * loadMoreEnabled to false. For status 1 with a body, it first appends the notices and the
     * server message. finishLoading runs in both branches.
     */
    private final void handleNoticeResult(Object obj, BaseResponseParser baseResponseParser) {
        NoticeInfoList noticeInfoList = (NoticeInfoList) obj;
        AtomicInteger lock = ((TypedListLoader) this.target).loadingType;
        // A null lock means there is nothing to synchronize on, so the load ends without any
        // notification.
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            // The status is logged before branching, so failures and successes both appear in the
            // log.
            AppLog.e("g", "finish load search result : " + baseResponseParser.status);
            int i = baseResponseParser.status;
            if (i == 3) {
                TypedListLoader callback = (TypedListLoader) this.target;
                if (callback.error == null) {
                    callback.error = baseResponseParser.error;
                }
            } else {
                if (i == 1 && noticeInfoList != null) {
                    ((TypedListLoader) this.target).emptyMessage = noticeInfoList.getMessage();
                    // TextUtils.isEmpty is true for null as well as for an empty string, so trim
                    // is only reached on a non-null message.
                    if (!TextUtils.isEmpty((String) ((TypedListLoader) this.target).emptyMessage)) {
                        TypedListLoader callback = (TypedListLoader) this.target;
                        callback.emptyMessage = ((String) callback.emptyMessage).trim();
                    }
                    ArrayList<NoticeInfo> noticeInfos = noticeInfoList.getNoticeInfos();
                    // A body with no notice list still keeps its message and still reaches
                    // finishLoading, just with no new rows or count change.
                    if (noticeInfos != null) {
                        ((TypedListLoader) this.target).dataList.addAll(noticeInfos);
                        ((TypedListLoader) this.target).resultCount += noticeInfos.size();
                    }
                }
                ((TypedListLoader) this.target).loadMoreEnabled = false;
            }
            ((TypedListLoader) this.target).finishLoading();
        }
    }

    /**
     * Kind 5 result handler. A null parser returns at once without notifying. Status 3 stores the
     * error and finishes only when no error is stored yet. A status 3 arriving while an error is
     * already stored matches neither branch and sends no notification. Status 1 with a body stores
     * the review, applies it by loading type, and clears that type's bits from loadingState.
     */
    private final void handleReviewResult(Object obj, BaseResponseParser baseResponseParser) {
        ProductReview productReview = (ProductReview) obj;
        if (baseResponseParser == null) {
            return;
        }
        AtomicInteger lock = ((ProductReviewList) this.target).loadingState;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            int i = baseResponseParser.status;
            if (i == 3 && ((ProductReviewList) this.target).error == null) {
                ProductReviewList callback = (ProductReviewList) this.target;
                callback.error = baseResponseParser.error;
                callback.finishLoading();
            } else if (i == 1 && productReview != null) {
                ProductReviewList callback = (ProductReviewList) this.target;
                callback.responseData = productReview;
                // Type 1 applies both the product and the related reviews, type 2 only the product
                // reviews, and type 8 only the related ones. Any other type stores responseData
                // but applies neither part.
                switch (callback.getLoadingType()) {
                    case 1:
                        ProductReviewList.onProductReviewLoaded((ProductReviewList) this.target, productReview);
                        ProductReviewList.onRelatedReviewLoaded((ProductReviewList) this.target, productReview);
                        break;
                    case 2:
                        ProductReviewList.onProductReviewLoaded((ProductReviewList) this.target, productReview);
                        break;
                    case 8:
                        ProductReviewList.onRelatedReviewLoaded((ProductReviewList) this.target, productReview);
                        break;
                }
                AtomicInteger lock2 = ((ProductReviewList) this.target).loadingState;
                // Clears the current loading type's bits from the shared state. For example, state
                // 10 (bits 8 and 2) with type 2 gives 10 & ~2 = 8, leaving the type 8 request
                // outstanding.
                lock2.set(lock2.get() & (~((ProductReviewList) this.target).getLoadingType()));
                // finishLoading is sent only when isIdle reports true after the clear, so
                // overlapping requests produce a single notification once the last one completes.
                if (((ProductReviewList) this.target).isIdle()) {
                    ((ProductReviewList) this.target).finishLoading();
                }
            }
        }
    }

    /**
     * Kind 6 result handler, synchronizing on the target's counter cast to AtomicInteger. Status 3
     * stores the error in lastResult and status 1 with a body stores it in data. dispatch is
     * called for every status, including ones that change nothing.
     */
    private final void handleRecommendResult(Object obj, BaseResponseParser baseResponseParser) {
        ProgramRecommend programRecommend = (ProgramRecommend) obj;
        AtomicInteger lock = (AtomicInteger) ((RetryClickListener) this.target).counter;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            AppLog.e("q", "finish load Program Recommend : " + baseResponseParser.status);
            int i = baseResponseParser.status;
            if (i == 3) {
                ((RetryClickListener) this.target).lastResult = baseResponseParser.error;
            } else if (i == 1 && programRecommend != null) {
                ((RetryClickListener) this.target).data = programRecommend;
            }
            ((RetryClickListener) this.target).dispatch();
        }
    }

    /**
     * Kind 3 finish handler: sets isSuccess and then calls finishLoading under the loader's lock,
     * so listeners see the flag already set.
     */
    private final void markLoadDone(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((TypedListLoader) this.target).loadingType;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            TypedListLoader callback = (TypedListLoader) this.target;
            callback.isSuccess = true;
            callback.finishLoading();
        }
    }

    /**
     * Kind 4 finish handler, with the same steps as the kind 3 one: isSuccess is set before
     * finishLoading, under the loader's lock.
     */
    private final void markFinished(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((TypedListLoader) this.target).loadingType;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            TypedListLoader callback = (TypedListLoader) this.target;
            callback.isSuccess = true;
            callback.finishLoading();
        }
    }

    /**
     * Kind 5 finish handler: sets isWaitingLoad to true and then calls finishLoading under
     * loadingState.
     */
    private final void markReviewDone(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((ProductReviewList) this.target).loadingState;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            ProductReviewList callback = (ProductReviewList) this.target;
            callback.isWaitingLoad = true;
            callback.finishLoading();
        }
    }

    /**
     * Kind 6 finish handler: sets active to true and then calls dispatch under the counter.
     */
    private final void markRecommendDone(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = (AtomicInteger) ((RetryClickListener) this.target).counter;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            RetryClickListener callback = (RetryClickListener) this.target;
            callback.active = true;
            callback.dispatch();
        }
    }

    /**
     * Kind 3 retry handler. Unlike the result path, it overwrites any error already stored. A null
     * parser returns without calling finishLoading.
     */
    private final void setLoadFailure(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((TypedListLoader) this.target).loadingType;
        if (lock == null || baseResponseParser == null) {
            return;
        }
        synchronized (lock) {
            TypedListLoader callback = (TypedListLoader) this.target;
            callback.error = baseResponseParser.error;
            callback.finishLoading();
        }
    }

    /**
     * Kind 4 retry handler. It overwrites the stored error with the parser's error and finishes. A
     * null parser or lock skips the notification.
     */
    private final void setSearchFailure(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((TypedListLoader) this.target).loadingType;
        if (lock == null || baseResponseParser == null) {
            return;
        }
        synchronized (lock) {
            TypedListLoader callback = (TypedListLoader) this.target;
            callback.error = baseResponseParser.error;
            callback.finishLoading();
        }
    }

    /**
     * Kind 5 retry handler. It stores the parser's error on the review list and finishes, without
     * touching loadingState bits.
     */
    private final void setReviewFailure(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((ProductReviewList) this.target).loadingState;
        if (lock == null || baseResponseParser == null) {
            return;
        }
        synchronized (lock) {
            ProductReviewList callback = (ProductReviewList) this.target;
            callback.error = baseResponseParser.error;
            callback.finishLoading();
        }
    }

    /**
     * Kind 6 retry handler. It stores the error in lastResult and calls dispatch. A null parser or
     * counter returns first.
     */
    private final void setRecommendFailure(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = (AtomicInteger) ((RetryClickListener) this.target).counter;
        if (lock == null || baseResponseParser == null) {
            return;
        }
        synchronized (lock) {
            RetryClickListener callback = (RetryClickListener) this.target;
            callback.lastResult = baseResponseParser.error;
            callback.dispatch();
        }
    }

    /**
     * Kind 3 result handler. A null parser returns silently. Status 3 keeps the first error only.
     * Otherwise it appends the received products and bases paging on how many arrived.
     * finishLoading runs for every status once the lock is held.
     */
    private final void handleHistoryResult(Object obj, BaseResponseParser baseResponseParser) {
        HistoryProdInfo historyProdInfo = (HistoryProdInfo) obj;
        if (baseResponseParser == null) {
            return;
        }
        AtomicInteger lock = ((TypedListLoader) this.target).loadingType;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            int status = baseResponseParser.status;
            if (status == 3) {
                TypedListLoader callback = (TypedListLoader) this.target;
                if (callback.error == null) {
                    callback.error = baseResponseParser.error;
                }
            } else {
                // The count stays 0 for any status other than 1 or for a missing body, which turns
                // paging off.
                int i = 0;
                if (status == 1 && historyProdInfo != null) {
                    ((TypedListLoader) this.target).emptyMessage = historyProdInfo.getMessage();
                    if (!TextUtils.isEmpty((String) ((TypedListLoader) this.target).emptyMessage)) {
                        TypedListLoader callback = (TypedListLoader) this.target;
                        callback.emptyMessage = ((String) callback.emptyMessage).trim();
                    }
                    ArrayList<ProdInfo> prodInfos = historyProdInfo.getProdInfos();
                    if (prodInfos != null) {
                        // The count below comes from the response even when there is no data list
                        // to append to, so paging follows what the server sent.
                        ArrayList arrayList = ((TypedListLoader) this.target).dataList;
                        if (arrayList != null) {
                            arrayList.addAll(prodInfos);
                        }
                        i = prodInfos.size();
                    }
                }
                ((TypedListLoader) this.target).loadMoreEnabled = i >= 20;
            }
            ((TypedListLoader) this.target).finishLoading();
        }
    }

    /**
     * Routes a finished load by kind: 0 program downloader, 1 program detail loader, 2 program
     * search loader or guide day, 3 history, 4 notices, 5 reviews, 6 recommendations, and any other
     * kind keyword suggestions. Status 3 is stored as an error and status 1 with a body applies the
     * body. Listeners are notified inside the target's lock.
     */
    @Override
    public void onResult(Object obj, BaseResponseParser baseResponseParser) {
        // Kinds 0 to 2 are inlined below. Their targets name their lock field and notifier
        // differently, for example state and onLoadFinished for kind 1.
        switch (this.kind) {
            case 0: {
                // Kind 0 writes the expanded lists onto the ProgramInfo of the downloader's
                // current task rather than into the downloader. A task or ProgramInfo that is null
                // drops the body but still finishes.
                ProgramExpandInfo programExpandInfo = (ProgramExpandInfo) obj;
                AtomicInteger lock = ((ProgramDownloader) this.target).loadingType;
                if (lock == null) {
                    return;
                }
                synchronized (lock) {
                    int i = baseResponseParser.status;
                    if (i == 3) {
                        ((ProgramDownloader) this.target).error = baseResponseParser.error;
                    } else {
                        ProgramDownloader programDownloader = (ProgramDownloader) this.target;
                        // Any non-3 status clears the error, so a failure from an earlier load is
                        // not reported with this one.
                        programDownloader.error = null;
                        if (i == 1 && programExpandInfo != null) {
                            ProgramDetailItem detailItem = programDownloader.currentTask;
                            if (detailItem != null) {
                                ProgramInfo programInfo = detailItem.programInfo;
                                if (programInfo != null) {
                                    programInfo.setIntroProds(programExpandInfo.getIntroducedProdList());
                                    programInfo.setRelatedProds(programExpandInfo.getRelatedProdList());
                                }
                            }
                        }
                    }
                    ((ProgramDownloader) this.target).finishLoading();
                }
                return;
            }
            // Kind 1 works like kind 0 but stores the introduced and related lists in the loader's
            // items and history fields and notifies through onLoadFinished.
            case 1: {
                ProgramExpandInfo programExpandInfo2 = (ProgramExpandInfo) obj;
                AtomicInteger lock2 = ((ProgramDetailLoader) this.target).state;
                if (lock2 == null) {
                    return;
                }
                synchronized (lock2) {
                    int i2 = baseResponseParser.status;
                    if (i2 == 3) {
                        ((ProgramDetailLoader) this.target).error = baseResponseParser.error;
                    } else {
                        ProgramDetailLoader programDetailLoader = (ProgramDetailLoader) this.target;
                        programDetailLoader.error = null;
                        if (i2 == 1 && programExpandInfo2 != null) {
                            // Both lists are replaced, not appended, so each response shows only
                            // the latest expanded info.
                            programDetailLoader.items = programExpandInfo2.getIntroducedProdList();
                            ((ProgramDetailLoader) this.target).history = programExpandInfo2.getRelatedProdList();
                        }
                    }
                    ((ProgramDetailLoader) this.target).onLoadFinished();
                }
                return;
            }
            // Kind 2 appends a page and adds to resultCount. Its lock field is used directly, with
            // no null check before synchronized.
            case 2: {
                ArrayList arrayList = (ArrayList) obj;
                synchronized (((PagedLoader) this.target).loadingType) {
                    int status = baseResponseParser.status;
                    if (status == 3) {
                        ((PagedLoader) this.target).error = baseResponseParser.error;
                    } else {
                        int i3 = 0;
                        if (status == 1 && arrayList != null) {
                            i3 = arrayList.size();
                            ((PagedLoader) this.target).dataList.addAll(arrayList);
                            ((PagedLoader) this.target).resultCount += arrayList.size();
                        }
                        ((PagedLoader) this.target).loadMoreEnabled = i3 >= 40;
                    }
                    ((PagedLoader) this.target).finishLoading();
                }
                return;
            }
            case 3:
                handleHistoryResult(obj, baseResponseParser);
                return;
            case 4:
                handleNoticeResult(obj, baseResponseParser);
                return;
            case 5:
                handleReviewResult(obj, baseResponseParser);
                return;
            case 6:
                handleRecommendResult(obj, baseResponseParser);
                return;
            default: {
                // Keyword-suggestion result. The AtomicBoolean marks a request in flight, and the
                // parser's source carries the keyword that request was made for.
                ArrayList arrayList2 = (ArrayList) obj;
                if (baseResponseParser == null) {
                    return;
                }
                AtomicBoolean lock3 = (AtomicBoolean) ((ActivityState) this.target).lock;
                if (lock3 == null) {
                    return;
                }
                synchronized (lock3) {
                    SuggestKeywordParams suggestKeywordParams = (SuggestKeywordParams) baseResponseParser.source;
                    AppLog.d("SuggestKeyWordDownloader", "finish load suggestion of keyword: " + suggestKeywordParams.getKeyWord());
                    // TextUtils.equals treats two nulls as equal. A match means the response is
                    // for the current query, so the in-flight flag is cleared and any suggestions
                    // are delivered.
                    if (TextUtils.equals(suggestKeywordParams.getKeyWord(), (String) ((ActivityState) this.target).query)) {
                        ((AtomicBoolean) ((ActivityState) this.target).lock).set(false);
                        // An empty or null list still clears the flag but forwards nothing to the
                        // callback.
                        if (arrayList2 != null && arrayList2.size() > 0) {
                            PlayerSession playerSession = (PlayerSession) ((ActivityState) this.target).callback;
                            if (playerSession != null) {
                                playerSession.onLoadResult(arrayList2, baseResponseParser);
                            }
                        }
                    } else if (!TextUtils.isEmpty((String) ((ActivityState) this.target).query)) {
                        ((ActivityState) this.target).execute();
                    } else {
                        ((AtomicBoolean) ((ActivityState) this.target).lock).set(false);
                    }
                }
                return;
            }
        }
    }

    /**
     * Called when a load ends without a result to apply. Kinds 0 and 2 set isSuccess, kind 1 sets
     * done, kinds 3 to 6 use their helpers, and any other kind only clears the suggestion
     * in-flight flag.
     */
    @Override
    public void onFinishLoading(BaseResponseParser baseResponseParser) {
        switch (this.kind) {
            case 0: {
                AtomicInteger lock = ((ProgramDownloader) this.target).loadingType;
                if (lock != null) {
                    synchronized (lock) {
                        ProgramDownloader programDownloader = (ProgramDownloader) this.target;
                        programDownloader.isSuccess = true;
                        programDownloader.finishLoading();
                    }
                }
                return;
            }
            case 1: {
                AtomicInteger lock = ((ProgramDetailLoader) this.target).state;
                if (lock != null) {
                    synchronized (lock) {
                        ProgramDetailLoader programDetailLoader = (ProgramDetailLoader) this.target;
                        programDetailLoader.done = true;
                        programDetailLoader.onLoadFinished();
                    }
                }
                return;
            }
            // The return inside synchronized releases the monitor on exit, so the method never
            // falls through to case 3.
            case 2:
                synchronized (((PagedLoader) this.target).loadingType) {
                    PagedLoader programSearchLoader = (PagedLoader) this.target;
                    programSearchLoader.isSuccess = true;
                    programSearchLoader.finishLoading();
                    return;
                }
            case 3:
                markLoadDone(baseResponseParser);
                return;
            case 4:
                markFinished(baseResponseParser);
                return;
            case 5:
                markReviewDone(baseResponseParser);
                return;
            case 6:
                markRecommendDone(baseResponseParser);
                return;
            default: {
                // No suggestions are forwarded here. Clearing the flag lets the next keyword
                // request run.
                AtomicBoolean lock = (AtomicBoolean) ((ActivityState) this.target).lock;
                if (lock != null) {
                    synchronized (lock) {
                        ((AtomicBoolean) ((ActivityState) this.target).lock).set(false);
                    }
                }
                return;
            }
        }
    }

    /**
     * Failure path. Each kind stores the parser's error on its target and notifies it, except
     * suggestion targets, which only clear the in-flight flag. For every kind, a null parser skips
     * the update and the notification entirely.
     */
    @Override
    public void onRetryResult(BaseResponseParser baseResponseParser) {
        switch (this.kind) {
            case 0: {
                AtomicInteger lock = ((ProgramDownloader) this.target).loadingType;
                // The error is assigned outright, replacing any earlier one, before finishLoading
                // runs.
                if (lock != null && baseResponseParser != null) {
                    synchronized (lock) {
                        ProgramDownloader programDownloader = (ProgramDownloader) this.target;
                        programDownloader.error = baseResponseParser.error;
                        programDownloader.finishLoading();
                    }
                }
                return;
            }
            case 1: {
                AtomicInteger lock = ((ProgramDetailLoader) this.target).state;
                if (lock != null && baseResponseParser != null) {
                    synchronized (lock) {
                        ProgramDetailLoader programDetailLoader = (ProgramDetailLoader) this.target;
                        programDetailLoader.error = baseResponseParser.error;
                        programDetailLoader.onLoadFinished();
                    }
                }
                return;
            }
            case 2:
                // Only the parser is null-checked here. The target's loadingType is used as the
                // monitor directly.
                if (baseResponseParser != null) {
                    synchronized (((PagedLoader) this.target).loadingType) {
                        PagedLoader programSearchLoader = (PagedLoader) this.target;
                        programSearchLoader.error = baseResponseParser.error;
                        programSearchLoader.finishLoading();
                    }
                }
                return;
            case 3:
                setLoadFailure(baseResponseParser);
                return;
            case 4:
                setSearchFailure(baseResponseParser);
                return;
            case 5:
                setReviewFailure(baseResponseParser);
                return;
            case 6:
                setRecommendFailure(baseResponseParser);
                return;
            default: {
                // No error is recorded for a suggestion target. The flag is cleared so that a
                // later keyword can be requested.
                AtomicBoolean lock = (AtomicBoolean) ((ActivityState) this.target).lock;
                if (lock != null && baseResponseParser != null) {
                    synchronized (lock) {
                        ((AtomicBoolean) ((ActivityState) this.target).lock).set(false);
                    }
                }
                return;
            }
        }
    }

}
