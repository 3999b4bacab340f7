package search;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;

import extractor.EncryptionData;
import extractor.ExtractorStream;

import media.ColorInfoUtil;
import media.ContainerParseException;

import jp.bravevel.shopchannel.utils.AppLog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;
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

import holder.ContentInfoApi;
import holder.ContentInfoBuilder;
import holder.ContentInfoSource;
import holder.ContentPayload;
import holder.InsetsListener;
import holder.ViewController;
import app.holder.ViewTagHolder;
import app.holder.WindowInsetsCompat;

import app.lifecycle.PlayerSession;
import app.network.ActivityHooks;
import app.notification.list.ProgramDetailItem;
import api.BaseResponseParser;
import keyword.ActivityState;
import loader.RetryClickListener;

import access.NodeInfo;
import access.NodeProviderBridge;
import access.ViewAction;

import events.EventCallback;

import matroska.MkvExtractor;
import matroska.TrackInfo;
import matroska.VarIntDecoder;

import motion.VectorAnimation;

import physics.FlingPhysics;

import profile.DiagnosticsListener;

import spring.VectorSpring;

import state.StateHolder;

import unit.ScreenDensity;

import util.ParsableBytes;

import scroll.RecommendClickListener;
import scroll.RecommendRotateListener;

import anim.AnimationVector;
import anim.ArcSegment;
import anim.ExpandClickListener;
import anim.FloatSpec;
import anim.ProgramItemListener;
import anim.SpringFloatSpec;

/**
 * One callback object whose meaning depends on kind. Each constructor sets kind and builds target,
 * and each interface method casts target to the type it needs, so calling a method that does not
 * match the kind fails with ClassCastException. Constructors set 8 for a ContentInfo.Builder, 9
 * for a ContentInfo, 10 for a ViewController, 16 for FlingPhysics, 19 for ArcSegment rows, 20 for
 * a SpringFloatSpec, 22 for a VectorAnimation and 25 for a StateHolder. Load callbacks use kinds 0
 * to 6 and the default branch.
 */
public class ChainedCallback implements ActivityHooks, ContentInfoBuilder, ContentInfoSource, InsetsListener, ViewAction, ExpandClickListener, ProgramItemListener, DiagnosticsListener, EventCallback {
    public final int kind;
    public final Object target;

    public ChainedCallback(Object callback, int code) {
        this.kind = code;
        this.target = callback;
    }

