/*
 * Shows a coordinate recommendation screen: a list of recommended sets under a header image, with
 * a color-picker bar that slides in and out over the list. The recommend item and pixel info come
 * from the launching Intent. Picking a color builds new request params and fetches a fresh item in
 * the background; on success the color list, header image and list adapter are rebound. Scroll
 * direction is tracked two ways, from touch down/up positions and from first-child offsets in
 * onScroll, and onScrollStateChanged picks one depending on whether the list can scroll, then
 * shows or hides the color bar. Tapping a set product opens the product detail screen, and
 * page-view and carousel-click pixels are sent when the pixel flag is set.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.b.CoordinateRecommendSetAdapter;
import jp.bravevel.shopchannel.i.OnColorSelectListener;
import jp.bravevel.shopchannel.i.OnSetProdSelectListener;
import jp.bravevel.shopchannel.l.ApiResponse;
import jp.bravevel.shopchannel.l.CoordinateRecommendPixelRequest;
import jp.bravevel.shopchannel.l.CoordinateRecommendRequest;
import jp.bravevel.shopchannel.models.CoordinateRecommendColorInfo;
import jp.bravevel.shopchannel.models.CoordinateRecommendItem;
import jp.bravevel.shopchannel.models.CoordinateRecommendSetProdItem;
import jp.bravevel.shopchannel.models.ImgRcmInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.n.ApiCallback;
import jp.bravevel.shopchannel.n.CoordinateRecommendFetchRequest;
import jp.bravevel.shopchannel.n.PixelSendRequest;
import jp.bravevel.shopchannel.params.CoordinateRecommendParams;
import jp.bravevel.shopchannel.params.CoordinateRecommendPixelParams;
import jp.bravevel.shopchannel.utils.AppLog;
import app.common.AnalyticsEvents;
import com.bumptech.glide.Glide;
import jp.bravevel.shopchannel.utils.ViewUtils;
import jp.bravevel.shopchannel.views.RecommendView;

/**
 * Acts as its own scroll, color-select and set-product listener, so the ListView, the adapter and
 * the RecommendView all call back into this instance.
 */
