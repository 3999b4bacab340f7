/*
 * Confirmation screen for a product review before it is posted. refreshTitleBar looks up every
 * view and builds the guide-link text, and onCreate fills those views from the PostReviewItem in
 * the EX_POST_REVIEW_INFO extra, so the lookups must come first. submitPost turns the item into
 * ReviewRegisterParams and sends them through an ApiRequestTask whose result goes to a
 * ResultHandler created with this activity; onRetryRequired resends once a post has started.
 * Discarding from the top menu, or reaching onPageReady, opens a stop-post dialog.
 */
package jp.bravevel.shopchannel.activity;

import app.common.AnalyticsEvents;
import app.listeners.BaseActivity;
import app.listeners.ClickHandler;
import app.listeners.ConfirmDialogListener;
import app.listeners.DialogClickListener;
import app.listeners.GuideLinkClickListener;
import app.listeners.ViewVisibilityCallback;

import app.network.ApiRequestTask;

import app.text.span.TouchLinkMovementMethod;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import api.ShopApiRequest;

import com.bumptech.glide.Glide;


import handlers.ResultHandler;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.models.PostReviewItem;
import jp.bravevel.shopchannel.params.ReviewRegisterParams;

import listener.DiscardPostReviewListener;

import util.AppUtils;

public class C0403PostConfirmActivity extends BaseActivity implements DiscardPostReviewListener {

    public static final int DEFAULT_STATE;
    /**
     * Copied from the review item in onCreate; makeRequestParams decides its own mode from the
     * review ID instead.
     */
    public boolean executeMode = false;

    private static final int POST_SUCCESS = 1;
    /**
     * Set to POST_SUCCESS by submitPost before the request goes out; onRetryRequired resends only
     * once it holds that value.
     */
    public int postStatus = 0;
    public PostReviewItem reviewItem = null;

    /**
     * 商品画像ImageView.
     */
    public ImageView productImageView;

    /**
     * 商品画像読み込み中.
     */
    public ProgressBar productImageLoading;

    /**
     * 商品名ラベル.
     */
    public TextView productNameView;

    /**
     * ニックネームTextView.
     */
    public TextView reviewerNameView;

    /**
     * ratingリビューbar.
     */
    public RatingBar ratingBar;

    /**
     * Rating.
     */
    public TextView ratingView;

    /**
     * レビュータイトル.
     */
    public TextView reviewTitleView;

    /**
     * レビューコメント.
     */
    public TextView reviewCommentView;

    /**
     * フィードバックレイアウト.
     */
    public LinearLayout feedbackLayout;

    /**
     * フィードバックラベルテキスト.
     */
    public TextView feedbackLabelView;

    /**
     * フィードバックコメント.
     */
    public TextView feedbackCommentView;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(jp.bravevel.shopchannel.R.layout.c0403_post_confirm_activity);