    /**
     * Notice results are applied under the loader's lock. An error is stored only when none is
     * stored yet, so the first error wins. Any non-error status ends paging, so notices load as a
     * single page.
     */
    private final void handleNoticeResult(Object obj, BaseResponseParser baseResponseParser) {
        NoticeInfoList noticeInfoList = (NoticeInfoList) obj;
        AtomicInteger lock = ((InfoListLoader) this.target).lock;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            AppLog.e("g", "finish load search result : " + baseResponseParser.status);
            int i = baseResponseParser.status;
            if (i == 3) {
                InfoListLoader callback = (InfoListLoader) this.target;
                if (callback.error == null) {
                    callback.error = baseResponseParser.error;
                }
            } else {
                // On success the message is trimmed when it is not empty, and the items are
                // appended. loadedCount grows by the number appended.
                if (i == 1 && noticeInfoList != null) {
                    ((InfoListLoader) this.target).message = noticeInfoList.getMessage();
                    if (!TextUtils.isEmpty((String) ((InfoListLoader) this.target).message)) {
                        InfoListLoader callback = (InfoListLoader) this.target;
                        callback.message = ((String) callback.message).trim();
                    }
                    ArrayList<NoticeInfo> noticeInfos = noticeInfoList.getNoticeInfos();
                    if (noticeInfos != null) {
                        ((InfoListLoader) this.target).items.addAll(noticeInfos);
                        ((InfoListLoader) this.target).loadedCount += noticeInfos.size();
                    }
                }
                ((InfoListLoader) this.target).hasMore = false;
            }
            ((InfoListLoader) this.target).dispatch();
        }
    }

    /**
     * Review results update the parts selected by getLoadingType, which is read as bits: 1
     * refreshes the list and the summary, 2 only the list, 8 only the summary.
     */
    private final void handleReviewResult(Object obj, BaseResponseParser baseResponseParser) {
        ProductReview productReview = (ProductReview) obj;
        if (baseResponseParser == null) {
            return;
        }
        AtomicInteger lock = ((ReviewLoader) this.target).lock;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            int i = baseResponseParser.status;
            // An error is stored and dispatched only when no error is stored yet. A later error
            // does not dispatch again.
            if (i == 3 && ((ReviewLoader) this.target).error == null) {
                ReviewLoader callback = (ReviewLoader) this.target;
                callback.error = baseResponseParser.error;
                callback.dispatch();
            } else if (i == 1 && productReview != null) {
                ReviewLoader callback = (ReviewLoader) this.target;
                callback.review = productReview;
                switch (callback.getLoadingType()) {
                    case 1:
                        ReviewLoader.updateReviewList((ReviewLoader) this.target, productReview);
                        ReviewLoader.updateReviewSummary((ReviewLoader) this.target, productReview);
                        break;
                    case 2:
                        ReviewLoader.updateReviewList((ReviewLoader) this.target, productReview);
                        break;
                    case 8:
                        ReviewLoader.updateReviewSummary((ReviewLoader) this.target, productReview);
                        break;
                }
                // The lock's value doubles as the set of pending load bits. This request's bits
                // are cleared, and listeners hear only once isComplete holds. A lock value of 10
                // with loading type 2 leaves 8 pending.
                AtomicInteger lock2 = ((ReviewLoader) this.target).lock;
                lock2.set(lock2.get() & (~((ReviewLoader) this.target).getLoadingType()));
                if (((ReviewLoader) this.target).isComplete()) {
                    ((ReviewLoader) this.target).dispatch();
                }
            }
        }
    }

    /**
     * A recommendation error replaces any earlier error rather than keeping the first one.
     * Dispatch happens for every status.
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
     * Cancellation marks the loader cancelled and still dispatches, so listeners see the load end.
     */
    private final void markLoadDone(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((InfoListLoader) this.target).lock;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            InfoListLoader callback = (InfoListLoader) this.target;
            callback.cancelled = true;
            callback.dispatch();
        }
    }

    private final void markFinished(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((InfoListLoader) this.target).lock;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            InfoListLoader callback = (InfoListLoader) this.target;
            callback.cancelled = true;
            callback.dispatch();
        }
    }

    private final void markReviewDone(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((ReviewLoader) this.target).lock;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            ReviewLoader callback = (ReviewLoader) this.target;
            callback.cancelled = true;
            callback.dispatch();
        }
    }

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
     * Failures without a parser are ignored. Otherwise the error replaces any stored one and
     * listeners are notified.
     */
    private final void setLoadFailure(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((InfoListLoader) this.target).lock;
        if (lock == null || baseResponseParser == null) {
            return;
        }
        synchronized (lock) {
            InfoListLoader callback = (InfoListLoader) this.target;
            callback.error = baseResponseParser.error;
            callback.dispatch();
        }
    }

    private final void setSearchFailure(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((InfoListLoader) this.target).lock;
        if (lock == null || baseResponseParser == null) {
            return;
        }
        synchronized (lock) {
            InfoListLoader callback = (InfoListLoader) this.target;
            callback.error = baseResponseParser.error;
            callback.dispatch();
        }
    }

    private final void setReviewFailure(BaseResponseParser baseResponseParser) {
        AtomicInteger lock = ((ReviewLoader) this.target).lock;
        if (lock == null || baseResponseParser == null) {
            return;
        }
        synchronized (lock) {
            ReviewLoader callback = (ReviewLoader) this.target;
            callback.error = baseResponseParser.error;
            callback.dispatch();
        }
    }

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
     * History results: status 3 keeps the first error. Any other status sets hasMore only when at
     * least 20 items arrived, so a failed or empty response leaves hasMore false.
     */
    private final void handleHistoryResult(Object obj, BaseResponseParser baseResponseParser) {
        HistoryProdInfo historyProdInfo = (HistoryProdInfo) obj;
        if (baseResponseParser == null) {
            return;
        }
        AtomicInteger lock = ((InfoListLoader) this.target).lock;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            int status = baseResponseParser.status;
            if (status == 3) {
                InfoListLoader callback = (InfoListLoader) this.target;
                if (callback.error == null) {
                    callback.error = baseResponseParser.error;
                }
            } else {
                int i = 0;
                if (status == 1 && historyProdInfo != null) {
                    ((InfoListLoader) this.target).message = historyProdInfo.getMessage();
                    if (!TextUtils.isEmpty((String) ((InfoListLoader) this.target).message)) {
                        InfoListLoader callback = (InfoListLoader) this.target;
                        callback.message = ((String) callback.message).trim();
                    }
                    ArrayList<ProdInfo> prodInfos = historyProdInfo.getProdInfos();
                    if (prodInfos != null) {
                        ArrayList arrayList = ((InfoListLoader) this.target).items;
                        // The list may be null. The count still comes from the response, so
                        // hasMore does not depend on the list.
                        if (arrayList != null) {
                            arrayList.addAll(prodInfos);
                        }
                        i = prodInfos.size();
                    }
                }
                ((InfoListLoader) this.target).hasMore = i >= 20;
            }
            ((InfoListLoader) this.target).dispatch();
        }
    }

    /**
     * Accessibility hooks for the NodeProviderBridge kind: no command is handled here.
     */
    public boolean onCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    /**
     * getClass throws NullPointerException when target is null. The animation is always reported
     * as finite.
     */
    @Override
    public boolean isInfinite() {
        ((VectorAnimation) this.target).getClass();
        return false;
    }

    @Override
    public long getDurationNanos(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return ((VectorAnimation) this.target).getDurationNanos(initialValue, targetValue, initialVelocity);
    }

    @Override
    public ContentPayload build() {
        // The built ContentInfo is wrapped in a kind-9 instance, so the payload's getters can cast
        // target to ContentInfo.
        return new ContentPayload(new ChainedCallback(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * Moves the view one width off screen and hides it, but only when the behaviour allows a swipe
     * dismiss. Direction 0 in right-to-left layout and direction 1 in left-to-right layout move
     * left, and every other case moves right: a 300-pixel view moves by -300 or 300.
     */
    @Override
    public boolean dismissView(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        boolean isCarryover = swipeDismissBehavior.canSwipeDismissView(view);
        if (isCarryover) {
            boolean isRtl = view.getLayoutDirection() == 1;
            int direction = swipeDismissBehavior.swipeDirection;
            int width = direction == 0 && isRtl || direction == 1 && !isRtl ? -view.getWidth() : view.getWidth();
            WeakHashMap weakHashMap = ViewTagHolder.registry;
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
        }
        return isCarryover;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    /**
     * Routes a finished load by kind: 0 program downloader, 1 program detail loader, 2 program
     * search loader or guide day, 3 history, 4 notices, 5 reviews, 6 recommendations, and any other
     * kind keyword suggestions. Status 3 is stored as an error and status 1 with a body applies the
     * body. Listeners are notified inside the target's lock.
     */
    @Override
    public void onResult(Object obj, BaseResponseParser baseResponseParser) {
        switch (this.kind) {
            case 0: {
                ProgramExpandInfo programExpandInfo = (ProgramExpandInfo) obj;
                AtomicInteger lock = ((ProgramDownloader) this.target).loadingType;
                // Without a lock, nothing is updated or dispatched.
                if (lock == null) {
                    return;
                }
                synchronized (lock) {
                    int i = baseResponseParser.status;
                    if (i == 3) {
                        ((ProgramDownloader) this.target).error = baseResponseParser.error;
                    } else {
                        ProgramDownloader programDownloader = (ProgramDownloader) this.target;
                        // Any non-error status clears an earlier error, even when no body came
                        // back.
                        programDownloader.error = null;
                        if (i == 1 && programExpandInfo != null) {
                            // Products are attached only when a detail item with program info
                            // exists. Otherwise the body is dropped, but listeners are still
                            // notified.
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
                            programDetailLoader.items = programExpandInfo2.getIntroducedProdList();
                            ((ProgramDetailLoader) this.target).history = programExpandInfo2.getRelatedProdList();
                        }
                    }
                    ((ProgramDetailLoader) this.target).onLoadFinished();
                }
                return;
            }
            case 2: {
                ArrayList arrayList = (ArrayList) obj;
                synchronized (((PagedLoader) this.target).loadingType) {
                    int status = baseResponseParser.status;
                    if (status == 3) {
                        ((PagedLoader) this.target).error = baseResponseParser.error;
                    } else {
                        int i3 = 0;
                        // hasMore is true only when at least 40 programs arrived, so a shorter
                        // page ends paging.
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
                ArrayList arrayList2 = (ArrayList) obj;
                if (baseResponseParser == null) {
                    return;
                }
                // The loading flag also serves as the lock for the suggestion state.
                AtomicBoolean lock3 = (AtomicBoolean) ((ActivityState) this.target).loading;
                if (lock3 == null) {
                    return;
                }
                synchronized (lock3) {
                    SuggestKeywordParams suggestKeywordParams = (SuggestKeywordParams) baseResponseParser.source;
                    AppLog.d("SuggestKeyWordDownloader", "finish load suggestion of keyword: " + suggestKeywordParams.getKeyWord());
                    // A reply counts only if it was for the keyword currently entered. If the
                    // keyword has changed to a non-empty one, a new request is sent and loading
                    // stays set. If it was cleared, loading ends and nothing is delivered.
                    if (TextUtils.equals(suggestKeywordParams.getKeyWord(), (String) ((ActivityState) this.target).keyword)) {
                        ((AtomicBoolean) ((ActivityState) this.target).loading).set(false);
                        // Empty suggestion lists are not passed to the listener.
                        if (arrayList2 != null && arrayList2.size() > 0) {
                            PlayerSession playerSession = (PlayerSession) ((ActivityState) this.target).listener;
                            if (playerSession != null) {
                                playerSession.onLoadResult(arrayList2, baseResponseParser);
                            }
                        }
                    } else if (!TextUtils.isEmpty((String) ((ActivityState) this.target).keyword)) {
                        ((ActivityState) this.target).requestSuggestion();
                    } else {
                        ((AtomicBoolean) ((ActivityState) this.target).loading).set(false);
                    }
                }
                return;
            }
        }
    }

    /**
     * The index is ignored. Kind 20 returns the spring spec; every other kind returns the float
     * spec stored as target.
     */
    @Override
    public FloatSpec get(int i) {
        switch (this.kind) {
            case 20:
                return (SpringFloatSpec) this.target;
            default:
                return (FloatSpec) this.target;
        }
    }

    @Override
    public void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public AnimationVector getEndVelocity(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return ((VectorAnimation) this.target).getEndVelocity(initialValue, targetValue, initialVelocity);
    }

    /**
     * Reports a profile install result. Codes 6 to 8 are logged as errors with obj as the
     * Throwable, so obj must be a Throwable or null for those codes. Code 9 and unknown codes log
     * an empty message. The code is always passed on as the receiver's result code.
     */
    @Override
    public void onInstallResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public void setFlags(int i) {
        ContentInfoApi.setFlags((ContentInfo.Builder) this.target, i);
    }

    @Override
    public AnimationVector getValueFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return ((VectorAnimation) this.target).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    /**
     * Each loader kind is marked cancelled and dispatched under its lock. Suggestions only clear
     * the loading flag.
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
                AtomicBoolean lock = (AtomicBoolean) ((ActivityState) this.target).loading;
                if (lock != null) {
                    synchronized (lock) {
                        ((AtomicBoolean) ((ActivityState) this.target).loading).set(false);
                    }
                }
                return;
            }
        }
    }

    /**
     * Insets are stored only when the app bar fits system windows; otherwise null is stored.
     * Layout is requested only when the stored value changes. The view draws only with a status
     * bar foreground and a positive top inset. The insets are returned as given, not consumed.
     */
    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        WindowInsetsCompat newInsets;
        if (appBarLayout.getFitsSystemWindows()) {
            newInsets = windowInsetsCompat;
        } else {
            newInsets = null;
        }
        if (!Objects.equals(appBarLayout.lastInsets, newInsets)) {
            appBarLayout.lastInsets = newInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return windowInsetsCompat;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    /**
     * Failures without a parser are ignored. Otherwise the error replaces any stored one and
     * listeners are notified; for suggestions only the loading flag is cleared.
     */
    @Override
    public void onRetryResult(BaseResponseParser baseResponseParser) {
        switch (this.kind) {
            case 0: {
                AtomicInteger lock = ((ProgramDownloader) this.target).loadingType;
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
                AtomicBoolean lock = (AtomicBoolean) ((ActivityState) this.target).loading;
                if (lock != null && baseResponseParser != null) {
                    synchronized (lock) {
                        ((AtomicBoolean) ((ActivityState) this.target).loading).set(false);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoApi.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public AnimationVector getVelocityFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return ((VectorAnimation) this.target).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    /**
     * Only kind 9 prints its content info; other kinds use the default form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            default:
                return super.toString();
        }
    }

    public void addExtraData(int i, NodeInfo nodeInfo, String str, Bundle bundle) {
    }

    /**
     * Reads one binary element into the extractor. For ids 161 and 163 it runs a state machine
     * kept in blockState: 0 means the track number is still to be read, 1 means the block header
     * is still to be read, 2 means samples are being written. State, sizes and scratch live on the
     * extractor, so a later call for the same block skips the steps already done.
     */
    public void readBlock(int id, int size, ExtractorStream inputStream) throws ContainerParseException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        VarIntDecoder reader = extractor.varintReader;
        SparseArray tracks = extractor.tracks;
        ParsableBytes seekEntryIdBytes = extractor.seekEntryIdBytes;
        ParsableBytes scratch = extractor.scratch;
        // Both ids share header parsing. Only id 163 commits samples here; id 161 only writes
        // sample data and records the sizes written.
        if (id == 161 || id == 163) {
            if (extractor.blockState == 0) {
                // The track number is a variable-length integer. Its byte length is kept because
                // every later size sum subtracts it from the element size.
                extractor.blockTrackNumber = (int) reader.readUnsignedVarint(inputStream, false, true, 8);
                extractor.blockTrackNumberLength = reader.lastLength;
                // Reset for each block so a duration read for an earlier block (id 155 in
                // readIntegerElement) is not carried over.
                extractor.blockDurationUs = -9223372036854775807L;
                extractor.blockState = 1;
                // Scratch offsets below count from the first header byte after the track number,
                // so the buffer is emptied before the header is read.
                scratch.reset(0);
            }
            TrackInfo currentTrack = (TrackInfo) tracks.get(extractor.blockTrackNumber);
            // A block for a track that was never declared is skipped whole: the element size minus
            // the track number bytes already consumed. Resetting blockState lets the next block
            // start fresh.
            if (currentTrack == null) {
                inputStream.skipFully(size - extractor.blockTrackNumberLength);
                extractor.blockState = 0;
                return;
            }
            // Throws NullPointerException when the track has no output, before any header or
            // sample bytes are read.
            currentTrack.output.getClass();
            if (extractor.blockState == 1) {
                extractor.readScratch(inputStream, 3);
                // Lacing is taken from bits 1 and 2 of the flags byte. A flags byte of 0x06 gives
                // 3, 0x02 gives 1, and 0x00 gives 0, a single sample.
                int lacing = (scratch.data[2] & 6) >> 1;
                if (lacing == 0) {
                    extractor.blockSampleCount = 1;
                    int[] sampleSizes = extractor.blockSampleSizes;
                    if (sampleSizes == null) {
                        sampleSizes = new int[1];
                    } else if (sampleSizes.length < 1) {
                        sampleSizes = new int[Math.max(sampleSizes.length * 2, 1)];
                    }
                    extractor.blockSampleSizes = sampleSizes;
                    // Without lacing, everything after the track number and the 3 header bytes is
                    // one sample. For size 500 and a 1-byte track number that is 496.
                    sampleSizes[0] = size - extractor.blockTrackNumberLength - 3;
                } else {
                    extractor.readScratch(inputStream, 4);
                    // The stored count is one less than the real count, so a byte of 0 means 1
                    // sample and 255 means 256.
                    int sampleCount = (scratch.data[3] & 0xff) + 1;
                    extractor.blockSampleCount = sampleCount;
                    int[] sampleSizes = extractor.blockSampleSizes;
                    if (sampleSizes == null) {
                        sampleSizes = new int[sampleCount];
                    } else if (sampleSizes.length < sampleCount) {
                        // The size array only grows, to at least double its length, so repeated
                        // blocks reuse it. Entries past blockSampleCount are stale and must not be
                        // read.
                        sampleSizes = new int[Math.max(sampleSizes.length * 2, sampleCount)];
                    }
                    extractor.blockSampleSizes = sampleSizes;
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Each size is a run of bytes that ends with the first byte below 255.
                            int sampleIndex = 0;
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            while (true) {
                                // The last sample has no stored size; it gets what remains of the
                                // element after this loop.
                                lastIndex = extractor.blockSampleCount - 1;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                extractor.blockSampleSizes[sampleIndex] = 0;
                                while (true) {
                                    int nextHeaderSize = headerSize + 1;
                                    extractor.readScratch(inputStream, nextHeaderSize);
                                    int value = scratch.data[headerSize] & 0xff;
                                    int sampleSize = extractor.blockSampleSizes[sampleIndex] += value;
                                    // A byte of 255 adds to the size and the run goes on; the
                                    // first byte below 255 ends it. Bytes 255, 255, 10 give 520
                                    // and use three header bytes.
                                    if (value != 255) {
                                        totalSize += sampleSize;
                                        sampleIndex++;
                                        headerSize = nextHeaderSize;
                                        break;
                                    }
                                    headerSize = nextHeaderSize;
                                }
                            }
                            // Element size minus the track number bytes, the header bytes (4 plus
                            // every lace byte) and the sizes already read. For size 1000, a 1-byte
                            // track number and laced sizes 100 and 200 of one byte each,
                            // headerSize is 6 and the last sample is 1000 - 1 - 6 - 300 = 693.
                            extractor.blockSampleSizes[lastIndex] = size - extractor.blockTrackNumberLength - headerSize - totalSize;
                        } else {
                            if (lacing != 3) {
                                throw ContainerParseException.malformed(null, "Unexpected lacing value: " + lacing);
                            }
                            // Sizes are varints; all but the first are signed differences to the previous size.
                            int sampleIndex = 0;
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                extractor.blockSampleSizes[sampleIndex] = 0;
                                int readPosition = headerSize + 1;
                                extractor.readScratch(inputStream, readPosition);
                                // A zero first byte has no marker bit, so no varint length can be
                                // found in it.
                                if (scratch.data[headerSize] == 0) {
                                    throw ContainerParseException.malformed(null, "No valid varint length mask found");
                                }
                                // lengthIndex counts the leading zero bits of the first byte, and
                                // the varint is lengthIndex + 1 bytes long. A first byte of 0x40
                                // gives lengthIndex 1, a 2-byte varint.
                                int lengthIndex = 0;
                                int endPosition;
                                long value;
                                while (true) {
                                    if (lengthIndex >= 8) {
                                        value = 0L;
                                        endPosition = readPosition;
                                        break;
                                    }
                                    int mask = 1 << 7 - lengthIndex;
                                    if ((scratch.data[headerSize] & mask) == 0) {
                                        lengthIndex++;
                                        continue;
                                    }
                                    endPosition = readPosition + lengthIndex;
                                    extractor.readScratch(inputStream, endPosition);
                                    // The marker bit is cleared and the remaining bytes are
                                    // appended big-endian. Bytes 0x40 0x64 give 100.
                                    value = ~mask & (scratch.data[headerSize] & 0xff);
                                    for (; readPosition < endPosition; readPosition++) {
                                        value = value << 8 | scratch.data[readPosition] & 0xff;
                                    }
                                    if (sampleIndex > 0) {
                                        // After the first sample the value is a signed difference,
                                        // stored with a bias of 2^(7n-1) - 1 for an n-byte varint:
                                        // 63 for one byte, 8191 for two. A single byte 0xBC holds
                                        // 60, so the difference is 60 - 63 = -3.
                                        value -= (1L << lengthIndex * 7 + 6) - 1L;
                                    }
                                    break;
                                }
                                // Checked before the narrowing cast, so an oversized value fails
                                // as malformed instead of wrapping around.
                                if (value < -2147483648L || value > 2147483647L) {
                                    throw ContainerParseException.malformed(null, "EBML lacing sample size out of range.");
                                }
                                int sampleSize = (int) value;
                                int[] sizes = extractor.blockSampleSizes;
                                if (sampleIndex != 0) {
                                    // Each difference applies to the previous sample's size. A
                                    // size of 300 followed by a difference of -3 gives 297.
                                    sampleSize += sizes[sampleIndex - 1];
                                }
                                sizes[sampleIndex] = sampleSize;
                                totalSize += sampleSize;
                                sampleIndex++;
                                headerSize = endPosition;
                            }
                            // Same remainder rule as for lacing 1, with headerSize now counting
                            // the varint bytes.
                            extractor.blockSampleSizes[lastIndex] = size - extractor.blockTrackNumberLength - headerSize - totalSize;
                        }
                    } else {
                        // Fixed lacing splits the payload evenly by integer division. Size 1001, a
                        // 1-byte track number and 4 header bytes leave 996, so 4 samples get 249
                        // each. Any remainder is dropped.
                        int blockSize = size - extractor.blockTrackNumberLength - 4;
                        int count = extractor.blockSampleCount;
                        Arrays.fill(sampleSizes, 0, count, blockSize / count);
                    }
                }
                byte[] data = scratch.data;
                // The relative timecode is a signed 16-bit value: the high byte keeps its sign and
                // the low byte is masked. Bytes 0xFF 0xF6 give -10, so a block can sit before its
                // cluster's timecode.
                int high = data[0] << 8;
                int timecode = data[1] & 0xff | high;
                long clusterTimecodeUs = extractor.clusterTimecodeUs;
                // Block time is the scaled relative timecode plus the current cluster time. The
                // cluster timecode (id 231) must therefore be read before the cluster's blocks.
                extractor.blockTimeUs = extractor.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
                // Flag 1 is set for every block of a track whose type is 2, and for id 163 blocks
                // whose flags byte has bit 0x80 set. All other blocks get 0.
                extractor.blockFlags = currentTrack.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
                extractor.blockState = 2;
                extractor.blockSampleIndex = 0;
            }
            // For id 163 every sample is written and committed in one pass, and then blockState
            // returns to 0 for the next block.
            if (id == 163) {
                while (true) {
                    int index = extractor.blockSampleIndex;
                    if (index >= extractor.blockSampleCount) {
                        break;
                    }
                    int sampleSize = extractor.writeSampleData(inputStream, currentTrack, extractor.blockSampleSizes[index], false);
                    long blockTimeUs = extractor.blockTimeUs;
                    // Later samples in one block are spaced by the track's default duration. Index
                    // 2 with 20,000,000 ns adds 40,000 us to the block time.
                    extractor.commitSampleToOutput(currentTrack, extractor.blockSampleIndex * currentTrack.defaultSampleDurationNs / 1000 + blockTimeUs, extractor.blockFlags, sampleSize, 0);
                    extractor.blockSampleIndex++;
                }
                extractor.blockState = 0;
                return;
            }
            // For id 161 each size is replaced by the amount actually written, and no sample is
            // committed here. blockState stays 2, so id 165 elements that follow still see the
            // current block.
            while (true) {
                int index = extractor.blockSampleIndex;
                if (index >= extractor.blockSampleCount) {
                    return;
                }
                int[] sizes = extractor.blockSampleSizes;
                sizes[index] = extractor.writeSampleData(inputStream, currentTrack, sizes[index], true);
                extractor.blockSampleIndex++;
            }
        }
        switch (id) {
            case 165: {
                // Acted on only while a block is in progress, because it needs that block's track.
                if (extractor.blockState == 2) {
                    TrackInfo currentTrack = (TrackInfo) tracks.get(extractor.blockTrackNumber);
                    int additionalId = extractor.blockAdditionalId;
                    ParsableBytes additionalData = extractor.blockAdditionalData;
                    // The data is kept only for additional id 4 on a V_VP9 track. Otherwise the
                    // bytes are skipped.
                    if (additionalId == 4 && "V_VP9".equals(currentTrack.codecId)) {
                        additionalData.reset(size);
                        inputStream.readFully(additionalData.data, 0, size);
                        return;
                    }
                    inputStream.skipFully(size);
                }
                return;
            }
            case 16877: {
                extractor.assertInTrackEntry(id);
                TrackInfo currentTrack = extractor.currentTrack;
                int blockAddIdType = currentTrack.blockAddIdType;
                // The config bytes are kept only for these two blockAddIdType values, so id 16871
                // must come before this element in the track entry for them to be kept.
                if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                    inputStream.skipFully(size);
                    return;
                }
                inputStream.readFully(currentTrack.dolbyVisionConfigBytes = new byte[size], 0, size);
                return;
            }
            case 16981:
                extractor.assertInTrackEntry(id);
                inputStream.readFully(extractor.currentTrack.sampleStrippedBytes = new byte[size], 0, size);
                return;
            case 18402: {
                byte[] keyId = new byte[size];
                inputStream.readFully(keyId, 0, size);
                extractor.assertInTrackEntry(id);
                extractor.currentTrack.cryptoData = new EncryptionData(1, keyId, 0, 0);
                return;
            }
            case 21419:
                // Ids shorter than 4 bytes are right-aligned into a zeroed 4-byte buffer, so a
                // longer earlier id leaves no stray high bytes. A 2-byte id 0x12 0x34 reads as
                // 0x00001234.
                Arrays.fill(seekEntryIdBytes.data, (byte) 0);
                inputStream.readFully(seekEntryIdBytes.data, 4 - size, size);
                seekEntryIdBytes.setPosition(0);
                extractor.seekEntryId = (int) seekEntryIdBytes.readUnsignedInt();
                return;
            case 25506:
                extractor.assertInTrackEntry(id);
                inputStream.readFully(extractor.currentTrack.codecPrivate = new byte[size], 0, size);
                return;
            case 30322:
                extractor.assertInTrackEntry(id);
                inputStream.readFully(extractor.currentTrack.projectionData = new byte[size], 0, size);
                return;
            default:
                throw ContainerParseException.malformed(null, "Unexpected id: " + id);
        }
    }

    public NodeInfo createNodeInfo(int i) {
        return null;
    }

    public NodeInfo findFocus(int i) {
        return null;
    }

    /**
     * Applies one integer element to the extractor or to the current track. Ids named in the error
     * messages are format checks that throw for any value other than the supported one. Track
     * fields first check, through assertInTrackEntry, that a track entry is open.
     */
    public void readIntegerElement(int i, long value) throws ContainerParseException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        switch (i) {
            case 20529:
                if (value != 0L) {
                    throw ContainerParseException.malformed(null, "ContentEncodingOrder " + value + " not supported");
                }
                return;
            case 20530:
                if (value != 1L) {
                    throw ContainerParseException.malformed(null, "ContentEncodingScope " + value + " not supported");
                }
                return;
            default:
                switch (i) {
                    case 131:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.type = (int) value;
                        return;
                    case 136:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.flagDefault = value == 1L;
                        return;
                    case 155:
                        extractor.blockDurationUs = extractor.scaleTimecodeToUs(value);
                        return;
                    case 159:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.channelCount = (int) value;
                        return;
                    case 176:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.width = (int) value;
                        return;
                    case 179:
                        extractor.assertInCues(i);
                        extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value));
                        return;
                    case 186:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.height = (int) value;
                        return;
                    case 215:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.number = (int) value;
                        return;
                    case 231:
                        extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value);
                        return;
                    case 238:
                        extractor.blockAdditionalId = (int) value;
                        return;
                    case 241:
                        // Only the first cluster position since the flag was last cleared is
                        // recorded. Later ones for the same cue point are ignored.
                        if (!extractor.seenClusterPositionForCurrentCuePoint) {
                            extractor.assertInCues(i);
                            extractor.cueClusterPositions.add(value);
                            extractor.seenClusterPositionForCurrentCuePoint = true;
                        }
                        return;
                    case 251:
                        extractor.blockHasReferenceBlock = true;
                        return;
                    case 16871:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.blockAddIdType = (int) value;
                        return;
                    case 16980:
                        if (value != 3L) {
                            throw ContainerParseException.malformed(null, "ContentCompAlgo " + value + " not supported");
                        }
                        return;
                    case 17029:
                        if (value < 1L || value > 2L) {
                            throw ContainerParseException.malformed(null, "DocTypeReadVersion " + value + " not supported");
                        }
                        return;
                    case 17143:
                        if (value != 1L) {
                            throw ContainerParseException.malformed(null, "EBMLReadVersion " + value + " not supported");
                        }
                        return;
                    case 18401:
                        if (value != 5L) {
                            throw ContainerParseException.malformed(null, "ContentEncAlgo " + value + " not supported");
                        }
                        return;
                    case 18408:
                        if (value != 1L) {
                            throw ContainerParseException.malformed(null, "AESSettingsCipherMode " + value + " not supported");
                        }
                        return;
                    case 21420:
                        // Seek positions are stored relative to the start of the segment content
                        // and are made absolute here.
                        extractor.seekEntryPosition = value + extractor.segmentContentPosition;
                        return;
                    case 21432: {
                        int stereoMode = (int) value;
                        extractor.assertInTrackEntry(i);
                        // Stored values map 0 to 0, 1 to 2, 3 to 1 and 15 to 3. Any other value
                        // leaves the track's stereo mode as it was.
                        if (stereoMode == 0) {
                            extractor.currentTrack.stereoMode = 0;
                            return;
                        } else if (stereoMode == 1) {
                            extractor.currentTrack.stereoMode = 2;
                            return;
                        } else if (stereoMode == 3) {
                            extractor.currentTrack.stereoMode = 1;
                            return;
                        } else if (stereoMode == 15) {
                            extractor.currentTrack.stereoMode = 3;
                            return;
                        } else {
                            return;
                        }
                    }
                    case 21680:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.displayWidth = (int) value;
                        return;
                    case 21682:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.displayUnit = (int) value;
                        return;
                    case 21690:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.displayHeight = (int) value;
                        return;
                    case 21930:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.flagForced = value == 1L;
                        return;
                    case 21938: {
                        extractor.assertInTrackEntry(i);
                        TrackInfo currentTrack = extractor.currentTrack;
                        currentTrack.hasColorInfo = true;
                        currentTrack.bitsPerChannel = (int) value;
                        return;
                    }
                    case 21998:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.maxBlockAdditionId = (int) value;
                        return;
                    case 22186:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.codecDelayNs = value;
                        return;
                    case 22203:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.seekPreRollNs = value;
                        return;
                    case 25188:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.audioBitDepth = (int) value;
                        return;
                    case 30114:
                        extractor.discardPaddingNanos = value;
                        return;
                    case 30321: {
                        extractor.assertInTrackEntry(i);
                        int projectionType = (int) value;
                        // Values 0 to 3 are kept as they are. Other values leave the field
                        // unchanged.
                        if (projectionType == 0) {
                            extractor.currentTrack.projectionType = 0;
                            return;
                        } else if (projectionType == 1) {
                            extractor.currentTrack.projectionType = 1;
                            return;
                        } else if (projectionType == 2) {
                            extractor.currentTrack.projectionType = 2;
                            return;
                        } else if (projectionType == 3) {
                            extractor.currentTrack.projectionType = 3;
                            return;
                        } else {
                            return;
                        }
                    }
                    case 2352003:
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.defaultSampleDurationNs = (int) value;
                        return;
                    case 2807729:
                        extractor.timecodeScale = value;
                        return;
                    default:
                        switch (i) {
                            case 21945: {
                                extractor.assertInTrackEntry(i);
                                int range = (int) value;
                                // Range values 1 and 2 are swapped to 2 and 1. Other values are
                                // ignored.
                                if (range == 1) {
                                    extractor.currentTrack.colorRange = 2;
                                    return;
                                } else if (range == 2) {
                                    extractor.currentTrack.colorRange = 1;
                                    return;
                                } else {
                                    return;
                                }
                            }
                            case 21946: {
                                extractor.assertInTrackEntry(i);
                                int colorTransfer = ColorInfoUtil.toColorTransfer((int) value);
                                // -1 means there is no mapped transfer, and the track keeps its
                                // previous value.
                                if (colorTransfer != -1) {
                                    extractor.currentTrack.colorTransfer = colorTransfer;
                                }
                                return;
                            }
                            case 21947: {
                                extractor.assertInTrackEntry(i);
                                // hasColorInfo is set even when the colour space has no mapping.
                                extractor.currentTrack.hasColorInfo = true;
                                int colorSpace = ColorInfoUtil.toColorSpace((int) value);
                                if (colorSpace != -1) {
                                    extractor.currentTrack.colorSpace = colorSpace;
                                }
                                return;
                            }
                            case 21948:
                                extractor.assertInTrackEntry(i);
                                extractor.currentTrack.maxContentLuminance = (int) value;
                                return;
                            case 21949:
                                extractor.assertInTrackEntry(i);
                                extractor.currentTrack.maxFrameAverageLuminance = (int) value;
                                return;
                            default:
                                return;
                        }
                }
        }
    }

    /**
     * Fling physics for kind 16. coefficient is density × 386.0878 × 160 × 0.84, about 51,890 at
     * density 1.0 and 103,780 at density 2.0.
     */
    public ChainedCallback(ScreenDensity density) {
        this.kind = 16;
        float friction = RecommendRotateListener.value;
        FlingPhysics physics = new FlingPhysics(0);
        physics.friction = friction;
        float densityValue = density.getDensity();
        float decelerationRate = RecommendClickListener.value;
        physics.coefficient = densityValue * 386.0878F * 160.0F * 0.84F;
        this.target = physics;
    }

    /**
     * Builds one row of arc segments for each interval between consecutive times, so values needs
     * one row per time. Each row holds one segment per pair of values: a row of 4 values gives 2
     * segments.
     */
    public ChainedCallback(int[] modes, float[] times, float[][] values) {
        this.kind = 19;
        ArcSegment[][] segments = new ArcSegment[times.length - 1][];
        int lastArc = 1;
        int curveType = 1;
        for (int i = 0; i < times.length - 1; i++) {
            // Mode to curve type: 0 gives 3, 1 gives 1, 2 gives 2, 4 gives 4 and 5 gives 5. Mode 3
            // alternates between 1 and 2, starting from the last arc used, so the first mode 3
            // gives 2. Unknown modes keep the previous interval's curve type.
            switch (modes[i]) {
                case 0:
                    curveType = 3;
                    break;
                case 1:
                    lastArc = 1;
                    curveType = lastArc;
                    break;
                case 2:
                    lastArc = 2;
                    curveType = lastArc;
                    break;
                case 3:
                    if (lastArc == 1) {
                        lastArc = 2;
                    } else {
                        lastArc = 1;
                    }
                    curveType = lastArc;
                    break;
                case 4:
                    curveType = 4;
                    break;
                case 5:
                    curveType = 5;
                    break;
            }
            ArcSegment[] row = new ArcSegment[(values[i].length / 2) + (values[i].length % 2)];
            for (int j = 0; j < row.length; j++) {
                int i2 = j * 2;
                row[j] = new ArcSegment(curveType, times[i], times[i + 1], values[i][i2], values[i][i2 + 1], values[i + 1][i2], values[i + 1][i2 + 1]);
            }
            segments[i] = row;
        }
        this.target = segments;
    }

    public ChainedCallback(View view) {
        this.kind = 10;
        ViewController controller = new ViewController(view);
        controller.view = view;
        this.target = controller;
    }

    /**
     * Kind 25 gets a StateHolder. Any other kind gets a NodeProviderBridge built around this
     * instance.
     */
    public ChainedCallback(int i) {
        this.kind = i;
        switch (i) {
            case 25:
                this.target = new StateHolder();
                return;
            default:
                this.target = new NodeProviderBridge(this);
                return;
        }
    }

    public ChainedCallback(UUID uuid, int i, byte[] bytes, UUID[] uuids) {
        this.kind = 28;
        this.target = uuid;
    }

    public ChainedCallback(ContentInfo contentInfo) {
        this.kind = 9;
        // getClass throws on null, so a null content info fails here rather than in a later
        // getter.
        contentInfo.getClass();
        this.target = contentInfo;
    }

    public ChainedCallback(ClipData clipData, int i) {
        this.kind = 8;
        // setFlags, setLinkUri, setExtras and build expect this kind-8 builder.
        this.target = ContentInfoApi.newBuilder(clipData, i);
    }

    /**
     * A null threshold falls back to a kind-20 float spring with the same bounds.
     */
    public ChainedCallback(float min, float max, AnimationVector threshold) {
        this.kind = 22;
        Object spec = threshold != null ? new VectorSpring(min, max, threshold) : new ChainedCallback(min, max);
        this.target = new VectorAnimation(spec);
    }

    public ChainedCallback(float min, float max) {
        this.kind = 20;
        this.target = new SpringFloatSpec(min, max, 0.01F);
    }
}
