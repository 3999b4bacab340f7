/*
 * Drives the store's top screen. loadContent clears the load flags, resets section visibility and
 * builds a CategoryService client with useCache off and a BannerApi client with it on, then starts
 * many independent requests at once. Each Rx request subscribes on the io scheduler and observes
 * on the main thread, where helper objects keyed by a kind number fill sections of the binding and
 * the shared fields. Four images load through Glide with disk and memory caches bypassed, two of
 * them named by today's date. enableLayoutClick and updateIndicators read that shared state, so
 * their outcome depends on which answers have already arrived.
 */
package app.dranebex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.top.model.ProductItem;
import jp.bravevel.shopchannel.models.json.product.ProductRecommendSetSkuJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;

import app.client.ClientHolder;
import app.core.AppHelpers;
import app.network.ApiHost;
import app.databinding.HomeViewHolderBase;
import app.listeners.ArgMap;
import app.listeners.FlipperAnimationListener;
import app.listeners.ResultListener;
import app.listeners.TaskDispatcher;
import app.listeners.TopModelConsumer;
import app.listing.CategoryAdapter;
import app.text.span.AspectRatioCropTransformation;
import common.AppGlobals;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import api.BannerApi;
import jp.bravevel.shopchannel.core.api.service.CategoryService;
import service.RecommendApi;
import util.AppUtils;

public class TopFragment extends BaseTopFragment {

    /**
     * These flags are reset by loadContent. Only bannerLoaded, eventLoaded and listLoaded,
     * together with dataReady, decide whether firstLinearLayout becomes clickable.
     */
    public boolean bannerLoaded;
    public boolean eventLoaded;
    public boolean listLoaded;
    public boolean recommendLoaded;
    public int currentIndex;
    public boolean expanded;
    /**
     * Set in onCreateView; onReady treats null as "no view yet" and does nothing.
     */
    public HomeViewHolderBase binding;
    /**
     * Rebuilt by every loadContent from a client whose useCache is false.
     */
    public CategoryService api;
    /**
     * Rebuilt by every loadContent from a client whose useCache is true; it serves the common
     * banners, quick links, banner list, recommend list and opinion list.
     */
    public BannerApi bannerApi;
    /**
     * When this is 1, updateIndicators hides fourthView whatever the lists hold.
     */
    public int viewMode;
    public List contentList;
    public ArrayList extraList;
    /**
     * Today as eight digits, year then month then day, recomputed by each loadContent and built
     * into the two dated image paths.
     */
    public String todayDate;
    public boolean dataReady;
    /**
     * Both lists start empty rather than null because updateIndicators calls isEmpty on them;
     * while both are empty, fourthView and fifthView stay hidden.
     */
    public List banners = new ArrayList<>();
    public List recommendations = new ArrayList<>();
    /**
     * Starts as an empty instance, so it is not null before the first answer arrives.
     */
    public FenbetroListJson fenbetroList = new FenbetroListJson();
    /** The products of the programme on air (TopDataObserver kind 1). */
    public List<ProductItem> notices;
    /** The browsing history's products (BrowseHistoryCallback); null when there are none. */
    public List<ProductItem> pending;
    /** Set when the top screen asks to scroll to today's products once they have loaded. */
    public boolean showing;

    /**
     * 必要なデータがすべて揃ったらレイアウトのクリックを有効にする。
     */
    public static void enableLayoutClick(TopFragment fragment) {
        // A call with any flag false does nothing and leaves an earlier listener in place; once
        // all four are true, each call installs a new TopClickListener of kind 5 that replaces the
        // previous one.
        if (fragment.dataReady && fragment.bannerLoaded && fragment.eventLoaded && fragment.listLoaded) {
            fragment.binding.firstLinearLayout.setOnClickListener(new TopClickListener(fragment, 5));
        }
    }

    /**
     * 先頭へスクロールして再読み込みする。
     */
    @Override
    public final void onReady() {
        // binding is only set in onCreateView, so a call before the view exists is ignored.
        if (binding == null) return;
        binding.scrollView.scrollTo(0, 0);

        // コンテンツをロードする。
        loadContent();
    }