        final Intent intent = getIntent();
        if (intent != null) {
            // The view fields used below are assigned only in refreshTitleBar, so it must have run
            // before this point; a missing extra leaves every view at its layout defaults.
            reviewItem = intent.getSerializableExtra("EX_POST_REVIEW_INFO", PostReviewItem.class);
            if (reviewItem != null) {
                executeMode = reviewItem.getExcuteMode();
                final String productImageUrl = reviewItem.getProductImgUrl();
                // With no product image URL the placeholder is set at once and no spinner is
                // shown.
                if (!TextUtils.isEmpty(productImageUrl)) {
                    productImageLoading.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(AppUtils.toImageUrl(reviewItem.getProductImgUrl()))
                            .error(jp.bravevel.shopchannel.R.drawable.pic_thumb_noimage)
                            .listener(new ViewVisibilityCallback(this, 1))
                            .into(productImageView);
                } else {
                    productImageView.setImageResource(jp.bravevel.shopchannel.R.drawable.pic_thumb_noimage);
                }
                AppUtils.setText(productNameView, reviewItem.getProductName());
                AppUtils.setText(reviewerNameView, reviewItem.getReviewerName());
                // An empty title leaves the title view as laid out.
                if (!TextUtils.isEmpty(reviewItem.getReviewTitle())) {
                    AppUtils.setText(reviewTitleView, reviewItem.getReviewTitle());
                }

                String comment = reviewItem.getReviewComment();
                // Runs of spaces collapse to one, each pass halving a run: four spaces become two,
                // then one. Only the shown text changes; makeRequestParams still sends the item's
                // original comment.
                if (!TextUtils.isEmpty(comment)) {
                    while(comment.contains("  ")){
                        comment= comment.replace("  "," ");
                    }
                }

                AppUtils.setText(reviewCommentView, comment);


                int reviewRating = reviewItem.getReviewRating();
                // Rating text and stars are filled only for a positive rating; zero leaves both as
                // laid out.
                if (reviewRating > 0) {
                    AppUtils.setText(ratingView, String.valueOf(reviewItem.getReviewRating()));
                    ratingBar.setRating(reviewItem.getReviewRating());
                }

                String feedBackContent = reviewItem.getFeedBackContent();
                // The feedback block, label and text appear only with feedback content, which gets
                // the same space collapsing as the comment.
                if (!TextUtils.isEmpty(feedBackContent)) {
                    feedbackLayout.setVisibility(View.VISIBLE);
                    while(feedBackContent.contains("  ")){
                        feedBackContent= feedBackContent.replace("  "," ");
                    }
                    AppUtils.setText(feedbackLabelView, reviewItem.getFeedBackLabel());
                    AppUtils.setText(feedbackCommentView, feedBackContent);
                } else {
                    feedbackLayout.setVisibility(View.GONE);
                }
            }

        }
        screenName = getClass().getName();
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    /**
     * Left empty, so this screen sends nothing from the page-tracking hook; onResume reports the
     * view title instead.
     */
    @Override
    public final void sendPageTracking() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(jp.bravevel.shopchannel.R.string.C0403_view_name),
                getString(jp.bravevel.shopchannel.R.string.C0403_title));
    }

    @Override
    public final void onRetryRequired() {
        // Resends only after submitPost has run once and no login is in progress.
        if (!isLoginInProgress() && postStatus == POST_SUCCESS) {
            submitPost();
        }
    }

    @Override
    public final void finishWithLoginFailure() {
        // CLEAR_TOP removes whatever sits above an existing account screen in the task; this
        // screen finishes before that start.
        final Intent intent = new Intent(getApplicationContext(), F01MyAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    public final void onMenuViewReady() {
        // The menu view may be absent; when present, its discard action reaches onDiscard through
        // this listener.
        if (topMenuView != null) {
            topMenuView.setOnDiscardPostReviewListener(this);
        }
    }

    @Override
    public final void onDiscard() {
        // Mode 2 pairs the two ConfirmDialogListener variants with the dialog's buttons.
        showStopPostDialog(2);
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        setTitleBarStyle(1, getString(jp.bravevel.shopchannel.R.string.C0403_screen_title));
        // Every view field is looked up here, so onCreate's filling depends on this method having
        // run.
        productNameView = (TextView) findViewById(jp.bravevel.shopchannel.R.id.c0403_tv_prod_name);
        productImageView = (ImageView) findViewById(jp.bravevel.shopchannel.R.id.c0403_iv_prod_image);
        productImageLoading = (ProgressBar) findViewById(jp.bravevel.shopchannel.R.id.c0403_pb_prod_img_loading);
        ratingBar = (RatingBar) findViewById(jp.bravevel.shopchannel.R.id.c0403_rb_review_rating);
        ratingBar.setIsIndicator(true);
        ratingView = (TextView) findViewById(jp.bravevel.shopchannel.R.id.c0403_tv_rating);
        reviewTitleView = (TextView) findViewById(jp.bravevel.shopchannel.R.id.c0403_tv_review_title);
        reviewCommentView = (TextView) findViewById(jp.bravevel.shopchannel.R.id.c0403_tv_review_comment);
        reviewerNameView = (TextView) findViewById(jp.bravevel.shopchannel.R.id.c0403_tv_reviewer_nickname);
        feedbackLayout = (LinearLayout) findViewById(jp.bravevel.shopchannel.R.id.c0403_ll_feedback);
        feedbackLabelView = (TextView) findViewById(jp.bravevel.shopchannel.R.id.c0403_tv_feedbacklabel);
        feedbackCommentView = (TextView) findViewById(jp.bravevel.shopchannel.R.id.c0403_tv_feedback_comment);
        findViewById(jp.bravevel.shopchannel.R.id.c0403_btn_review_confirm).setOnClickListener(new ClickHandler(this, 5));
        // The span offsets below are character positions in this resource text, so changing the
        // text needs matching offsets.
        Spanned spannedText = AppUtils.fromHtml(getString(jp.bravevel.shopchannel.R.string.C0403_link_text));
        SpannableString clickableSpannedString = new SpannableString(spannedText);
        getApplicationContext();
        GuideLinkClickListener spanPc = new GuideLinkClickListener(this, 0);
        getApplicationContext();
        GuideLinkClickListener spanSmartPhone = new GuideLinkClickListener(this, 1);
        // Each link range gets both a click span and a bold span over the same characters.
        clickableSpannedString.setSpan(spanPc, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableSpannedString.setSpan(spanSmartPhone, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableSpannedString.setSpan(new StyleSpan(Typeface.BOLD), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableSpannedString.setSpan(new StyleSpan(Typeface.BOLD), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final TextView linkTextView = (TextView) findViewById(jp.bravevel.shopchannel.R.id.c0403_tv_web_link);
        linkTextView.setText(clickableSpannedString);
        // A movement method is needed for the click spans to receive touches.
        linkTextView.setMovementMethod(new TouchLinkMovementMethod());
    }

    /**
     * Marks a post as started so onRetryRequired can resend it, sets the cart flag, hides the
     * loading indicator and sends a fresh request built from the current review item.
     */
    public final void submitPost() {
        postStatus = POST_SUCCESS;
        cartEnabled = true;
        hideLoadingIndicator();
        final ShopApiRequest postReviewRequest;
        postReviewRequest = new ShopApiRequest(getApplicationContext(), makeRequestParams(), 13);
        AppUtils.execute(new ApiRequestTask(getApplicationContext(), postReviewRequest, new ResultHandler(this, 7)),
                new ReviewRegisterParams[0]);
    }

    private ReviewRegisterParams makeRequestParams() {
        ReviewRegisterParams reviewParams = new ReviewRegisterParams();
        // With no review item the request carries an unfilled parameter object.
        if (reviewItem != null) {
            // A null or empty review ID sends mode 0 with no ID; any other ID sends mode 1
            // together with that ID.
            if (reviewItem.getReviewID() == null || reviewItem.getReviewID().isEmpty()) {
                reviewParams.setExcuteMode(0);
            } else {
                reviewParams.setExcuteMode(1);
                reviewParams.setReviewID(reviewItem.getReviewID());
            }
            reviewParams.setRcptNo(reviewItem.getRcptNo());
            reviewParams.setOrderDetailSeq(reviewItem.getOrderDetailSeq());
            reviewParams.setReqprNo(reviewItem.getReqprNo());
            reviewParams.setReviewRating(reviewItem.getReviewRating());
            reviewParams.setReviewerName(reviewItem.getReviewerName());
            reviewParams.setReviewTitle(reviewItem.getReviewTitle());
            reviewParams.setReviewComment(reviewItem.getReviewComment());
            // Comment and feedback go out as stored in the item, not in their space-collapsed
            // display form.
            reviewParams.setFeedbackDiv(reviewItem.getFeedBackDiv());
            reviewParams.setFeedbackComment(reviewItem.getFeedBackContent());
        }

        return reviewParams;
    }

    @Override
    public final void onPageReady() {
        showStopPostDialog(3);
    }

    /**
     * Modes 2 and 3 show the same title, message and button and differ only in their listeners;
     * any other mode shows nothing.
     */
    public final void showStopPostDialog(final int mode) {
        switch (mode) {
            case 2:
                showDialogFromResources(jp.bravevel.shopchannel.R.string.C0402_stop_post_dialog_title,
                        jp.bravevel.shopchannel.R.string.C0402_stop_post_dialog_message, jp.bravevel.shopchannel.R.string.BUTTON_NO,
                        new ConfirmDialogListener(this, 0), new ConfirmDialogListener(this, 1), true);
                break;
            case 3:
                showDialogFromResources(jp.bravevel.shopchannel.R.string.C0402_stop_post_dialog_title,
                        jp.bravevel.shopchannel.R.string.C0402_stop_post_dialog_message, jp.bravevel.shopchannel.R.string.BUTTON_NO,
                        new DialogClickListener(0), new ConfirmDialogListener(this, 2), true);
                break;
            default:
                break;
        }
    }

    /**
     * Ignores a null view; otherwise, holding a lock on the view, opens the web view only when
     * MyApplication.throttleClick allows this tap, passing baseUrl with its format placeholder
     * filled by a fixed host.
     */
    public static void openWebViewLink(C0403PostConfirmActivity activity, View v, String baseUrl) {
        if (v == null) {
            return;
        }

        synchronized (v) {
            if (MyApplication.throttleClick(v)) {
                Intent myIntent = new Intent(activity.getApplicationContext(), M01WebViewActivity.class);
                myIntent.putExtra("EX_URL", String.format(baseUrl, "www.store.example"));
                activity.startActivity(myIntent);
            }
        }
    }
}
