/*
 * Robolectric tests of the top screen, opened as the launcher opens it: RootActivity is built with
 * a VIEW intent that may carry a deep link, and the intent RootActivity starts next is used to
 * build TopTabViewPagerActivity. Tests first shape the server's JSON through shop.server().data(),
 * or grant permissions or store prefs. They then open the screen, wait on fragment bindings, and
 * check the next started intent, the dialogs shown, the prefs written or the requests the server
 * saw. Tests that need a logged-in user call logIn before opening the screen. tap clears
 * ViewFinder's static lastClickTime before each click, and followed sets up the state under which
 * a deep link's target is the next activity the top screen starts.
 */
package jp.bravevel.shopchannel.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.AppHelpers;
import app.dranebex.DraneBexTopFragment;
import app.dranebex.NoticeFragment;
import app.dranebex.TopFeatureFragment;
import app.dranebex.TopFragment;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.RootActivity;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;
import jp.bravevel.shopchannel.views.RecommendView;

/** The top screen, opened as the app opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TopScreenTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** The top screen as the launcher opens it, for the app opened with a deep link when one is given. */
    private TopTabViewPagerActivity open(String deepLink) {
        // Stored as false before RootActivity is built; the intent RootActivity then starts is
        // passed unchanged to build the top screen.
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "is the first start time", false);
        // A null deep link leaves the intent without data, like a plain launcher start; otherwise
        // the link becomes its data Uri.
        Intent start = new Intent(Intent.ACTION_VIEW, deepLink == null ? null : Uri.parse(deepLink));
        RootActivity root = Robolectric.buildActivity(RootActivity.class, start).setup().get();
        Intent next = shadowOf(root).getNextStartedActivity();
        return Robolectric.buildActivity(TopTabViewPagerActivity.class, next).setup().get();
    }

    /** Logs hanako in through the app's request layer (its cookie jar), as the login screen leaves the app. */
    private void logIn() {
        java.util.concurrent.atomic.AtomicReference<String> body = new java.util.concurrent.atomic.AtomicReference<>();
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        form.put("emailAddress", "hanako@example.com");
        form.put("password", "hanako1234");
        com.bumptech.glide.d_2.q(RuntimeEnvironment.getApplication(), app.common.HttpMethod.POST,
                "https://api.retailer.example/user/login", form, null, (request, code, text, error) -> {
                    // String.valueOf turns a null text into the string "null", so the await below
                    // still ends when the response has no body.
                    body.set(String.valueOf(text));
                    return null;
                });
        shop.await(() -> body.get() != null);
        // The flag is stored only after the response has come back.
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "PRE_LOGIN_STATUS", true);
    }

    /** A tap, with the app's double-tap guard cleared (its last tap time outlives each test's clock). */
    private static void tap(android.view.View view) throws Exception {
        java.lang.reflect.Field last = app.text.span.ViewFinder.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        view.performClick();
    }

    @Test
    public void theLauncherOpensTheTopScreenWithItsFourTabs() {
        TopTabViewPagerActivity top = open(null);
        // The pager's adapter holds four pages; other tests use index 1 for features, 2 for people
        // and 3 for notices.
        assertEquals(4, top.binding21.viewPager.getAdapter().getCount());
        // Opening the screen is expected to request both the top info JSON and the Android update
        // JSON.
        shop.await(() -> !shop.server().requests("/sn/json/top/topInfo.json").isEmpty()
                && !shop.server().requests("/sn/update/Android.json").isEmpty());
    }

    /** Today's first programme goes on air from now, whatever the time. */
    private void aProgrammeOnAirNow() throws Exception {
        // Writes the current local time as HHmm into the first programme's start, so 14:05 becomes
        // "1405", before the screen is opened.
        shop.server().data().file("programs").getJSONArray("programs").getJSONObject(0)
                .put("broadcastStartTime", java.time.LocalTime.now().format(java.time.format.DateTimeFormatter.ofPattern("HHmm")));
    }

    @Test
    public void theTopTabShowsTheProductOnAirAndTodaysProducts() throws Exception {
        aProgrammeOnAirNow();
        TopTabViewPagerActivity top = open(null);
        TopFragment tab = (TopFragment) top.getFragments().get(0);
        // All three are awaited together: the on-air product, its name shown in the detail text,
        // and the adapter of today's product list.
        shop.await(() -> tab.binding.nowOnAir != null && tab.binding.nowOnAirDetail.textM.getText().length() > 0
                && tab.binding.sixthRecyclerView.getAdapter() != null);
        assertEquals(tab.binding.nowOnAir.prodName, tab.binding.nowOnAirDetail.textM.getText().toString());
        assertTrue(tab.binding.sixthRecyclerView.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theTopTabShowsBannersRecommendationsAndHistoryAndARecommendationOpensItsProduct() throws Exception {
        // The login happens before open, so every request the screen makes on opening comes after
        // it.
        logIn();
        TopTabViewPagerActivity top = open(null);
        TopFragment tab = (TopFragment) top.getFragments().get(0);
        android.view.ViewGroup recommended = tab.binding.secondRecommendView.listView;
        shop.await(() -> recommended.getChildCount() > 0 && tab.binding.thirdRecyclerView.getAdapter() != null
                && tab.binding.firstViewFlipper.getChildCount() > 0);
        // The main banners in their period and meant for the app (3 of 5), and the sub banners (2).
        assertEquals(3, tab.binding.secondViewFlipper.getChildCount());
        assertEquals(2, tab.binding.firstViewFlipper.getChildCount());
        // The third list must hold 3 entries, and the first entry of the fragment's pending list
        // must have product 100004.
        assertEquals(3, tab.binding.thirdRecyclerView.getAdapter().getItemCount());
        assertEquals("100004", tab.pending.get(0).prodNo);
        // The tap hits related_item_fl_main in the first recommended child. The detail intent must
        // carry zRecommendId z_recommend_jsctop and the related product number of the adapter's
        // first item.
        tap(recommended.getChildAt(0).findViewById(R.id.related_item_fl_main));
        Intent product = shadowOf(top).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.C02ProductDetailActivity", product.getComponent().getClassName());
        assertEquals("z_recommend_jsctop", product.getStringExtra("zRecommendId"));
        assertEquals(((jp.bravevel.shopchannel.models.ProdRelatedItem) tab.binding.secondRecommendView.adapter.getItem(0)).relatedProdNo,
                product.getStringExtra("EX_PROD_NO"));
    }

    @Test
    public void tappingTheProductOnAirOpensItsDetail() throws Exception {
        aProgrammeOnAirNow();
        // Notifications are granted before open here, unlike the user in the permission test, who
        // gets a request on opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        TopTabViewPagerActivity top = open(null);
        TopFragment tab = (TopFragment) top.getFragments().get(0);
        shop.await(() -> tab.binding.nowOnAir != null);
        tab.binding.nowOnAirDetail.layoutG.performClick();
        Intent product = shadowOf(top).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.C02ProductDetailActivity", product.getComponent().getClassName());
        assertEquals(tab.binding.nowOnAir.prodNo, product.getStringExtra("EX_PROD_NO"));
    }

    @Test
    public void aWeeklyRowReusedForAProductWithoutABannerDropsTheBannerMargins() throws Exception {
        // Appends a weeklyMonthly row for product 100004 with an empty ssvProdType; the adapter is
        // awaited at 3 rows, and position 2 is the row checked.
        shop.server().data().file("top").getJSONArray("weeklyMonthly").put(new JSONObject().put("prodNo", "100004").put("ssvProdType", ""));
        TopTabViewPagerActivity top = open(null);
        TopFragment tab = (TopFragment) top.getFragments().get(0);
        RecommendView weekly = tab.binding.firstRecommendView;
        shop.await(() -> weekly.adapter != null && weekly.adapter.getCount() == 3);
        // The view built for position 0 is passed as the convertView for position 2, so the
        // adapter reuses it. The thumbnail's left margin must then be 0, not whatever the first
        // row set.
        View row = weekly.adapter.getView(2, weekly.adapter.getView(0, null, weekly.listView), weekly.listView);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) row.findViewById(R.id.related_item_iv_thumb).getLayoutParams()).leftMargin);
    }

    @Test
    public void switchingTabsMarksTheChosenTabAndHidesTheNoticeBadgeOnTheNoticeTab() {
        TopTabViewPagerActivity top = open(null);
        // The badge is forced visible first, so the check below proves that the switch to the
        // notice tab hid it.
        top.binding21.noticeBadge.setVisibility(android.view.View.VISIBLE);
        top.binding21.viewPager.setCurrentItem(3);
        assertTrue(top.binding21.noticeTabLabel.isSelected());
        assertFalse(top.binding21.topTabLabel.isSelected());
        assertEquals(android.view.View.GONE, top.binding21.noticeBadge.getVisibility());
    }

    @Test
    public void aUserWhoHasNotAllowedNotificationsIsAskedOnce() {
        TopTabViewPagerActivity top = open(null);
        // On a first open without the permission, the screen requests it. After the grant, a
        // second screen built by open requests nothing, so its last request is null.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        assertNull(shadowOf(open(null)).getLastRequestedPermission());
    }

    @Test
    public void theHeaderButtonsOpenLoginNoticesCartAndMenu() throws Exception {
        TopTabViewPagerActivity top = open(null);
        // The two arrays run in parallel: the button at index i must start the activity named at
        // index i, in the activity package.
        String[] screens = {"K01LoginActivity", "J0101NoticeInfoListActivity", "E01CartActivity"};
        android.view.View[] buttons = {top.binding21.accountButton, top.binding21.noticeButton, top.binding21.cartButton};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            assertEquals("jp.bravevel.shopchannel.activity." + screens[i], shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        }
        tap(top.binding21.menuButton);
        // The drawer opens by animation, so the loop idles the main looper 20 ms at a time and
        // calls computeScroll to step the drawer, for at most 50 frames or 1 second of looper
        // time.
        for (int frame = 0; frame < 50 && !top.isMenuOpen(); frame++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            top.drawerLayout.computeScroll();
        }
        assertTrue(top.isMenuOpen());
    }

    @Test
    public void aLoggedInUsersCartCountShowsOnTheMenuBadgeOnceItArrives() {
        logIn();
        TopTabViewPagerActivity top = open(null);
        // hanako's cart holds 2 items; the count comes back after the screen has resumed.
        shop.await(() -> top.topMenuView.cartTextView.getVisibility() == android.view.View.VISIBLE);
        assertEquals("2", top.topMenuView.cartTextView.getText().toString());
    }

    @Test
    public void typingAKeywordShowsTheServersSuggestions() {
        TopTabViewPagerActivity top = open(null);
        EditKeyWordLayout box = top.binding21.editKeyWordLayout;
        box.searchEditText.requestFocus();
        box.searchEditText.setText("カーディガン");
        shop.await(() -> box.suggestionList.getAdapter() != null && box.suggestionList.getAdapter().getCount() > 0);
        // The first suggest request's keyWord parameter must be the typed text unchanged, and the
        // first suggestion's name must contain it.
        assertEquals("カーディガン", shop.server().requests("/sn/SuggestAPIExecute.jsn").get(0).param("keyWord"));
        assertEquals(android.view.View.VISIBLE, box.suggestionList.getVisibility());
        assertTrue(((RootItem) box.suggestionList.getAdapter().getItem(0)).getName().contains("カーディガン"));
    }

    @Test
    public void acceptingThePrivacyPolicyStoresItsVersion() throws Exception {
        TopTabViewPagerActivity top = open(null);
        // The policy dialog is awaited, since it appears after open rather than during setup.
        shop.await(() -> top.getDialog() != null && top.getDialog().isShowing());
        // Tapping z0101_btn must close the dialog and store the server's privacyPolicyVersion,
        // parsed as an int, under Privacy_Policy_Version.
        top.getDialog().findViewById(R.id.z0101_btn).performClick();
        assertFalse(top.getDialog().isShowing());
        assertEquals(Integer.parseInt(shop.server().data().file("top").getString("privacyPolicyVersion")),
                AppHelpers.getIntPref(top, "Privacy_Policy_Version"));
    }

    @Test
    public void thePrivacyPolicyDialogsTextStandsOutFromItsPanel() {
        TopTabViewPagerActivity top = open(null);
        shop.await(() -> top.getDialog() != null && top.getDialog().isShowing());
        // The message is the first child of the view group that holds the z0101_check_tv check
        // text.
        android.widget.TextView message = (android.widget.TextView) ((android.view.ViewGroup)
                top.getDialog().findViewById(R.id.z0101_check_tv).getParent()).getChildAt(0);
        // colorBackground is read from the dialog's own themed context; getColor's default of 0
        // applies when the theme lacks it.
        android.content.res.TypedArray panel = top.getDialog().getContext().obtainStyledAttributes(
                new int[] {android.R.attr.colorBackground});
        // 4.5 to 1 is the usual minimum contrast for normal-size text; calculateContrast throws
        // IllegalArgumentException if the background colour is not opaque.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(message.getCurrentTextColor(), panel.getColor(0, 0)) > 4.5);
        panel.recycle();
    }

    @Test
    public void theFeatureTabListsTheDaysEventAndFeaturedProductsAndAProductOpensItsDetail() throws Exception {
        // As the feature search's banner opens it (customAction "feature").
        TopTabViewPagerActivity top = Robolectric.buildActivity(TopTabViewPagerActivity.class,
                new Intent().putExtra("customAction", "feature")).setup().get();
        // The feature customAction selects pager index 1 on create.
        assertEquals(1, top.binding21.viewPager.getCurrentItem());
        TopFeatureFragment feature = (TopFeatureFragment) top.getFragments().get(1);
        shop.await(() -> feature.getAdapter() != null && !feature.getAdapter().getFeatureProdInfoList().isEmpty());
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) feature.getBinding().part2;
        // Scrolling makes a view holder for position 1 exist; tapping it must open the first entry
        // of featureProdInfoList.
        list.scrollToPosition(1);
        shop.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The day's event shows with its title image and the title text of eventTitle.json.
        assertTrue(feature.icon != null && !feature.getAdapter().getEventSearchResultModel().prodInfoList.isEmpty());
        // The event title must equal the title of the first featureEvents entry in the server's
        // top data.
        assertEquals(shop.server().data().file("top").getJSONArray("featureEvents").getJSONObject(0).getString("title"),
                feature.getAdapter().getEventTitle());
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent product = shadowOf(top).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.C02ProductDetailActivity", product.getComponent().getClassName());
        assertEquals(((jp.bravevel.shopchannel.models.json.product.ProductListCondIdJson.ProdInfo)
                feature.getAdapter().getFeatureProdInfoList().get(0)).getProdNo(), product.getStringExtra("EX_PROD_NO"));
    }

    @Test
    public void thePeopleTabShowsTheStaffsStylings() {
        TopTabViewPagerActivity top = open(null);
        top.binding21.viewPager.setCurrentItem(2);
        DraneBexTopFragment people = (DraneBexTopFragment) top.getFragments().get(2);
        // Both the adapter and at least one laid-out child are awaited, so the row count check
        // runs after the styling list has loaded.
        shop.await(() -> people.binding.recyclerViewStylingList.getAdapter() != null
                && people.binding.recyclerViewStylingList.getChildCount() > 0);
        assertEquals(android.view.View.VISIBLE, people.binding.linearLayoutStylingList.getVisibility());
        // The list must show one row per entry of stylingInfoList.
        assertEquals(people.stylingListJson.stylingInfoList.size(), people.binding.recyclerViewStylingList.getAdapter().getItemCount());
    }

    @Test
    public void theNoticeTabAsksALoggedOutUserToLogInAndShowsTheCampaignBanners() {
        TopTabViewPagerActivity top = open(null);
        top.binding21.viewPager.setCurrentItem(3);
        NoticeFragment notices = (NoticeFragment) top.getFragments().get(3);
        // A logged-out user must see loginLayout, and the campaign banner JSON must have been
        // requested.
        shop.await(() -> notices.binding.smallBannerList.getChildCount() > 0);
        assertEquals(android.view.View.VISIBLE, notices.binding.loginLayout.getVisibility());
        assertFalse(shop.server().requests("/sn/bnr/notice_campaign_banners.json").isEmpty());
    }

    @Test
    public void theNoticeTabListsALoggedInUsersNewsAndANoticeOpensItsPage() throws Exception {
        logIn();
        TopTabViewPagerActivity top = open(null);
        top.binding21.viewPager.setCurrentItem(3);
        NoticeFragment notices = (NoticeFragment) top.getFragments().get(3);
        shop.await(() -> notices.binding.noticeListView.getAdapter() != null);
        // After login, the login prompt must be GONE.
        assertEquals(android.view.View.GONE, notices.binding.loginLayout.getVisibility());
        // Type names are collected from the adapter's items so that each of the four notice type
        // labels can be looked up as a string.
        java.util.List<String> types = new java.util.ArrayList<>();
        for (jp.bravevel.shopchannel.top.model.NoticeItem item : ((app.listing.NoticeAdapter) notices.binding.noticeListView.getAdapter()).items) {
            types.add(item.getTypeName());
        }
        for (int type : new int[] {R.string.a01_03_notice_type_notice, R.string.a01_03_notice_type_wishlist_brand,
                R.string.a01_03_notice_type_wishlist_prod, R.string.a01_03_notice_type_staff_start_follow}) {
            assertTrue(types.contains(top.getString(type)));
        }
        // indexOf gives the first item of the plain notice type; its view holder is tapped, and
        // the detail intent must carry that item's id as NoticeInfoNumber.
        int first = types.indexOf(top.getString(R.string.a01_03_notice_type_notice));
        tap(notices.binding.noticeListView.findViewHolderForAdapterPosition(first).itemView);
        Intent page = shadowOf(top).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.J0102NoticeInfoDetailActivity", page.getComponent().getClassName());
        assertEquals(((app.listing.NoticeAdapter) notices.binding.noticeListView.getAdapter()).items.get(first).getId(),
                page.getStringExtra("NoticeInfoNumber"));
    }

    @Test
    public void aSubmittedKeywordOpensTheSearchResults() {
        TopTabViewPagerActivity top = open(null);
        // Calling the box listener's onTextChanged directly starts the search, with the keyword
        // unchanged and preview 4, as on the search top.
        top.binding21.editKeyWordLayout.listener.onTextChanged("bag");
        Intent results = shadowOf(top).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.SearchProductActivity", results.getComponent().getClassName());
        SearchProdParams params = (SearchProdParams) results.getSerializableExtra("EX_SEARCH_PROD_PARAMS");
        assertEquals("bag", params.getKeyWord());
        assertEquals(4, params.getPreview());
    }

    @Test
    public void aNewerVersionIsOfferedAndARefusalIsCounted() throws Exception {
        // The store version in the server's version data is set to a newer one, so the update
        // dialog is offered.
        shop.server().data().file("version").getJSONObject("Android").put("storeversion", "2.86.0");
        TopTabViewPagerActivity top = open(null);
        shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button carries the BUTTON_VERSION label. The negative one is the refusal,
        // after which Count_Version must become 1 and versionCheckedSubject must hold true.
        assertEquals(top.getString(R.string.BUTTON_VERSION), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shop.await(() -> AppHelpers.getIntPref(top, "Count_Version") == 1);
        assertTrue(top.versionCheckedSubject.getValue());
    }

    @Test
    public void retryAfterANetworkErrorAtTheStartLoadsTheTopTab() {
        // The server is stopped before open, so the first loads fail and an error dialog appears.
        shop.server().stop();
        TopTabViewPagerActivity top = open(null);
        shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        TopFragment tab = (TopFragment) top.getFragments().get(0);
        // A second server is started and the rule pointed at it before the dialog's negative
        // button is tapped, so the retry reaches a live server; the finally block stops it even if
        // the await fails.
        shopserver.ShopServer again = shopserver.ShopServer.start();
        try {
            shop.pointAt(again);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shop.await(() -> tab.binding.sixthRecyclerView.getAdapter() != null
                    && tab.binding.sixthRecyclerView.getAdapter().getItemCount() > 0);
        } finally {
            again.stop();
        }
    }

    /**
     * The screen that a deep link opens once the top screen is ready, for a user who has allowed
     * notifications and accepted the current privacy policy (so no prompt or dialog holds it).
     */
    private Intent followed(String deepLink) throws Exception {
        // putIntPref takes the value before the key, while getIntPref takes only the key; the
        // stored value is the server's current privacyPolicyVersion.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        AppHelpers.putIntPref(RuntimeEnvironment.getApplication(),
                Integer.parseInt(shop.server().data().file("top").getString("privacyPolicyVersion")), "Privacy_Policy_Version");
        TopTabViewPagerActivity top = open(deepLink);
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // getNextStartedActivity then returns it.
        shop.await(() -> shadowOf(top).peekNextStartedActivity() != null);
        return shadowOf(top).getNextStartedActivity();
    }

    @Test
    public void aProductDeepLinkOpensTheProductOnceTheTopScreenIsReady() throws Exception {
        // The prod parameter must become EX_PROD_NO, and the intent must be flagged as coming from
        // a notification.
        Intent product = followed("https://www.retailer.example/dl/prodDetail/?prod=A100&cid=camp1");
        assertEquals("jp.bravevel.shopchannel.activity.C02ProductDetailActivity", product.getComponent().getClassName());
        assertEquals("A100", product.getStringExtra("EX_PROD_NO"));
        assertTrue(product.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false));
    }

    @Test
    public void aWebProductLinkOpensTheAppAndShowsTheProduct() throws Exception {
        String link = "https://www.retailer.example/dl/prodDetail/?prod=100011";
        // queryIntentActivities proves that the manifest routes a browsable VIEW of the link to
        // RootActivity first.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(RootActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(view, 0).get(0).activityInfo.name);
        // The intent that followed returns is used to build the detail screen; the product number
        // must reach the server as reqPrNo.
        C02ProductDetailActivity product = Robolectric.buildActivity(C02ProductDetailActivity.class, followed(link)).setup().get();
        shop.await(() -> product.prodDetailInfo != null);
        assertEquals("100011", shop.server().lastRequest("/product/proddetail").param("reqPrNo"));
        assertEquals("高反発 マットレス シングル", product.prodDetailInfo.prodName);
    }

    @Test
    public void deepLinkRoutingRules() throws Exception {
        // A programme link outside 30 days of today opens the plain programme list; the tab of a
        // top link is selected; an external-browser web link leaves the app; a search link with an
        // unreadable preview still opens the search results.
        Intent programme = followed("app://jp.bravevel.ShopChannel.program?tlcstdate=19990101&tlcsttime=100000&detail=open");
        // With a start date far in the past, the program list must open with no
        // extra_yyyymmddhhmm.
        assertEquals("jp.bravevel.shopchannel.activity.D02ProgramListActivity", programme.getComponent().getClassName());
        assertNull(programme.getStringExtra("extra_yyyymmddhhmm"));
        // The menu and tab links start no other activity, so open is used and the top screen
        // itself is checked.
        TopTabViewPagerActivity menu = open("app://jp.bravevel.ShopChannel.menu");
        assertTrue(menu.isMenuOpen());
        TopTabViewPagerActivity notices = open("app://jp.bravevel.ShopChannel.top?tab=notice");
        assertEquals(3, notices.binding21.viewPager.getCurrentItem());
        // Uri.encode makes the whole web URL one query value; with extBrowser=1 the result is a
        // plain ACTION_VIEW intent, checked by its action only.
        Intent web = followed("app://jp.bravevel.ShopChannel.webview?url=" + Uri.encode("https://example.org/a?extBrowser=1"));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // preview=abc is not a number, yet the search must still open with keyword bag.
        Intent search = followed("app://jp.bravevel.ShopChannel.searchResult?keyword=bag&preview=abc");
        assertEquals("jp.bravevel.shopchannel.activity.SearchProductActivity", search.getComponent().getClassName());
        assertEquals("bag", ((SearchProdParams) search.getSerializableExtra("EX_SEARCH_PROD_PARAMS")).getKeyWord());
    }
}
