/*
 * A side-menu view that inflates its layout, fills a ListView from the menu list held by the
 * TopLoader instance, and turns a tapped item's id into a screen started by class name. Keyword
 * ids map to fixed activity class names, ids starting with the app package name are used as class
 * names directly, and some ids run an API request through loadAsync instead. setParentActivity
 * must be called before any item is opened, because navigation casts parentActivity to
 * BaseActivity and compares parentClassName with the target screen. After most navigations,
 * refreshParent asks the parent to toggle its menu.
 */
package jp.bravevel.shopchannel.views;

import app.listeners.BaseActivity;
import base.MainHandler;
import base.MenuSortComparator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.network.ApiTask;
import app.core.AppHelpers;
import app.text.span.ViewFinder;
import app.ui.MenuAdapter;
import app.ui2.MenuAction;
import app.ui2.MenuCartClickListener;
import app.ui2.MenuItemAction;

import api.BravevelApiRequest;

import search.TopLoader;

import java.lang.reflect.Field;

import listener.DiscardPostReviewListener;

import util.AppUtils;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

/**
 * Taps from the ListView arrive in onItemClick, which filters them and hands the position to
 * openMenuItem.
 */
public class A0102MenuView extends LinearLayout implements ListView.OnItemClickListener {
    // The menu names the screens it opens by their class names (it starts them by name), so that
    // it builds before them.
    static final String TOP_SCREEN = "jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity";
    /**
     * SEARCH_RESULT_SCREEN and SEARCH_PRODUCT_SCREEN hold the same class name; the first is
     * compared with parentClassName to detect the current screen, the second with the target url
     * to pick the launch path.
     */
    static final String SEARCH_RESULT_SCREEN = "jp.bravevel.shopchannel.activity.SearchProductActivity";
    static final String SEARCH_PRODUCT_SCREEN = "jp.bravevel.shopchannel.activity.SearchProductActivity";
    /**
     * The in-app web screen used by openUrl and openBravevelPage; the page address goes in the
     * EX_URL extra.
     */
    static final String WEB_SCREEN = "jp.bravevel.shopchannel.activity.M01WebViewActivity";

    public final TextView cartTextView;

    /**
     * Built in the constructor around menuItems; refreshMenu checks it for null before notifying.
     */
    public MenuAdapter menuAdapter;

    /**
     * Runs instead of navigation when the parent is one of the two post-review screens checked in
     * onItemClick.
     */
    public DiscardPostReviewListener discardPostReviewListener;
    public final Context context;

    /**
     * Index of the last accepted tap, set before openMenuItem runs; it starts at 0.
     */
    public int currentPosition;
    /**
     * Full class name of parentActivity, set only by setParentActivity and null before that; each
     * same-screen check compares against it.
     */
    public String parentClassName;
    public Activity parentActivity;
    /**
     * The adapter holds this same list, so loadMenuItems clears and refills it in place rather
     * than replacing it; notifyDataSetChanged then shows the new content.
     */
    public ArrayList<MenuItem> menuItems = new ArrayList<>();

    /**
     * Inflates the layout into this view first, because loadMenuItems and the listener setup below
     * look up views that exist only after inflation.
     */
    public A0102MenuView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInflater.inflate(R.layout.a01_02_menu_activity, this, true);

        cartTextView = findViewById(R.id.top_tv_cart);

        TextView verText = findViewById(R.id.a01_02_version_name);
        verText.setText(this.context.getString(R.string.L02_01_version_format, "2.85.1"));

        loadMenuItems();
        if (menuItems != null) {
            final ListView listView = findViewById(R.id.listview);
            // The adapter shares menuItems by reference, so later in-place reloads reach it.
            menuAdapter = new MenuAdapter(context, menuItems, 0);
            listView.setAdapter(menuAdapter);
            listView.setOnItemClickListener(this);
        }

