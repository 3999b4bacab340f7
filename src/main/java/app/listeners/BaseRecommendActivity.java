/*
 * Runs a bottom recommendation panel for activities that show a list. setupView finds the panel
 * views, hides them, and attaches the click, touch and back handlers. Subclasses supply data
 * through updateRecommendProds or setProgramRecommend, which fill a RecommendView and then call
 * animateRecommend. The scroll callbacks work out the scroll direction from lastFirstVisible,
 * lastTop and scrollingUp. From that they show the collapsed down-button row or hide it.
 * animationLock and rotationLock are checked before an animation starts, and the call is skipped
 * while either is set. onResume clears animationLock and any animation left running on the panel.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.text.span.ViewFinder;
import app.recommend.ProgramRecommendAdapter;
import androidx.core.content.ContextCompat;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.ProgramRecommend;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.views.RecommendView;
import views.ViewInflater;
import search.PagedLoader;
import util.AppUtils;

/**
 * Subclasses must supply the layout ids looked up in setupView. They also take scroll events
 * through the AbsListView.OnScrollListener methods, which are final here; subclasses get
 * onListScrolled as their hook instead.
 */
public abstract class BaseRecommendActivity extends BaseActivity
        implements AbsListView.OnScrollListener, View.OnClickListener {

    public RecommendView recommendTopView;
    public View recommendViewNew;
    public LinearLayout recommendScrollLayout;
    public View scrollContainer;
    public RecommendView recommendView;
    public LinearLayout downButtonLayout;
    public ImageView arrowDownImage;
    public View commandView;
    public RecommendProd recommendProd;
    public ArrayList<ProdRelatedItem> recommendProdItems;
    public ArrayList programItems;
    /**
     * lastFirstVisible and lastTop start at -1, so the first onScroll only records a baseline
     * position and does not set a direction.
     */
    public int lastFirstVisible = -1;
    public int lastTop = -1;
    public boolean scrollingUp = false;
    /**
     * Written by onScrollStateChanged and read by onScroll, which changes the panel only while
     * this holds SCROLL_STATE_FLING.
     */
    public int scrollState;
    /**
     * Set when updateRecommendProds skipped filling the open panel, and cleared when a fill goes
     * ahead.
     */
    public boolean deferredLoad = false;
    /**
     * When true, reaching the end of a list that fits entirely on screen hides the down-button row
     * instead of showing it.
     */
    public boolean loadSuppressed;
    /**
     * While true, animateRecommend, fadeScrollContainer and onRecommendItemClick return at once;
     * onResume resets it to false.
     */
    public final AtomicBoolean animationLock = new AtomicBoolean(false);
    public final AtomicBoolean rotationLock = new AtomicBoolean(false);
    public ListView listView;
    /**
     * True only for the duration of the tracking calls in the expand branch of animateRecommend.
     */
    public boolean trackingInProgress;
    /**
     * Requests that the next fill of recommendView opens the down-button row; updateRecommendProds
     * consumes it.
     */
    public boolean pendingOpen;
    public final ScrollDirectionListener touchListener =
            new ScrollDirectionListener(this);

    @Override
    protected void setupView() {
        // The base setup runs first; listView is only wired below if it is already assigned when
        // this method runs.
        super.setupView();

        recommendTopView =
                (RecommendView) findViewById(R.id.recommend_view_ll);
        recommendViewNew =
                (View) findViewById(R.id.recommend_view_ll_new);
        recommendScrollLayout =
                (LinearLayout) findViewById(R.id.recommend_view_scroll_ll);
        scrollContainer =
                findViewById(R.id.recommend_view_scroll_ll_contain);
        recommendView =
                (RecommendView) findViewById(R.id.recommend_view_scroll_ll_recommend);
        downButtonLayout =
                (LinearLayout) findViewById(R.id.recommend_view_layout_button);
        arrowDownImage =
                (ImageView) findViewById(R.id.recommend_view_arrow_down);
        commandView = findViewById(R.id.view_cmd);

        if (recommendTopView != null) {
            recommendTopView.setOnClickListener(this);
        }

        if (recommendView != null) {
            recommendView.setOnClickListener(this);
        }

        // Both panel areas share one listener class, told apart by the integer passed with the
        // activity.
        findViewById(R.id.recommend_view_layout_down).setOnClickListener(new PanelClickListener(this,0));
        findViewById(R.id.recommend_view_ll_grey).setOnClickListener(new PanelClickListener(this, 1));

        // These four views are dereferenced without null checks, so every layout using this base
        // class must contain them.
        recommendScrollLayout.setVisibility(View.GONE);
        recommendView.setVisibility(View.GONE);
        downButtonLayout.setVisibility(View.GONE);
        scrollContainer.setVisibility(View.GONE);

        if (listView != null) {
            listView.setOnTouchListener(touchListener);
        }

        getOnBackPressedDispatcher()
                .addCallback(this, new Callback(this,1));
    }


    /**
     * Does nothing unless both the outer recommend layout and the scroll layout are visible;
     * otherwise it collapses the row or the full panel.
     */
    public final void hideRecommend(boolean fullPanel, boolean animate) {
        if (!isRecommendLayoutVisible() || recommendScrollLayout == null
                || recommendScrollLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        animateRecommend(false, fullPanel, animate);
    }

    /**
     * Reports true while loadingView is still null. onScroll reacts to flings only in that state.
     */
    public boolean isNotInitialized() {
        return loadingView == null;
    }

    public final boolean isRecommendLayoutVisible() {
        return (recommendViewNew != null && recommendViewNew.getVisibility() == View.VISIBLE);
    }

    public final boolean isRecommendVisible() {
        return (recommendView != null && recommendView.getVisibility() == View.VISIBLE);
    }

    /**
     * Slides the recommend panel in or out. When fullPanel is false only the
     * down button row is shown or hidden, otherwise the recommend list itself.
     */
    public final void animateRecommend(boolean expand, boolean fullPanel, boolean animate) {
        // A running panel animation wins: a second call is dropped, not queued.
        if (animationLock != null && animationLock.get()) {
            return;
        }
        // The non-animated case still runs a 10 ms animation, so the same listener callbacks fire
        // either way.
        int duration;
        if (animate) {
            duration = 500;
        } else {
            duration = 10;
        }
        // fullPanel false drives only the down-button row; fullPanel true drives the
        // recommendation list itself.
        if (!fullPanel) {
            if (expand) {
                // The row is already showing, so the slide-in is not restarted.
                if (downButtonLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                recommendScrollLayout.setBackgroundColor(Color.TRANSPARENT);
                commandView.setBackgroundColor(Color.TRANSPARENT);
                recommendScrollLayout.setVisibility(View.VISIBLE);
                recommendView.setVisibility(View.GONE);
                downButtonLayout.setVisibility(View.VISIBLE);
                // The layout slides up from the row's own height. Before the first layout pass
                // getHeight is 0, so the dimen value stands in for the offset.
                int top = downButtonLayout.getHeight();
                if (top == 0) {
                    top = getResources().getDimensionPixelOffset(R.dimen.recommend_view_btn_down_height);
                }
                synchronized (animationLock) {
                    TranslateAnimation anim = new TranslateAnimation(0f, 0f, top, 0f);
                    anim.setDuration(duration);
                    // fillAfter keeps the layout at its end position once the translation
                    // finishes.
                    anim.setFillAfter(true);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setAnimationListener(new FadeAnimationListener(this,0));
                    recommendScrollLayout.startAnimation(anim);
                }
            } else {
                // A row that is not visible has nothing to hide.
                if (downButtonLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                recommendScrollLayout.setVisibility(View.VISIBLE);
                recommendView.setVisibility(View.GONE);
                // Without animation, the row and the container are hidden right away rather than
                // after the 10 ms slide.
                if (!animate) {
                    downButtonLayout.setVisibility(View.INVISIBLE);
                    scrollContainer.setVisibility(View.GONE);
                }
                // The arrow turns back, and fillAfter is false, so it does not keep the rotated
                // pose.
                rotateArrow(0f, -180f, false, duration);
                synchronized (animationLock) {
                    // The layout slides down by the row height. That moves the row out of view,
                    // while the layout itself stays VISIBLE.
                    TranslateAnimation anim = new TranslateAnimation(0f, 0f, 0f, downButtonLayout.getHeight());
                    anim.setDuration(duration);
                    anim.setFillAfter(true);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setAnimationListener(new FadeAnimationListener(this,1));
                    recommendScrollLayout.startAnimation(anim);
                }
            }
        } else {
            if (expand) {
                if (recommendView.getVisibility() == View.VISIBLE) {
                    return;
                }
                trackingInProgress = true;
                // The check uses exact class equality, so subclasses of these two activities send
                // no tracking.
                if (getClass() == SearchProductActivity.class) {
                    pageName = "PrdSearch_Chumoku";
                    pageCategory = getString(R.string.SITE_CATALYST_B06_01_CHUMOKU);
                    ViewFinder.createSiteCatalystInfo(pageName, pageCategory,"", true, "").trackOverridesCustom();
                } else if (getClass() == D02ProgramListActivity.class) {
                    pageName = "ProgramProdShow_Osu";
                    pageCategory = getString(R.string.SITE_CATALYST_PROGRAM_PROD_SHOW_OSU);
                    ViewFinder.createSiteCatalystInfo(pageName, pageCategory,"", true, "").trackOverridesCustom();
                }
                trackingInProgress = false;
                // When opened, the panel gets a white background and a colored command view. The
                // row-only state uses transparent backgrounds for both.
                recommendScrollLayout.setBackgroundColor(Color.WHITE);
                commandView.setBackgroundColor(getColor(R.color.pink_E4007F));
                recommendScrollLayout.setVisibility(View.VISIBLE);
                recommendView.setVisibility(View.VISIBLE);
                rotateArrow(0f, -180f, true, duration);
                // An unmeasured view reports 0, so an item height is estimated instead. The
                // estimate adds the item width, twice the padding, and text sizes scaled by 1.333,
                // combined with margins through ViewInflater.addDimension. For example, with
                // text_size_10_dp at 30 px, the two name lines add 30 * 2 * 1.333 ≈ 80 px.
                int bottom = recommendView.getHeight();
                if (bottom == 0) {
                    int height = 0;
                    RecommendView rv = recommendView;
                    if (rv != null) {
                        // Estimated height of a recommend item when the view is not laid out yet
                        float width = ViewInflater.addDimension(rv, R.dimen.recommend_item_width, 0f);
                        float padded = rv.getResources().getDimension(R.dimen.recommend_item_padding) * 2f + width;
                        float nameTop = ViewInflater.addDimension(rv, R.dimen.recommend_item_prodName_margin_top,
                                rv.getResources().getDimension(R.dimen.text_size_10_dp) * 2 * 1.333f + padded);
                        float margin = ViewInflater.addDimension(rv, R.dimen.recommend_item_margin_top,
                                ViewInflater.addDimension(rv, R.dimen.text_size_9_dp,
                                        ViewInflater.addDimension(rv, R.dimen.recommend_item_margin_top,
                                                rv.getResources().getDimension(R.dimen.text_size_9_dp) * 2f
                                                        + nameTop)));
                        float price = rv.getResources().getDimension(R.dimen.text_size_10_dp) * 1.333f + margin;
                        height = (int) (rv.getResources().getDimension(R.dimen.off_rate_img_18_dp) * 1.333f
                                + price);
                    }
                    bottom = height;
                }
                synchronized (animationLock) {
                    // The slide starts from that height, whether measured or estimated. If the
                    // RecommendView is null, the height stays 0 and the slide has no travel.
                    TranslateAnimation anim = new TranslateAnimation(0f, 0f, bottom, 0f);
                    anim.setDuration(duration);
                    anim.setFillAfter(true);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setAnimationListener(new FadeAnimationListener(this,2));
                    recommendScrollLayout.startAnimation(anim);
                }
            } else {
                if (recommendView.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The arrow goes from -180 back to 0, the reverse of the expand rotation.
                rotateArrow(-180f, 0f, false, duration);
                if (!animate) {
                    scrollContainer.setVisibility(View.GONE);
                }
                synchronized (animationLock) {
                    // The whole scroll layout slides down by its own height.
                    // ToggleAnimationListener receives the animate flag so it can tell the two
                    // cases apart.
                    TranslateAnimation anim = new TranslateAnimation(0f, 0f, 0f, recommendScrollLayout.getHeight());
                    anim.setDuration(duration);
                    anim.setFillAfter(true);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setAnimationListener(new ToggleAnimationListener(this, animate, 0));
                    recommendScrollLayout.startAnimation(anim);
                }
            }
        }
    }

    /**
     * Skipped while rotationLock is set. fillAfter follows expand, so the arrow holds its flipped
     * pose only after an expand.
     */
    public final void rotateArrow(float from, float to, boolean expand, int duration) {
        if (rotationLock == null || rotationLock.get()) {
            return;
        }
        synchronized (rotationLock) {
            RotateAnimation anim = new RotateAnimation(from, to,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(duration);
            anim.setFillAfter(expand);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setAnimationListener(new FadeAnimationListener(this,3));
            arrowDownImage.startAnimation(anim);
        }
    }

    /**
     * Static, and takes the activity as a parameter. A fade-in lasts 500 ms; a fade-out replaces
     * the loaded fade_in with fade_out at 200 ms.
     */
    public static void fadeScrollContainer(BaseRecommendActivity activity, boolean isFadeIn) {
        if (activity.scrollContainer == null || (activity.animationLock != null
                && activity.animationLock.get())) {
            return;
        }
        Animation fadeAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.fade_in);
        fadeAnim.setDuration(500);
        if (!isFadeIn) {
            fadeAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                    R.anim.fade_out);
            fadeAnim.setDuration(200);
        }
        fadeAnim.setAnimationListener(new ToggleAnimationListener(activity, isFadeIn, 1));
        activity.scrollContainer.startAnimation(fadeAnim);
    }

    /**
     * Does nothing unless the outer recommend layout is visible and recommendView exists. A null
     * programRecommend clears programItems, which detaches the adapter below.
     */
    public final void setProgramRecommend(ProgramRecommend programRecommend,
                                          ProgramRecommendCallback noticeManager) {
        if (!isRecommendLayoutVisible()) {
            return;
        }

        if (recommendView == null) {
            return;
        }

        if (programRecommend != null) {
            programItems = programRecommend.getProgramList();
        } else {
            programItems = null;
        }

        recommendView.setTitle("");
        recommendView.setDividerVisible(true);
        recommendView.setHorizontalScrollBarEnabled(true);

        RecommendView view = recommendView;
        ArrayList list = programItems;
        if (list != null) {
            float layoutHeight = 0f;
            // An empty list leaves the layout height at 0. A non-empty one estimates one program
            // item: paddings, three 14dp text lines scaled by 1.333, the screen width, four more
            // 14dp lines, the notice button, and paddings again.
            if (!list.isEmpty()) {
                // Estimated height of a program recommend item
                float paddings = view.getResources().getDimensionPixelSize(R.dimen.program_recommend_item_padding)
                        + 0f
                        + view.getResources().getDimensionPixelSize(R.dimen.program_recommend_program_padding);
                float title = view.getResources().getDimension(R.dimen.text_size_14_dp) * 1.333f + paddings;
                float image = ViewInflater.addDimension(view, R.dimen.program_recommend_item_margin_top,
                        ViewInflater.addDimension(view, R.dimen.program_recommend_item_margin_top,
                                view.getResources().getDimension(R.dimen.text_size_14_dp) * 1.333f + title)
                                + AppUtils.getScreenWidth(view.context));
                float text = ViewInflater.addDimension(view, R.dimen.program_recommend_item_margin_top,
                        view.getResources().getDimension(R.dimen.text_size_14_dp) * 1.333f * 4f + image);
                Context context = view.context;
                // Screens whose width from AppUtils.getScreenWidth is 342 or less use the taller
                // two-line button dimension. For example, a width of 320 picks the two-line
                // height, and 360 picks the single-line one.
                float button = text + (AppUtils.getScreenWidth(context) <= 342
                        ? context.getResources()
                        .getDimensionPixelSize(R.dimen.program_recommend_register_notice_button_height_2_lines)
                        : context.getResources()
                        .getDimensionPixelSize(R.dimen.program_recommend_register_notice_button_height))
                        + view.getResources().getDimensionPixelSize(R.dimen.program_recommend_program_padding);
                layoutHeight = view.getResources().getDimensionPixelSize(R.dimen.program_recommend_item_padding)
                        + button;
            }
            view.setHeightOfLayout(layoutHeight);
            ProgramRecommendAdapter adapter = new ProgramRecommendAdapter(view.context, list);
            adapter.noticeManager = noticeManager;
            // The adapter takes the shared list, not a copy. It carries the caller's callback for
            // the notice buttons.
            view.adapter = adapter;
        } else {
            view.adapter = null;
        }
        // Horizontal margins are zeroed while the top and bottom margins are kept, so items run
        // edge to edge.
        view.listView.setItemMargin(0);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.listView.getLayoutParams();
        layoutParams.setMargins(0, layoutParams.topMargin, 0, layoutParams.bottomMargin);
        view.listView.setLayoutParams(layoutParams);
        view.updateAdapter();

        ImageView btn = findViewById(R.id.recommend_view_btn_down);
        // A layout without this button fails fast with Resources.NotFoundException rather than a
        // NullPointerException.
        if (btn == null) {
            throw new Resources.NotFoundException("R.id.recommend_view_btn_down is null.");
        }
        btn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.d_btn_program_recommend_down));

        // The row is shown only when there are program items; otherwise it is hidden. Neither case
        // animates.
        if (programItems != null && !programItems.isEmpty()) {
            animateRecommend(true, false, false);
        } else {
            animateRecommend(false, false, false);
        }
    }

    /**
     * @param isProdDetail when true, set recommendTopView, otherwise recommendView
     */
    public final void updateRecommendProds(boolean isProdDetail) {
        // When filling the scroll panel while it is open, the shown items are left in place and
        // only deferredLoad is set.
        if (!isProdDetail && isRecommendVisible()) {
            deferredLoad = true;
            return;
        }
        deferredLoad = false;
        // The same list instance is cleared and refilled, so adapters already holding it see the
        // new contents.
        if (recommendProdItems == null) {
            recommendProdItems = new ArrayList<>();
        } else {
            recommendProdItems.clear();
        }

        String title = "";
        if (recommendProd != null) {
            title = recommendProd.getRecommendProdLabel();
            ArrayList<ProdRelatedItem> list = recommendProd.getRecommendProds();
            if (list != null && !list.isEmpty()) {
                recommendProdItems.addAll(list);
            }
        }

        // The top view is filled only if it is visible. The row is then hidden without animation
        // in every case.
        if (isProdDetail) {
            if (recommendTopView != null && recommendTopView.getVisibility() == View.VISIBLE) {
                recommendTopView.setTitle(title);
                recommendTopView.setDividerVisible(false);
                recommendTopView.setItemsWithFeature(recommendProdItems, false, false);
                recommendTopView.setFooter2Visible(false);
                recommendTopView.setHorizontalScrollBarEnabled(true);
            }
            hideRecommend(false, false);
        } else {
            if (isRecommendLayoutVisible()) {
                RecommendView rv = recommendView;
                if (rv != null) {
                    rv.setTitle("");
                    recommendView.setDividerVisible(true);
                    recommendView.setItemsWithFeature(recommendProdItems, false, false);
                    recommendView.setHorizontalScrollBarEnabled(true);
                    // The row opens only on first start or when pendingOpen was requested, and
                    // only with at least one item. pendingOpen is cleared only when that happens.
                    if ((pendingOpen || isFirstStart)
                            && recommendProdItems != null && !recommendProdItems.isEmpty()) {
                        pendingOpen = false;
                        animateRecommend(true, false, false);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View clickedView) {
        if (clickedView == null) {
            return;
        }

        // Clicks are handled while holding a lock on the clicked view. When
        // MyApplication.throttleClick returns false, the click is dropped.
        synchronized (clickedView) {
            if (!MyApplication.throttleClick(clickedView)) return;

            int id = clickedView.getId();
            // Only related_item_fl_main is handled. Clicks on the two RecommendViews, which also
            // use this listener, fall through and do nothing.
            if (id == R.id.related_item_fl_main) {
                onRecommendItemClick(clickedView);
                return;
            }
        }
    }

    public void onRecommendItemClick(View clickedView) {
        if (clickedView == null || animationLock != null && animationLock.get()) {
            return;
        }

        String recommendProdNo = "";
        String recommendRqid = "";
        String recommendSpec = "";
        String recommendShbsCd = "";
        // The product data comes from a RecommendTag set as the view's tag. Any other tag leaves
        // the product number empty, so the method stops before navigating.
        Object tag = clickedView.getTag();
        if (tag instanceof RecommendTag) {
            RecommendTag tagInfo = (RecommendTag) tag;
            recommendProdNo = tagInfo.getProductNo();
            recommendRqid = tagInfo.getRqid();
            recommendSpec = tagInfo.getSpec();
            recommendShbsCd = tagInfo.getShbsCd();
        }

        if (TextUtils.isEmpty(recommendProdNo)) {
            return;
        }

        // The detail screen receives the product number, display mode 10 and the recommend flag
        // "1".
        Intent intent = new Intent(this, C02ProductDetailActivity.class);
        intent.putExtra("EX_PROD_NO", recommendProdNo);
        intent.putExtra("displayMode", 10);
        intent.putExtra("recommendFlag", "1");
        startActivity(intent);

        // After navigating, the full panel is collapsed with animation, and the click is reported
        // with the tag's shbsCd, spec and rqid.
        animateRecommend(false, true, true);
        PagedLoader.sendRecommendClick(this, recommendShbsCd, recommendSpec, recommendRqid);
    }

    /**
     * An empty hook. It is called on every visible scroll, before the panel logic, so subclasses
     * can react to list position.
     */
    public void onListScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onResume() {
        // This clears any animation left on the panel and resets animationLock, all before the
        // base onResume.
        if (recommendScrollLayout != null) {
            recommendScrollLayout.clearAnimation();
        }
        if (animationLock != null) {
            animationLock.set(false);
        }
        super.onResume();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A list hidden with GONE changes no state.
        if (view.getVisibility() == View.GONE)
            return;

        if (view.getChildCount() != 0) {
            // While the same item stays first, its top is compared with the last one, and only
            // moves of more than 2 px count. For example, lastTop -40 and top -55 set scrollingUp
            // to true; top -39 changes nothing.
            if (firstVisibleItem == lastFirstVisible) {
                View first = view.getChildAt(0);
                int top = first.getTop();
                if (top > lastTop && Math.abs(top - lastTop) > 2) {
                    scrollingUp = false;
                } else if (top < lastTop && Math.abs(top - lastTop) > 2) {
                    scrollingUp = true;
                }
                lastTop = top;
            } else {
                // When a new item becomes first, only a new baseline is recorded, and scrollingUp
                // keeps its previous value.
                View child = view.getChildAt(0);
                if (child != null) {
                    lastFirstVisible = firstVisibleItem;
                    lastTop = child.getTop();
                }
            }
        }

        onListScrolled(firstVisibleItem, visibleItemCount, totalItemCount);

        // Panel changes from flings happen only while the outer layout is visible and loadingView
        // is still null.
        if (!isRecommendLayoutVisible() || !isNotInitialized()) {
            return;
        }

        if (scrollState == SCROLL_STATE_FLING) {
            if (!scrollingUp
                    && !(recommendProdItems == null || recommendProdItems.isEmpty())) {
                // During a fling, the row is shown when not scrolling up and items exist;
                // otherwise it is hidden.
                animateRecommend(true, false, true);
            } else {
                hideRecommend(false, true);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The state is stored for onScroll, which acts only when it equals SCROLL_STATE_FLING.
        this.scrollState = scrollState;
        if (isRecommendLayoutVisible()
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)) {
            if (view instanceof ListView) {
                ListView listView = (ListView) view;
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                int count = listView.getCount();
                // This holds when the whole list is on screen, with first 0 and last count - 1.
                // For example, count 5 with first 0 and last 4 gives 5 + 0 == 5.
                if ((last - first + 1) + first == count && first == 0
                        && last == count - 1) {
                    int y = listView.getHeight();
                    // getChildAt(last) works here because first is 0, so the adapter position
                    // matches the child index.
                    View child = listView.getChildAt(last);
                    // When the last child ends within the list height, nothing can scroll further.
                    // The row is then shown unless loads are suppressed or there are no items.
                    if (child != null && child.getBottom() <= y) {
                        if (loadSuppressed || recommendProdItems == null
                                || recommendProdItems.isEmpty()) {
                            hideRecommend(false, true);
                        } else {
                            animateRecommend(true, false, true);
                        }
                        return;
                    }
                }
            }
            // Otherwise the row follows the direction: it opens when not scrolling up and the full
            // panel is closed, and hides when scrolling up.
            if (!(recommendProdItems == null || recommendProdItems.isEmpty())) {
                if (!scrollingUp && !isRecommendVisible()) {
                    animateRecommend(true, false, true);
                } else if (scrollingUp) {
                    hideRecommend(false, true);
                }
            }
        }
    }


}