public class CoordinateRecommendActivity extends BaseActivity implements AbsListView.OnScrollListener, OnColorSelectListener,
		OnSetProdSelectListener {

	private static final String TAG = "CoordinateRecommendActivity";
	//animation duration
	private static final int RECOMMEND_ANIMATION_DURATION = 500;

	private ListView listView;
	/**
	 * Bar that animateColorLayout slides; its visibility decides whether a show or hide animation
	 * runs at all.
	 */
	private View colorLayout;
	private LinearLayout recommendViewLayout;
	private RecommendView colorRecommendView;
	private ImageView topImageView;
	private ProgressBar topImageProgress;
	private TextView colorTextView;
	///Data
	private CoordinateRecommendItem recommendItem;
	/**
	 * Read from the Intent only when the recommend item extra is present; its pixel flag gates
	 * both pixel sends.
	 */
	private ImgRcmInfo pixelInfo;
	/**
	 * Null until a color is chosen, so requestCoordinateRecommend and loadDataScreenRetry do
	 * nothing before then.
	 */
	private CoordinateRecommendParams requestParams;
	///Flags
	private boolean listScrollingDown = false;
	/**
	 * Direction from the touch listener, used when the list is too short to scroll;
	 * listScrollingDown comes from item offsets in onScroll instead.
	 */
	private boolean scrollingDown;
	/**
	 * -1 means no baseline yet, so the first onScroll call only records the position and top
	 * offset.
	 */
	private int lastScrollPosition = -1;
	private int lastScrollTop = -1;
	///Status lock
	private final AtomicBoolean animationRunning = new AtomicBoolean(false);
	/**
	 * Used only as a monitor around starting a fetch and handling its result; its count is never
	 * changed.
	 */
	private final AtomicInteger requestLock = new AtomicInteger(0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Extras are read first so recommendItem is in place before any view setup uses it.
		readIntentExtras();
		setContentView(R.layout.coordinate_recommend_layout);
		AnalyticsEvents.trackViewTitle(getString(R.string.C0801_view_name), getString(R.string.C0801_title));
	}

	@Override
	protected void onResume() {
		// Clears the animation flag so a slide cut off before onAnimationEnd cannot keep blocking
		// later slides.
		if (animationRunning != null) {
			animationRunning.set(false);
		}
		super.onResume();
	}

	@Override
	protected void loadDataScreenRetry() {
		// Retry re-sends the fetch with the last chosen color's params.
		requestCoordinateRecommend();
	}

	@Override
	protected void setupView() {
		super.setupView();

		updateTitleBar(1, "");

		listView = (ListView) findViewById(R.id.coordinate_recommend_list);
		colorLayout = findViewById(R.id.coordinate_recommend_color_layout);
		recommendViewLayout = (LinearLayout) findViewById(R.id.recommend_view_scroll_ll);
		colorRecommendView = (RecommendView) findViewById(R.id.coordinate_recommend_view_scroll_ll_color);

		// The initial adapter uses the set list from the Intent item; bindRecommendData replaces
		// it after each successful fetch.
		CoordinateRecommendSetAdapter adapter = new CoordinateRecommendSetAdapter(this, recommendItem.getRecommendSetList(),
				this);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(this);
		// Touch positions feed scrollingDown, used when the list itself cannot scroll.
		listView.setOnTouchListener(touchListener);

		addListHeader();

		setupColorRecommendView();
	}

	@Override
	protected boolean shouldLoadData() {
		return false;
	}

	@Override
	public void onColorSelected(CoordinateRecommendColorInfo colorInfo) {
		// Each selection replaces the params with that color's product id, so a retry refetches
		// the last chosen color.
		requestParams = new CoordinateRecommendParams(colorInfo.getProdId());
		requestCoordinateRecommend();
	}

	@Override
	protected boolean isCartButtonVisible() {
		return false;
	}

	//Tracks the vertical swipe direction
	protected final View.OnTouchListener touchListener = new View.OnTouchListener() {

		// Zero doubles as "no start point", and it is reset after each ACTION_UP.
		float lastTouchY = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();

			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				lastTouchY = event.getY();
				break;
			}
			case MotionEvent.ACTION_UP: {
				// A larger Y means the finger moved down the screen, pulling content toward the
				// top, so it counts as scrolling up; an equal Y keeps the previous direction.
				final float nowY = event.getY();
				///Hide when scrolling up
				///Show when scroll down
				if (nowY > lastTouchY) {
					AppLog.verbose(TAG, "onTouch Scroll Up: now : last: " + nowY + " : " + lastTouchY);
					scrollingDown = false;
				} else if (nowY < lastTouchY) {
					AppLog.verbose(TAG, "onTouch Scroll down: now : last: " + nowY + " : " + lastTouchY);
					scrollingDown = true;
				}
				lastTouchY = 0;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Takes a start point when none is held, such as after a reset without a new
				// ACTION_DOWN.
				if (lastTouchY == 0) {
					lastTouchY = event.getY();
				}
				break;
			}
			default:
				break;
			}

			// Returning false lets the ListView still handle the event and scroll normally.
			return false;
		}
	};


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Decides only when the list settles or starts flinging; the touch-scroll state is
		// ignored.
		if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
			//list view cannot scroll
			if (!canListViewScroll(view)) {
				// A list that fits on screen gets no item offset changes, so the touch direction
				// is used instead.
				if (scrollingDown && recommendItem != null && !recommendItem.getRecommendSetList().isEmpty()) {
					animateColorLayout(true);
				} else {
					hideColorLayout();
				}
			} else {
				//can scroll
				if (recommendItem != null && !recommendItem.getRecommendSetList().isEmpty()) {
					// With a non-empty set list, the offset-based direction decides; an empty list
					// leaves the bar as it is.
					if (listScrollingDown) {
						animateColorLayout(true);
					} else {
						hideColorLayout();
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A hidden list does not update the direction baseline.
		if (view.getVisibility() == View.GONE) {
			return;
		}

		updateScrollDirection(view, firstVisibleItem);
	}

	/**
	 * Add a list header
	 */
	private void addListHeader() {
		// Inflated without a parent; addHeaderView attaches it below.
		View scrollHeader = LayoutInflater.from(this).inflate(R.layout.coordinate_recommend_header, null);
		topImageView = (ImageView) scrollHeader.findViewById(R.id.coordinate_recommend_top_image);
		topImageProgress = (ProgressBar) scrollHeader.findViewById(R.id.coordinate_recommend_top_image_progress);
		colorTextView = (TextView) scrollHeader.findViewById(R.id.coordinate_recommend_top_image_color_text);
		// Loaded before the header is attached; loadTopImage only needs the header views found
		// just above.
		loadTopImage();
		listView.addHeaderView(scrollHeader);
	}

	private void updateScrollDirection(AbsListView view, int firstVisibleItem) {
		if (view == null || view.getChildCount() == 0) {
			return;
		}
		//check direction target
		if (firstVisibleItem == lastScrollPosition) {
			// Same first item: compare its top offset. Example: lastScrollTop -10, top -15, so the
			// content moved up 5 px, over the 2 px threshold, and listScrollingDown becomes true;
			// changes of 2 px or less keep the last direction.
			final int top = view.getChildAt(0).getTop();
			if (top > lastScrollTop && Math.abs(top - lastScrollTop) > 2) {
				///scroll up
				listScrollingDown = false;
			} else if (top < lastScrollTop && Math.abs(top - lastScrollTop) > 2) {
				///scroll down
				listScrollingDown = true;
			}
			lastScrollTop = top;
		} else {
			///Update last position & get top
			View firstChild = view.getChildAt(0);
			// A new first item only resets the baseline; direction is decided on a later call with
			// the same item.
			if (firstChild != null) {
				//We will remember the top for the new one
				lastScrollPosition = firstVisibleItem;
				lastScrollTop = firstChild.getTop();
			}
		}
	}

	@Override
	public void onSetProdClicked(CoordinateRecommendSetProdItem setProdItem) {
		if (setProdItem == null) {
			return;
		}
		
		Intent intent = new Intent(this, C02ProductDetailActivity.class);
		// The detail screen gets the product number and id plus a flag marking it as opened from
		// this screen.
		intent.putExtra("EX_PROD_NO", setProdItem.getProdNo());
		intent.putExtra("EX_IS_TRANSIT_COORDINATE_RECOMMEND", true);
		intent.putExtra("EX_PROD_ID", setProdItem.getProdId());
		
		// The flag is checked here and again inside sendCarouselClickPixel; the pixel is queued
		// before the detail screen starts.
		if (pixelInfo.getCrcmPixelFlg()) {
			sendCarouselClickPixel(setProdItem.getProdImg());
		}
		startActivity(intent);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Without this item the pixel info is not read, leaving pixelInfo null.
		recommendItem = (CoordinateRecommendItem) intent.getSerializableExtra("coordinateRecommendItem");

		if (recommendItem == null) {
			return;
		}

		pixelInfo = (ImgRcmInfo) intent.getSerializableExtra("imgRcmInfo");
	}

	/**
	 * False when the layout has not been found yet.
	 */
	private boolean isColorLayoutVisible() {
		return colorLayout != null && colorLayout.getVisibility() == View.VISIBLE;
	}

	private boolean canListViewScroll(View view) {
		///Ensure that the view is the correct type
		if (view instanceof ListView) {
			final ListView listView = (ListView) view;
			final int firstVisibleItemPos = listView.getFirstVisiblePosition();
			final int lastVisibleItemPos = listView.getLastVisiblePosition();
			final int totalItemCount = listView.getChildCount();
			// This sum simplifies to lastVisibleItemPos + 1.
			final int visibleItems = lastVisibleItemPos - firstVisibleItemPos + 1 + firstVisibleItemPos;
			//check normal list
			//check scroll to last item
			//can not scroll when first and last is visible
			if (visibleItems == totalItemCount && firstVisibleItemPos == 0 && lastVisibleItemPos == totalItemCount - 1) {
				//already scroll to last item
				//have to check last child view is bigger than list view or not
				final int bottom = listView.getHeight();
				// With the first position at 0, child index equals adapter position, so this is
				// the last visible child. Example: list height 1000, last child bottom 1200 gives
				// true (still scrollable); bottom 900 gives false.
				final View lastChild = listView.getChildAt(lastVisibleItemPos);
				if (lastChild != null) {
					final int lastChildBottom = lastChild.getBottom();
					AppLog.debug(TAG, "isListViewCanScroll: " + lastChildBottom + " : " + bottom);
					return lastChildBottom > bottom;
				}
			}
		}
		///Treat other views as though they can always scroll
		return true;
	}

	private void requestCoordinateRecommend() {
		// Nothing to fetch until a color has been selected.
		if (requestParams == null) {
			return;
		}
		// Shown before the task starts and dismissed in onSuccess or onFailure.
		showProgress(R.string.PROGRESS_LOADING);
		synchronized (requestLock) {
			// The task gets an empty params array; the request object already holds requestParams.
			ViewUtils.executeTask(new CoordinateRecommendFetchRequest(this, new CoordinateRecommendRequest(this,requestParams),
					new ApiCallback<CoordinateRecommendItem>() {

						@Override
						public void onFinish(ApiResponse apiResponse) {
							//do nothing
						}

						@Override
						public void onSuccess(CoordinateRecommendItem item, ApiResponse apiResponse) {
							if (apiResponse != null && requestLock != null) {
								synchronized (requestLock) {
									ResponseError error = null;
									final int statusCode = apiResponse.getStatus();
									// Status 1 with an item replaces recommendItem; with a null
									// item the old item stays and is rebound below.
									if (statusCode == 1) {
										if (item != null) {
											recommendItem = item;
											if (pixelInfo.getCrcmPixelFlg()) {
												sendPageViewPixel();
											}
										}
									} else if (apiResponse.getStatus() == 3) {
										error = apiResponse.getError();
									}
									// The progress shown before the fetch is dismissed here and in
									// onFailure; onFinish leaves it as it is.
									dismissProgress();
									// Any status other than 3 leaves error null and goes straight
									// to bindRecommendData.
									if (error != null) {
										// Errors whose id is not 101 get this screen's text: the
										// no-data strings when the result code is "1", the general
										// strings otherwise; id 101 keeps the error's own text.
										if (!TextUtils.equals(error.getId(), String.valueOf(101))) {
											if (TextUtils.equals(apiResponse.getResultCode(), "1")) {
												error.setName(getString(R.string.C0801_error_title_no_data));
												error.setMessage(getString(R.string.C0801_error_message_no_data));
											} else {
												error.setName(getString(R.string.C0801_error_title));
												error.setMessage(getString(R.string.C0801_error_message));
											}
										}

										// The dialog's button finishes the activity and the dialog
										// can't be cancelled, so the user leaves the screen after
										// an error.
										final int errorType = showErrorDialog(error, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												finish();
											}
										});
										setDialogCancelable(false);
										// setLoadFailed is set only when the dialog type returned
										// is 2.
										setLoadFailed(errorType == 2);
									} else {
										bindRecommendData();
									}
								}
							}
						}

						@Override
						public void onFailure(ApiResponse apiResponse) {
							// A null response or a null error dismisses the progress and shows
							// nothing, leaving the screen as it was.
							dismissProgress();
							final ResponseError error = apiResponse != null ? apiResponse.getError() : null;
							if (error != null) {
								final int errorType = showErrorDialog(error, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								});
								setDialogCancelable(false);
								setLoadFailed(errorType == 2);
							}
						}
					}), new CoordinateRecommendParams[0]);
		}
	}

	private void bindRecommendData() {
		// Skips binding until the views and an item exist.
		if (colorRecommendView == null || listView == null || recommendItem == null) {
			return;
		}

		// Refreshes the picker with the new item's colors before the header image and list.
		colorRecommendView.setColorInfoList(recommendItem.getColorInfoList(), this);
		loadTopImage();
		CoordinateRecommendSetAdapter listAdapter = new CoordinateRecommendSetAdapter(this,
				recommendItem.getRecommendSetList(), this);
		// A new adapter is built rather than updating the old one; setSelection(0) then jumps back
		// to the header.
		listView.setAdapter(listAdapter);
		//scroll to top
		listView.setSelection(0);
	}

	private void sendCarouselClickPixel(String prodImg) {
		// Returns early without the item, pixel info or flag, so callers may skip their own check.
		if (recommendItem == null || pixelInfo == null || !pixelInfo.getCrcmPixelFlg()) {
			return;
		}
		
		// Looks up the tapped product by its image; when none matches, only the source fields are
		// sent.
		CoordinateRecommendSetProdItem setProdItem = recommendItem
				.getCoordinateRecommendSetProdItem(prodImg);
		String prodIdThatRcmProdFlgIsTrue = recommendItem
				.getProdIdThatRcmProdFlgIsTrue();

		CoordinateRecommendPixelParams params = new CoordinateRecommendPixelParams();
		params.setSendPixelType(CoordinateRecommendPixelParams.SendPixelType.CAROUSEL_CLICK);
		///prod_id for source
		params.setSourceProdID(prodIdThatRcmProdFlgIsTrue);
		///catg_ids for source
		params.setSourceCatgID(pixelInfo.getCrcmCateName());
		///prod_price for source
		params.setProdPrice(pixelInfo.getCrcmPrice());
		
		if (setProdItem != null) {
			///prod_id for destination
			params.setDestProdID(setProdItem.getProdId());
			///catg_ids for destination
			params.setDestCategID(setProdItem.getCateName());
			///pos_of_reco for destination
			params.setPosOfReco(setProdItem.getPosOfReco());
		}
		
		CoordinateRecommendPixelRequest request = new CoordinateRecommendPixelRequest(this, params);
		// Fire-and-forget: all three callbacks are empty, so a failed pixel has no effect on the
		// screen.
		ViewUtils.executeTask(new PixelSendRequest(this, request, new ApiCallback<String>() {

			@Override
			public void onFinish(ApiResponse apiResponse) {

			}

			@Override
			public void onSuccess(String data, ApiResponse apiResponse) {

			}

			@Override
			public void onFailure(ApiResponse apiResponse) {

			}
		}), new CoordinateRecommendPixelParams[0]);

	}

	private void sendPageViewPixel() {
		// Same guards as the carousel pixel.
		if (recommendItem == null || pixelInfo == null || !pixelInfo.getCrcmPixelFlg()) {
			return;
		}
		
		//create params
		CoordinateRecommendPixelParams params = new CoordinateRecommendPixelParams();
		
		// A page view carries only source fields, with no destination product.
		params.setSendPixelType(CoordinateRecommendPixelParams.SendPixelType.PAGE_VIEW);
		///prod_id for source
		params.setSourceProdID(recommendItem.getProdIdThatRcmProdFlgIsTrue());
		///catg_ids for source
		params.setSourceCatgID(pixelInfo.getCrcmCateName());
		///prod_price for source
		params.setProdPrice(pixelInfo.getCrcmPrice());
		//send request
		CoordinateRecommendPixelRequest request = new CoordinateRecommendPixelRequest(this, params);
		// Also fire-and-forget, with empty callbacks.
		ViewUtils.executeTask(new PixelSendRequest(this, request, new ApiCallback<String>() {

			@Override
			public void onFinish(ApiResponse apiResponse) {

			}

			@Override
			public void onSuccess(String data, ApiResponse apiResponse) {

			}

			@Override
			public void onFailure(ApiResponse apiResponse) {

			}
		}), new CoordinateRecommendPixelParams[0]);
	}

	private void setupColorRecommendView() {
		if (colorRecommendView == null || colorLayout == null || recommendItem == null) {
			return;
		}

		ArrayList<CoordinateRecommendColorInfo> colors = recommendItem.getColorInfoList();
		// One color or none hides the bar (INVISIBLE keeps its space), but the picker is still
		// filled below.
		if (colors.isEmpty() || colors.size() <= 1) {
			colorLayout.setVisibility(View.INVISIBLE);
		}

		colorRecommendView.setTitle(getString(R.string.c08_coordinate_recommend_select_color_title));
		colorRecommendView.setTitleVisible(true);
		// Cleared first so repeated setup does not stack items.
		colorRecommendView.clearItems();
		colorRecommendView.setColorInfoList(colors, this);

		colorRecommendView.setVisibility(View.VISIBLE);
		colorRecommendView.setHorizontalScrollBarEnabled(true);
	}

	private void loadTopImage() {
		if (topImageView == null || topImageProgress == null || recommendItem == null) {
			return;
		}

		// The header shows the color whose rcm flag is set; with none, the header keeps its
		// current image and text.
		final CoordinateRecommendColorInfo colorInfo = recommendItem.getColorInfoThatRcmProdFlgIsTrue();
		if (colorInfo == null) {
			return;
		}

		topImageProgress.setVisibility(View.VISIBLE);

		final String imgUrl = ViewUtils.getImageUrl(colorInfo.getProdImg());

		// The progress bar stays until Glide reports success or failure; both listeners return
		// false so Glide still sets the image or the no-image drawable.
		Glide.with(this).load(imgUrl).error(R.drawable.pic_thumb_noimage).listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				topImageProgress.setVisibility(View.GONE);
				return false;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				topImageProgress.setVisibility(View.GONE);
				return false;
			}
		}).into(topImageView);

		// An empty color name hides the label instead of showing a blank.
		if (!TextUtils.isEmpty(colorInfo.getColorName())) {
			colorTextView.setVisibility(View.VISIBLE);
			colorTextView.setText(colorInfo.getColorName());
		} else {
			colorTextView.setVisibility(View.GONE);
		}
	}
	private void animateColorLayout(boolean show) {
		// Only one slide at a time; the flag is set in onAnimationStart, so it stays false until
		// the animation actually begins.
		if (animationRunning != null && animationRunning.get()) {
			//already in animating
			return;
		}

		final int labelWidth = getResources().getDimensionPixelSize(R.dimen.c08_coordinate_recommend_color_recommend_view_margin_start_and_end);
		// labelHeight is a sixth of the screen width minus the margin dimension. Example: a 1080
		// px screen with a 60 px margin gives 170 px.
		final int labelHeight = (ViewUtils.getScreenWidth(this) - labelWidth) / 6;

		TranslateAnimation anim;
		final int toYDelta;
		int fromYDelta;

		if (show) {
			if (colorLayout.getVisibility() == View.VISIBLE) {
				//already show
				return;
			}
			AppLog.debug(TAG, "transparent color layout");
			// Made visible before the slide so the animation is drawn.
			colorLayout.setVisibility(View.VISIBLE);
			toYDelta = 0;

			// Starts below its resting place by the recommend layout height plus labelHeight, e.g.
			// 300 + 170 = 470 px, then slides up to 0.
			fromYDelta = recommendViewLayout.getHeight() + labelHeight;
			if (fromYDelta == 0) {
				//layout not measured yet, fall back to the button height
				fromYDelta = getResources().getDimensionPixelOffset(R.dimen.recommend_view_btn_down_height);
				AppLog.debug(TAG, "fromYDelta");
			}

			AppLog.debug(TAG, "Show button recommend animation");
			AppLog.debug(TAG, "from Y delta :" + fromYDelta);
			AppLog.debug(TAG, "To y delta :" + toYDelta);

			synchronized (animationRunning) {
				anim = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
				anim.setDuration(RECOMMEND_ANIMATION_DURATION);
				// fillAfter keeps the end position after the animation stops.
				anim.setFillAfter(true);
				anim.setInterpolator(new DecelerateInterpolator());
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
						animationRunning.set(true);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						animationRunning.set(false);
					}
				});

				colorLayout.startAnimation(anim);
			}
		} else {
			// Nothing to do when the bar is already not visible.
			if (colorLayout.getVisibility() != View.VISIBLE) {
				//already hidden
				return;
			}
			fromYDelta = 0;
			// Slides down by the same distance as the show; the layout is set INVISIBLE only when
			// the animation ends.
			toYDelta = recommendViewLayout.getHeight() + labelHeight;

			AppLog.debug(TAG, "Hide button recommend animation");
			AppLog.debug(TAG, "from Y delta :" + fromYDelta);
			AppLog.debug(TAG, "To y delta :" + toYDelta);

			synchronized (animationRunning) {
				anim = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
				anim.setDuration(RECOMMEND_ANIMATION_DURATION);
				anim.setFillAfter(true);
				anim.setInterpolator(new DecelerateInterpolator());
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
						animationRunning.set(true);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						animationRunning.set(false);
						colorLayout.setVisibility(View.INVISIBLE);
					}
				});

				colorLayout.startAnimation(anim);
			}
		}
	}

	protected void hideColorLayout() {
		// animateColorLayout repeats this visibility check, so calling it directly is also a no-op
		// when hidden.
		if (isColorLayoutVisible()) {
			animateColorLayout(false);
		}
	}
}
