/*
 * Runs a bottom recommendation overlay for list screens: a small button bar that slides up from
 * the bottom edge, and an expanded recommendation panel that slides over it with a faded backdrop.
 * List scroll callbacks and a touch listener work out which way the user is moving, and onScroll
 * and onScrollStateChanged use that to slide the bar in or out. Clicks on the bar, the grey
 * backdrop, a recommended item or the back key expand or collapse the panel through
 * toggleRecommendLayout. The shared flag animating blocks any new slide while one runs, and
 * arrowAnimating does the same for the arrow rotation. setupView must look up the views before any
 * toggle runs, because the toggles use them without null checks.
 */
package jp.bravevel.shopchannel.activity;

import jp.bravevel.shopchannel.MyApplication;
import app.listeners.BaseActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.exceptions.ViewNotFoundException;
import jp.bravevel.shopchannel.fragments.ProgressDialogFragment;
import jp.bravevel.shopchannel.listeners.RecommendListener;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.ProgramRecommend;
import jp.bravevel.shopchannel.models.ProgramRecommendItem;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.utils.ViewUtils;
import jp.bravevel.shopchannel.views.RecommendView;

public class BaseRecommendScrollActivity extends BaseActivity implements OnScrollListener,
		OnClickListener {

	private String logTag = BaseRecommendScrollActivity.class
			.getSimpleName();

	/**
	 * Raised only while toggleRecommendLayout makes its own trackPageWithName call, and lowered
	 * again straight after.
	 */
	public boolean getTrackingSuspended() {
		return trackingSuspended;
	}

	public void setTrackingSuspended(boolean trackingSuspended) {
		this.trackingSuspended = trackingSuspended;
	}

	// list
	protected ListView listView;

	/**
	 * Unless this view is VISIBLE, showProgramRecommend, showRelatedItems, hideRecommend,
	 * onBackPressed and both scroll callbacks all do nothing or fall through.
	 */
	protected View newRecommendView;
	protected RecommendView recommendView;
	private LinearLayout recommendScrollLayout;
	/**
	 * The expanded panel inside recommendScrollLayout; isRecommendVisible treats its VISIBLE state
	 * as "expanded".
	 */
	protected RecommendView scrollRecommendView;
	/**
	 * The collapsed button bar: VISIBLE while shown, INVISIBLE after a hide, and GONE only at
	 * setup.
	 */
	private LinearLayout buttonLayout;
	private RelativeLayout downLayout;
	private ImageView arrowDown;
	private View cmdView;
	/**
	 * Backdrop behind the expanded panel, faded in and out by animateBackground.
	 */
	private View scrollContainView;
	// layout passed to setContentView() in onCreate()
	protected int layoutId = -1;

	/**
	 * Set by updateScrollDirection: true when the first child's top is moving up (decreasing),
	 * false when it is moving down.
	 */
	protected boolean listScrollingDown = false;
	/**
	 * Set by touchListener: true when the finger is lifted higher than where the gesture began.
	 */
	private boolean touchScrollingDown;
	/**
	 * -1 means no sample has been taken yet, so the first onScroll only records a reference point.
	 */
	private int lastFirstVisible = -1;
	private int lastTop = -1;
	// Child should set this flag to true to force the recommend button to be up
	// after onLoadFinished()
	protected boolean showUpOnLoad = false;
	/**
	 * True from the start to the end of a slide of recommendScrollLayout; toggleRecommendLayout,
	 * animateBackground and onRecommendItemClick all return early while it is set.
	 */
	private AtomicBoolean animating = new AtomicBoolean(false);
	private AtomicBoolean arrowAnimating = new AtomicBoolean(false);
	/**
	 * Last state from onScrollStateChanged; onScroll only acts while this is SCROLL_STATE_FLING.
	 */
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	/**
	 * Set when an update arrives while the panel is expanded; handleClick applies it the next time
	 * the panel is opened.
	 */
	protected boolean updateWaiting = false;

	private boolean trackingSuspended = false;

	protected ArrayList<ProgramRecommendItem> programItems;
	protected RecommendProd recommendProd;
	protected ProgramRecommend programRecommend;
	protected ArrayList<ProdRelatedItem> relatedItems;

	/**
	 * Returns false, so the list still gets every event and scrolls normally. For example, a press
	 * at y=300 and a release at y=120 sets touchScrollingDown to true.
	 */
	protected final OnTouchListener touchListener = new OnTouchListener() {

		float startY = 0;

		@Override
		public boolean onTouch(View v, MotionEvent e) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = e.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (e.getY() > startY) {
					AppLog.i(logTag, "onTouch Scroll Up: now : last: "
							+ e.getY() + " : " + startY);
					touchScrollingDown = false;
				} else if (e.getY() < startY) {
					AppLog.i(logTag, "onTouch Scroll down: now : last: "
							+ e.getY() + " : " + startY);
					touchScrollingDown = true;
				}
				startY = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// A startY of 0 means "unset" (it is reset after each release), so if the down
				// event was never seen, the first move supplies the start.
				if (startY == 0) {
					startY = e.getY();
				}
				break;
			default:
				break;
			}
			return false;
		}
	};

	/**
	 * Compares the first child's top offset between calls only while the same item stays first.
	 * For example, a top going from -10 to -25 (a 15 px move, more than 2) sets listScrollingDown
	 * to true; moves of 2 px or less are ignored. When the first visible item changes, it only
	 * stores a new reference and keeps the old direction.
	 */
	private void updateScrollDirection(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		if (view == null || view.getChildCount() == 0) {
			return;
		}
		if (firstVisibleItem == lastFirstVisible) {
			final View v = view.getChildAt(0);
			final int top = v.getTop();
			if (top > lastTop && Math.abs(top - lastTop) > 2) {
				listScrollingDown = false;
			} else if (top < lastTop && Math.abs(top - lastTop) > 2) {
				listScrollingDown = true;
			}
			lastTop = top;
		} else {
			final View v = view.getChildAt(0);
			if (v != null) {
				lastFirstVisible = firstVisibleItem;
				lastTop = v.getTop();
			}
		}

	}

	/**
	 * Returns 0 when there is no panel; the caller uses this when the panel reports a height of 0.
	 */
	private int measureRecommendHeight() {
		int result = 0;
		if (scrollRecommendView != null) {
			result = scrollRecommendView.measure(false, true, true, true,
					2, true);
		}
		return result;
	}

	/**
	 * Returns false only when position 0 is first and the last child's bottom is not below the
	 * list's height. For example, 3 rows whose last bottom is 900 in a 1200 px list give false.
	 * Any non-ListView, or a missing last child, gives true.
	 */
	private boolean canListViewScroll(View lv) {
		if (lv instanceof ListView) {
			ListView listView = (ListView) lv;

			final int topPosition = listView.getFirstVisiblePosition();
			final int lastBottomPosition = listView.getLastVisiblePosition();
			// number of child
			final int childCount = listView.getChildCount();
			// Because childCount normally equals last - first + 1, these two tests reduce to
			// checking whether the first visible position is 0.
			if ((lastBottomPosition - topPosition) + 1 + topPosition != childCount) {
				return true;
			} else if (topPosition != 0 || lastBottomPosition != childCount - 1) {
				return true;
			} else {
				final int listViewBottom = listView.getHeight();
				// Using a position as a child index only works here because the first visible
				// position is 0.
				View bottomChildView = listView.getChildAt(lastBottomPosition);
				if (bottomChildView != null) {
					final int childViewBottom = bottomChildView.getBottom();
					AppLog.d(logTag,
							"isListViewCanScroll: " + childViewBottom + " : "
									+ listViewBottom);
					// return true if bottom child is greater than bottom
					// listview
					return (childViewBottom > listViewBottom);
				}
			}
		}

		return true;
	}

	private boolean isNewRecommendVisible() {
		return newRecommendView != null
				&& newRecommendView.getVisibility() == View.VISIBLE;
	}

	private boolean isScrollLayoutVisible() {
		return recommendScrollLayout != null
				&& recommendScrollLayout.getVisibility() == View.VISIBLE;
	}

	private boolean isRecommendVisible() {
		return scrollRecommendView != null
				&& scrollRecommendView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Fades in over 500 ms or out over 200 ms. It is skipped while animating is set, which is why
	 * the slide listeners call it before raising that flag.
	 */
	private void animateBackground(final boolean show) {
		AppLog.d(logTag, "showLayoutBackground: " + show);
		if (scrollContainView == null
				|| (animating != null && animating.get())) {
			return;
		}
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		anim.setDuration(500);

		if (!show) {
			anim = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.fade_out);
			anim.setDuration(200);
		}
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Made visible at the start so the fade-in can be seen.
				if (show && scrollContainView.getVisibility() != View.VISIBLE) {
					scrollContainView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After the fade-out, the backdrop is removed and the inherited cart button is
				// shown again; handleClick hid it before expanding.
				if (!show) {
					if (scrollContainView.getVisibility() == View.VISIBLE) {
						scrollContainView.setVisibility(View.GONE);
					}
					AppLog.d("ActivityBase", "showLayoutBackground: ");
					showButtonCart(true, true);
				}
			}
		});
		scrollContainView.startAnimation(anim);
	}

	/**
	 * recommend=false moves the button bar and recommend=true moves the expanded panel; show picks
	 * the direction. Each branch returns early when its target is already in the wanted state.
	 */
	private void toggleRecommendLayout(final boolean show,
			final boolean recommend, boolean animate) {
		if ((animating != null && animating.get())) {
			return;
		}
		// Even with animate=false, a 10 ms animation still runs, so its listeners (flag changes,
		// backdrop fade, final visibility) always fire.
		final int time_to_play_animation = animate ? 500 : 10;
		AppLog.d(logTag, "showLayoutRecommendScroll: " + show + " === "
				+ recommend + " === " + animate + " === "
				+ time_to_play_animation);
		if (!recommend) {
			if (show) {
				// Already shown, so there is nothing to slide.
				if (buttonLayout.getVisibility() == View.VISIBLE) {
					return;
				}
				AppLog.d(logTag, "transparent color layout");
				// The button-only state uses transparent backgrounds; the expand branch restores
				// white and pink.
				recommendScrollLayout.setBackgroundColor(Color.TRANSPARENT);
				cmdView.setBackgroundColor(Color.TRANSPARENT);

				recommendScrollLayout.setVisibility(View.VISIBLE);
				scrollRecommendView.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
				int downButtonHeightDp = buttonLayout.getHeight();
				// Before the first layout the height is 0, so the dimension resource is used
				// instead. A bar 60 px high then slides from 60 px below its place up to 0.
				if (downButtonHeightDp == 0) {
					downButtonHeightDp = getResources()
							.getDimensionPixelOffset(
									R.dimen.recommend_view_btn_down_height);
				}

				AppLog.d(logTag, "Show button recommend animation");
				final int yFrom = downButtonHeightDp;
				final int yTo = 0;
				AppLog.d(logTag, "from Y delta :" + String.valueOf(yFrom));
				AppLog.d(logTag, "To y delta :" + String.valueOf(yTo));
				// Each of the four branches locks the same flag object while it builds and starts
				// its animation.
				synchronized (this.animating) {
					TranslateAnimation tAnim = new TranslateAnimation(0, 0,
							yFrom, yTo);
					tAnim.setDuration(time_to_play_animation);
					// Keeps the layout at its end offset once the animation finishes.
					tAnim.setFillAfter(true);
					tAnim.setInterpolator(new DecelerateInterpolator());
					tAnim.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							animating.set(true);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							animating.set(false);
						}
					});
					recommendScrollLayout.startAnimation(tAnim);
				}
			} else {
				if (buttonLayout.getVisibility() != View.VISIBLE) {
					return;
				}
				recommendScrollLayout.setVisibility(View.VISIBLE);
				scrollRecommendView.setVisibility(View.GONE);

				// hide button when not play animation
				if (!animate) {
					buttonLayout.setVisibility(View.INVISIBLE);
					scrollContainView.setVisibility(View.GONE);
				}
				// Without fillAfter, the arrow turns to -180 and then snaps back to 0 when the
				// rotation ends.
				rotateArrow(0, -180, false, time_to_play_animation);
				// There is no fallback here: a height of 0 gives a slide of zero distance, and the
				// bar is simply made INVISIBLE at the end.
				int downButtonHeightDp = buttonLayout.getHeight();
				AppLog.d(logTag, "Hide button recommend animation");
				final int yFrom = 0;
				final int yTo = downButtonHeightDp;
				AppLog.d(logTag, "from Y delta :" + String.valueOf(yFrom));
				AppLog.d(logTag, "To y delta :" + String.valueOf(yTo));
				synchronized (this.animating) {
					TranslateAnimation tAnim = new TranslateAnimation(0, 0,
							yFrom, yTo);
					tAnim.setDuration(time_to_play_animation);
					tAnim.setFillAfter(true);
					tAnim.setInterpolator(new DecelerateInterpolator());
					tAnim.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							animating.set(true);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							animating.set(false);
							// INVISIBLE keeps the bar's space, and the show guard above only needs
							// it not to be VISIBLE.
							buttonLayout.setVisibility(View.INVISIBLE);
						}
					});
					recommendScrollLayout.startAnimation(tAnim);
				}

			}
		} else {
			if (show) { // set show scroll recommend first
				if (scrollRecommendView.getVisibility() == View.VISIBLE) {
					return;
				}
				// suspend tracking while switching
				trackingSuspended = true;

				// Exact class comparison, so subclasses of these screens, and any other screen,
				// record no page here.
				if (getClass() == SearchProductActivity.class) {
					pageName = "PrdSearch_Chumoku";
					pageTitle = getString(R.string.SITE_CATALYST_B06_01_CHUMOKU);
					trackPageWithName(pageName, pageTitle);
				} else if (getClass() == E01CartActivity.class) {
					pageName = "CartItemList_Chumoku";
					pageTitle = getString(R.string.SITE_CATALYST_E01_CART_ITEM_LIST_CHUMOKU);
					trackPageWithName(pageName, pageTitle);

				} else if (getClass() == D02ProgramListActivity.class) {
					pageName = "ProgramProdShow_Osu";
					pageTitle = getString(R.string.SITE_CATALYST_PROGRAM_PROD_SHOW_OSU);
					trackPageWithName(pageName, pageTitle);
				}
				// resume
				trackingSuspended = false;

				AppLog.d(logTag, "reset color layout");
				recommendScrollLayout.setBackgroundColor(Color.WHITE);
				cmdView.setBackgroundColor(ViewUtils.getColor(this,
						R.color.pink_E4007F));
				recommendScrollLayout.setVisibility(View.VISIBLE);
				scrollRecommendView.setVisibility(View.VISIBLE);
				// fillAfter keeps the arrow turned to -180 for as long as the panel stays
				// expanded.
				rotateArrow(0, -180, true, time_to_play_animation);
				// A height of 0 before layout falls back to the panel's own measured height.
				int CollapseLayoutHeightPx = scrollRecommendView.getHeight();
				if (CollapseLayoutHeightPx == 0) {
					CollapseLayoutHeightPx = measureRecommendHeight();
				}
				AppLog.d(logTag, "Show layout recommend animation");

				final int yFrom = CollapseLayoutHeightPx;
				final int yTo = 0;
				AppLog.d(logTag, "from Y delta :" + String.valueOf(yFrom));
				AppLog.d(logTag, "To y delta :" + String.valueOf(yTo));
				synchronized (this.animating) {
					TranslateAnimation tAnim = new TranslateAnimation(0, 0,
							yFrom, yTo);
					tAnim.setDuration(time_to_play_animation);
					tAnim.setFillAfter(true);
					tAnim.setInterpolator(new DecelerateInterpolator());
					tAnim.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							// The backdrop fade must start before animating is set, or
							// animateBackground's guard would skip it.
							animateBackground(true);
							animating.set(true);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							animating.set(false);
						}
					});
					recommendScrollLayout.startAnimation(tAnim);
				}
			} else {
				if (scrollRecommendView.getVisibility() != View.VISIBLE) {
					return;
				}
				// Turns the arrow back from -180 to 0.
				rotateArrow(-180, 0, false, time_to_play_animation);
				if (!animate) {
					scrollContainView.setVisibility(View.GONE);
				}
				final int yFrom = 0;

				// Slides the whole layout down by its full height, so the panel leaves the screen.
				final int yTo = recommendScrollLayout.getHeight();
				AppLog.d(logTag, "Hide layout recommend animation");
				AppLog.d(logTag, "from Y delta :" + String.valueOf(yFrom));
				AppLog.d(logTag, "To y delta :" + String.valueOf(yTo));
				synchronized (this.animating) {
					TranslateAnimation tAnim = new TranslateAnimation(0, 0,
							yFrom, yTo);
					tAnim.setDuration(time_to_play_animation);
					tAnim.setFillAfter(true);
					tAnim.setInterpolator(new DecelerateInterpolator());
					tAnim.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							// background hidden
							animateBackground(false);
							// Raised only after the fade-out has started, for the same guard
							// reason as in the show branch.
							animating.set(true);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The flag is cleared before the recursive call, which would otherwise
							// return at once. Collapsing the panel therefore ends with the button
							// bar slid back in, not with everything hidden.
							scrollRecommendView.setVisibility(View.GONE);
							buttonLayout.setVisibility(View.INVISIBLE);
							animating.set(false);
							toggleRecommendLayout(true, false, animate);
						}
					});
					recommendScrollLayout.startAnimation(tAnim);
				}
			}
		}
	}

	/**
	 * A rotation asked for while another is running is dropped, not queued.
	 */
	private void rotateArrow(final float fromDegrees, final float toDegrees,
			final boolean fillAfter, final int duration) {
		if (arrowAnimating == null || arrowAnimating.get()) {
			return;
		}
		AppLog.d(logTag, "Rotate arrow up");
		synchronized (this.arrowAnimating) {
			RotateAnimation rotateAnim = new RotateAnimation(fromDegrees,
					toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnim.setDuration(duration);
			rotateAnim.setFillAfter(fillAfter);
			rotateAnim.setInterpolator(new DecelerateInterpolator());
			rotateAnim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					AppLog.i(logTag, "Rotate arrow up onAnimationStart");
					arrowAnimating.set(true);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					AppLog.i(logTag, "Rotate arrow up onAnimationEnd");
					arrowAnimating.set(false);
				}
			});
			arrowDown.startAnimation(rotateAnim);
		}
	}

	/**
	 * The grey backdrop collapses an open panel, the down bar toggles the panel, and a recommended
	 * item opens its product.
	 */
	protected void handleClick(final View v) {
		int id = v.getId();
		if (id == R.id.recommend_view_ll_grey) {
			if (isRecommendVisible()) {
				toggleRecommendLayout(false, true, true);
			}
		} else if (id == R.id.recommend_view_layout_down) {
			if (!isRecommendVisible()) {
				// Hides the inherited cart button; the fade-out at the end of a collapse shows it
				// again.
				showButtonCart(false, false);
				// force update
				if (updateWaiting) {
					AppLog.d(logTag, "set update recommend waiting.");
					// The panel is not visible at this point, so this non-forced call refills
					// relatedItems and passes them on instead of deferring again.
					updateRecommendLayout(false);
				}
				toggleRecommendLayout(true, true, true);
			} else {
				hideRecommend(true, true);
			}
		} else if (id == R.id.related_item_fl_main) {
			onRecommendItemClick(v);
		}
	}

	/**
	 * Hook that subclasses can override; by default it only logs.
	 */
	protected void handleScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		AppLog.i(logTag, "handleOnScroll");
	}

	/**
	 * force is passed as the recommend argument: true collapses the expanded panel, false slides
	 * the button bar away.
	 */
	protected void hideRecommend(final boolean force, final boolean animate) {
		if (isNewRecommendVisible() && isScrollLayoutVisible()) {
			toggleRecommendLayout(false, force, animate);
		}
	}

	/**
	 * Recommendations are held back while the inherited progress dialog is showing.
	 */
	protected boolean isRecommendAllowed() {
		ProgressDialogFragment dialog = progressDialog;
		return dialog == null || !dialog.isShowing();
	}

	/**
	 * Nulling relatedItems makes both scroll callbacks treat the screen as having no
	 * recommendations.
	 */
	@Override
	protected void releaseView() {
		// release recommend views
		if (recommendView != null) {
			recommendView.clear();
		}
		if (scrollRecommendView != null) {
			scrollRecommendView.clear();
		}
		super.releaseView();
		recommendProd = null;
		relatedItems = null;

	}

	/**
	 * Fills the panel with the program's items, then shows the bar with the 10 ms slide when there
	 * are items, or hides it when there are none. Returns silently when the overlay is hidden or
	 * the panel is missing, and throws when the down button is not in the layout.
	 */
	protected void showProgramRecommend(final ProgramRecommend pr,
			RecommendListener listener) throws ViewNotFoundException {
		if (!isNewRecommendVisible() || scrollRecommendView == null) {
			return;
		}
		programRecommend = pr;
		if (pr != null) {
			programItems = programRecommend.getProgramList();
		} else {
			programItems = null;
		}
		// scroll down list recommend
		scrollRecommendView.setLabel("");
		scrollRecommendView.setEnabledState(true);
		scrollRecommendView.setHorizontalScrollBarEnabled(true);
		scrollRecommendView.setProgramItems(programItems, listener);

		ImageView downButton = (ImageView) findViewById(R.id.recommend_view_btn_down);
		if (downButton == null) {
			throw new ViewNotFoundException(
					"R.id.recommend_view_btn_down is null.");
		}
		downButton.setImageDrawable(ViewUtils.getDrawable(this,
				R.drawable.d_btn_program_recommend_down));
		if (programItems != null && !programItems.isEmpty()) {
			toggleRecommendLayout(true, false, false);
		} else {
			toggleRecommendLayout(false, false, false);
		}
	}

	/**
	 * The panel is always refilled, but the bar is only raised after loading when showUpOnLoad or
	 * the inherited resumed flag is set. The check reads the field relatedItems, not the
	 * parameter.
	 */
	protected void showRelatedItems(final ArrayList<ProdRelatedItem> relatedItems) {
		if (!isNewRecommendVisible() || scrollRecommendView == null) {
			return;
		}
		// scroll down list
		scrollRecommendView.setLabel("");
		scrollRecommendView.setEnabledState(true);
		scrollRecommendView.setProdItems(relatedItems, false);
		scrollRecommendView.setHorizontalScrollBarEnabled(true);
		// for case: onCreate() or resume state
		if (!showUpOnLoad && !resumed) {
			return;
		}
		if (this.relatedItems != null && !this.relatedItems.isEmpty()) {
			AppLog.d(logTag,
					"show button up after loading finish: in on create or resumse");
			// One-shot flag: cleared so later loads don't raise the bar again.
			showUpOnLoad = false;
			toggleRecommendLayout(true, false, false);
		}
	}

	/**
	 * A non-forced call while the panel is expanded only sets updateWaiting. Otherwise it rebuilds
	 * relatedItems from recommendProd. A forced call refreshes the inline recommendView and slides
	 * the bar away without animation; a non-forced call hands the items to the scroll panel.
	 */
	protected void updateRecommendLayout(final boolean force) {
		AppLog.i(logTag, "updateRecommendLayout");
		if (!force && isRecommendVisible()) {
			AppLog.d(logTag, "set waiting update recommend.");
			updateWaiting = true;
			return;
		}
		updateWaiting = false;

		// Reuses the same list object when it already exists instead of allocating a new one.
		if (relatedItems == null) {
			relatedItems = new ArrayList<ProdRelatedItem>();
		} else {
			relatedItems.clear();
		}

		String recommendProdLabel = "";
		if (recommendProd != null) {
			recommendProdLabel = recommendProd.getRecommendProdLabel();
			ArrayList<ProdRelatedItem> listRecommand = recommendProd
					.getRecommendProds();
			if (listRecommand != null && listRecommand.size() > 0) {
				relatedItems.addAll(listRecommand);
			}
		}
		// The inline view is refreshed only on a forced update while it is shown.
		if (force && recommendView != null
				&& recommendView.getVisibility() == View.VISIBLE) {
			recommendView.setLabel(recommendProdLabel);
			recommendView.setEnabledState(false);
			recommendView.setProdItems(relatedItems, false);
			recommendView.setLoadingState(false);
			recommendView.setHorizontalScrollBarEnabled(true);
		}
		if (force) {
			// hide recommend scroll
			hideRecommend(false, false);
		} else {
			showRelatedItems(relatedItems);
		}
	}

	/**
	 * Views looked up after the null-checked ones are used directly, so the layout must contain
	 * them. listView must be set before this runs for the touch listener to be attached.
	 */
	@Override
	protected void setupView() {
		AppLog.d(logTag, "setupView");
		super.setupView();

		recommendView = (RecommendView) findViewById(R.id.recommend_view_ll);
		newRecommendView = findViewById(R.id.recommend_view_ll_new);
		recommendScrollLayout = (LinearLayout) findViewById(R.id.recommend_view_scroll_ll);
		scrollContainView = (View) findViewById(R.id.recommend_view_scroll_ll_contain);
		scrollRecommendView = (RecommendView) findViewById(R.id.recommend_view_scroll_ll_recommend);
		buttonLayout = (LinearLayout) findViewById(R.id.recommend_view_layout_button);
		downLayout = (RelativeLayout) findViewById(R.id.recommend_view_layout_down);
		arrowDown = (ImageView) findViewById(R.id.recommend_view_arrow_down);
		cmdView = (View) findViewById(R.id.view_cmd);
		if (recommendView != null) {
			recommendView.setOnClickListener(this);
		}
		if (scrollRecommendView != null) {
			scrollRecommendView.setOnClickListener(this);
		}

		// Everything starts GONE, which lets the first show of the bar pass its not-VISIBLE guard.
		recommendScrollLayout.setVisibility(View.GONE);
		scrollRecommendView.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.GONE);
		scrollContainView.setVisibility(View.GONE);
		downLayout.setOnClickListener(this);
		findViewById(R.id.recommend_view_ll_grey).setOnClickListener(this);

		// for list: implicit by scroll or touch event
		if (listView != null) {
			listView.setOnTouchListener(touchListener);
		}
	}

	/**
	 * While the panel is expanded, back collapses it instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (isNewRecommendVisible() && isRecommendVisible()) {
			toggleRecommendLayout(false, true, true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		synchronized (v) {
			// The click is handled only when MyApplication.disableClickTemporarily returns true
			// for this view; otherwise it is dropped.
			if (!MyApplication.disableClickTemporarily(v)) {
				return;
			}
			handleClick(v);
		}
	}

	/**
	 * A subclass must set layoutId before calling super.onCreate; a negative value selects the
	 * default search-result layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (layoutId < 0) {
			layoutId = R.layout.b0601_search_result_activity;
		}
		setContentView(layoutId);
	}

	/**
	 * Ignored mid-slide. It reads the product number from a RecommendTag, opens the product detail
	 * screen with the recommend flag "1", then collapses the panel. An empty or missing number
	 * does nothing.
	 */
	public void onRecommendItemClick(View v) {
		if (v == null
				|| (animating != null && animating.get())) {
			return;
		}
		String prodNo = "";
		if (v.getTag() instanceof RecommendTag) {
			RecommendTag tag = (RecommendTag) v.getTag();
			if (tag != null) {
				prodNo = tag.getProductNo();
			}
		}
		if (!TextUtils.isEmpty(prodNo)) {
			Intent intent = new Intent(getApplicationContext(),
					C02ProductDetailActivity.class);
			intent.putExtra("EX_PROD_NO", prodNo);
			intent.putExtra("EX_RECOMMEND_FLAG", "1");
			startActivity(intent);
			toggleRecommendLayout(false, true, true);
		}
	}

	@Override
	protected void onResume() {
		// An animation cut off when leaving the screen may never report its end, so the slide is
		// cleared and both flags reset. Otherwise every later toggle or rotation would be ignored.
		if (recommendScrollLayout != null) {
			recommendScrollLayout.clearAnimation();
		}
		if (animating != null) {
			animating.set(false);
		}
		if (arrowAnimating != null) {
			arrowAnimating.set(false);
		}
		super.onResume();
	}

	/**
	 * Direction tracking and handleScroll run on every call, but the bar only moves during a
	 * fling. Moving toward the top of the list with items available shows it; any other case hides
	 * it.
	 */
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		if (view.getVisibility() == View.GONE) {
			return;
		}
		// update scroll direction
		updateScrollDirection(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
		handleScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (!isNewRecommendVisible() || !isRecommendAllowed()
				|| scrollState != OnScrollListener.SCROLL_STATE_FLING) {
			return;
		}
		if (!listScrollingDown && relatedItems != null
				&& !relatedItems.isEmpty()) {
			toggleRecommendLayout(true, false, true);
		} else {
			hideRecommend(false, true);
		}
	}

	/**
	 * Acts only when the list settles or flings. A list that cannot scroll has no useful offset
	 * change, so the touch direction decides; otherwise listScrollingDown decides. For example, an
	 * idle, scrollable list moving down with the bar hidden raises the bar.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		AppLog.d(logTag, "onScrollStateChanged: " + scrollState);
		this.scrollState = scrollState;
		if (!isNewRecommendVisible() || (scrollState != SCROLL_STATE_IDLE
				&& scrollState != SCROLL_STATE_FLING)) {
			return;
		}
		if (!canListViewScroll(view)) {
			if (!touchScrollingDown && relatedItems != null
					&& !relatedItems.isEmpty()) {
				toggleRecommendLayout(true, false, true);
			} else {
				hideRecommend(false, true);
			}
		} else {
			// Without related items there is no bar to show or hide.
			if (relatedItems == null || relatedItems.isEmpty()) {
				return; // no button -> return
			}
			if (!listScrollingDown && !isRecommendVisible()) {
				toggleRecommendLayout(true, false, true);
			} else if (listScrollingDown) {
				hideRecommend(false, true);
			}
		}
	}
}
