/*
 * Builds the notice tab. When the login preference is set, it fetches notices, wishlist brand and
 * product news, programs and the campaign banner as one zipped Rx request. It fetches the follow
 * latest-new-arrival info as a separate request, then merges what came back into one sorted list.
 * updateNoticeList does nothing until both dataLoaded and staffLoaded are true, and loadNotices
 * clears both before starting. Without login, it shows the login layout and fetches only the
 * banner. Requests are held in disposables, which onDestroy disposes.
 */
package app.dranebex;

import app.listeners.ResponseCallback;
import app.listeners.TopModelConsumer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.client.ClientHolder;
import app.common.DateUtils;
import app.core.AppHelpers;
import retrofit2.Retrofit;
import app.databinding.ProductListViewHolderBase;
import app.listing.BannerNoticeComparator;
import app.listing.NoticeAdapter;
import app.util.LazyStream;

import androidx.databinding.DataBindingUtil;
import com.bumptech.glide.d_2;
import api.BannerApi;
import api.RankingApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.notice.NoticeDraneBexFollowLatestNewArrivalInfoJson;
import jp.bravevel.shopchannel.top.model.NoticeItem;
import jp.bravevel.shopchannel.top.model.NoticeModel;
import jp.bravevel.shopchannel.top.model.ProgramModel;
import jp.bravevel.shopchannel.top.model.WishListProd;
import jp.bravevel.shopchannel.top.model.WishlistBrand;

public class NoticeFragment extends BaseTopFragment {

    /**
     * The source models start as fresh instances, so updateNoticeList can read their status codes
     * before any response has replaced them.
     */
    public NoticeModel noticeModel = new NoticeModel();

    public WishlistBrand wishlistBrand = new WishlistBrand();

    public WishListProd wishListProd = new WishListProd();

    public ProgramModel programModel = new ProgramModel();

    public NoticeDraneBexFollowLatestNewArrivalInfoJson latestNewArrivalInfo = new NoticeDraneBexFollowLatestNewArrivalInfoJson();

    public ProductListViewHolderBase binding;

    /**
     * dataLoaded and staffLoaded together gate updateNoticeList; loadNotices resets both to false
     * at the start of each logged-in load.
     */
    public boolean dataLoaded;

    public boolean staffLoaded;

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set when onReady arrives before the view binding exists; onViewCreated then runs the
     * deferred load and clears the flag.
     */
    public boolean refreshPending;

    @Override
    public final void onReady() {

        if (binding != null) {
            // 最上部へscrollする
            binding.scrollView.scrollTo(0, 0);
            loadNotices();
        } else {
            refreshPending = true;
        }

    }

