/*
 * Feeds three loads on the review post form into C0402PostFormActivity: kind 0 reports review
 * data, kind 1 reviewer info and any other kind the banner list. The loads share the activity's
 * pendingRequests bitmask, with bit 1 for review data, bit 2 for reviewer info and bit 4 for
 * banners. Every handler locks on that AtomicInteger before it touches the mask or the error
 * fields. A successful load clears its own bit and calls finishPendingRequests once
 * isNoPendingRequests reports nothing left. A status-3 failure stores pendingError, and for kinds
 * 0 and 1 it ends the batch at once.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.activity.C0402PostFormActivity;
import jp.bravevel.shopchannel.models.ReviewGetData;
import jp.bravevel.shopchannel.models.ReviewerInfo;
import jp.bravevel.shopchannel.models.UserReviewItem;

public final class PostFormReviewCallback implements ActivityHooks {
    /**
     * Fixed at construction, so one instance always reports for the same load and the same bit of
     * the mask.
     */
    public final int kind;
    public final C0402PostFormActivity activity;

    public PostFormReviewCallback(C0402PostFormActivity c0402PostFormActivity, int kind) {
        this.kind = kind;
        this.activity = c0402PostFormActivity;
    }

    /**
     * Applies a load result only while the load's bit is still set. Status 1 means success, status
     * 3 records an error, and any other status leaves the mask and the form unchanged.
     */
    @Override // app.network.ActivityHooks
    public final void onResult(Object obj, BaseResponseParser baseResponseParser) {
        switch (this.kind) {
            case 0: {
                ReviewGetData reviewGetData = (ReviewGetData) obj;
                // A null parser has no status, so the result is ignored and bit 1 stays set.
                if (baseResponseParser == null) {
                    return;
                }
                C0402PostFormActivity c0402PostFormActivity = this.activity;
                if (c0402PostFormActivity.destroyed) {
                    return;
                }
                AtomicInteger atomicInteger = c0402PostFormActivity.pendingRequests;
                synchronized (atomicInteger) {
                    C0402PostFormActivity form = this.activity;
                    // A result counts while its bit is pending, even when a banner failure waits
                    // in pendingError or retryWithError; its own error replaces that one.
                    if ((atomicInteger.get() & 1) != 0) {
                        int status = baseResponseParser.status;
                        if (status == 1) {
                            form.reviewGetData = reviewGetData;
                            if (reviewGetData != null) {
                                C0402PostFormActivity.bindReviewData(form, reviewGetData);
                                // This check reads the review item from the stored field after
                                // binding. When the fetched data holds no review item,
                                // requestSubmitReview is called while the lock is still held.
                                if (this.activity.reviewGetData.getReviewData() == null) {
                                    this.activity.requestSubmitReview();
                                }
                            }
                            // -2 is the complement of 1, so only bit 1 is cleared. For example,
                            // mask 7 becomes 6, leaving the reviewer and banner loads pending. The
                            // "| 0" changes nothing.
                            atomicInteger.set((atomicInteger.get() & (-2)) | 0);
                            if (C0402PostFormActivity.isNoPendingRequests(this.activity)) {
                                C0402PostFormActivity.finishPendingRequests(this.activity);
                            }
                        } else if (status != 3) {
                        } else {
                            // A failed review load finishes the batch right away, without clearing
                            // bit 1 and without waiting for the other loads.
                            form.pendingError = baseResponseParser.error;
                            C0402PostFormActivity.finishPendingRequests(form);
                        }
                    }
                }
                return;
            }
            case 1: {
                ReviewerInfo reviewerInfo = (ReviewerInfo) obj;
                if (baseResponseParser == null) {
                    return;
                }
                C0402PostFormActivity c0402PostFormActivity = this.activity;
                if (c0402PostFormActivity.destroyed) {
                    return;
                }
                AtomicInteger atomicInteger = c0402PostFormActivity.pendingRequests;
                synchronized (atomicInteger) {
                    C0402PostFormActivity form = this.activity;
                    // Reviewer info is applied only while bit 2 is still pending.
                    if ((atomicInteger.get() & 2) != 0) {
                        int status = baseResponseParser.status;
                        if (status == 1) {
                            // form.reviewGetData is dereferenced without a null check, so this
                            // branch needs the review data result to have been stored first. When
                            // that data has no review item, a blank one holding only the reviewer
                            // name is attached.
                            if (form.reviewGetData.getReviewData() == null) {
                                UserReviewItem userReviewItem = new UserReviewItem();
                                userReviewItem.setReviewerName(reviewerInfo.getReviewerName());
                                userReviewItem.setReviewTitle("");
                                userReviewItem.setReviewComment("");
                                userReviewItem.setFeedbackLabel("");
                                userReviewItem.setFeedbackComment("");
                                this.activity.reviewGetData.setReviewData(userReviewItem);
                            }
                            this.activity.reviewerNameInput.setText(reviewerInfo.getReviewerName());
                            // -3 is the complement of 2, so only bit 2 is cleared. For example,
                            // mask 6 becomes 4.
                            atomicInteger.set(atomicInteger.get() & (-3));
                            if (C0402PostFormActivity.isNoPendingRequests(this.activity)) {
                                C0402PostFormActivity.finishPendingRequests(this.activity);
                            }
                        } else if (status != 3) {
                        } else {
                            form.pendingError = baseResponseParser.error;
                            C0402PostFormActivity.finishPendingRequests(form);
                        }
                    }
                }
                return;
            }
            default: {
                // Banners are applied only when no failure is recorded in pendingError or
                // retryWithError. Bit 4 is cleared afterwards in every case, so the banner load
                // never keeps the batch open, and its own error does not end the batch early.
                ArrayList arrayList = (ArrayList) obj;
                synchronized (this.activity.pendingRequests) {
                    C0402PostFormActivity form = this.activity;
                    if (form.pendingError == null && !form.retryWithError) {
                        int status = baseResponseParser.status;
                        if (status == 1) {
                            form.bannerItems = arrayList;
                            C0402PostFormActivity.updateBannerView(form);
                        } else if (status != 3 || form.pendingError != null) {
                        } else {
                            // The banner error is only stored here. The batch finishes below, and
                            // only once the other bits are clear.
                            form.pendingError = baseResponseParser.error;
                        }
                    }
                    AtomicInteger atomicInteger = this.activity.pendingRequests;
                    // -5 is the complement of 4, so only bit 4 is cleared. For example, mask 5
                    // becomes 1.
                    atomicInteger.set(atomicInteger.get() & (-5));
                    if (C0402PostFormActivity.isNoPendingRequests(this.activity)) {
                        C0402PostFormActivity.finishPendingRequests(this.activity);
                    }
                }
                return;
            }
        }
    }

    /**
     * Marks the batch for retry. Kinds 0 and 1 finish at once without touching the mask. The
     * banner kind clears bit 4 and finishes only when no bits remain.
     */
    @Override // app.network.ActivityHooks
    public final void onFinishLoading(BaseResponseParser baseResponseParser) {
        switch (this.kind) {
            case 0: {
                C0402PostFormActivity c0402PostFormActivity = this.activity;
                if (c0402PostFormActivity.destroyed) {
                    return;
                }
                AtomicInteger atomicInteger = c0402PostFormActivity.pendingRequests;
                synchronized (atomicInteger) {
                    // With retryWithError set, any banner result that arrives later skips applying
                    // its data.
                    this.activity.retryWithError = true;
                    C0402PostFormActivity.finishPendingRequests(this.activity);
                }
                return;
            }
            case 1: {
                C0402PostFormActivity c0402PostFormActivity = this.activity;
                if (c0402PostFormActivity.destroyed) {
                    return;
                }
                AtomicInteger atomicInteger = c0402PostFormActivity.pendingRequests;
                synchronized (atomicInteger) {
                    this.activity.retryWithError = true;
                    C0402PostFormActivity.finishPendingRequests(this.activity);
                }
                return;
            }
            default:
                synchronized (this.activity.pendingRequests) {
                    AtomicInteger atomicInteger = this.activity.pendingRequests;
                    atomicInteger.set(atomicInteger.get() & (-5));
                    this.activity.retryWithError = true;
                    if (C0402PostFormActivity.isNoPendingRequests(this.activity)) {
                        C0402PostFormActivity.finishPendingRequests(this.activity);
                    }
                }
                return;
        }
    }

    /**
     * Copies the parser's error into pendingError. Kinds 0 and 1 finish at once. The banner kind
     * clears bit 4 first and finishes only when nothing else is pending.
     */
    @Override // app.network.ActivityHooks
    public final void onRetryResult(BaseResponseParser baseResponseParser) {
        switch (this.kind) {
            case 0: {
                if (baseResponseParser == null) {
                    return;
                }
                C0402PostFormActivity c0402PostFormActivity = this.activity;
                if (c0402PostFormActivity.destroyed) {
                    return;
                }
                AtomicInteger atomicInteger = c0402PostFormActivity.pendingRequests;
                synchronized (atomicInteger) {
                    this.activity.pendingError = baseResponseParser.error;
                    C0402PostFormActivity.finishPendingRequests(this.activity);
                }
                return;
            }
            case 1: {
                if (baseResponseParser == null) {
                    return;
                }
                C0402PostFormActivity c0402PostFormActivity = this.activity;
                if (c0402PostFormActivity.destroyed) {
                    return;
                }
                AtomicInteger atomicInteger = c0402PostFormActivity.pendingRequests;
                synchronized (atomicInteger) {
                    this.activity.pendingError = baseResponseParser.error;
                    C0402PostFormActivity.finishPendingRequests(this.activity);
                }
                return;
            }
            default:
                // Unlike in onFinishLoading, a null parser here leaves bit 4 set.
                if (baseResponseParser == null) {
                    return;
                }
                synchronized (this.activity.pendingRequests) {
                    AtomicInteger atomicInteger = this.activity.pendingRequests;
                    atomicInteger.set(atomicInteger.get() & (-5));
                    this.activity.pendingError = baseResponseParser.error;
                    if (C0402PostFormActivity.isNoPendingRequests(this.activity)) {
                        C0402PostFormActivity.finishPendingRequests(this.activity);
                    }
                }
                return;
        }
    }
}
