/*
 * Lets a customer edit a review of an ordered product and move on to a confirmation screen.
 * onCreate checks the layout, reads the order identifiers from the intent, and starts the review
 * fetch and the banner fetch. refreshTitleBar connects views to fields and listeners.
 * bindReviewData fills the form from the fetched data, and updateSubmitButtonState compares the
 * inputs with that data to decide whether submitting is allowed. Outstanding requests are tracked
 * as bit flags in pendingRequests. finishPendingRequests records which flag value to retry, and
 * onRetryRequired reissues the matching request.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import app.listeners.Callback;
import app.listeners.ClickHandler;
import app.listeners.DialogDismissClickListener;
import app.listeners.GuideLinkClickListener;
import app.listeners.KeyboardVisibilityListener;
import app.listeners.PostFormDialogListener;
import app.listeners.PostFormEditorActionListener;
import app.listeners.PostFormReviewCallback;
import app.listeners.PostFormTextWatcher;
import app.listeners.RatingChangeListener;
import app.listeners.ViewVisibilityCallback;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ui.BannerPagerAdapter;

import app.text.span.TouchLinkMovementMethod;
import app.text.span.ViewFinder;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.FeedBackInfo;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.models.PostReviewItem;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.ReviewGetData;
import jp.bravevel.shopchannel.models.UserReviewItem;
import jp.bravevel.shopchannel.params.ReviewGetParams;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.views.A0102MenuView;
import jp.bravevel.shopchannel.views.SsvBannersSwipe;

import binding.ActivityBinding;

import listener.DiscardPostReviewListener;

import api.ShopApiRequest;
import api.BravevelApiRequest;
import api.BaseResponseParser;

import app.network.ApiRequestTask;
import app.network.ApiTask;

import util.AppUtils;


import app.common.AnalyticsEvents;

/**
 * Allow customers to edit and post their reviews.
 */
public class C0402PostFormActivity extends BaseActivity implements DiscardPostReviewListener, View.OnClickListener {

	/**
	 * The four watchers share one class and are told apart by the int passed in: 0 for the
	 * reviewer name, 1 for the title, 2 for the comment and 3 for the feedback field, matching
	 * where refreshTitleBar attaches them.
	 */
	public final PostFormTextWatcher titleWatcher = new PostFormTextWatcher (this, 1),
			commentWatcher = new PostFormTextWatcher (this, 2),
			feedbackWatcher = new PostFormTextWatcher (this, 3),
			reviewerNameWatcher = new PostFormTextWatcher (this, 0);
	/**
	 * Static reference to the most recent activity that reached the end of onCreate.
	 */
	public static C0402PostFormActivity instance;
	public ScrollView scrollView;
	public LinearLayout mainView;
	public TextView prodNameView, countDownCharView, webLink01View, webLink02View, feedbackLabelView, feedbackCountView;
	public EditText reviewTitleInput, reviewCommentInput, reviewerNameInput, feedbackCommentInput;
	/**
	 * The order identifiers come from the intent in onCreate. reviewId and feedbackLabelText are
	 * set by bindReviewData, and feedbackLabelText is the baseline label that
	 * updateSubmitButtonState compares against.
	 */
	public String prodImgUrl, reviewId, feedbackLabelText, rcptNo, orderDetailSeq, reqprNo, dispRcptNo, dispOrderDetailSeq;
	public ImageView prodImageView;
	public ProgressBar prodImageLoading;
	public RatingBar ratingBar;
	public Button submitButton;
	/**
	 * The three has*Input flags are the completeness conditions read by updateSubmitButtonState.
	 * hasUnsavedChanges decides whether leaving the screen goes straight out or shows the stop
	 * dialog in onDiscard and onPageReady.
	 */
	public boolean hasRatingInput, hasTitleInput, hasCommentInput, isWriteNewReview = false, retryWithError = false,
			hasUnsavedChanges = false;
	/**
	 * retryAction holds the pendingRequests value captured on failure. onRetryRequired compares it
	 * with the single RVW_* flags. feedbackIndex is the chosen position in the feedback list. It
	 * is used as the dialog's checked item and to pick the label and division sent on submit.
	 */
	public int retryAction = 0, feedbackIndex = 0;
	/**
	 * While this is null, or holds no review data, updateSubmitButtonState returns without
	 * touching the button.
	 */
	public ReviewGetData reviewGetData = null;
	/**
	 * Bit set of the RVW_* flags still outstanding; onCreate also uses it as a lock.
	 */
	public final AtomicInteger pendingRequests = new AtomicInteger (0);
	/**
	 * Failure kept until finishPendingRequests decides whether it can be retried.
	 */
	public ResponseError pendingError;
	public SsvBannersSwipe bannersSwipe;
	/**
	 * Raw list whose entries onSsvBannerItemClick casts to MenuItem.
	 */
	public ArrayList bannerItems;
	/**
	 * Holds the root scroll view and the review description text view. refreshTitleBar writes the
	 * linked description text into childView.
	 */
	public ActivityBinding binding3;

	/**
	 * Pending flag of the post request
	 */
	private static final int RVW_POST_REQUEST = 0x02;

	/**
	 * Pending flag of the review display request
	 */
	private static final int RVW_GET_REQUEST = 0x01;

