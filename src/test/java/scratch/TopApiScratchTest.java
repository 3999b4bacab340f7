package scratch;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.client.ClientHolder;
import api.*;
import jp.bravevel.shopchannel.core.api.service.CategoryService;
import service.RecommendApi;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopApiScratchTest {
    ShopServer server;
    Application app;

    @Before
    public void setUp() {
        server = ShopServer.start();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("API_ONPRE_HOST", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void apis() {
        BannerApi banners = new ClientHolder(app, "https://www.retailer.example/").buildClient().create(BannerApi.class);
        System.out.println("common " + banners.getCommonBanners().blockingGet());
        System.out.println("sub " + banners.getQuickLinks().blockingGet());
        System.out.println("camp " + banners.getCampaignBanner().blockingGet());
        System.out.println("pick " + banners.getPickupBanners().blockingGet().small_banners);
        CategoryService cat = new ClientHolder(app, "https://www.store.example/").buildClient().create(CategoryService.class);
        System.out.println("cat " + cat.getCategories().blockingGet());
        System.out.println("onair " + cat.getNowOnAir().blockingFirst());
        System.out.println("detail " + cat.getHashtags().blockingFirst());
        System.out.println("imp " + cat.getSimpleList().blockingGet().noticeList.size());
        System.out.println("today " + cat.getTrunkList().blockingFirst().prodList);
        System.out.println("weekly " + cat.getPrograms().blockingFirst().prodList);
        System.out.println("info " + new ClientHolder(app, "https://www.retailer.example/").buildClient().create(TopInfoApi.class).getTopInfo().blockingFirst());
        RecommendApi rec = new ClientHolder(app, "https://api.store.example/").buildClient().create(RecommendApi.class);
        System.out.println("rec " + rec.getRecommendations("1", 30, null, "z_recommend_jsctop").blockingGet());
        
        System.out.println("cal " + new ClientHolder(app, "https://www.x.example/").buildClient().create(CalendarApi.class).getForDate("20250101").blockingGet());
        System.out.println("prod " + new ClientHolder(app, "https://api.x.example/").buildClient().create(ProductApi.class).getForDate("20250101").blockingGet());
        RankingApi rank = new ClientHolder(app, "https://api.x.example/").buildClient().create(RankingApi.class);
        System.out.println("notices " + rank.getNotices("2").blockingGet());
        System.out.println("brands " + rank.getWishlistBrands("30").blockingGet());
        System.out.println("unread " + new ClientHolder(app, "https://www.x.example/").buildClient().create(LineBannerApi.class).getLineBanners("2").blockingGet());
        System.out.println(server.requests());
    }
}
