/*
 * Drives C02ProductDetailActivity under Robolectric against the product data that ShopServerRule
 * serves. Tests tap the screen's views and check two things: the requests the server records and
 * the intents the screen starts. Most tests open the product with openLoaded, which waits for the
 * detail and for an idle loader so the views built from that data exist before any tap.
 * ViewFinder's lastClickTime is static and persists across screens and tests, so helpers reset it
 * to 0 before taps that follow one another. login() signs in on the server and also sets the local
 * login flag. Views are located by walking the view tree with collect.
 */
package jp.bravevel.shopchannel.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.robolectric.shadows.ShadowAlertDialog;

import app.core.AppHelpers;
import app.ui.GalleryPagerAdapter;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.ShoppingLogin;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.C0202FullPhotoActivity;
import jp.bravevel.shopchannel.activity.ProductDetailSizeActivity;
import jp.bravevel.shopchannel.views.GalleryViewPager;

/** The product detail against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * Tests reach the server's recorded requests and served data through shop.server(), and poll
     * for conditions with shop.await.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private C02ProductDetailActivity open(String prodNo) throws Exception {
        // The click throttle is shared by every screen (and kept between tests): no tap yet.
        clearClickThrottle();
        // setup() takes the activity through create, start and resume, so the screen's first
        // requests go out as soon as it is built.
        Intent intent = C02ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), prodNo);
        return Robolectric.buildActivity(C02ProductDetailActivity.class, intent).setup().get();
    }

    /** The product's screen once its detail has arrived and its loader has nothing more to load. */
    private C02ProductDetailActivity openLoaded(String prodNo) throws Exception {
        C02ProductDetailActivity screen = open(prodNo);
        // Waiting for an idle loader as well as the detail means no test taps while the loader
        // still has loads pending.
        shop.await(() -> screen.prodDetailInfo != null && screen.productDetailLoader.isIdle());
        return screen;
    }

    private static void clearClickThrottle() throws Exception {
        // The field is static, so it is set with a null target object. A value of 0 means no
        // earlier click is recorded.
        java.lang.reflect.Field lastClick = ViewFinder.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    @Test
    public void aProductOpensWithItsNameAndPrice() throws Exception {
        C02ProductDetailActivity screen = open("100001");
        shop.await(() -> screen.prodDetailInfo != null);
        // lastRequest returns the most recent request recorded for the path. Here it is the detail
        // request, which carries the product number as reqPrNo.
        assertEquals("100001", shop.server().lastRequest("/product/proddetail").param("reqPrNo"));
        assertEquals("カシミヤタッチ Vネックカーディガン", screen.prodDetailInfo.prodName);
    }

    @Test
    public void pickingAColourAndSizeThenAddingToTheCartSendsItAndOpensTheCart() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        // Taps the first colour cell, then the first size cell, then add to cart. The cart request
        // then carries the product number as reqProductNo.
        firstCell(screen.partC.normalLayout.colorSizeLayout).performClick();
        firstCell(screen.partC.normalLayout.sizeSizeLayout).performClick();
        screen.partC.addToCartButton.performClick();
        shop.await(() -> shop.server().lastRequest("/sn/AddToCartAPIExecute.jsn") != null);
        assertEquals("100001", shop.server().lastRequest("/sn/AddToCartAPIExecute.jsn").param("reqProductNo"));
        // The await uses peek, which leaves the intent in the queue; getNextStartedActivity then
        // removes it.
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent cart = shadowOf(screen).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.E01CartActivity", cart.getComponent().getClassName());
        // Only the start of the tag code is checked. Whatever follows the product number is not
        // checked.
        assertTrue(cart.getStringExtra("draneBexCartTagProductCode").startsWith("100001"));
    }

    @Test
    public void thePartDRowsOpenBasicInfoWithTheProduct() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100004");
        // The basic info row passes the whole product detail to the next screen as a serializable
        // extra.
        screen.partD.findViewById(R.id.linearLayoutBasicInfoClickable).performClick();
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.ProductDetailBasicInfoActivity", info.getComponent().getClassName());
        assertNotNull(info.getSerializableExtra("EX_PROD_DETAIL"));
    }

    @Test
    public void theSizeRowOpensTheSizeTable() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        screen.partD.findViewById(R.id.linearLayoutSizeClickable).performClick();
        // The intent the size row started is used to build the size screen, so its layout can be
        // searched. Exactly one view in that layout has to carry the label "着丈".
        ProductDetailSizeActivity size = Robolectric.buildActivity(ProductDetailSizeActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ArrayList<View> found = new ArrayList<>();
        size.findViewById(R.id.product_detail_size).findViewsWithText(found, "着丈", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void aFreeShippingProductShowsTheCampaign() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100009");
        // For 100009 the campaign layout has to be visible and carry the notice text.
        assertEquals(View.VISIBLE, screen.partD.freeShippingCampaignLayout.getVisibility());
        assertEquals("この商品は送料無料でお届けします。", screen.partD.freeShippingNoticeText.getText().toString());
    }

    @Test
    public void addingToFavouritesLoggedOutAsksForALoginOnce() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        // While logged out, tapping favourite still sends the wish registration and then opens the
        // login screen. The size of 1 checks that the registration is sent only once.
        screen.partA.favoriteFrame.performClick();
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("jp.bravevel.shopchannel.activity.K01LoginActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, shop.server().requests("/sn/WishRegistryAPIExecute.jsn").size());
    }

    @Test
    public void loggedInTheFavouriteAndTheBrandsNoticeAreRegistered() throws Exception {
        login();
        C02ProductDetailActivity screen = openLoaded("100001");
        screen.partA.favoriteFrame.performClick();
        // Success is shown in a popup. popupText returns null until a popup exists, so the await
        // keeps polling until the message matches.
        shop.await(() -> "お気に入りに登録しました".equals(popupText(screen)));
        assertEquals("100001", shop.server().lastRequest("/sn/WishRegistryAPIExecute.jsn").param("prodNo"));
        // The brand notice is registered on the same logged-in screen and confirmed by a second
        // popup message.
        screen.brandRegisterImage.performClick();
        shop.await(() -> "このブランドの番組お知らせを登録しました".equals(popupText(screen)));
    }

    private static String popupText(C02ProductDetailActivity screen) {
        // Returns null when no popup has been created yet. Otherwise it reads the popup's message
        // view.
        return screen.popupWindow == null ? null : ((android.widget.TextView) screen.popupWindow.getContentView()
                .findViewById(R.id.popup_window_message_text_view)).getText().toString();
    }

    @Test
    public void theBrandsProgrammeNoticeLoggedOutAsksForALogin() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        // While logged out, the brand notice tap still sends the registry request with keyword
        // B001 for this product, and also opens the login screen.
        screen.brandRegisterImage.performClick();
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("jp.bravevel.shopchannel.activity.K01LoginActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("B001", shop.server().lastRequest("/sn/ProgramNoticeRegistryAPIExecute.jsn").param("keyword"));
    }

    @Test
    public void aSoldOutSizeOffersTheRestockNotice() throws Exception {
        login();
        C02ProductDetailActivity screen = openLoaded("100001");
        cell(screen.partC.normalLayout.colorSizeLayout, 1).performClick(); // grey, whose M is sold out
        cell(screen.partC.normalLayout.sizeSizeLayout, 0).performClick();
        // Picking the sold-out size opens a dialog. Its positive button asks for a restock notice
        // for the second colour (02) with sub number 0201.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shop.await(() -> shop.server().lastRequest("/sn/ArrivalNoticeRegistryAPIExecute.jsn") != null);
        assertEquals("02", shop.server().lastRequest("/sn/ArrivalNoticeRegistryAPIExecute.jsn").param("prodSNo"));
        assertEquals("0201", shop.server().lastRequest("/sn/ArrivalNoticeRegistryAPIExecute.jsn").param("prodSSubNo"));
    }

    @Test
    public void fastOrderChecksTheLoginThenOpensTheWebOrder() throws Exception {
        login();
        C02ProductDetailActivity screen = openLoaded("100001");
        cell(screen.partC.normalLayout.colorSizeLayout, 0).performClick();
        cell(screen.partC.normalLayout.sizeSizeLayout, 0).performClick();
        // When logged in, fast order checks the login with the server and then opens the web
        // order. The URL must carry the fast-order flag and the product number. The assertion
        // message is the URL, so a failure shows it.
        screen.partC.fastOrderButton.performClick();
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertNotNull(shop.server().lastRequest("/user/check/login"));
        String url = shadowOf(screen).getNextStartedActivity().getStringExtra("EX_URL");
        assertTrue(url, url.contains("/sp/CartItemListNext.do") && url.contains("fastOrderFlg=1") && url.contains("reqPrNo=100001"));
    }

    @Test
    public void fastOrderLoggedOutLogsInThenOpensTheWebOrder() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        cell(screen.partC.normalLayout.colorSizeLayout, 0).performClick();
        cell(screen.partC.normalLayout.sizeSizeLayout, 0).performClick();
        screen.partC.fastOrderButton.performClick();
        // When logged out, the login screen's intent is already there, without waiting.
        // receiveResult hands RESULT_OK back to the screen as if the login screen had finished.
        // The web order URL then carries SKU 01 in reqPrSNos.
        Intent loginScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.K01LoginActivity", loginScreen.getComponent().getClassName());
        login();
        shadowOf(screen).receiveResult(loginScreen, android.app.Activity.RESULT_OK, new Intent());
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String url = shadowOf(screen).getNextStartedActivity().getStringExtra("EX_URL");
        assertTrue(url, url.contains("/sp/CartItemListNext.do") && url.contains("fastOrderFlg=1") && url.contains("reqPrSNos=01"));
    }

    @Test
    public void aSetsPiecesArePickedAndTheSetGoesToTheCart() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100008");
        // Product 100008 is a set, and each piece has its own colour/size row in content345Layout.
        // The loop taps the first cell of each row and skips rows that have no cells.
        ArrayList<View> rows = new ArrayList<>();
        collect(screen.partC.content345Layout, R.id.c02_part_c_3_4_item_ll_color_size_normal, rows);
        for (View row : rows) {
            ArrayList<View> cells = new ArrayList<>();
            collect(row, R.id.c02_part_c_item_transparent, cells);
            if (!cells.isEmpty()) {
                cells.get(0).performClick();
            }
        }
        // Resets the throttle after the loop's taps, so the cart tap is not judged as coming too
        // soon after them.
        clearClickThrottle();
        screen.partC.addToCartButton.performClick();
        shop.await(() -> shop.server().lastRequest("/sn/AddToCartAPIExecute.jsn") != null);
        // A single cart request carries all three pieces' sequence numbers, comma-joined in row
        // order.
        assertEquals("01,02,03", shop.server().lastRequest("/sn/AddToCartAPIExecute.jsn").param("reqProductSeqNos"));
    }

    @Test
    public void aSetProductOpensAndItsComponentTableRowOpensTheTable() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100008");
        // Part D of a set product shows a component table row, and that row opens the table
        // screen.
        screen.partD.findViewById(R.id.linearLayoutComponentTableClickable).performClick();
        Intent table = shadowOf(screen).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.ProductDetailComponentTableActivity", table.getComponent().getClassName());
    }

    @Test
    public void shareZoomWearReviewBrandAndRelatedOpenTheirScreens() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does. The shared
        // text ends with the product URL, including reqprno and a cid value.
        screen.partC.findViewById(R.id.linearLayoutShare).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/sp/product/proddetail?reqprno=100001&cid=ap_sn_sha"));
        // Each assertStarts resets the throttle, taps, and consumes exactly one started intent, so
        // the taps below are checked one at a time, in order.
        assertStarts(screen, screen.partA.zoomButton, "C0202FullPhotoActivity");
        assertStarts(screen, first(screen.partC, R.id.wear_review_image), "C02WearReviewImageActivity");
        assertStarts(screen, screen.brandListText, "SearchProductActivity");
        assertStarts(screen, first(screen.relatedView, R.id.related_item_ll_main), "C02ProductDetailActivity");
    }

    @Test
    public void aRelatedProductShowsItsRateAsTheServerLabelsIt() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        ArrayList<View> rates = new ArrayList<>();
        // Rate views are collected in tree order, so index 0 and 1 follow the order of the related
        // list.
        collect(screen.relatedView, R.id.related_item_tv_off_rate, rates);
        // 100002 is sold at its usual price, 100003 at 35% off.
        assertEquals("", ((TextView) rates.get(0)).getText().toString());
        assertEquals("35%OFF", ((TextView) rates.get(1)).getText().toString());
    }

    @Test
    public void partBShowsTheShippingAsText() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        assertEquals("宅配便", screen.partB.sendingDivText.getText().toString());
    }

    @Test
    public void aRecommendedProductOpensItsDetailAndLogsTheClick() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        // Opening a recommended product also sends a request to /product/clickset, and the test
        // waits for it.
        assertStarts(screen, first(screen.recommendViewFirst, R.id.related_item_ll_main), "C02ProductDetailActivity");
        shop.await(() -> shop.server().lastRequest("/product/clickset") != null);
    }

    @Test
    public void aThumbnailOfAnotherColourShowsItAndAsksForThatColoursSet() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        ArrayList<View> thumbnails = new ArrayList<>();
        collect(screen.partA.thumbnailList, R.id.imageViewImageStrip, thumbnails);
        thumbnails.get(1).performClick(); // grey
        // Idling the main looper runs work queued by the tap before the pager's current item is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, screen.partA.imagePager.getCurrentItem());
        // anyMatch is needed because other recommendset/sku requests may come first. Only the one
        // for the grey SKU, 100001-GY, is required.
        shop.await(() -> shop.server().requests("/product/recommendset/sku").stream()
                .anyMatch(request -> "100001-GY".equals(request.param("prodNoList"))));
    }

    @Test
    public void theToggleSwitchesToTheProductsMovie() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        // The mode is read first, so the check holds whichever mode the screen opened in.
        boolean picture = screen.partA.showingPicture;
        screen.partA.displayToggle.performClick();
        assertEquals(!picture, screen.partA.showingPicture);
        // After the toggle, the player holds the product's stream URL.
        assertEquals("https://www.store.example/movie/100001_sp.m3u8", screen.partA.videoPlayerView.videoUrl);
    }

    @Test
    public void theFullPhotoShowsTheProductsImages() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        C0202FullPhotoActivity photo = fullPhoto(screen);
        String base = shop.server().baseUrl();
        // The gallery gets one URL per image in the detail, resolved against the server's base
        // URL. The test then waits until the first strip thumbnail has a drawable, which means the
        // image actually loaded.
        ArrayList<?> urls = ((GalleryPagerAdapter) ((ViewPager) photo.binding2.view1).getAdapter()).urls;
        assertEquals(screen.prodDetailInfo.prodImgList.size(), urls.size());
        assertEquals(base + "/img/prod/100001_01.jpg", urls.get(0));
        shop.await(() -> ((ImageView) first(photo.binding2.view3, R.id.imageViewImageStrip)).getDrawable() != null);
    }

    @Test
    public void aSwipeFollowedByAQuickTapDoesNotZoomTheFullPhoto() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        C0202FullPhotoActivity photo = fullPhoto(screen);
        // Sequence of events: down at (100,100), then a move 150 px down at +50 ms and up at +100
        // ms, which is a swipe. A tap follows at +150 and +200 ms at the end point. zoomed must
        // still be false after it.
        long t = android.os.SystemClock.uptimeMillis();
        touch(photo, t, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, t + 50, MotionEvent.ACTION_MOVE, 100, 250);
        touch(photo, t + 100, MotionEvent.ACTION_UP, 100, 250);
        touch(photo, t + 150, MotionEvent.ACTION_DOWN, 100, 250);
        touch(photo, t + 200, MotionEvent.ACTION_UP, 100, 250);
        assertFalse(((GalleryViewPager) photo.binding2.view1).dragHelper.zoomed);
    }

    /** The full-photo screen that the zoom button opens. */
    private static C0202FullPhotoActivity fullPhoto(C02ProductDetailActivity screen) {
        // The screen's zoom tap starts the full-photo intent, and Robolectric builds that activity
        // from it.
        screen.partA.zoomButton.performClick();
        return Robolectric.buildActivity(C0202FullPhotoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    private static void touch(C0202FullPhotoActivity photo, long time, int action, float x, float y) {
        // The event's down time and event time are the same, with meta state 0. It is dispatched
        // through the activity, just as a touch on the screen is.
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void aSetChosenOnOneProductIsNotCarriedToAnotherWithFewerSets() throws Exception {
        // Edits the served data before any screen opens. 100005 becomes a set (saleType 3) whose
        // only child is the third child of 100008.
        JSONObject details = shop.server().data().file("product_details").getJSONObject("details");
        JSONArray lidOnly = new JSONArray().put(details.getJSONObject("100008").getJSONArray("childProdInfo").get(2));
        details.put("100005", new JSONObject().put("saleType", 3).put("childProdInfo", lidOnly));
        C02ProductDetailActivity screen = openLoaded("100008");
        ArrayList<View> rows = new ArrayList<>();
        collect(screen.partC.content345Layout, R.id.c02_part_c_3_4_item_ll_color_size_normal, rows);
        cell(rows.get(1), 1).performClick(); // the black 26cm pan: the second set
        // The 100005 detail, loaded on a second screen, is bound into the first screen's part C
        // while that screen's second set is chosen. Only one row may remain afterwards.
        screen.partC.bindProduct(openLoaded("100005").prodDetailInfo, "100005", true);
        rows.clear();
        collect(screen.partC.content345Layout, R.id.c02_part_c_3_4_item_ll_color_size_normal, rows);
        assertEquals(1, rows.size());
    }

    @Test
    public void aDeliveryIntervalIsPickedAndSentWithTheCart() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100006");
        firstCell(screen.partC.normalLayout.sizeSizeLayout).performClick(); // 30mL, no colours
        // Resets the throttle, then opens the interval dialog. clickOnItem(2) selects the third
        // item and the positive button confirms it. Idling runs the queued work before the cart
        // tap, and the cart request must then carry shipInterval 30.
        clearClickThrottle();
        screen.partC.intervalLayout.performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(2); // "30日ごと"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        clearClickThrottle();
        screen.partC.addToCartButton.performClick();
        shop.await(() -> shop.server().lastRequest("/sn/AddToCartAPIExecute.jsn") != null);
        assertEquals("30", shop.server().lastRequest("/sn/AddToCartAPIExecute.jsn").param("shipInterval"));
    }

    @Test
    public void aPhoneOnlyProductCallsTheOrderLine() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100007");
        // A product that cannot be ordered on the web offers a call button instead. ACTION_DIAL
        // opens the dialer with the number filled in but does not place the call.
        screen.partC.findViewById(R.id.c02_tv_web_disable_call_btn).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0120000000", dial.getDataString());
    }

    @Test
    public void guidesListsFeaturedWeeklyAndBannersOpenTheirScreens() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        // Guide rows in parts B and C open web pages. The view-more buttons open the styling and
        // movie lists. Featured and weekly items open another product's detail, and the large
        // bottom banner opens search.
        assertStarts(screen, screen.partB.findViewById(R.id.c02_part_b_tv_sending_div_label), "M01WebViewActivity");
        assertStarts(screen, screen.partB.findViewById(R.id.c02_part_b_tv_return_product), "M01WebViewActivity");
        assertStarts(screen, screen.partC.webFastOrderText, "M01WebViewActivity");
        assertStarts(screen, screen.partC.findViewById(R.id.c02PartCDraneBexStyling).findViewById(R.id.buttonViewMore), "dranebex.DraneBexStylingListActivity");
        assertStarts(screen, screen.partC.findViewById(R.id.c02PartCDraneBexMovie).findViewById(R.id.buttonViewMore), "dranebex.DraneBexMovieListActivity");
        assertStarts(screen, first(screen.featureProdView, R.id.related_item_ll_main), "C02ProductDetailActivity");
        assertStarts(screen, first(screen.weeklyMonthlyView, R.id.related_item_ll_main), "C02ProductDetailActivity");
        assertStarts(screen, first(screen.bottomBannerView, R.id.a01_top_banner_item_fr_content), "SearchProductActivity");
        // Each small banner may lead either to the web or to search. The loop records the short
        // class name of each opened screen and expects both kinds among them.
        ArrayList<View> small = new ArrayList<>();
        collect(screen.bottomBannerView, R.id.bottom_small_banner_image_fr, small);
        ArrayList<String> opened = new ArrayList<>();
        for (View banner : small) {
            clearClickThrottle();
            banner.performClick();
            opened.add(shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertTrue(opened.toString(), opened.contains(".activity.M01WebViewActivity") && opened.contains(".activity.SearchProductActivity"));
    }

    @Test
    public void theRatingOpensTheProductsReviews() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100001");
        // The rating row opens the reviews for this product on the first tab.
        screen.partB.prodRatingLayout.performClick();
        Intent reviews = shadowOf(screen).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.ProductReviewActivity", reviews.getComponent().getClassName());
        assertEquals("100001", reviews.getStringExtra("EX_PROD_NO"));
        assertEquals(app.ui2.TwoTabType.FirstTab, reviews.getSerializableExtra("EX_PROD_REVIEW_TAB_POSITION"));
    }

    @Test
    public void theJewelleryAfterCareBannerOpensItsPage() throws Exception {
        C02ProductDetailActivity screen = openLoaded("100004");
        // For 100004 the after-care banner is visible, and tapping it passes the guide URL in
        // EX_URL.
        assertEquals(View.VISIBLE, screen.jewelryAfterCareBannerLayout.getVisibility());
        screen.jewelryAfterCareBannerImage.performClick();
        String url = shadowOf(screen).getNextStartedActivity().getStringExtra("EX_URL");
        assertEquals("https://www.store.example/sp/cmn/e/guide/aftercare", url);
    }

    /**
     * If the tap started nothing, getNextStartedActivity returns null and getComponent throws,
     * which fails the test.
     */
    private void assertStarts(C02ProductDetailActivity screen, View tapped, String activity) throws Exception {
        clearClickThrottle();
        tapped.performClick();
        assertEquals("jp.bravevel.shopchannel.activity." + activity, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs hanako in through the app's request layer, as the login screen leaves it. */
    private void login() {
        ShoppingLogin.hanako(shop);
        // Sets the app's local login flag in addition to the server login done on the line above.
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "PRE_LOGIN_STATUS", true);
    }

    /** The first colour or size cell of a row, as the user taps it. */
    private static View firstCell(View row) {
        return cell(row, 0);
    }

    /**
     * Cells are the transparent overlays in the row, in tree order. An index past the last cell
     * throws IndexOutOfBoundsException.
     */
    private static View cell(View row, int index) {
        ArrayList<View> found = new ArrayList<>();
        collect(row, R.id.c02_part_c_item_transparent, found);
        return found.get(index);
    }

    /**
     * Throws IndexOutOfBoundsException when no view under root has the id.
     */
    private static View first(View root, int id) {
        ArrayList<View> found = new ArrayList<>();
        collect(root, id, found);
        return found.get(0);
    }

    /**
     * Depth-first, visiting children by index. Once a view matches, its own children are not
     * searched.
     */
    private static void collect(View view, int id, ArrayList<View> found) {
        if (view.getId() == id) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