	/**
	 * Each flag is a distinct bit (1, 2, 4), so requests can be OR-ed together in pendingRequests.
	 */
	private static final int RVW_BANNER_REQUEST = 0x04;

	/**
	 * Builds the screen and fires the initial requests. The layout must contain every id listed
	 * below; otherwise creation fails fast.
	 */
	@Override
	public final void onCreate (final Bundle savedInstanceState) {

		super.onCreate (savedInstanceState);
		// Inflated without a parent because the view becomes the content view itself.
		final View root = this.getLayoutInflater ().inflate (R.layout.c0402_post_form_activity, null, false);
		// views the layout must contain, checked in this order
		final int[] requiredIds = { R.id.c0402_banner_banners_swipe, R.id.c0402_btn_review_update, R.id.c0402_et_feedback,
				R.id.c0402_et_review_comment, R.id.c0402_et_review_title, R.id.c0402_et_reviewer_name,
				R.id.c0402_iv_prod_image, R.id.c0402_main_view, R.id.c0402_pb_prod_img_loading,
				R.id.c0402_rb_review_rating, R.id.c0402_tv_count_down_character, R.id.c0402_tv_count_feedback,
				R.id.c0402_tv_feedbacklabel, R.id.c0402_tv_prod_name, R.id.c0402_tv_web_link01,
				R.id.c0402_tv_web_link02 };

		// Throws with the resource name of the first missing view, so a broken layout is reported
		// at once rather than as a later null dereference.
		for (final int requiredId : requiredIds) {
			if (ViewFinder.findChildViewById (requiredId, root) == null) {
				throw new NullPointerException ("Missing required view with ID: ".concat (root.getResources ()
						.getResourceName (requiredId)));
			}
		}
		// The description view is looked up separately because its reference is kept in binding3.
		final TextView descriptionView = (TextView) ViewFinder.findChildViewById (R.id.textViewReviewInputDescription, root);

		if (descriptionView == null) {
			throw new NullPointerException ("Missing required view with ID: ".concat (root.getResources ()
					.getResourceName (R.id.textViewReviewInputDescription)));
		}
		// The cast requires the layout's root element to be a ScrollView.
		final ScrollView rootView = (ScrollView) root;
		this.binding3 = new ActivityBinding (16, rootView, descriptionView);
		setContentView (rootView);
		final Intent intent = this.getIntent ();

		if (intent != null) {

			// Defaults to editing an existing review; the value is later passed to
			// PostReviewItem.setExcuteMode.
			this.isWriteNewReview = intent.getBooleanExtra ("EX_IS_WRITE_NEW_REVIEW", false);
			// The class-typed overload returns null when the extra is missing or of another type.
			final UserReviewItem item = intent.getSerializableExtra ("EX_PROD_REVIEW_ITEM",
					UserReviewItem.class);

			// Without the item, all identifiers stay null and the review request is sent with
			// nulls.
			if (item != null) {

				this.rcptNo = item.getRcptNo ();
				this.dispRcptNo = item.getDispRcptNo ();
				this.orderDetailSeq = item.getOrderDetailSeq ();
				this.dispOrderDetailSeq = item.getDispOrderDetailSeq ();
				this.reqprNo = item.getReqprNo ();
			}
		}

		// If a request is already outstanding, nothing new is started. Returning here also skips
		// the screen name, the instance assignment and the back-press callback below.
		synchronized (this.pendingRequests) {

			if (this.pendingRequests.get () > 0) {
				return;
			}
			this.hideLoadingIndicator ();
			// requestReviewData sets the counter to exactly RVW_GET_REQUEST, replacing any
			// previous flags.
			this.requestReviewData ();
			// The banner request is built here the same way onRetryRequired rebuilds it for
			// RVW_BANNER_REQUEST, with callback mode 2.
			final BaseResponseParser request = new BravevelApiRequest (this, null, 27);
			request.type = 2;
			final ApiTask postTask = new ApiTask (this, request, new PostFormReviewCallback (this, 2));
			AppUtils.execute (postTask, new Void[0]);
		}
		this.screenName = this.getClass ().getName ();
		instance = this;
		// Back presses go through Callback mode 2. The callback is tied to this activity's
		// lifecycle.
		this.getOnBackPressedDispatcher ().addCallback (this, new Callback (this, 2));
	}

