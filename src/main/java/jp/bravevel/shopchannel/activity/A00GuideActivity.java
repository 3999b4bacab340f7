/*
 * Shows a five-page swipeable guide with one indicator image per page. Each page change updates
 * the indicators and the analytics page names. The exit button and the adapter's exit callback
 * both lead to exitScreen. exitScreen records that first start is done and opens the top screen.
 * It also opens a screen chosen from the host and query of the URI that launched the guide.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.adapter.GuidePagerAdapter;
import jp.bravevel.shopchannel.utils.AppLog;
import app.core.AppHelpers;
import app.common.AnalyticsEvents;

// #ユーザガイド
public class A00GuideActivity extends BaseActivity {

    /**
     * Set by the first exitScreen call, so a second tap from either exit path cannot start the
     * screens again.
     */
    private boolean exitRequested = false;
    private GuidePagerAdapter guideAdapter;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;

    private ImageView page1View;
    private ImageView page2View;
    private ImageView page3View;
    private ImageView page4View;
    private ImageView page5View;

    /**
     * On API 24 and above the listener is removed before it is added, so calling this twice does
     * not register it twice. Below 24, the single-listener setter replaces any earlier listener.
     */
    private void addPageListener(ViewPager.OnPageChangeListener listener) {
        if (pager == null) return;

        if (Build.VERSION.SDK_INT >= 24) {
            pager.removeOnPageChangeListener(listener);
            pager.addOnPageChangeListener(listener);
        } else {
            pager.setOnPageChangeListener(listener);
        }
    }

    /**
     * Only acts on API 24 and above; on lower levels the listener set through
     * setOnPageChangeListener stays on the pager.
     */
    private void removePageListener(ViewPager.OnPageChangeListener listener) {
        if (pager == null) return;

        if (Build.VERSION.SDK_INT >= 24) {
            pager.removeOnPageChangeListener(listener);
        }
    }

    /**
     * Detaches the page listener and drops the adapter reference; the pager field itself is kept.
     */
    @Override
    protected void releaseView() {
        super.releaseView();
        removePageListener(pageListener);

        guideAdapter = null;
    }


    @Override
    protected boolean shouldLoadData() {
        return false;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean isLayoutEnabled() {
        return false;
    }

    @Override
    protected boolean isCartButtonVisible() {
        return false;
    }

    @Override
    protected boolean isMenuEnabled() {
        return false;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a00_guide_activity);

        // These names match case 0 of the listener, which only runs when the selected page
        // changes, so the first page gets its names here.
        pageName = "Guide01";
        defaultPageName = getString(R.string.SITE_CATALYST_A00_01);

        drawerView = findViewById(R.id.root_activity_view);

        page1View = (ImageView) findViewById(R.id.page_1);
        page2View = (ImageView) findViewById(R.id.page_2);
        page3View = (ImageView) findViewById(R.id.page_3);
        page4View = (ImageView) findViewById(R.id.page_4);
        page5View = (ImageView) findViewById(R.id.page_5);

        // Exactly one indicator is enabled at a time, marking the current page; the listener keeps
        // this rule for every position.
        page1View.setEnabled(true);
        page2View.setEnabled(false);
        page3View.setEnabled(false);
        page4View.setEnabled(false);
        page5View.setEnabled(false);

        pager = (ViewPager) findViewById(R.id.guide_slide);
        guideAdapter = new GuidePagerAdapter(getBaseContext());
        // The same exitScreen method also handles the exit image button below, so both paths share
        // the exitRequested guard.
        guideAdapter.setOnExitClickListener(this::exitScreen);

        pager.setAdapter(guideAdapter);

        pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                AppLog.debug("A00GuideActivity", "onPageSelected: " + position);

                // Runs while pageName and defaultPageName still name the page being left;
                // trackStartPage runs after they are switched to the new page.
                A00GuideActivity.this.onStopHook();

                switch (position) {
                    case 0:
                        page1View.setEnabled(true);
                        page2View.setEnabled(false);
                        page3View.setEnabled(false);
                        page4View.setEnabled(false);
                        page5View.setEnabled(false);

                        pageName = "Guide01";
                        defaultPageName = getString(R.string.SITE_CATALYST_A00_01);

                        break;
                    case 1:
                        page1View.setEnabled(false);
                        page2View.setEnabled(true);
                        page3View.setEnabled(false);
                        page4View.setEnabled(false);
                        page5View.setEnabled(false);

                        pageName = "Guide02";
                        defaultPageName = getString(R.string.SITE_CATALYST_A00_02);

                        break;
                    case 2:
                        page1View.setEnabled(false);
                        page2View.setEnabled(false);
                        page3View.setEnabled(true);
                        page4View.setEnabled(false);
                        page5View.setEnabled(false);

                        pageName = "Guide03";
                        defaultPageName = getString(R.string.SITE_CATALYST_A00_03);

                        break;
                    case 3:
                        page1View.setEnabled(false);
                        page2View.setEnabled(false);
                        page3View.setEnabled(false);
                        page4View.setEnabled(true);
                        page5View.setEnabled(false);

                        pageName = "Guide04";
                        defaultPageName = getString(R.string.SITE_CATALYST_A00_04);
                        break;
                    // Covers position 4 and any other position, so an unexpected position such as
                    // 7 would also mark page 5 and use the fifth names.
                    default:
                        page1View.setEnabled(false);
                        page2View.setEnabled(false);
                        page3View.setEnabled(false);
                        page4View.setEnabled(false);
                        page5View.setEnabled(true);

                        pageName = "Guide05";
                        defaultPageName = getString(R.string.SITE_CATALYST_A00_05);
                        break;
                }

                trackStartPage();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        addPageListener(pageListener);

        findViewById(R.id.exit_screen_image_button).setOnClickListener(this::exitScreen);
        AnalyticsEvents.trackViewTitle(getString(R.string.A00_view_name), getString(R.string.A00_title));

    }

    /**
     * Back presses are ignored, so the guide is left only through exitScreen.
     */
    public void onBackPressed() {
        return;
    }

    /**
     * ガイドを終了する。URLスキームで起動された場合は対応する画面も開く。
     */
    public void exitScreen(View button) {
        if (exitRequested == true) return;

        exitRequested = true;

        Intent intent = null;

        final Intent parentIntent = getIntent();
        if (parentIntent != null) {
            final Uri uri = parentIntent.getData();
            if (uri != null) {
                final String urlHost = uri.getHost();
                final String query = uri.getEncodedQuery();
                final Map<String, String> map = new HashMap<String, String>();

                if (TextUtils.isEmpty(query) == false) {
                    // Pairs are split on "&" and then on "=", and only pairs with exactly two
                    // parts are kept. For "prod=12&type=a=b&flag", only prod maps to 12. Keys are
                    // lower-cased, values are URL-decoded as UTF-8, and a pair whose decoding
                    // throws is dropped silently. A repeated key keeps its last value.
                    for (String q : query.split("&")) {
                        final String[] vals = q.split("=");
                        if (vals.length == 2) {
                            try {
                                map.put(vals[0].toLowerCase(), URLDecoder.decode(vals[1], "utf-8"));
                            } catch (Exception ex) {
                            }
                        }
                    }
                }

                // Hosts are compared without regard to case. An empty or unknown host leaves
                // intent null, so only the top screen opens.
                if (TextUtils.isEmpty(urlHost) == false) {
                    if (urlHost.equalsIgnoreCase("jp.bravevel.ShopChannel.program")) {
                        intent = new Intent().setClassName(getApplicationContext(), "jp.bravevel.shopchannel.activity.D02ProgramListActivity");
                    } else if (urlHost.equalsIgnoreCase("jp.bravevel.ShopChannel.noticeList")) {
                        intent = new Intent().setClassName(getApplicationContext(), "jp.bravevel.shopchannel.activity.J0101NoticeInfoListActivity");
                    } else if (urlHost.equalsIgnoreCase("jp.bravevel.ShopChannel.purchaseHistory")) {
                        intent = new Intent().setClassName(getApplicationContext(), "jp.bravevel.shopchannel.activity.PurchaseHistoryActivity");
                    } else if (urlHost.equalsIgnoreCase("jp.bravevel.ShopChannel.prodDetail")) {
                        final String prodNo = map.get("prod");
                        final String pushType = map.get("type");
                        final String commodityId = map.get("cid");

                        // The product screen is chosen only when a prod value is present; type and
                        // cid are optional extras added only when non-empty.
                        if (TextUtils.isEmpty(prodNo) == false) {
                            intent = new Intent().setClassName(getApplicationContext(), "jp.bravevel.shopchannel.activity.C02ProductDetailActivity");
                            intent.putExtra("EX_PROD_NO", prodNo);

                            if (TextUtils.isEmpty(pushType) == false) {
                                AppLog.debug("URLScheme", "type " + pushType);
                                intent.putExtra("type", pushType);
                            }

                            if (TextUtils.isEmpty(commodityId) == false) {
                                AppLog.debug("URLScheme", "CID " + commodityId);
                                intent.putExtra("cid", commodityId);
                            }
                        }
                    }

                    // Every deep-link intent built above carries this flag; the top-screen intent
                    // does not.
                    if (intent != null) {
                        intent.putExtra("EX_IS_FROM_NOTIFICATION", true);
                    }
                }
            }
        }

        // Stores false under the first-start preference key before any screen is started.
        AppHelpers.putBooleanPref(getApplicationContext(), "is the first start time", false);

        // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the top screen in the task has the
        // activities above it cleared.
        Intent in = new Intent().setClassName(this, "jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity");
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);

        // The deep-link screen, if any, is started after the top screen, so it opens above it.
        if (intent != null) startActivity(intent);
        // Finishing removes the guide, so back from the opened screens cannot return to it.
        finish();
    }
}