    /**
     * コンテンツをロードする。
     */
    public final void loadContent() {
        // Locale.US keeps the digits ASCII whatever the device language, which matters because the
        // string becomes part of image paths.
        todayDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(
            new Date());

        // 状態を初期化する。
        dataReady = false;
        // Clearing these means a reload cannot re-enable the layout click until this load's
        // answers set them again; the listener itself is not removed here.
        bannerLoaded = false;
        eventLoaded = false;
        listLoaded = false;
        recommendLoaded = false;

        // 表示状態を初期化する。
        binding.firstLinearLayout.setVisibility(View.VISIBLE);
        binding.thirdLinearLayout.setVisibility(View.GONE);

        // The progress bar shows and secondLinearLayout hides until an answer changes them; the
        // actions given to doFinally below run whether a request succeeds or fails.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.secondLinearLayout.setVisibility(View.GONE);

        binding.frameLayout.setVisibility(View.VISIBLE);

        // Both clients share one base and differ only in useCache, which is set before buildClient
        // in each case.
        ClientHolder client = new ClientHolder(getContext(), "https://www.store.example/");
        client.useCache = false;
        api = (CategoryService) client.buildClient().create(CategoryService.class);

        ClientHolder bannerClient = new ClientHolder(getContext(), "https://www.store.example/");
        bannerClient.useCache = true;
        bannerApi = (BannerApi) bannerClient.buildClient().create(BannerApi.class);

        // In each Single chain, the TopSectionConsumer in doOnSuccess or doOnError runs on the
        // main thread before the matching TopModelConsumer given to subscribe, and doFinally runs
        // once either outcome has been delivered. The Disposable is registered with
        // AppGlobals.addDisposable for this fragment.
        AppGlobals.addDisposable(this, bannerApi.getCommonBanners()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(new TopSectionConsumer(this, 14))
            .doOnError(new TopSectionConsumer(this, 1))
            .doFinally(new TopVisibilityAction(this, 1))
            .subscribe(new TopModelConsumer(5), new TopModelConsumer(0)));

        // Quick links share the common banners' doFinally action, TopVisibilityAction kind 1; the
        // banner and recommend lists below use kind 0.
        AppGlobals.addDisposable(this, bannerApi.getQuickLinks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(new TopSectionConsumer(this, 8))
            .doOnError(new TopSectionConsumer(this, 9))
            .doFinally(new TopVisibilityAction(this, 1))
            .subscribe(new TopModelConsumer(5), new TopModelConsumer(0)));

        // 当日の画像を読み込む。
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(requireContext())
            .load(ApiHost.url("https://www.store.example/images/tk/event24h/" + todayDate + "_24h.png"))
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
            .skipMemoryCache(true))
            .listener(new ImageLoadHandler(this, 0))
            .into(binding.firstImage);

        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(requireContext())
            .load(ApiHost.url("https://www.store.example/images/tk/digest/ce/" + todayDate + "LG.gif"))
            .transform(new AspectRatioCropTransformation()))
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
            .skipMemoryCache(true))
            .listener(new ImageLoadHandler(this, 1))
            .into(binding.fourthImage);

        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(requireContext())
            .load(ApiHost.url("https://www.store.example/images/tk/event24h/banner_ce_copy_SP.png"))
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
            .skipMemoryCache(true))
            .listener(new ImageLoadHandler(this, 2))
            .into(binding.secondImage);

        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(requireContext())
            .load(ApiHost.url("https://www.store.example/images/tk/event24h/banner_ce_flow_SP.png"))
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
            .skipMemoryCache(true))
            .listener(new ImageLoadHandler(this, 3))
            .into(binding.thirdImage);

        // The Observable requests pass through ResultObservableTransformer into a TopDataObserver
        // whose first argument picks the handling (0 to 3 in the order below); they are not given
        // to AppGlobals.addDisposable.
        api.getNowOnAir()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultObservableTransformer(this))
            .subscribe(new TopDataObserver(0, this, this));

        api.getHashtags()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultObservableTransformer(this))
            .subscribe(new TopDataObserver(1, this, this));

        // No doFinally here: success and failure reach only TopSectionConsumer kinds 15 and 16,
        // then TopModelConsumer kinds 8 and 0.
        AppGlobals.addDisposable(this, api.getSimpleList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultSingleTransformer(this))
            .doOnSuccess(new TopSectionConsumer(this, 15))
            .doOnError(new TopSectionConsumer(this, 16))
            .subscribe(new TopModelConsumer(8), new TopModelConsumer(0)));

        AppGlobals.addDisposable(this, bannerApi.getBannerList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultSingleTransformer(this))
            .doOnSuccess(new TopSectionConsumer(this, 17))
            .doOnError(new TopSectionConsumer(this, 18))
            .doFinally(new TopVisibilityAction(this, 0))
            .subscribe(new TopModelConsumer(5), new TopModelConsumer(0)));

        // Like the banner list, this ends with TopVisibilityAction kind 0, so that action runs
        // twice per load, once as each of these requests ends.
        AppGlobals.addDisposable(this, bannerApi.getRecommendList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultSingleTransformer(this))
            .doOnSuccess(new TopSectionConsumer(this, 0))
            .doOnError(new TopSectionConsumer(this, 2))
            .doFinally(new TopVisibilityAction(this, 0))
            .subscribe(new TopModelConsumer(5), new TopModelConsumer(0)));

        // The opinion list has no doFinally, so it does not trigger any visibility action.
        AppGlobals.addDisposable(this, bannerApi.getOpinionList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultSingleTransformer(this))
            .doOnSuccess(new TopSectionConsumer(this, 3))
            .doOnError(new TopSectionConsumer(this, 4))
            .subscribe(new TopModelConsumer(5), new TopModelConsumer(0)));

        api.getTrunkList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultObservableTransformer(this))
            .subscribe(new TopDataObserver(2, this, this));

        api.getPrograms()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultObservableTransformer(this))
            .subscribe(new TopDataObserver(3, this, this));

        // A new CategoryAdapter replaces any adapter left from a previous load before the category
        // request starts.
        binding.firstRecyclerView.setAdapter(new CategoryAdapter());

        // Here the roles are swapped: TopModelConsumer kind 6 runs in doOnSuccess and
        // TopSectionConsumer kind 5 is the success subscriber; with no doOnError, a failure
        // reaches only TopModelConsumer kind 0.
        AppGlobals.addDisposable(this, api.getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultSingleTransformer(this))
            .doOnSuccess(new TopModelConsumer(6))
            .subscribe(new TopSectionConsumer(this, 5), new TopModelConsumer(0)));

        AbstractMap map = new ArgMap();
        map.put("displayMode", "8");
        com.bumptech.glide.d_2.q(context,
            ProductRecommendSetSkuJson.TYPE,
            "https://api.store.example/product/recommendset/sku",
            map,
            this,
            new TopResponseHandler(this, 0));

        // The posts strip; its answer (TopResponseHandler 1) also shows the history section.
        AbstractMap fenbetroParams = new ArgMap();
        // viewNumber goes in as the Integer 20, while displayMode above is the String "8".
        fenbetroParams.put("viewNumber", 20);
        com.bumptech.glide.d_2.q(context, FenbetroListJson.TYPE,
            "https://api.store.example/product/vsmcontents/list", fenbetroParams, this,
            new TopResponseHandler(this, 1));

        // This third client has its own base and leaves useCache unset, unlike the two above.
        RecommendApi recommendApi = (RecommendApi) new ClientHolder(
            getContext(),
            "https://api.store.example/"
        ).buildClient().create(RecommendApi.class);

        // 保存された顧客コードがなければnullで問い合わせる。
        String coreCustCode = AppHelpers.getStringPref(context, "PRE_CORECUSTCD", null);
        // TextUtils.isEmpty is true for both null and an empty string, so an empty saved code is
        // also sent as null.
        if (TextUtils.isEmpty(coreCustCode)) coreCustCode = null;
        // TopSectionConsumer kinds 6 and 7 handle success and failure before TopModelConsumer
        // kinds 7 and 0.
        AppGlobals.addDisposable(this, recommendApi.getRecommendations("1", 30, coreCustCode, "z_recommend_jsctop")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultSingleTransformer(this))
            .doOnSuccess(new TopSectionConsumer(this, 6))
            .doOnError(new TopSectionConsumer(this, 7))
            .subscribe(new TopModelConsumer(7), new TopModelConsumer(0)));

        // The history result goes to BrowseHistoryCallback, which, like TopDataObserver, receives
        // this fragment twice; this Observable is not registered with AppGlobals.addDisposable.
        recommendApi.getHistory(1, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new ResultObservableTransformer(this))
            .subscribe(new BrowseHistoryCallback(this, this));
    }

    /**
     * 区切りの表示を更新する。
     */
    public final void updateIndicators() {
        // View mode 1 always hides fourthView. Otherwise fourthView needs banners, plus either
        // recommendations or a visible firstLinearLayout.
        if (viewMode == 1) {
            binding.fourthView.setVisibility(View.GONE);
        } else {
            // Example: with viewMode 0, banners present and no recommendations, this gives GONE
            // when firstLinearLayout is hidden and VISIBLE when it is shown.
            if (banners.isEmpty() || (recommendations.isEmpty() && View.VISIBLE != binding.firstLinearLayout.getVisibility())) {
                binding.fourthView.setVisibility(View.GONE);
            } else {
                binding.fourthView.setVisibility(View.VISIBLE);
            }
        }

        // fifthView needs both a non-empty recommendation list and a visible firstLinearLayout.
        if (recommendations.isEmpty() || View.VISIBLE != binding.firstLinearLayout.getVisibility()) {
            binding.fifthView.setVisibility(View.GONE);
        } else {
            // fifthView ignores viewMode, so in mode 1 it can show while fourthView stays hidden.
            binding.fifthView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展開状態に応じてボタンの表示を切り替える。
     */
    public final void setExpandButton(TextView button, Boolean expand) {
        // 展開中なら閉じるボタンを設定する。
        if (expand) {
            // The Boolean is unboxed by the test above, so a null expand throws
            // NullPointerException. The close text gets the up arrow as a Drawable, while the down
            // arrow below is passed as a resource id, with 0 meaning no drawable.
            button.setText(R.string.BUTTON_CLOSE);
            button.setCompoundDrawablesWithIntrinsicBounds(
                androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ico_list_epg_up),
                null,
                null,
                null);
        }
        // それ以外ならもっと見るを設定する。
        else {
            button.setText(R.string.expand_text_plain);
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_list_epg_down, 0, 0, 0);
        }
    }

    /**
     * フリッピング表示を開始する。
     */
    public final void setupFlipper(List<?> list, ViewFlipper flipper) {
        // Previous pages are removed first so a second call does not stack new pages on old ones;
        // a null or empty list then just hides the flipper.
        flipper.removeAllViews();
        if (list == null || list.isEmpty()) {
            flipper.setVisibility(View.GONE);
            return;
        }
        flipper.setVisibility(View.VISIBLE);

        // TaskDispatcher kind 2 receives every item in list order, together with this fragment and
        // the flipper.
        TaskDispatcher dispatcher = new TaskDispatcher(2, this, flipper);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            dispatcher.accept(iterator.next());
        }

        // 複数ページの場合はフリッパーを開始する。
        if (list.size() <= 1) {
            // A single item leaves one page, so flipping is stopped; with two or more, each child
            // gets a touch listener with its index before flipping starts.
            flipper.stopFlipping();
        } else {
            // IntStream.range(0, n) yields 0 to n-1 as boxed Integers, so three children give
            // indexes 0, 1 and 2.
            Iterator indexes = java.util.stream.IntStream.range(0, flipper.getChildCount()).iterator();
            while (indexes.hasNext()) {
                Integer index = (Integer) indexes.next();
                flipper.getChildAt(index).setOnTouchListener(
                    new ViewFlipperTouchListener(this, flipper, index));
            }
            // Pages advance every 5000 ms.
            flipper.setFlipInterval(5000);
            flipper.startFlipping();

            // getInAnimation returns null when no in animation is set, so this call needs the
            // flipper to have one.
            flipper.getInAnimation().setAnimationListener(
                new FlipperAnimationListener(this, flipper, 1));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment adds the returned root itself; the binding is
        // kept for every later method.
        binding = (HomeViewHolderBase) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.top_top_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // レイアウトのアスペクト比を設定する。（32:7）
        final ViewGroup.LayoutParams params = binding.firstLinearLayout.getLayoutParams();
        // The height follows a 32:7 ratio with integer division: a screenWidthDp of 360 gives 360
        // * 7 / 32 = 78 dp (78.75 truncated). Both values are then converted to pixels.
        final int width = getResources().getConfiguration().screenWidthDp;
        final int height = width * 7 / 32;
        params.width = AppUtils.dpToPx(getContext(), width);
        params.height = AppUtils.dpToPx(getContext(), height);
        binding.firstLinearLayout.setLayoutParams(params);

        // リストを設定する。
        binding.fifthRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // The two expand areas and the button use TopClickListener kinds 0, 4 and 1; kind 5 on
        // firstLinearLayout is set later by enableLayoutClick.
        binding.secondProductRecommend.expandLayout.setOnClickListener(new TopClickListener(this, 0));

        binding.seventhRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.sixthRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The category list gets two columns, while the fifth and third lists use three.
        binding.firstRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.ninthRecyclerView.setLayoutManager(layoutManager);

        binding.button.setOnClickListener(new TopClickListener(this, 1));

        binding.thirdRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        binding.firstProductRecommend.expandLayout.setOnClickListener(new TopClickListener(this, 4));

        // スクロールのリスナを設定する。
        binding.scrollView.setOnScrollChangeListener(new ResultListener(this, 17));

        // 開始する。
        loadContent();
    }
}