        final View menuCart = findViewById(R.id.a01_02_menu_cart);
        // The same listener class serves the cart (0) and the login button (1), told apart by the
        // int.
        menuCart.setOnClickListener(new MenuCartClickListener(this, 0));
        //login
        findViewById(R.id.menu_login_button).setOnClickListener(new MenuCartClickListener(this, 1));
    }

    /**
     * Hides the parent's loading indicator and then runs request 19 on a background ApiTask;
     * MainHandler receives the result along with the action to run afterwards and the value 23.
     * parentActivity must be a BaseActivity.
     */
    public final void loadAsync(final MenuAction action) {
        final BaseActivity activity = (BaseActivity) parentActivity;
        activity.hideLoadingIndicator();
        final BravevelApiRequest request = new BravevelApiRequest(getContext(), 19);
        final MainHandler executionCallback = new MainHandler(this, activity, action, 23);
        final ApiTask task = new ApiTask(getContext(), request, executionCallback);
        AppUtils.execute(task, new Void[0]);
    }

    /**
     * Reports a tracking name for the item, then does one of four things: closes the menu (empty
     * id or already on that screen), starts a screen by class name, opens a url, or defers to
     * loadAsync.
     */
    public final void openMenuItem(final int position) {
        final MenuItem item_menu_top = menuItems.get(position);
        // Despite its name, url holds the target activity class name; if it is still empty at the
        // end, nothing is started.
        String url = "";

        final String className = item_menu_top.getId();
        final Intent intent = new Intent();

        if (!TextUtils.isEmpty(item_menu_top.getId())) {
            if (TextUtils.equals(item_menu_top.getId(), "Link")){
                final String tempUrl = item_menu_top.getUrl();
                if (!TextUtils.isEmpty(tempUrl)) {
                    try {
                        // The 13 skips the marker "s.example/sp/" itself. Without the marker,
                        // indexOf gives -1, so tracking starts at character 12 of the url. A url
                        // shorter than that throws, and the exception is swallowed.
                        ViewFinder.trackScreen("Link/" + tempUrl.substring(tempUrl.indexOf("s.example/sp/") + 13));
                    } catch (Exception ignored) {
                    }
                }
            } else if (TextUtils.equals(item_menu_top.getId(), "Search")) {
                ViewFinder.trackScreen("Search/preview=" + item_menu_top.getPreview() + "/webcondId=" + item_menu_top.getWebcondId());
            } else {
                ViewFinder.trackScreen(item_menu_top.getId());
            }
        }


        // An empty id, or an id equal to the current screen's class name, only closes the menu and
        // tells the parent that tracking is ready.
        if (TextUtils.isEmpty(className) || (!TextUtils.isEmpty(parentClassName) && TextUtils.equals(parentClassName, className))) {
            refreshParent();
            ((BaseActivity) parentActivity).onTrackingReady();
            return;
        }

        // Ids outside the package name are keywords mapped below; package-qualified ids skip to
        // the final else.
        if (!className.startsWith(context.getPackageName())) {

            if ("Search".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.SearchProductActivity";

                final SearchProdParams params = new SearchProdParams();
                params.setPreview(item_menu_top.getPreview());

                // Page, sort and out-of-stock are copied only when non-empty, so otherwise
                // SearchProdParams keeps its own values.
                if (!TextUtils.isEmpty(item_menu_top.getPage())) {
                    params.setPage(item_menu_top.getPage());
                }
                if (!TextUtils.isEmpty(String.valueOf(item_menu_top.getViewNumber()))) {
                    params.setViewNumber(item_menu_top.getViewNumber());
                }
                params.setReqprno(item_menu_top.getReqprno());

                params.setWebcondId(item_menu_top.getWebcondId());

                //キーワード
                params.setKeyWord(item_menu_top.getKeyWord());

                //放送時間
                params.setTlcstdatetime(item_menu_top.getTlcstdatetime());

                //カテゴリー
                params.setCategory1(item_menu_top.getCategory1());
                params.setCategory2(item_menu_top.getCategory2());
                params.setCategory3(item_menu_top.getCategory3());
                params.setCategory4(item_menu_top.getCategory4());
                //価格
                params.setPriceZone(item_menu_top.getPriceZone());
                //ブランド
                params.setBrandCode(item_menu_top.getBrandCode());
                //カラー
                params.setColorCode(item_menu_top.getColorCode());
                //アイコン
                params.setIcon(item_menu_top.getIcon());

                if (!TextUtils.isEmpty(item_menu_top.getSort())) {
                    params.setSort(item_menu_top.getSort());
                }

                if (!TextUtils.isEmpty(item_menu_top.getShowOutStock())) {
                    params.setShowOutStock(item_menu_top.getShowOutStock());
                }

                params.setSearchOnDesc(item_menu_top.getSearchOnDesc());

                boolean isChangeQueryOfSearch = true;
                // Only when already on the search result screen are the shown title and params
                // compared. They are read by reflection, and a missing public field yields null.
                if (TextUtils.equals(SEARCH_RESULT_SCREEN, parentClassName)) {
                    // Read by name: the search result screen is named, not imported.
                    final SearchProdParams oldParams = (SearchProdParams) readParentField("paramsCopy");
                    final String title = (String) readParentField("titleText");
                    if (TextUtils.equals(item_menu_top.getName(), title) && params.isEquals(oldParams)) {
                        isChangeQueryOfSearch = false;
                    }
                }

                // The same title with equal params means the same search, so the menu just closes
                // and no new screen starts.
                if (!isChangeQueryOfSearch) {
                    refreshParent();
                    return;

                } else {
                    final String titleBarName = item_menu_top.getName();
                    // With preview 0 the title extra is set even when the name is empty or null.
                    if (!TextUtils.isEmpty(titleBarName) || item_menu_top.getPreview() == 0) {
                        //title
                        intent.putExtra("EX_TITLE_BAR", titleBarName);
                    }
                }

                intent.putExtra("EX_SEARCH_PROD_PARAMS", params);

                // Also passed as an extra, besides the CLEAR_TOP flag set on the intent at launch.
                intent.putExtra("EX_START_ACTIVITY_WITH_FLAG_CLEAR_TOP", true);


            } else if ("WebOnly".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.B0501NetOnlySearchActivity";
            } else if ("Category".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.B0301CategoryActivity";
            } else if ("Brand".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.B0401CategoryBrandActivity";

            } else if ("Catalog".equals(className)) {
            } else if ("Link".equals(className)) {
                // Link items open through openUrl; url stays empty, so the launch step below is
                // skipped.
                openUrl(item_menu_top.getUrl(), item_menu_top.getName());
            } else if ("LoginLink".equals(className)) {
                final String itemUrl = item_menu_top.getUrl();
                // LoginLink with no url only closes the menu.
                if (TextUtils.isEmpty(itemUrl)) {
                    refreshParent();
                    return;
                }
                final Uri uri = Uri.parse(itemUrl);

                // Only the follow-list path on an s.example host opens its screen directly; any
                // other url goes through loadAsync with action 0, and url stays empty.
                if (uri != null &&
                        uri.getHost() != null &&
                        uri.getHost().endsWith("s.example") &&
                        "/sp/user/ssfollow/list".equals(uri.getPath())) {
                    //直接起動
                    url = "jp.bravevel.shopchannel.activity.dranebex.DraneBexFollowListActivity";
                } else {
                    loadAsync(new MenuItemAction(this, item_menu_top, 0));
                }
            } else if ("Top".equals(className)) {
                url = TOP_SCREEN;

            } else if ("SearchTop".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.B0201SearchActivity";
            } else if ("TVProgram".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.D02ProgramListActivity";
            } else if ("MyAccount".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.F01MyAccountActivity";
            } else if ("History".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.I0101HistoryActivity";
            } else if ("Setup".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.L0201SettingActivity";
            } else if ("Otoiawase".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.L0103InquiryActivity";
            } else if ("Live".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity";
            } else if ("ProdDetail".equals(className)) {
                // ProdDetail needs a product number; without one the method returns with the menu
                // still open.
                final String reqprno = item_menu_top.getReqprno();
                final String title = item_menu_top.getName();

                if (!TextUtils.isEmpty(reqprno)) {
                    url = "jp.bravevel.shopchannel.activity.C02ProductDetailActivity";

                    if (!TextUtils.isEmpty(title)) {
                        intent.putExtra("EX_TITLE_BAR", title);
                    }

                    intent.putExtra("EX_PROD_NO", reqprno);
                    intent.putExtra("EX_IS_FROM_NOTIFICATION", true);
                } else {
                    return;
                }


            } else if ("PurchaseHistory".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.PurchaseHistoryActivity";
            } else if ("WishList".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.H0101FavoriteActivity";
            } else if ("WishListBrand".equals(className)) {
                // WishListBrand, Payment and MailSetting all return here after starting loadAsync,
                // with actions 1, 2 and 3 respectively.
                loadAsync(new MenuItemAction(this, item_menu_top, 1));
                return;
            } else if ("ProgramNotice".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.D04ProgramNotificationActivity";
            } else if ("Payment".equals(className)) {
                loadAsync(new MenuItemAction(this, item_menu_top, 2));
                return;
            } else if ("MailSetting".equals(className)) {
                loadAsync(new MenuItemAction(this, item_menu_top, 3));
                return;
            } else if ("NoticeList".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.J0101NoticeInfoListActivity";
            } else if ("PassSave".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.PasswordSetting";
            } else if ("Copyright".equals(className)) {
                url = "jp.bravevel.shopchannel.activity.L0203CopyrightActivity";
            } else if ("Logout".equals(className)) {
                // Logout only shows a confirmation dialog; logout runs from its positive button,
                // and url stays empty.
                final BaseActivity baseActivity = (BaseActivity) parentActivity;
                baseActivity.showDialogFromResources(R.string.F01_01_Logout, R.string.F01_01_LogoutMessage, R.string.BUTTON_CANCEL, null, (dialog, which) -> logout(), false);
            }

            // 已经在目标页面（搜索结果页面和TopTabViewPagerActivity页面除外）
            if (!TextUtils.equals(parentClassName, SEARCH_RESULT_SCREEN)
                    && !TextUtils.equals(parentClassName, TOP_SCREEN)
                    && TextUtils.equals(parentClassName, url)) {
                // The parent already is the mapped screen, so only the menu closes. For example,
                // tapping History while on I0101HistoryActivity. The search result and top screens
                // are excluded because they have their own same-screen handling.
                refreshParent();
                return;
            }

        } else {
            // the id is already a full class name
            url = className;
        }

        if (!TextUtils.isEmpty(url)) {
            intent.setClassName(context, url);
            try {
                // FLAG_ACTIVITY_CLEAR_TOP, so a target already in the back stack is brought
                // forward with the screens above it removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Search page should treat from menu's setting value .
                if (url.equals(SEARCH_PRODUCT_SCREEN)) {
                    ((BaseActivity) parentActivity).launchLogin(((BaseActivity) parentActivity).otherLauncher, intent);
                } else if (//当前在TopTabViewPagerActivity页面并要打开TopTabViewPagerActivity的时候
                        TextUtils.equals(parentClassName, TOP_SCREEN)

                                && TextUtils.equals(url, TOP_SCREEN)

                ) {
                    // Already on the top screen with Top tapped: no activity starts. The menu is
                    // toggled, and 500 ms later toggled again if it is still open.
                    final BaseActivity mActivity = (BaseActivity) parentActivity;
                    mActivity.toggleMenu(true);
                    // The menu must be closed by then.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (mActivity.isMenuOpen()) {
                            mActivity.toggleMenu(true);
                        }
                    }, 500L);

                } else {
                    // The plain path: start the screen, then close the menu. The search path above
                    // goes through the parent's launcher and does not call refreshParent here.
                    context.startActivity(intent);
                    refreshParent();
                }

            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Does nothing until setParentActivity has been called.
     */
    public final void refreshParent() {
        if (parentActivity != null) {
            ((BaseActivity) parentActivity).toggleMenu(true);
        }
    }

    /**
     * Copies the loader's menu list into menuItems and adjusts it for login state. If the list is
     * null or empty, menuItems and the login button stay as they were.
     */
    public final void loadMenuItems() {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        final TopLoader loader = TopLoader.instance;
        // This is the loader's own list, so adding Logout or removing PassSave below changes it
        // for later loads too.
        ArrayList<MenuItem> list = loader == null ? null : (ArrayList<MenuItem>) loader.handler;
        if (list != null && !list.isEmpty()) {
            final boolean isLoggedIn = AppHelpers.getBooleanPref(context, "PRE_LOGIN_STATUS", false);
            if (isLoggedIn) {
                // Logged in: a Logout item is appended once if none exists, and the login button
                // is hidden.
                boolean found = false;
                for (MenuItem item : list) {
                    if (item.getId().equals("Logout")) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    final RootItem logoutItem = new MenuItem();
                    logoutItem.setId("Logout");
                    logoutItem.setName(context.getString(R.string.F01_01_Logout));
                    list.add((MenuItem) logoutItem);
                }
                findViewById(R.id.menu_login_button).setVisibility(GONE);
            } else {
                // Logged out: the first PassSave item is removed and the login button is shown.
                MenuItem item = null;
                for (MenuItem menuItem : list) {
                    if (menuItem.getId().equals("PassSave")) {
                        item = menuItem;
                        break;
                    }
                }
                if (item != null) {
                    list.remove(item);
                }
                findViewById(R.id.menu_login_button).setVisibility(VISIBLE);
            }
            // Sorting runs after the Logout item is added, so the comparator places it like any
            // other item.
            list.sort(new MenuSortComparator(6));
            menuItems.clear();
            menuItems.addAll(list);
        }
    }

    /**
     * Reloads the menu items and refreshes the list.
     */
    public final void refreshMenu() {
        loadMenuItems();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public final void openUrl(final String url, final String title) {
        if (!TextUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            final String extBrowser = uri.getQueryParameter("extBrowser");
            final Intent intent;
            if ("1".equals(extBrowser)) {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                intent = new Intent().setClassName(context, WEB_SCREEN);
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("EX_URL", url);
                }
            }
            intent.putExtra("EX_TITLE_BAR", title);
            context.startActivity(intent);
            refreshParent();
        }
    }

    public final void openBravevelPage(final String url, final String title) {
        final Intent intent = new Intent().setClassName(context, WEB_SCREEN);
        intent.putExtra("EX_URL", String.format(url, "www.s.example"));
        intent.putExtra("EX_TITLE_BAR", title);
        context.startActivity(intent);
        refreshParent();
    }

    /** Logout: the session ends and the top screen opens. */
    public final void logout() {
        AppUtils.resetSession(context);
        // 67108864 is the value of Intent.FLAG_ACTIVITY_CLEAR_TOP.
        context.startActivity(new Intent().setClassName(context, TOP_SCREEN).setFlags(67108864));
        refreshParent();
    }

    /** A public field of the parent screen, or null. */
    final Object readParentField(final String name) {
        try {
            final Field field = parentActivity.getClass().getField(name);
            return field.get(parentActivity);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public int getCurrentPositionItem() {
        return currentPosition;
    }

    @Override
    public final void onItemClick(final AdapterView av,
                                  final View v,
                                  final int position,
                                  final long id) {
        // Positions past the end of the list are ignored. On the two post-review screens the tap
        // records currentPosition but only runs the discard listener, if any.
        if (menuItems != null && menuItems.size() > position) {
            currentPosition = position;
            if (!TextUtils.equals(parentClassName, "jp.bravevel.shopchannel.activity.C0402PostFormActivity")
                    && !TextUtils.equals(parentClassName, "jp.bravevel.shopchannel.activity.C0403PostConfirmActivity")) {
                openMenuItem(position);
                return;
            }

            if (discardPostReviewListener != null) {
                discardPostReviewListener.onDiscard();
            }
        }
    }

    public void setOnDiscardPostReviewListener(final DiscardPostReviewListener listener) {
        this.discardPostReviewListener = listener;
    }

    /**
     * parentActivity must not be null; its class name is stored for every later same-screen check.
     */
    public void setParentActivity(final Activity parentActivity) {
        this.parentActivity = parentActivity;
        this.parentClassName = parentActivity.getClass().getName();
    }

    /**
     * Equals the starting value of currentPosition.
     */
    public static final int NO_POSITION = 0;

}