    public final void updateNoticeList() {

        if (dataLoaded && staffLoaded) {

            binding.loadingView.setVisibility(View.GONE);

            // A statusCode of "2" from any of the five sources is treated as logged out. The login
            // preference is cleared so the next load takes the logged-out path, and only the login
            // layout is shown.
            if (TextUtils.equals(noticeModel.getStatusCode(), "2") || TextUtils.equals(wishlistBrand.getStatusCode(), "2")
                    || TextUtils.equals(wishListProd.getStatusCode(), "2") || TextUtils.equals(programModel.getStatusCode(), "2")||
                    TextUtils.equals(latestNewArrivalInfo.statusCode,"2")) {
                AppHelpers.putBooleanPref(context, "PRE_LOGIN_STATUS", false);
                binding.noticeListView.setVisibility(View.GONE);
                binding.loginLayout.setVisibility(View.VISIBLE);
                binding.emptyLayout.setVisibility(View.GONE);
                return;
            }

            List<NoticeItem> itemList = new ArrayList<>();

            itemList.addAll(noticeModel.toNoticeItemList());
            itemList.addAll(wishlistBrand.toNoticeItemList());
            itemList.addAll(wishListProd.toNoticeItemList());
            itemList.addAll(programModel.toNoticeItemList());
            // The new-arrival entry is added only when its own statusCode is "0"; the other four
            // models are merged through toNoticeItemList with no status check here.
            if ("0".equals(latestNewArrivalInfo.statusCode)){
                itemList.add(latestNewArrivalInfo.toNoticeItem(context));
            }

            final String fixedPostageAppealUrl = noticeModel.getFixedPostageAppealUrl();
            // A fixed postage URL adds a synthetic FIXED_POSTAGE item linking to the info page. It
            // also stores the current date as the read date in the application preferences each
            // time the list is built.
            if (fixedPostageAppealUrl != null) {
                final NoticeItem noticeItem = new NoticeItem();
                noticeItem.setTypeName("FIXED_POSTAGE");
                noticeItem.setStartTime("999999999999");
                noticeItem.setForwardUrl("https://www.retailer.example/sp/CommonViewTypeEInit.do?incPath=/info/" + fixedPostageAppealUrl);
                itemList.add(noticeItem);
                Date now = new Date();
                String readDate;
                // 共有の日付フォーマットはスレッドセーフではないため同期する
                synchronized (DateUtils.class) {
                    readDate = DateUtils.dateFormat.format(now);
                }
                AppHelpers.putApplicationPref(context, "PRE_READ_FIXED_POSTAGE_APPEAL_DATE", readDate);
            }

            if (itemList.isEmpty()) {
                binding.noticeListView.setVisibility(View.GONE);
                binding.loginLayout.setVisibility(View.GONE);
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else {

                NoticeAdapter adapter = new NoticeAdapter();
                adapter.onItemClick = new TopItemHandler(this, 2);
                // The adapter gets a sorted list built with BannerNoticeComparator(1), so the
                // single-item check below reads itemList in insertion order.
                adapter.items = LazyStream.of(itemList).sorted(new BannerNoticeComparator(1)).toList();
                binding.noticeListView.setAdapter(adapter);
                binding.noticeListView.setVisibility(View.VISIBLE);
                binding.loginLayout.setVisibility(View.GONE);
                // When the only item is the fixed postage one, the list and the empty layout are
                // both shown.
                if (itemList.size() == 1 && "FIXED_POSTAGE".equals(itemList.get(0).getTypeName())) {
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyLayout.setVisibility(View.GONE);
                }
            }

        }

    }

    public final void loadNotices() {

        if (AppHelpers.getBooleanPref(context, "PRE_LOGIN_STATUS", false)) {

            binding.loadingView.setVisibility(View.VISIBLE);

            dataLoaded = false;
            staffLoaded = false;

            // Two Retrofit clients are built: the API host serves RankingApi, and the web host,
            // with jsonNull switched off, serves BannerApi.
            ClientHolder apiHolder = new ClientHolder(context, "https://api.retailer.example/");
            Retrofit apiClient = apiHolder.buildClient();

            ClientHolder webHolder = new ClientHolder(context, "https://www.retailer.example/");
            webHolder.jsonNull = false;
            Retrofit webClient = webHolder.buildClient();

            final RankingApi client = apiClient.create(RankingApi.class);
            final BannerApi bannerClient = webClient.create(BannerApi.class);

            // Both timestamps use the 14-digit yyyyMMddHHmmss pattern, so the programs request
            // covers the window from 14 days ago until now.
            final String saleDate14 = LocalDateTime.now().minusDays(14L).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            final String currentDate14 = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            // Single.zip fails as soon as any source fails, so each source maps its error to a
            // fallback from ModelFactory. The combined result then reaches TopItemHandler(this, 0)
            // even when some calls fail. Before its fallback, the banner reports success and error
            // through BannerConsumer on the main thread.
            disposables.add(
                    Single.zip(client.getNotices("2").onErrorReturn(new ModelFactory(1)),
                            client.getWishlistBrands("30").onErrorReturn(new ModelFactory(2)),
                            client.getWishlistProducts(30L).onErrorReturn(new ModelFactory(3)),
                            client.getPrograms("30", saleDate14, currentDate14).onErrorReturn(new ModelFactory(4)),
                            bannerClient.getCampaignBanner()
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(new BannerConsumer(this, 0))
                                    .doOnError(new BannerConsumer(this, 1))
                                    .onErrorReturn(new ModelFactory(0)),
                            new TopItemHandler(this, 0)
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .doFinally(new RefreshAction(this, 0))
                            .subscribe()
            );

            // This request runs apart from the zip and reports to ResponseCallback(this, 1).
            d_2.q(context, NoticeDraneBexFollowLatestNewArrivalInfoJson.TYPE, "https://api.retailer.example/user/ssfollow/latestnewarrivalinfo", null, this, new ResponseCallback(this, 1));
        } else {

            // Logged out: the loading view is shown together with the login layout while only the
            // banner is fetched, and RefreshAction(this, 1) runs when that finishes.
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.noticeListView.setVisibility(View.GONE);
            binding.loginLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);

            // 非ログイン時でも特集バナーのみ表示する
            ClientHolder webHolder = new ClientHolder(context, "https://www.retailer.example/");
            webHolder.jsonNull = false;
            Retrofit webClient = webHolder.buildClient();

            final BannerApi bannerClient = webClient.create(BannerApi.class);

            disposables.add(bannerClient.getCampaignBanner()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(new BannerConsumer(this, 2))
                    .doOnError(new BannerConsumer(this, 3))
                    .doFinally(new RefreshAction(this, 1))
                    .subscribe(new TopModelConsumer(4), new TopModelConsumer(0))
            );
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated with no parent and not attached; its binding's root becomes the
        // fragment's view.
        binding = (ProductListViewHolderBase) DataBindingUtil.inflate(inflater, R.layout.a01_03_notice_layout, null, false);

        return binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.actionButton.setOnClickListener(new ClickNavigator(this, 0));
        binding.loginButton.setOnClickListener(new ClickNavigator(this, 1));

        if (refreshPending) {
            loadNotices();
            refreshPending = false;
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A disposed CompositeDisposable disposes anything added to it at once, so a new one is
        // created for requests started after destruction.
        disposables.dispose();
        disposables = new CompositeDisposable();
    }

}
