/*
 * Shows the account menu: items are parsed once from the my_account_menu.xml asset into
 * rootMenuItems and copied into menuItems, which backs an AccountMenuAdapter shown under a header
 * with a login button. ensureLogin trims or restores the menu according to the PRE_LOGIN_STATUS
 * preference and, unless skipNextRefresh or a resume from a result applies, calls checkAndLogin. A
 * tapped item either asks to log out, runs a notice request before opening the Information or
 * FavoriteBrand web page, fetches the review list first, or launches the activity named by the
 * item's id through login. isNoticeLoading makes a second unread-notice call finish loading
 * instead of sending another request while it is set.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.ResultListener;
import app.listeners.ClickHandler;
import app.listeners.AccountCallback;
import app.listeners.ActionClickListener;
import app.listeners.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.activity.result.contract.ActivityResultContracts;

import jp.bravevel.shopchannel.utils.AppLog;

import app.common.AnalyticsEvents;
import util.AppUtils;

import app.core.AppHelpers;

import androidx.activity.result.ActivityResultLauncher;

import app.ui.AccountMenuAdapter;

import handlers.ClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.params.NoticeUnreadParams;
import jp.bravevel.shopchannel.params.ReviewListGetParams;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import api.BravevelApiRequest;
import api.ShopApiRequest;

import app.network.ApiRequestTask;
import app.network.ApiTask;


public class F01MyAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final int DEFAULT_MODE;

    /**
     * Set when an unread-notice request is sent; while true, loadUnreadNotices only finishes
     * loading.
     */
    public final AtomicBoolean isNoticeLoading = new AtomicBoolean(); 
    
    /**
     * Nulled by onDestroyCleanup, so loadMenuItems and onItemClick check it for null.
     */
    public ArrayList menuItems = new ArrayList();   /* data source */
    /**
     * Parsed asset menu kept across calls; menuItems is refilled from it rather than parsing
     * again.
     */
    public ArrayList rootMenuItems;
    public AccountMenuAdapter menuAdapter;
    public View headerView;
    
    /**
     * Set on every login result, cancelled or not; ensureLogin then skips checkAndLogin once and
     * clears it.
     */
    public boolean skipNextRefresh;
    /**
     * Choose which web page openWebMenuPage opens after a login result; onResume clears both.
     */
    public boolean openInformationPage;
    public boolean openFavoriteBrandPage;
    
    public ListView menuListView;

    public int pendingRequestCode;
    
    /**
     * Login-gated launches from this screen go through this launcher, with results handled by a
     * ResultListener.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ResultListener(this, 7));

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onDestroyCleanup() {
        // Dropping the list references lets later calls see null and do nothing.
        menuItems = null;
        rootMenuItems = null;
        menuAdapter = null;
    }

    @Override
    public final void initViews() {
        super.initViews();
        
        this.defaultPageName = "Other";   
        this.pageCategory = getString(R.string.SITE_CATALYST_F01_01);
        
        setupHeader(1, getString(R.string.F01_01_MyAccount));
        
        menuListView = (ListView) findViewById(R.id.base_lv_result);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.base_lv_activity);
        final Intent intent = getIntent();

        // Present and true opens purchase history, present and false opens the review list, and
        // absent opens neither.
        if (intent.hasExtra("EX_IS_TRANSIT_TO_PURCHASE_HISTORY")) {
            if (intent.getBooleanExtra("EX_IS_TRANSIT_TO_PURCHASE_HISTORY", false))
                this.startActivity(new Intent().setClassName(getApplicationContext(), "jp.bravevel.shopchannel.activity.PurchaseHistoryActivity"));
            else
                this.startActivity(new Intent().setClassName(getApplicationContext(), "jp.bravevel.shopchannel.activity.C0406ReviewListActivity"));
        }

        // The menu is filled before the adapter is built, so the adapter starts with the parsed
        // items.
        loadMenuItems();

        View view = this.getLayoutInflater().inflate(R.layout.f01_item_header, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        Button loginBt = (Button) view.findViewById(R.id.f01_my_account_bt_login);
        // The login button is kept as the header's tag so ensureLogin can show or hide it later.
        view.setTag(loginBt);
        loginBt.setOnClickListener(new ClickHandler(this, 8));
        headerView = view;     

        // The header is added before setAdapter, which older ListView versions require.
        menuListView.addHeaderView(view);
        menuAdapter = new AccountMenuAdapter(this, menuItems);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(this);

        if (intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false))
            performLogin();
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        if (menuListView != null) {
            // Positions include header rows; with one header, position 3 maps to menu index 2, and
            // a tap on the header gives -1 and is ignored.
            int realIndex = index - menuListView.getHeaderViewsCount();             
            
            if (menuItems != null && menuItems.size() > realIndex && realIndex >= 0) {
                final MenuItem menuItem = (MenuItem) menuItems.get(realIndex);
                // The item id is used as the class name of the activity to start.
                final String  className = menuItem.getId();  
                final String  name      = menuItem.getName();
                
                Intent intent = null;
                
                // Special items are matched by display name against string resources, so the
                // logout, information and favorite-brand entries must use exactly these strings.
                if (TextUtils.equals(name, getString(R.string.F01_01_Logout))) {
                    showDialogFromResources(R.string.F01_01_Logout, R.string.F01_01_LogoutMessage, R.string.BUTTON_CANCEL, null, new ActionClickListener(this, 3), false);
                }
                else if (TextUtils.equals(name, getString(R.string.F01_01_Information))) {
                    openInformationPage = true;
                    loadNotice();
                }
                else if (TextUtils.equals(name, getString(R.string.F01_01_FavoriteBrand))) {
                    openFavoriteBrandPage = true;
                    loadNotice();
                }
                else {
                    intent = new Intent();
                    intent.setClassName(this, className);
                }               
                
                if (intent != null) {
                    try {
                       
                        boolean isReviewListActivity = false;

                        // The review list is fetched first through API request 12, with the intent
                        // handed to the callback; every other class is launched through login with
                        // the result launcher.
                        isReviewListActivity = TextUtils.equals(className, "jp.bravevel.shopchannel.activity.C0406ReviewListActivity");
                        
                        if (!isReviewListActivity)
                            launchLogin(activityResultLauncher, intent);
                        else {
                            showLoadingIndicator();
                            ShopApiRequest request = new ShopApiRequest(this, new ReviewListGetParams(), 12);
                            AppUtils.execute(new ApiRequestTask(this, request, new ClickListener(6, this, intent)), new ReviewListGetParams[0]);
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }
        }       
    }       
    
    @Override
    public final void onResume()
    {
        super.onResume();
        AnalyticsEvents.trackViewTitle(this.getString(R.string.F0101_view_name),
                this.getString(R.string.F0101_title));
        
        // The flags are cleared so a web-page choice from an earlier tap does not apply after the
        // screen returns.
        openInformationPage = false;
        openFavoriteBrandPage = false;
    }

    @Override
    public final void onLoginRequired()
    {
        // A login-required callback only reloads unread notices.
        this.loadUnreadNotices();
    }

    @Override
    public final void onRetryRequired()
    {
        // Retries are ignored while login is in progress.
        if (this.isLoginInProgress())
            return;
        
        loadUnreadNotices();
    }

    @Override
    public final void onLoginResult(int resultCode, Intent data) {
        skipNextRefresh = true;
        
        if (resultCode == RESULT_OK) {

            // Only RESULT_OK acts, opening the chosen web page if a flag is set, otherwise
            // refreshing the page.
            if (openInformationPage || openFavoriteBrandPage)
                openWebMenuPage();
            else
                refreshPage();
        }
    }
    
    public final void loadNotice() {
        
        // Request 19 runs with an AccountCallback in mode 0; the flags set by onItemClick are read
        // later by openWebMenuPage.
        this.showLoadingIndicator();
        this.cartEnabled = true;
        BravevelApiRequest request = new BravevelApiRequest(this.getApplicationContext(), 19);
        AppUtils.execute( new ApiTask(this.getApplicationContext(),
                request, new AccountCallback(this, 0)), new Void[0]);
    }

    public final void loadMenuItems() {
        
        // After onDestroyCleanup menuItems is null and nothing is reloaded.
        if (menuItems != null) {

            menuItems.clear();
            
            // A failed parse leaves root null, so the next call tries the asset again.
            if (rootMenuItems == null) {
                Context xmlContext = this.getApplicationContext();
                ArrayList root = null;
                InputStream inputStream = null;

                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser xpp = factory.newPullParser();
                    inputStream = xmlContext.getAssets().open("my_account_menu.xml");
                    // Namespace processing is turned off, so element names are read as written.
                    xpp.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    // A null encoding lets the parser detect the stream's encoding itself.
                    xpp.setInput(inputStream, null);
                    root = AppUtils.parseMenuItems(xpp);
                    
                } catch (XmlPullParserException e) {
                    AppLog.e("a", Log.getStackTraceString(e));
                } catch (IOException e) {
                    AppLog.e("a", Log.getStackTraceString(e));
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            AppLog.e("a", Log.getStackTraceString(e));
                        }
                    }
                }
                
                rootMenuItems = root;
            }
            
            if (rootMenuItems != null)
                menuItems.addAll(rootMenuItems);
                      
        }
    }

    @Override
    public final void ensureLogin() {
        
        // headerView must already be set, which onCreate does before this is called.
        Button loginButton = (Button) headerView.getTag();

        if (!AppHelpers.getBooleanPref(this.getApplicationContext(), "PRE_LOGIN_STATUS", false)) {

            if (loginButton != null)
                loginButton.setVisibility(View.VISIBLE);
            
            // logged out: hide the logout and password setting items
            if (menuItems != null && !menuItems.isEmpty()) {

                String name;
                // Removal walks from the end so earlier indexes do not shift; e.g. with five
                // items, removing index 3 leaves indexes 0 to 2 still to check.
                for (int i = menuItems.size() - 1; i >= 0; --i) {
                    name = ((MenuItem) menuItems.get(i)).getName();
                    if (!TextUtils.isEmpty(name) && (TextUtils.equals(name, getString(R.string.F01_01_Logout)) || TextUtils.equals(name, getString(R.string.PasswordSettingTitle)))) {
                        menuItems.remove(i);
                    }
                }

                if (menuAdapter != null)
                    menuAdapter.notifyDataSetChanged();
            }           
        }
        else {
            if (loginButton != null)
                loginButton.setVisibility(View.GONE);
            
            // logged in: reload the full menu
            loadMenuItems();
            
            // notify list view update
            if (menuAdapter != null)
                menuAdapter.notifyDataSetChanged();
        }
        
        // checkAndLogin runs only when no skip is pending and the activity is not resuming from a
        // result.
        if (!skipNextRefresh) {
            if (resumingFromResult)
                return;
            
            checkAndLogin();
        }
        
        skipNextRefresh = false;
    }

    public final void loadUnreadNotices() {
        
        // A logged-out user, or a null flag, only finishes loading with no request.
        if (isNoticeLoading != null && AppHelpers.getBooleanPref(this.getApplicationContext(), "PRE_LOGIN_STATUS", false)) {

            synchronized (isNoticeLoading) {
                
                // An in-flight request makes this call finish loading instead of sending a
                // duplicate.
                if (isNoticeLoading.get())
                    finishLoading();
                else {
                    isNoticeLoading.set(true);
                    this.cartEnabled = true;
                    
                    BravevelApiRequest request = new BravevelApiRequest(this.getApplicationContext(), new NoticeUnreadParams(), 25);
                    AppUtils.execute(new ApiTask(this.getApplicationContext(),
                            request, new AccountCallback(this, 1)), new NoticeUnreadParams[0]);
                }
            }
        }
        else
            finishLoading();
    }

    public final void openWebMenuPage() {
        
        Intent webIntent = new Intent(getApplicationContext(), M01WebViewActivity.class);
        
        // Information takes priority when both flags are set; with neither set, nothing is
        // launched.
        if (openInformationPage) {

            if (!TextUtils.isEmpty("www.store.example") && !TextUtils.isEmpty("https://www.store.example/sp/user/myaccount/top"))
                webIntent.putExtra("EX_URL", "https://www.store.example/sp/user/myaccount/top");
            
            String title = this.getString(R.string.F01_01_Information);
            webIntent.putExtra("EX_TITLE_BAR", title);
            
            // The web page is opened through login with the shared result launcher.
            launchLogin(activityResultLauncher, webIntent);
        }
        else if (openFavoriteBrandPage) {

            if (!TextUtils.isEmpty("www.store.example") && !TextUtils.isEmpty("https://www.store.example/sp/user/wishlistbrand/list?il=APmenu&ic=WishListBrand"))
                webIntent.putExtra("EX_URL", "https://www.store.example/sp/user/wishlistbrand/list?il=APmenu&ic=WishListBrand");
            
            String title = this.getString(R.string.F01_01_FavoriteBrand);
            webIntent.putExtra("EX_TITLE_BAR", title);
            
            launchLogin(activityResultLauncher, webIntent);
        }
    }
    
}