	/**
	 * Binds each view to its field and attaches listeners. bindReviewData, hideKeyboard and
	 * onClick dereference these fields, so they rely on this having run.
	 */
	@Override
	public final void refreshTitleBar () {

		super.refreshTitleBar ();
		this.trackTitleBar (1, this.getString (R.string.C0402_title_screen));
		this.scrollView = this.findViewById (R.id.c0402_container);

		if (this.scrollView != null) {
			// Watches global layouts of the scroll view to react to the soft keyboard showing or
			// hiding.
			this.scrollView.getViewTreeObserver ().addOnGlobalLayoutListener (
					new KeyboardVisibilityListener (this, this.scrollView));
		}
		// Letting the container itself take focus is what allows hideKeyboard and hideCartLayout
		// to pull focus away from the text fields.
		this.scrollView.setDescendantFocusability (ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		this.scrollView.setFocusable (true);
		this.scrollView.setFocusableInTouchMode (true);
		this.mainView = this.findViewById (R.id.c0402_main_view);
		this.prodNameView = this.findViewById (R.id.c0402_tv_prod_name);
		this.prodImageView = this.findViewById (R.id.c0402_iv_prod_image);
		this.prodImageLoading = this.findViewById (R.id.c0402_pb_prod_img_loading);
		this.ratingBar = this.findViewById (R.id.c0402_rb_review_rating);
		// Rating changes are handled by RatingChangeListener.
		this.ratingBar.setOnRatingBarChangeListener (new RatingChangeListener (this));
		this.reviewerNameInput = this.findViewById (R.id.c0402_et_reviewer_name);
		// Editor actions are handled only for the name (mode 0) and title (mode 1) fields; the
		// comment and feedback fields get text watchers only.
		this.reviewerNameInput.setOnEditorActionListener (new PostFormEditorActionListener (this, 0));
		this.reviewerNameInput.addTextChangedListener (this.reviewerNameWatcher);
		this.reviewTitleInput = this.findViewById (R.id.c0402_et_review_title);
		this.reviewTitleInput.setOnEditorActionListener (new PostFormEditorActionListener (this, 1));
		this.reviewTitleInput.addTextChangedListener (this.titleWatcher);
		this.reviewCommentInput = this.findViewById (R.id.c0402_et_review_comment);
		this.reviewCommentInput.addTextChangedListener (this.commentWatcher);
		this.countDownCharView = this.findViewById (R.id.c0402_tv_count_down_character);
		// Both counters start at the maximum of 500, formatted through C0402_max_length.
		AppUtils.setText (this.countDownCharView, this.getString (R.string.C0402_max_length, String.valueOf (500)));
		this.feedbackCommentInput = this.findViewById (R.id.c0402_et_feedback);
		this.feedbackCommentInput.addTextChangedListener (this.feedbackWatcher);
		this.feedbackCountView = this.findViewById (R.id.c0402_tv_count_feedback);
		AppUtils.setText (this.feedbackCountView, this.getString (R.string.C0402_max_length, String.valueOf (500)));
		this.feedbackLabelView = this.findViewById (R.id.c0402_tv_feedbacklabel);
		// The label, the submit button and both web links are routed to onClick.
		this.feedbackLabelView.setOnClickListener (this);
		this.submitButton = this.findViewById (R.id.c0402_btn_review_update);
		this.submitButton.setOnClickListener (this);
		this.webLink01View = this.findViewById (R.id.c0402_tv_web_link01);
		this.webLink01View.setOnClickListener (this);
		this.webLink02View = this.findViewById (R.id.c0402_tv_web_link02);
		this.webLink02View.setOnClickListener (this);
		final String message = this.getString (R.string.c0402_review_input_description);
		final String areaToClick = this.getString (R.string.c0402_review_input_description_inquiry_link);
		// The link text must occur in the message. indexOf returns -1 otherwise, and setSpan would
		// then get an invalid range.
		final int clickPos = message.indexOf (areaToClick);
		final SpannableString spanString = new SpannableString (message);
		final GuideLinkClickListener clickSpan = new GuideLinkClickListener (this, 2);
		// The clickable span and underline cover exactly the link text. TouchLinkMovementMethod is
		// set on the view so the span receives taps.
		spanString.setSpan (clickSpan, clickPos, clickPos + areaToClick.length (), 0);
		spanString.setSpan (new UnderlineSpan (), clickPos, clickPos + areaToClick.length (), 0);
		((TextView) this.binding3.childView).setText (spanString);
		((TextView) this.binding3.childView).setMovementMethod (new TouchLinkMovementMethod ());
		this.bannersSwipe = this.findViewById (R.id.c0402_banner_banners_swipe);
		// Banner taps go to ClickHandler mode 4.
		this.bannersSwipe.setOnClickListener (new ClickHandler (this, 4));
	}

	/**
	 * Bind review data on UI
	 * 
	 * @param data
	 *            Review data
	 */
	public static void bindReviewData (final C0402PostFormActivity context, final ReviewGetData data) {

		// The main view is shown even when data is null.
		if (context.mainView != null) {
			context.mainView.setVisibility (View.VISIBLE);
		}
		if (data != null) {
			if (data.getProdInfo () != null) {
				context.prodImgUrl = data.getProdInfo ().getProdImgUrl ();
				// For a non-empty URL, the progress bar is shown and Glide loads the image, with
				// ViewVisibilityCallback receiving the load result. A failed load shows the
				// no-image placeholder.
				if ((context.prodImgUrl != null) && !context.prodImgUrl.isEmpty ()) {
					context.prodImageLoading.setVisibility (View.VISIBLE);
					((RequestBuilder) Glide.with (context).load (AppUtils.toImageUrl (context.prodImgUrl))
							.error (R.drawable.pic_thumb_noimage)).listener (new ViewVisibilityCallback (context, 0))
							.into (context.prodImageView);
				} else {
					// A null or empty URL shows the placeholder directly, without any loading.
					context.prodImageView.setImageResource (R.drawable.pic_thumb_noimage);
				}
				AppUtils.setText (context.prodNameView, data.getProdInfo ().getProdName ());
			}

			if (data.getReviewData () != null) {
				final UserReviewItem reviewData = data.getReviewData ();
				// These setText calls fire the text watchers attached in refreshTitleBar.
				context.ratingBar.setRating (reviewData.getReviewRating ());
				context.reviewTitleInput.setText (reviewData.getReviewTitle ());
				context.reviewCommentInput.setText (reviewData.getReviewComment ());
				context.reviewerNameInput.setText (reviewData.getReviewerName ());
				// Kept so the submit item can reference the existing review.
				context.reviewId = reviewData.getReviewID ();

				if ((data.getFeedBackDivList () != null) && (data.getFeedBackDivList ().size () > 0)) {

					// A division of -1 means none was chosen, and the first label is shown.
					// Otherwise the label is looked up by division. Example: list divisions [10,
					// 20] with stored division 20 gives label index 1 and feedbackIndex 1. If
					// nothing matches, the label and feedbackIndex stay as they were.
					if (reviewData.getFeedbackDiv () != -1) {

						for (int i = 0; i < data.getFeedBackDivList ().size (); i++) {

							if (((FeedBackInfo) data.getFeedBackDivList ().get (i)).getFeedBackDiv () == reviewData
									.getFeedbackDiv ()) {
								context.feedbackLabelText = ((FeedBackInfo) data.getFeedBackDivList ().get (i)).getFeedBackLabel ();
								context.feedbackLabelView.setText (context.feedbackLabelText);
								context.feedbackIndex = i;
								break;
							}
						}
					} else {
						// feedbackIndex is left unchanged here; it starts at 0, which matches this
						// first entry.
						context.feedbackLabelText = ((FeedBackInfo) data.getFeedBackDivList ().get (0)).getFeedBackLabel ();
						context.feedbackLabelView.setText (context.feedbackLabelText);
					}
				}
				context.feedbackCommentInput.setText (reviewData.getFeedbackComment ());
			} else {
				// With no existing review, the first label is shown as the default.
				if ((data.getFeedBackDivList () != null) && (data.getFeedBackDivList ().size () > 0)) {
					context.feedbackLabelText = ((FeedBackInfo) data.getFeedBackDivList ().get (0)).getFeedBackLabel ();
					context.feedbackLabelView.setText (context.feedbackLabelText);
				}
			}
		}
	}

	/**
	 * Reset pending flags and retry settings after finish all pending requests
	 */
	public static void finishPendingRequests (final C0402PostFormActivity context) {

		final AtomicInteger pendingRequests = context.pendingRequests;
		// Display state is cleared before any retry decision is made.
		context.clearDisplayState ();
		final boolean handled;

		// retryWithError means the request needs a login. The current flags are saved, login is
		// started, and the result counts as handled.
		if (context.retryWithError) {
			context.retryAction = pendingRequests.get ();
			context.launchLoginForResult ();
			handled = true;
		} else if (context.pendingError != null) {
			// Otherwise a stored error is checked for retryability. retryAction takes the raw flag
			// value. Example: get and post both outstanding gives 1|2 = 3, which matches none of
			// the single flags in onRetryRequired, so nothing is retried.
			handled = context.isRetryableError (context.pendingError, null);
			context.retryAction = pendingRequests.get ();
		} else {
			handled = false;
		}
		// The outcome is stored in cartEnabled: true after a login launch or a retryable error,
		// false otherwise.
		context.cartEnabled = handled;
		context.retryWithError = false;
		context.pendingError = null;
		// Everything is cleared at the end, so isNoPendingRequests returns true afterwards.
		pendingRequests.set (0);
	}

	/**
	 * Check if all requests are completed and no pending flag left
	 * 
	 * @return <b>true</b> - if no request is pending <br>
	 *         <b>false</b> - otherwise
	 */
	public static boolean isNoPendingRequests (final C0402PostFormActivity context) {

		return context.pendingRequests.get () == 0;
	}

	/**
	 * Updates banner view with data
	 */
	public static void updateBannerView (final C0402PostFormActivity context) {

		// The banner area is shown only when the swipe view exists and there is at least one item;
		// otherwise it is hidden.
		if ((context.bannersSwipe != null) && (context.bannerItems != null) && !context.bannerItems.isEmpty ()) {
			final SsvBannersSwipe swipe = context.bannersSwipe;
			swipe.showPageIndicator = true;
			final ArrayList items = context.bannerItems;

			if ((swipe.bannerContainer != null) && (swipe.context != null)) {
				final int size = items != null ? items.size () : 0;

				if (size == 0) {
					swipe.bannerContainer.setVisibility (View.GONE);
				} else {
					swipe.bannerContainer.setVisibility (View.VISIBLE);
					// The pager height is fixed from a dimension resource, and a fresh adapter is
					// set on every call.
					final int height = (int) swipe.getResources ().getDimension (R.dimen.a01_top_ssv_layout_height_normal);
					final ViewGroup.LayoutParams layoutParams = swipe.bannerPager.getLayoutParams ();
					layoutParams.height = height;
					swipe.bannerPager.setLayoutParams (layoutParams);
					swipe.bannerPager.setAdapter (new BannerPagerAdapter (swipe.context, items, swipe.bannerClickListener));

					if (swipe.showPageIndicator) {
						swipe.pageIndicatorLayout.setVisibility (View.VISIBLE);
						// The indicator restarts on the first page, with only icon 0 selected.
						swipe.currentPage = 0;

						// reuse existing page icons and inflate the missing ones
						for (int i = 0; i < size; i++) {
							final ImageView icon;

							// The icon list grows to the item count, reusing existing icons.
							// Example: 2 icons and 4 items reuse icons 0 and 1 and inflate icons 2
							// and 3.
							if (swipe.pageIcons.size () < i + 1) {
								icon = (ImageView) LayoutInflater.from (swipe.context).inflate (R.layout.a01_top_ssv_page_icon,
										null);
								swipe.pageIndicatorLayout.addView (icon);
								swipe.pageIcons.add (icon);
							} else {
								icon = (ImageView) swipe.pageIcons.get (i);
							}
							icon.setSelected (i == 0);
						}
						// Surplus icons are removed from the end so the list and the layout child
						// indexes stay parallel. Example: 5 icons and 3 items remove index 4, then
						// index 3.
						if (swipe.pageIcons.size () > size) {
							for (int i = swipe.pageIcons.size () - 1; i >= size; i--) {
								swipe.pageIcons.remove (i);
								swipe.pageIndicatorLayout.removeViewAt (i);
							}
						}
					} else {
						swipe.pageIndicatorLayout.setVisibility (View.GONE);
					}
				}
			}
			context.bannersSwipe.setVisibility (View.VISIBLE);
		} else if (context.bannersSwipe != null) {
			context.bannersSwipe.setVisibility (View.GONE);
		}
	}

	/**
	 * Moves focus to the container unless the flag is set, then runs the base handling
	 */
	@Override
	public final void hideCartLayout (final boolean skipAnimateHideCart) {

		// Unless skipped, focus moves to the container first, taking it away from any text field.
		if (!skipAnimateHideCart) {
			this.findViewById (R.id.c0402_container).requestFocus ();
		}
		super.hideCartLayout (skipAnimateHideCart);
	}

	/**
	 * No tracking here; the screen view is sent in onResume ()
	 */
	@Override
	public final void sendPageTracking () {}

	/**
	 * Update state of submit button with according to all user inputs.
	 */
	public final void updateSubmitButtonState () {

		// Only editing an existing review is handled here. For a new review the button is left as
		// it is.
		if ((this.submitButton == null) || (this.reviewGetData == null) || (this.reviewGetData.getReviewData () == null)) {
			return;
		}
		// TextUtils.equals counts two nulls as equal, but not null and an empty string. So a null
		// stored name against an empty field counts as a change.
		final boolean reviewerNameNotchange = TextUtils.equals (this.reviewerNameInput.getText ().toString (),
				this.reviewGetData.getReviewData ().getReviewerName ());
		final boolean commentNotChange = TextUtils.equals (this.reviewCommentInput.getText ().toString (),
				this.reviewGetData.getReviewData ().getReviewComment ());
		// The bar's rating is truncated before comparison, so 3.5 stars compares as 3.
		final boolean ratingNotChange = this.reviewGetData.getReviewData ().getReviewRating () == (int) this.ratingBar.getRating ();
		final boolean titleNotChange = TextUtils.equals (this.reviewTitleInput.getText ().toString (),
				this.reviewGetData.getReviewData ().getReviewTitle ());
		// The label is compared with the baseline set in bindReviewData or by the feedback dialog,
		// not with the stored review.
		final boolean feedBackLabelNotChange = TextUtils.equals (this.feedbackLabelView.getText ().toString (), this.feedbackLabelText);
		final boolean feedbackNotChange = TextUtils.equals (this.feedbackCommentInput.getText ().toString (),
				this.reviewGetData.getReviewData ().getFeedbackComment ());
		// contentChange is true as soon as any single field differs from the stored review.
		final boolean contentChange = reviewerNameNotchange && commentNotChange && ratingNotChange && titleNotChange
				&& feedBackLabelNotChange && feedbackNotChange ? false : true;

		// Submitting needs all three completeness flags plus at least one change.
		if (this.hasRatingInput && this.hasTitleInput && this.hasCommentInput && contentChange) {
			this.submitButton.setEnabled (true);
			this.submitButton.setTextColor (this.getColor (R.color.white_color));
			this.submitButton.setText (this.getResources ().getString (R.string.C0402_update_button));
			this.hasUnsavedChanges = true;
		} else {
			this.submitButton.setEnabled (false);
			this.submitButton.setTextColor (this.getColor (R.color.black_434343));
			// Changed but incomplete input, or no change with empty comment, zero rating and empty
			// title, shows the not-input text. Any other unchanged state asks the user to edit.
			if (contentChange) {
				this.submitButton.setText (this.getResources ().getString (R.string.C0402_not_input_content));
			} else if (TextUtils.isEmpty (this.reviewCommentInput.getText ().toString ())
					&& ((int) this.ratingBar.getRating () == 0)
					&& TextUtils.isEmpty (this.reviewTitleInput.getText ().toString ())) {
				this.submitButton.setText (this.getResources ().getString (R.string.C0402_not_input_content));
			} else {
				this.submitButton.setText (this.getResources ().getString (R.string.C0402_please_edit_content));
			}
			// The button is disabled in this branch, so this reduces to hasUnsavedChanges =
			// contentChange.
			this.hasUnsavedChanges = !this.submitButton.isEnabled () && !contentChange ? false : true;
		}
	}

	/**
	 * Hide keyboard when click else which not EditText
	 */
	public final void hideKeyboard () {

		// Only the focused field's window token is used to hide the keyboard. The container then
		// takes focus in every case.
		if (this.reviewTitleInput.isFocused ()) {
			AppUtils.hideKeyboard (this.reviewTitleInput.getWindowToken ());
		} else if (this.reviewCommentInput.isFocused ()) {
			AppUtils.hideKeyboard (this.reviewCommentInput.getWindowToken ());
		} else if (this.reviewerNameInput.isFocused ()) {
			AppUtils.hideKeyboard (this.reviewerNameInput.getWindowToken ());
		} else if (this.feedbackCommentInput.isFocused ()) {
			AppUtils.hideKeyboard (this.feedbackCommentInput.getWindowToken ());
		}
		this.findViewById (R.id.c0402_container).requestFocus ();
	}

	/**
	 * Request review data for binding review data on the screen
	 */
	public final void requestReviewData () {

		// Uses the display receipt and display order sequence, together with the product number.
		final ReviewGetParams params = new ReviewGetParams (this.dispRcptNo, this.dispOrderDetailSeq, this.reqprNo);
		// set rather than OR: this replaces any other outstanding flags. Example: 2 becomes 1.
		this.pendingRequests.set (C0402PostFormActivity.RVW_GET_REQUEST);
		final ShopApiRequest parser = new ShopApiRequest (this.getApplicationContext (), params, 11);
		final ApiRequestTask postTask = new ApiRequestTask (this.getApplicationContext (), parser,
				new PostFormReviewCallback (this, 0));
		AppUtils.execute (postTask, new ReviewGetParams[0]);
	}

	/**
	 * Marks the post as outstanding and sends request kind 14 with no parameters; callback mode 1
	 * handles the result.
	 */
	public final void requestSubmitReview () {

		// OR keeps other flags. Example: 1 becomes 3. onRetryRequired cannot match that combined
		// value.
		this.pendingRequests.set (this.pendingRequests.get () | C0402PostFormActivity.RVW_POST_REQUEST);
		final ShopApiRequest request = new ShopApiRequest (this.getApplicationContext (), null, 14);
		final ApiRequestTask postTask = new ApiRequestTask (this.getApplicationContext (), request,
				new PostFormReviewCallback (this, 1));
		AppUtils.execute (postTask, new Void[0]);
	}

	/**
	 * Opens webview with specified url.
	 */
	public final void openWebLink (final View link, final String url) {

		// A null link view opens nothing.
		if (link == null) {
			return;
		}
		this.hideKeyboard ();
		final Intent inquiryWeb = new Intent (this.getApplicationContext (), M01WebViewActivity.class);
		inquiryWeb.putExtra ("EX_URL", String.format (url, "www.shop.example"));
		this.startActivity (inquiryWeb);
	}

	/**
	 * Show stop review dialog
	 * 
	 * @param dialogStatus
	 */
	public final void showStopPostDialog (final int dialogStatus) {

		// All three cases use the same title, message and button text and differ only in the two
		// listeners passed. Any other value shows no dialog.
		switch (dialogStatus) {

		case 1:
			this.showDialogFromResources (R.string.C0402_stop_post_dialog_title, R.string.C0402_stop_post_dialog_message,
					R.string.BUTTON_NO, new DialogDismissClickListener (0), new PostFormDialogListener (this, 2), true);
			break;
		case 2:
			this.showDialogFromResources (R.string.C0402_stop_post_dialog_title, R.string.C0402_stop_post_dialog_message,
					R.string.BUTTON_NO, new PostFormDialogListener (this, 3), new PostFormDialogListener (this, 4), true);
			break;
		case 3:
			this.showDialogFromResources (R.string.C0402_stop_post_dialog_title, R.string.C0402_stop_post_dialog_message,
					R.string.BUTTON_NO, new DialogDismissClickListener (1), new PostFormDialogListener (this, 5), true);
			break;
		}
	}

	/**
	 * Leaves the screen, asking first when there are unsaved changes
	 */
	@Override
	public final void onDiscard () {

		// With nothing unsaved, a current menu item with id "Logout" is opened without finishing
		// the screen. Otherwise the screen finishes, the pager is unbound and the current menu
		// item is opened.
		if (!this.hasUnsavedChanges) {
			if (this.topMenuView != null) {
				final int currentMenu = this.topMenuView.getCurrentPositionItem ();
				final MenuItem item = (MenuItem) this.topMenuView.menuItems.get (currentMenu);
				if ("Logout".equals (item.getId ())) {
					this.topMenuView.openMenuItem (this.topMenuView.getCurrentPositionItem ());
					return;
				}
			}
			this.finish ();
			// finish does not end this method, so the lines after it still run.
			this.bannersSwipe.unbindPager ();
			if (this.topMenuView != null) {
				this.topMenuView.openMenuItem (this.topMenuView.getCurrentPositionItem ());
			}
		} else {
			// Unsaved changes ask first, through dialog case 2.
			this.showStopPostDialog (2);
		}
	}

	/**
	 * Registers this screen as the menu's discard listener so menu navigation passes through
	 * onDiscard.
	 */
	@Override
	public final void onMenuViewReady () {

		if (this.topMenuView != null) {
			this.topMenuView.setOnDiscardPostReviewListener (this);
		}
	}

	/**
	 * The click listener
	 */
	@Override
	public void onClick (final View view) {

		// ignore the click when the view is null or clicks are throttled
		if ((view == null) || !ViewFinder.canClick (2000L)) {
			return;
		}
		// The keyboard is hidden before every handled click.
		this.hideKeyboard ();
		final int id = view.getId ();

		if (id == R.id.c0402_btn_review_update) {

			// The comment must have at least 30 characters after trimming. Example: 29 characters
			// surrounded by spaces is rejected with an alert.
			if ((this.reviewCommentInput.getText ().toString ().trim ().length () < 30)) {
				this.showAlertDialog (this.getString (R.string.C0402_invalid_format_title), this
						.getString (R.string.C0402_invalid_format_content), null, null,
						this.getString (R.string.BUTTON_OK), new PostFormDialogListener (this, 6), false);
			} else {
				final Intent confirmScreen = new Intent (this.getApplicationContext (), C0403PostConfirmActivity.class);
				final PostReviewItem item = new PostReviewItem ();
				item.setExcuteMode (this.isWriteNewReview);
				item.setReviewID (this.reviewId);
				item.setRcptNo (this.rcptNo);
				item.setDispRcptNo (this.rcptNo);
				item.setOrderDetailSeq (this.orderDetailSeq);
				item.setDispOrderDetailSeq (this.orderDetailSeq);
				item.setReqprNo (this.reqprNo);
				item.setReviewRating ((int) this.ratingBar.getRating ());
				item.setReviewerName (this.reviewerNameInput.getText ().toString ());
				item.setReviewTitle (this.reviewTitleInput.getText ().toString ());
				// Only the comment and the feedback text are trimmed; the name and title are sent
				// as typed.
				item.setReviewComment (this.reviewCommentInput.getText ().toString ().trim ());
				item.setProductName (this.prodNameView.getText ().toString ());
				item.setProductImgUrl (this.prodImgUrl);
				// Without a feedback list (null or empty) the label and division stay unset, as the
				// label's click handler offers no choice then.
				if ((this.reviewGetData.getFeedBackDivList () != null)
						&& (this.reviewGetData.getFeedBackDivList ().size () > 0)) {
					// feedbackIndex selects the list entry whose label and division are sent.
					item.setFeedBackLabel (((FeedBackInfo) this.reviewGetData.getFeedBackDivList ().get (this.feedbackIndex))
							.getFeedBackLabel ());
					item.setFeedBackDiv (((FeedBackInfo) this.reviewGetData.getFeedBackDivList ().get (this.feedbackIndex))
							.getFeedBackDiv ());
				}
				item.setFeedBackContent (this.feedbackCommentInput.getText ().toString ().trim ());
				confirmScreen.putExtra ("EX_POST_REVIEW_INFO", item);
				this.startActivity (confirmScreen);
			}
		} else if (id == R.id.c0402_tv_feedbacklabel) {

			// Without a feedback list, tapping the label does nothing.
			if ((this.reviewGetData.getFeedBackDivList () == null)
					|| (this.reviewGetData.getFeedBackDivList ().size () == 0)) {
				return;
			}
			// The array is sized to the list, so a null entry leaves a null label at its position.
			final String[] feedbackDivListString = new String[this.reviewGetData.getFeedBackDivList ().size ()];

			for (int i = 0; i < this.reviewGetData.getFeedBackDivList ().size (); i++) {

				if (this.reviewGetData.getFeedBackDivList ().get (i) == null) {
					continue;
				}
				feedbackDivListString[i] = ((FeedBackInfo) this.reviewGetData.getFeedBackDivList ().get (i)).getFeedBackLabel ();

				// The entry whose label matches the current label text becomes the checked item.
				if (this.feedbackLabelView.getText ().equals (feedbackDivListString[i])) {
					this.feedbackIndex = i;
				}
			}
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder (this);
			alertDialog.setTitle (this.getString (R.string.C0402_advice_content_title));
			// Selection goes to dialog listener mode 0 and the decision button to mode 1. Cancel
			// only closes the dialog.
			alertDialog.setSingleChoiceItems (feedbackDivListString, this.feedbackIndex, new PostFormDialogListener (
					this, 0));
			alertDialog.setPositiveButton (R.string.BUTTON_DECISION, new PostFormDialogListener (this, 1));
			alertDialog.setNegativeButton (R.string.BUTTON_CANCEL, null);
			alertDialog.create ().show ();
		} else if (id == R.id.c0402_tv_web_link01) {
			this.openWebLink (this.webLink01View, "https://%s/sp/cmn/e/guide/32-2");
		} else if (id == R.id.c0402_tv_web_link02) {
			this.openWebLink (this.webLink02View, "https://%s/sp/cmn/e/guide/32-1");
		}
	}

	@Override
	public final void onPause () {

		// The keyboard is hidden before the screen pauses.
		this.hideKeyboard ();
		super.onPause ();
	}

	@Override
	public final void onResume () {

		super.onResume ();
		// The screen view is sent on every resume, which is why sendPageTracking does nothing.
		AnalyticsEvents.trackViewTitle (this.getString (R.string.C0402_view_name), this.getString (R.string.C0402_title));
	}

	/**
	 * Handles a tap on a banner item
	 */
	public void onSsvBannerItemClick (final View v) {

		// Uses the same 2-second click throttle as onClick.
		if ((v != null) && ViewFinder.canClick (2000L)) {
			// The tag must be an Integer. A negative index, or one past the end of the list, opens
			// nothing.
			final int bannerIndex = (Integer) v.getTag ();

			if (bannerIndex < 0) {
				return;
			}
			final MenuItem item = (this.bannerItems != null) && (this.bannerItems.size () > bannerIndex) ? (MenuItem) this.bannerItems
					.get (bannerIndex) : null;
			Intent intent = null;

			if (item != null) {
				// The item id chooses the target: "Search" opens product search, "ProdDetail"
				// opens a product, and anything else opens its URL.
				if (TextUtils.equals (item.getId (), "Search")) {

					intent = new Intent (this.getApplicationContext (), SearchProductActivity.class);

					// The title is passed when the name is non-empty or when preview is 0.
					if (!TextUtils.isEmpty (item.getName ()) || (item.getPreview () == 0)) {
						intent.putExtra ("EX_TITLE_BAR", item.getName ());
					}
					final SearchProdParams params = new SearchProdParams ();

					// A preview of -1 or less is left out of the search parameters.
					if (item.getPreview () > -1) {
						params.setPreview (item.getPreview ());
					}
					if (!TextUtils.isEmpty (item.getPage ())) {
						params.setPage (item.getPage ());
					}
					if (!TextUtils.isEmpty (String.valueOf (item.getViewNumber ()))) {
						params.setViewNumber (item.getViewNumber ());
					}
					params.setReqprno (item.getReqprno ());
					params.setWebcondId (item.getWebcondId ());
					params.setKeyWord (item.getKeyWord ());
					params.setTlcstdatetime (item.getTlcstdatetime ());
					params.setCategory1 (item.getCategory1 ());
					params.setCategory2 (item.getCategory2 ());
					params.setCategory3 (item.getCategory3 ());
					params.setCategory4 (item.getCategory4 ());
					params.setPriceZone (item.getPriceZone ());

					if (!TextUtils.isEmpty (item.getBrandCode ())) {
						params.setBrandCode (item.getBrandCode ());
					}
					params.setColorCode (item.getColorCode ());
					params.setIcon (item.getIcon ());

					if (!TextUtils.isEmpty (item.getSort ())) {
						params.setSort (item.getSort ());
					}

					if (!TextUtils.isEmpty (item.getShowOutStock ())) {
						params.setShowOutStock (item.getShowOutStock ());
					}
					params.setSearchOnDesc (item.getSearchOnDesc ());
					intent.putExtra ("EX_SEARCH_PROD_PARAMS", params);
				} else if (TextUtils.equals (item.getId (), "ProdDetail")) {

					// Without a product number, no intent is built and nothing opens.
					if (!TextUtils.isEmpty (item.getReqprno ())) {
						intent = new Intent (this.getApplicationContext (), C02ProductDetailActivity.class);

						if (!TextUtils.isEmpty (item.getName ())) {
							intent.putExtra ("EX_TITLE_BAR", item.getName ());
						}
						intent.putExtra ("EX_PROD_NO", item.getReqprno ());
						intent.putExtra ("EX_IS_FROM_NOTIFICATION", true);
					}
				} else {

					if (!TextUtils.isEmpty (item.getUrl ())) {
						final Uri data = Uri.parse (item.getUrl ());
						// A query parameter extBrowser=1 opens the URL in an external app;
						// otherwise the in-app web view is used.
						if ("1".equals (data.getQueryParameter ("extBrowser"))) {
							intent = new Intent (Intent.ACTION_VIEW, data);
						} else {
							intent = new Intent (this.getApplicationContext (), M01WebViewActivity.class);
							intent.putExtra ("EX_URL", item.getUrl ());
						}
					}
				}
				// The intent stays null when a case could not build one, and then nothing starts.
				if (intent != null) {
					this.startActivity (intent);
				}
			}
		}
	}

	@Override
	public final boolean isNotSearchResultPage () {

		// Always false for this screen.
		return false;
	}

	@Override
	public void startMenuActivity (final View view) {

		// The keyboard is hidden before the menu opens.
		this.hideKeyboard ();
		super.startMenuActivity (view);
	}

	/**
	 * Retries the failed request unless login is in progress
	 */
	@Override
	public final void onRetryRequired () {

		// No retry happens while login is in progress.
		if (this.isLoginInProgress ()) {
			return;
		} else if (this.retryAction == C0402PostFormActivity.RVW_GET_REQUEST) {
			this.requestReviewData ();
		} else if (this.retryAction == C0402PostFormActivity.RVW_POST_REQUEST) {
			this.requestSubmitReview ();
		} else if (this.retryAction == RVW_BANNER_REQUEST) {
			// The banner request is rebuilt exactly as in onCreate.
			final BaseResponseParser request = new BravevelApiRequest (this, null, 27);
			request.type = 2;
			final ApiTask postTask = new ApiTask (this, request, new PostFormReviewCallback (this, 2));
			AppUtils.execute (postTask, new Void[0]);
		}
	}

	/**
	 * Finishes and opens the cart unless there are unsaved changes
	 */
	@Override
	public final void onPageReady () {

		// Throttled like clicks. With nothing unsaved, the screen finishes and opens the cart;
		// otherwise dialog case 3 asks first.
		if (ViewFinder.canClick (2000L)) {
			if (!this.hasUnsavedChanges) {
				this.finish ();
				this.bannersSwipe.unbindPager ();
				this.openCart ();
			} else {
				this.showStopPostDialog (3);
			}
		}
	}
}
