package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import binding.ActivityBinding;
import app.analytics.AnalyticsTracker;
import app.core.AppHelpers;
import app.dialog.AlertDialogFragment;
import app.dialog.ProgressDialogFragment;
import app.network.ApiRequestTask;
import app.text.span.ViewFinder;
import app.ui2.MenuAction;
import app.ui2.NavigationCallback;
import search.TopLoader;
import util.AppUtils;
import api.BaseResponseParser;
import api.ShopApiRequest;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ErrorCode;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.views.A0102MenuView;
import jp.bravevel.shopchannel.views.TitleBarView;

/**
 * Base screen for the app. It wraps each subclass layout in a frame with a drawer menu, title bar
 * and floating cart button, and runs the shared login, dialog and page tracking flow.
 * <p>
 * The one frame of every screen: the members of the two older frames (this class and
 * jp.bravevel.shopchannel.activity.BaseActivity) and the names the screens call them by. Where
 * a screen calls a member by another name, that name is a one-line member below delegating to the
 * one that does the work; where a screen opts out of part of the frame under another name, every
 * name is asked. The frame names the screens of other parts by their class names, so that it
 * builds before the screens that extend it.
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationCallback, DrawerLayout.DrawerListener {
    static final String TOP_SCREEN = "jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity";
    static final String LOGIN_SCREEN = "jp.bravevel.shopchannel.activity.K01LoginActivity";
    static final String CART_SCREEN = "jp.bravevel.shopchannel.activity.E01CartActivity";
    static final String SEARCH_RESULT_SCREEN = "jp.bravevel.shopchannel.activity.SearchProductActivity";
    static final String FULL_PHOTO_SCREEN = "jp.bravevel.shopchannel.activity.C0202FullPhotoActivity";
    static final String VIDEO_SCREEN = "jp.bravevel.shopchannel.activity.D0102VideoFullSizeActivity";
    static final String POST_FORM_SCREEN = "jp.bravevel.shopchannel.activity.C0402PostFormActivity";
    static final String POST_CONFIRM_SCREEN = "jp.bravevel.shopchannel.activity.C0403PostConfirmActivity";

    public ActivityBinding binding;
    /** Set in onDestroy; the loader and version-check callbacks do nothing afterwards. */
    public boolean destroyed;
    public boolean isActivityBlocked;
    public TitleBarView titleBarView;
    public ViewGroup contentContainer;
    public FrameLayout cartButtonLayout;
    public TextView cartCountView;
    public DrawerLayout drawerLayout;
    public A0102MenuView topMenuView;
    /** The same two frame views under the names some screens use. */
    public A0102MenuView menuView;
    public TitleBarView header;
    public ProgressDialogFragment loadingView;
    public AlertDialog alertDialog;
    public PopupWindow popupWindow;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public boolean isfirstLogin;
    /** The last keyboard state seen by KeyboardVisibilityListener: true while it is shown. */
    public boolean menuOpenDeferred;
    /** While set, showAlertDialog shows nothing: a retryable version-check failure is on screen. */
    public boolean dialogSuppressed;
    /** The last version check failed in a way that a retry repeats it. */
    public boolean reloadRequired;
    /** Set when the retry button was pressed, cleared when the version check reloads the data. */
    public boolean loginRequested;
    /** A screen's own request is under way (the login and push-setting screens). */
    public boolean isRequesting;
    /** A screen's root view, let go of in releaseView. */
    public View drawerView;
    /** Set by a screen when its data failed to load; the version check then reloads on the retry path. */
    public boolean cartEnabled;
    public String userId;
    public TopLoader connectionManager;
    public MenuAction pendingLoginCallback;
    public boolean isLoggedIn;
    public final MainHandler uiHandler = new MainHandler(Looper.getMainLooper(), this);
    public boolean isFirstStart = true;
    /** Set when a result starts the next screen; the coming resume then reloads nothing. Cleared once resumed. */
    public boolean resumingFromResult;
    /** False before super.onCreate keeps the frame out: the screen's layout is the window's. */
    public boolean applyDefaultLayout = true;
    /** The class name the cart button compares with the post screens (the cart then asks onPageReady). */
    public String screenName;
    public String defaultPageName = "";
    public String pageName = "";
    public String pageCategory = "";
    public String pageSubCategory = "";
    public boolean isTrackingEnabled = true;
    public final boolean useSubCategoryAsCustom = true;
    public String customTrackingValue = "";
    /** The start-up log's page. */
    public String startUpPage = "";
    /** True while the version check is in flight. */
    public final AtomicBoolean loginInProgress = new AtomicBoolean();
    // How the menu was opened: 1 top screen, 2 other screen, 3 menu key, 4 none
    public int menuOpenSource = 4;
    public boolean shopInfoLoadCheck = true;
    /** True while the side menu and cart count are loading. */
    public final AtomicBoolean sessionInitialized = new AtomicBoolean();
    public boolean forceLogin = true;
    /** false while the version check runs, true once the screen may load. */
    public final PublishSubject dismissSubject = PublishSubject.create();
    /**
     * Start at false so a late subscriber still gets the current state at once.
     */
    public final BehaviorSubject visibleSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject menuStateSubject = BehaviorSubject.createDefault(false);
    /** Shows the network-error dialog when the progress dialog is still up after 25 s. */
    public final UiTaskRunnable pendingRunnable = new UiTaskRunnable(this, 0);
    /**
     * Created in field initializers, so all four exist before onCreate. The second argument to
     * each ActivityResultCallback (0 to 3) tells the results apart.
     */
    public final ActivityResultLauncher<Intent> loginRequestLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback(this, 0));
    public final ActivityResultLauncher<Intent> appStateResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback(this, 1));
    /** A screen started for a result that is itself a screen to open next. */
    public final ActivityResultLauncher<Intent> otherLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback(this, 2));
    /** The store page opened by the force-update dialog; coming back without updating checks again. */
    public final ActivityResultLauncher<Intent> marketLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback(this, 3));

    public void onAfterDestroy() {
    }

    /**
     * A retry sign-in repeats the request. Otherwise the failure is recorded and passed to the
     * subclass.
     */
    public void handleLoginRetry() {
        retryLoad();
    }

    /** The retry button: the version check again when it failed, else the screen's retry load. */
    public void retryLoad() {
        if (reloadRequired) {
            performLogin();
            return;
        }
        loginRequested = true;
        onRetryRequired();
    }

    public void refreshTitleBar() {
        if (titleBarView != null) {
            titleBarView.setVisibility(shouldShowTitle() ? View.VISIBLE : View.GONE);
        }
        animateCartLayout(shouldShowCartButton(), true);
        setupView();
    }

    /**
     * z chooses visible or hidden, and z2 chooses animated or immediate. Both animations are
     * loaded once and reused with a 700 ms duration. Nothing happens on screens that hide the cart
     * button.
     */
    public final void animateCartLayout(boolean z, boolean z2) {
        if (cartButtonLayout != null && shouldShowCartButton()) {
            if (!z2) {
                cartButtonLayout.setVisibility(z ? View.VISIBLE : View.GONE);
            } else if (z) {
                if (fadeInAnimation == null) {
                    fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                    fadeInAnimation.setDuration(700L);
                    fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            cartButtonLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                if (fadeInAnimation != null) {
                    cartButtonLayout.startAnimation(fadeInAnimation);
                }
            } else {
                if (fadeOutAnimation == null) {
                    fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                    fadeOutAnimation.setZAdjustment(Animation.ZORDER_NORMAL);
                    fadeOutAnimation.setDuration(700L);
                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            cartButtonLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                if (fadeOutAnimation != null) {
                    cartButtonLayout.startAnimation(fadeOutAnimation);
                }
            }
        }
    }

    /**
     * Resource ids of 0 or below mean absent. i3 labels the negative button, and the positive
     * button is always BUTTON_YES.
     */
    public final void showDialogFromResources(int i, int i2, int i3, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, boolean z) {
        String str = null;
        String string = i <= 0 ? null : getString(i);
        String string2 = i2 <= 0 ? null : getString(i2);
        if (i3 > 0) {
            str = getString(i3);
        }

        showAlertDialog(string, string2, str, onClickListener, getString(R.string.BUTTON_YES), onClickListener2, z);
    }

    /**
     * Does nothing while dialogSuppressed is set; the version check clears it. A previous dialog
     * is dismissed first, so at most one is held. A failure in show() is dropped, so the caller
     * gets no dialog and no exception.
     */
    public final void showAlertDialog(String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, String str4, DialogInterface.OnClickListener onClickListener2, boolean z) {
        if (!dialogSuppressed) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (!TextUtils.isEmpty(str)) {
                builder.setTitle(str);
            }
            builder.setMessage(str2);
            if (!TextUtils.isEmpty(str4)) {
                builder.setPositiveButton(str4, onClickListener2);
            }
            if (!TextUtils.isEmpty(str3)) {
                builder.setNegativeButton(str3, onClickListener);
            }
            builder.setCancelable(z);
            alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            try {
                alertDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    public final int showErrorDialog(ResponseError responseError, DialogInterface.OnClickListener onClickListener) {
        return showErrorDialogAndGetType(responseError, getString(R.string.BUTTON_OK), onClickListener, false);
    }

    /**
     * Returns 0 for a null error, 1 for a plain closable dialog and 2 for a retry dialog. An empty
     * message falls back to the text for the numeric id. A non-numeric id makes Integer.parseInt
     * throw NumberFormatException.
     */
    public final int showErrorDialogAndGetType(ResponseError responseError, String str, DialogInterface.OnClickListener onClickListener, boolean z) {
        if (responseError == null) {
            return 0;
        }
        String string;
        boolean z2;
        int i2;
        DialogInterface.OnClickListener listener;
        String name = responseError.getName();
        String message = responseError.getMessage();
        String str3 = responseError.getFileName();
        if (TextUtils.isEmpty(message)) {
            int i = !TextUtils.isEmpty(responseError.getId()) ? Integer.parseInt(responseError.getId()) : 0;
            message = ErrorCode.getErrorMessage(getApplicationContext(), i, str3);
        }

        String str4 = AppUtils.getErrorFileSuffix(getApplicationContext(), str3);
        // A network failure is recognised by text: the message must equal ERROR_NETWORK plus the
        // file suffix exactly. A 503 status also takes the retry branch.
        if (!TextUtils.equals(message, getString(R.string.ERROR_NETWORK) + str4) && !TextUtils.equals(responseError.getStatusCode(), "503")) {
            string = TextUtils.isEmpty(str) ? getString(R.string.BUTTON_CLOSE) : str;
            z2 = true;
            i2 = 1;
            listener = onClickListener;
        } else {
            // A 503 keeps the server-supplied name as the title. Only a network failure gets the
            // generic network title.
            if (!TextUtils.equals(responseError.getStatusCode(), "503")) {
                name = getString(R.string.ERROR_NETWORK_TITLE);
            }
            string = getString(R.string.BUTTON_RETRY);
            // The retry dialog cannot be cancelled. Unless z is set, the caller's listener is
            // replaced with the built-in one.
            listener = !z ? new DialogActionListener(this, 0) : onClickListener;
            z2 = false;
            i2 = 2;
        }

        showAlertDialog(name, message, string, listener, null, null, z2);
        return i2;
    }

    /** The keyboard was shown (z) or hidden: the cart button hides with it and comes back after. */
    public void hideCartLayout(boolean z) {
        onShowHideKeyboard(z);
    }

    /**
     * Hides immediately when z is set. Otherwise a task is posted after 300 ms.
     */
    protected void onShowHideKeyboard(boolean z) {
        if (z) {
            animateCartLayout(false, false);
            return;
        }
        UiTaskRunnable activityRunnable = new UiTaskRunnable(this, 3);
        uiHandler.postTask(activityRunnable, 300L);
    }

    /**
     * The network title and message are used only when both texts are empty. If only one is empty,
     * both are kept as given.
     */
    public final void showExceptionDialog(CharSequence charSequence, CharSequence charSequence2, String str) {
        AlertDialogFragment.show(getSupportFragmentManager(), TextUtils.isEmpty(charSequence) && TextUtils.isEmpty(charSequence2) ? getResources().getString(R.string.ERROR_NETWORK_TITLE) : charSequence, TextUtils.isEmpty(charSequence) && TextUtils.isEmpty(charSequence2) ? getResources().getString(R.string.ERROR_NETWORK) : charSequence2, getResources().getString(R.string.BUTTON_OK), null, false, str);
    }

    @Override
    public void showSale() {
    }

    public final void showExceptionDialog() {
        showExceptionDialog(getString(R.string.BUTTON_OK), null);
    }

    public final void showExceptionDialog(String str, String str2) {
        AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.ERROR_NETWORK_TITLE), getString(R.string.ERROR_NETWORK), str, null, false, str2);
    }

    /**
     * Replaces a popup that is still showing. The new one appears 200 px up from the bottom, fades
     * in over 300 ms, stays 2 s and fades out.
     */
    public final void showPopupMessage(int i) {
        showMessage(getString(i), false);
    }

    public final void hideLoadingIndicator() {
        // Posted to the UI thread, so it may be called from background callbacks.
        runOnUiThread(new UiTaskRunnable(this, 5));
    }

    /** The cart screen, reused when it is open (NEW_TASK | CLEAR_TOP). */
    public void onOpenCart() {
        Intent toCartIntent = new Intent().setClassName(getApplicationContext(), CART_SCREEN);
        // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP (0x10000000 | 0x04000000).
        toCartIntent.setFlags(335544320);
        startActivity(toCartIntent);
    }

    /**
     * The order matters: loading UI is cleared and dialogSuppressed reset before the request, so
     * dialogs raised by the result can appear. loginInProgress stays set to stop checkAndLogin from
     * starting a second request.
     */
    public final void performLogin() {
        hideLoadingIndicator();
        dismissSubject.onNext(Boolean.FALSE);
        dialogSuppressed = false;
        loginInProgress.set(true);
        dismissDialog();
        Context appCtx = getApplicationContext();
        Context reqCtx = getApplicationContext();
        BaseResponseParser reqParser = new ShopApiRequest(reqCtx, null, 20);
        reqParser.type = 2;
        StartupResultHandler handler = new StartupResultHandler(this);
        AppUtils.execute(
                new ApiRequestTask(appCtx, reqParser, handler),
                new Void[0]);
    }

    /**
     * Skipped while isActivityBlocked is set, so repeated calls before the next resume launch the
     * login screen only once.
     */
    public final synchronized void launchLoginForResult() {
        if (!isActivityBlocked && requiresLogin()) {
            Intent intent = new Intent().setClassName(this, LOGIN_SCREEN);
            launchLogin(loginRequestLauncher, intent);
        }
    }

    /**
     * The action is kept for the result callback. Unlike launchLoginForResult, this ignores
     * isActivityBlocked.
     */
    public final void launchLoginWithCallback(MenuAction menuAction) {
        this.pendingLoginCallback = menuAction;
        Intent intent = new Intent().setClassName(this, LOGIN_SCREEN);
        launchLogin(appStateResultLauncher, intent);
    }

    /** The store page of this app, for the force-update dialog's button. */
    public final void openMarket() {
        if (getPackageName() != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                launchLogin(marketLauncher, intent);
            } catch (final java.lang.Exception e) {
                MyApplication.isWebview = false;
                isActivityBlocked = false;
                Log.w("BaseActivity", "Store page could not be opened", e);
            }
        }
    }

    public void onSwipeGesture() {
    }

    public void sendPageTracking() {
        resetPageName();
        sendSiteCatalystPageView();
    }

    /**
     * Returns null when pageName is empty, so nothing is sent. useSubCategoryAsCustom is always
     * true, so the custom value always becomes the subcategory.
     */
    public SiteCatalystInfo buildSiteCatalystInfo() {
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }

        if (useSubCategoryAsCustom) {
            customTrackingValue = pageSubCategory;
        }

        return ViewFinder.createSiteCatalystInfo(pageName, pageCategory, pageSubCategory, isTrackingEnabled, customTrackingValue);
    }

    public void sendSiteCatalystPageView() {
        SiteCatalystInfo info = buildSiteCatalystInfo();
        if (info != null) {
            info.trackOverridesCustom();
        }
    }

    /**
     * Uses dismissAllowingStateLoss so it also works after the state has been saved.
     */
    public final void dismissFragmentDialogs() {
        for (Fragment f : (List<Fragment>) getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Both the menu badge and the floating badge read PRE_COUNT_CART. A count of 0 or below hides
     * the badge.
     */
    public final void setCartCount() {
        if (topMenuView != null) {
            Context menuContext = topMenuView.context;
            TextView menuCartCountView = topMenuView.cartTextView;
            if (menuCartCountView != null && menuContext != null) {
                int menuCartCount = AppHelpers.getIntPref(menuContext, "PRE_COUNT_CART");
                if (menuCartCount > 0) {
                    menuCartCountView.setText(String.valueOf(menuCartCount));
                    menuCartCountView.setVisibility(View.VISIBLE);
                } else {
                    menuCartCountView.setVisibility(View.GONE);
                }
            }
        }
        Context context = getApplicationContext();
        if (cartCountView != null && context != null) {
            int cartCount = AppHelpers.getIntPref(context, "PRE_COUNT_CART");
            if (cartCount > 0) {
                cartCountView.setText(String.valueOf(cartCount));
                cartCountView.setVisibility(View.VISIBLE);
            } else {
                cartCountView.setVisibility(View.GONE);
            }
        }
    }

    public final void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void onDialogCancel() {
        dismissDialog();
    }

    public void clearDisplayState() {
        runOnUiThread(new UiTaskRunnable(this, 2));
    }

    /** Called after the screen's layout is set, with refreshTitleBar: a screen finds its views here. */
    public void initViews() {
    }

    /**
     * Builds the menu on first use. While menuOpenDeferred is set (the keyboard is up), the drawer
     * is not opened here; onMenuPreOpen runs and the drawer opens after 500 ms.
     */
    public final void toggleMenu(boolean z) {
        if (drawerLayout == null) {
            initMenu();
        }
        if (drawerLayout != null && topMenuView != null) {
            if (drawerLayout.isDrawerOpen(topMenuView) && z) {
                drawerLayout.closeDrawer(topMenuView);
                return;
            }
            if (menuOpenDeferred) {
                onMenuPreOpen();
                UiTaskRunnable activityRunnable = new UiTaskRunnable(this, 1);
                uiHandler.postTask(activityRunnable, 500L);
                return;
            }
            drawerLayout.openDrawer(topMenuView);
            drawerLayout.requestFocus();
        }
    }

    /**
     * Tells the caller this screen closed because login failed.
     */
    public void finishWithLoginFailure() {
        Intent intent2 = new Intent();
        intent2.putExtra("EX_REASON_FINISH_IS_LOGIN_FAIL", true);
        setResult(Activity.RESULT_CANCELED, intent2);
        finish();
    }

    public void onNotLogin() {
        hideLoadingIndicator();
    }

    public void onFirstStart() {
    }

    public void resetPageName() {
        pageName = defaultPageName;
    }

    /**
     * isfirstLogin is set after registration, and onResume clears it only after this call, so that
     * one resume skips the automatic login.
     */
    public void ensureLogin() {
        if (!isfirstLogin) {
            checkAndLogin();
        }
    }

    /**
     * The login flag is checked first, so a login already in progress is not restarted. Otherwise
     * isInitialized, computed in onResume, chooses between the version check and continuing the
     * session.
     */
    public void checkAndLogin() {
        if (!isLoginInProgress()) {
            if (MyApplication.isInitialized) {
                forceLogin = true;
                performLogin();
                return;
            }
            onLoginRequired();
        }
    }

    @Override
    public void finish() {
        // Marks the return as in-app so the next screen's onResume does not treat it as a fresh
        // entry and log in again.
        MyApplication.isActive = true;
        super.finish();
    }

    /** Runs when the drawer is about to open while the keyboard is up. */
    public void onMenuPreOpen() {
        onMenuOpening();
    }

    protected void onMenuOpening() {
    }

    /** Runs once the drawer's menu view is found. */
    public void onMenuViewReady() {
        onMenuReady();
    }

    /**
     * Runs once, while drawerLayout is still null. It adds this screen as a listener of the
     * drawer, and onDestroy removes it.
     */
    public final void initMenu() {
        if (drawerLayout == null && shouldShowDrawer()) {
            drawerLayout = findViewById(R.id.a01_drawer_layout);
            drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            drawerLayout.addDrawerListener(this);
            if (shouldShowMenu()) {
                topMenuView = findViewById(R.id.a01_top_menu_view);
                menuView = topMenuView;
                if (topMenuView != null) {
                    topMenuView.setVisibility(View.VISIBLE);
                }
                onMenuViewReady();
            } else {
                // With the menu off, the drawer is locked closed and no menu view is wired.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    public final void setupLayoutListener() {
        View v = findViewById(R.id.baseLinearLayout);
        if (v != null) {
            v.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, v));
        }
    }

    public final void trackTitleBar(int i, String str) {
        if (titleBarView != null && titleBarView.getVisibility() == View.VISIBLE) {
            titleBarView.applyFlags(this, i, str);
        }
    }

    /**
     * The full-photo screen shows none of the frame: no cart, drawer, menu or title.
     */
    public boolean shouldShowCartButton() {
        return !isScreen(FULL_PHOTO_SCREEN) && shouldShowCart() && showsCartButton() && isCartButtonVisible() && hasTabBar();
    }

    public boolean shouldShowDrawer() {
        return applyDefaultLayout && !isScreen(FULL_PHOTO_SCREEN) && hasDrawer() && isLayoutEnabled();
    }

    public boolean shouldShowMenu() {
        return !isScreen(FULL_PHOTO_SCREEN) && hasTopMenu() && isMenuEnabled();
    }

    public boolean shouldShowTitle() {
        return !isScreen(FULL_PHOTO_SCREEN) && isTitleBarVisible();
    }

    /**
     * Below API 35 the screen is drawn edge to edge; the full-size video on API 30 or lower with
     * light content on dark bars.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int i = Build.VERSION.SDK_INT;

        if (i < 35) {
            if (i <= 30 && isScreen(VIDEO_SCREEN)) {
                EdgeToEdge.enable(this, SystemBarStyle.dark(Color.TRANSPARENT));
            } else {
                EdgeToEdge.enable(this, SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT));
            }
        }
        if (bundle != null) {
            MyApplication.isWebview = bundle.getBoolean("isActivityStarted");
        }
        if (shouldShowDrawer()) {
            // Every frame view is checked in order, and i5 holds the id last checked, so the
            // exception names the view that is missing.
            View view = getLayoutInflater().inflate(R.layout.base_activity_layout, (ViewGroup) null, false);
            View view2 = view;
            int i5 = R.id.a01_02_menu_cart;
            if (((ImageView) ViewFinder.findChildViewById(R.id.a01_02_menu_cart, view2)) != null) {
                i5 = R.id.a01_drawer_layout;
                DrawerLayout drawerLayout = (DrawerLayout) ViewFinder.findChildViewById(R.id.a01_drawer_layout, view2);
                if (drawerLayout != null) {
                    i5 = R.id.a01_top_menu_view;
                    if (((A0102MenuView) ViewFinder.findChildViewById(R.id.a01_top_menu_view, view2)) != null) {
                        i5 = R.id.baseLinearLayout;
                        if (((LinearLayout) ViewFinder.findChildViewById(R.id.baseLinearLayout, view2)) != null) {
                            i5 = R.id.base_ll_content;
                            if (((RelativeLayout) ViewFinder.findChildViewById(R.id.base_ll_content, view2)) != null) {
                                i5 = R.id.base_ll_title_view;
                                if (((TitleBarView) ViewFinder.findChildViewById(R.id.base_ll_title_view, view2)) != null) {
                                    i5 = R.id.cart_button_layout;
                                    if (((FrameLayout) ViewFinder.findChildViewById(R.id.cart_button_layout, view2)) != null) {
                                        binding = new ActivityBinding(14, (FrameLayout) view2, drawerLayout);
                                        // Called on super so the frame itself becomes the window
                                        // content. The overrides below instead put subclass
                                        // layouts into base_ll_content.
                                        super.setContentView((FrameLayout) view2);
                                        ((FrameLayout) binding.root).setOnApplyWindowInsetsListener(new ApplyInsetsListener(0));
                                        titleBarView = findViewById(R.id.base_ll_title_view);
                                        header = titleBarView;
                                        contentContainer = findViewById(R.id.base_ll_content);
                                        cartButtonLayout = findViewById(R.id.cart_button_layout);
                                        cartCountView = cartButtonLayout.findViewById(R.id.top_tv_cart);
                                        findViewById(R.id.a01_02_menu_cart).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // A null view is ignored and nothing happens.
                                                if (view != null) {
                                                    // Locks on the clicked view, so clicks on the same view run one at a time.
                                                    synchronized (view) {
                                                        // On the post form and post confirm screens this button calls onPageReady.
                                                        // Every other screen opens the cart.
                                                        if (TextUtils.equals(screenName, POST_CONFIRM_SCREEN) || TextUtils.equals(screenName, POST_FORM_SCREEN)) {
                                                            onPageReady();
                                                        } else {
                                                            openCart();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        // This snapshot is compared in onResume to notice a login
                                        // change made on another screen.
                                        isLoggedIn = AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(i5)));
        }
        isLoggedIn = AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false);
    }

    /**
     * Unregisters from the drawer so it no longer calls back into a destroyed screen, then posts
     * the display cleanup to the UI thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(this);
        }
        destroyed = true;
        clearDisplayState();
        onAfterDestroy();
        onDestroyCleanup();
        releaseView();
    }

    @Override
    public void onDrawerClosed(View view) {
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * The open is tracked under the recorded source, which is then reset to 4. Source 4 is
     * reported as a flick because no button or key set it.
     */
    @Override
    public void onDrawerOpened(View view) {
        if (menuOpenDeferred) {
            onMenuPreOpen();
            UiTaskRunnable runnable = new UiTaskRunnable(this, 4);
            uiHandler.postTask(runnable, 500L);
        } else {
            drawerLayout.requestFocus();
        }
        int menuOpenStatus = menuOpenSource;
        switch (menuOpenStatus) {
            case 1:
                AnalyticsTracker.trackAction("Menu_Top");
                menuOpenSource = 4;
                break;
            case 2:
                AnalyticsTracker.trackAction("Menu_Other");
                menuOpenSource = 4;
                break;
            case 3:
                AnalyticsTracker.trackAction("Menu_Key");
                menuOpenSource = 4;
                break;
            default:
                AnalyticsTracker.trackAction("Menu_Flick");
                break;
        }
        ViewFinder.createSiteCatalystInfo("Menu", getString(R.string.SITE_CATALYST_MENU), "", true, "").trackOverridesCustom();
    }

    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_MENU) {
            toggleMenu(true);
            // Set after toggleMenu returns; onDrawerOpened, which reads it, is expected only when
            // opening completes.
            menuOpenSource = 3;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app-wide flags are folded into isInitialized and then cleared, so each resume judges
        // only what happened since the last one. startActivity and launchLogin set isWebview,
        // finish sets isActive, and onUserLeaveHint sets isDebugMode only when leaving without one
        // of those. So returning from another screen of this app skips the version check that
        // checkAndLogin would run, while coming back from outside forces it.
        MyApplication.isInitialized = !MyApplication.isWebview && !MyApplication.isActive || MyApplication.isDebugMode;
        MyApplication.isWebview = false;
        MyApplication.isActive = false;
        MyApplication.isDebugMode = false;
        connectionManager = TopLoader.getInstance(new StartupResultHandler(this), getApplicationContext());
        ensureLogin();
        if (topMenuView == null) {
            initMenu();
        }
        if (topMenuView != null) {
            topMenuView.setParentActivity(this);
        }
        isfirstLogin = false;
        isFirstStart = false;
        isActivityBlocked = false;
        setCartCount();
        if (shopInfoLoadCheck && shouldShowMenu()) {
            // Loads the side menu and the cart count unless a load is running.
            synchronized (sessionInitialized) {
                if (!sessionInitialized.get()) {
                    sessionInitialized.set(true);
                    connectionManager.startLoading();
                }
            }
        }
        // The menu is built again only when the login state changed since the last snapshot.
        if (isLoggedIn != AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false)) {
            if (topMenuView != null) {
                topMenuView.refreshMenu();
            }
        }
        isLoggedIn = AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        resumingFromResult = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.pauseLifecycle();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Kept across recreation; onCreate reads it back so a restored screen still counts as
        // entered from inside the app.
        bundle.putBoolean("isActivityStarted", MyApplication.isWebview);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        AnalyticsTracker.startLifecycle(this);
        sendPageTracking();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Removes only the shared runnable field. Tasks posted with new UiTaskRunnable instances
        // stay queued.
        uiHandler.removeTask(pendingRunnable);
        onStopHook();
        super.onStop();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Set only when the user leaves without this screen having started another through
        // startActivity or launchLogin; the next onResume then forces the version check.
        MyApplication.isDebugMode = !MyApplication.isWebview;
    }

    /** The title bar's text button. */
    @Override
    public void showHistory() {
        onTextButtonClicked();
    }

    public void onTextButtonClicked() {
    }

    public final boolean isLoginInProgress() {
        // The field is final and initialised, so the null check never matters.
        return loginInProgress != null && loginInProgress.get();
    }

    public boolean isNotSearchResultPage() {
        return !isScreen(SEARCH_RESULT_SCREEN) && shouldLoadData();
    }

    public final boolean isMenuOpen() {
        if (drawerLayout != null && topMenuView != null) {
            return drawerLayout.isDrawerOpen(topMenuView);
        }
        return false;
    }

    /**
     * This also shows the dialog; it is not a pure check.
     */
    public final boolean isRetryableError(ResponseError responseError, DialogInterface.OnClickListener onClickListener) {
        return 2 == showErrorDialog(responseError, onClickListener);
    }

    /**
     * Inflated without a parent, so the View overload gives it MATCH_PARENT parameters.
     */
    @Override
    public final void setContentView(int i) {
        setContentView(getLayoutInflater().inflate(i, null));
    }

    @Override
    public void startActivity(Intent intent) {
        // Also marks a new screen as started, which onResume reads, and blocks
        // launchLoginForResult until this screen resumes.
        MyApplication.isWebview = true;
        isActivityBlocked = true;
        super.startActivity(intent);
    }

    @Override
    public void startMenuActivity(View view) {
        toggleMenu(false);
        // An exact class-name match, so a subclass of the top screen counts as another screen.
        if (isScreen(TOP_SCREEN)) {
            menuOpenSource = 1;
        } else {
            menuOpenSource = 2;
        }
    }

    public void showFailAlert() {
    }

    /**
     * Sets the same flags as startActivity because the launcher path never passes through that
     * override.
     */
    public final void launchLogin(ActivityResultLauncher<Intent> resultLauncherBase, Intent intent) {
        MyApplication.isWebview = true;
        isActivityBlocked = true;
        resultLauncherBase.launch(intent);
    }

    /** Loads the screen's data: on a return from another screen, and after the version check. */
    public void onLoginRequired() {
        loadDataScreen();
    }

    /** Loads the screen's data again after a failure (the retry button, or a failed load). */
    public void onRetryRequired() {
        loadDataScreenRetry();
    }

    /**
     * Any result other than RESULT_OK closes this screen with a login-failure reason.
     */
    public void onLoginResult(int i, Intent intent) {
        if (i != Activity.RESULT_OK) {
            finishWithLoginFailure();
            return;
        }
        handleLoginRetry();
    }

    /**
     * Opens the screen returned by registration and skips the automatic login on the next resume.
     */
    public void onRegisterResult(int i, Intent intent) {
        if (i == Activity.RESULT_OK && intent != null) {
            isfirstLogin = true;
            startActivity(intent);
        }
    }

    public void onLoginSuccess() {
    }

    public final void dismissLoading() {
        if (shouldShowMenu()) {
            if (drawerLayout == null) {
                initMenu();
            }
            if (topMenuView != null) {
                topMenuView.refreshMenu();
            }
        }
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    /**
     * A null view is ignored. Once the frame exists, the view is added under base_ll_content and
     * the title, the cart and the screen's views are set up; otherwise it becomes the window
     * content directly.
     */
    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, -1);
        }
        if (view != null) {
            view.setLayoutParams(layoutParams);
            if (contentContainer != null) {
                contentContainer.addView(view);
                refreshTitleBar();
                initViews();
            } else {
                super.setContentView(view);
            }
        }
    }

    // ////////////////////////////////////////////////////////////
    // The start-up log, the keyboard, messages and dialogs of activity.BaseActivity.
    // ////////////////////////////////////////////////////////////

    /**
     * The start-up log ("起動"), with the page the app was started on; its prop32 is kept for the
     * later logs.
     */
    public void trackStartUp() {
        SiteCatalystInfo info = ViewFinder.createSiteCatalystInfo("起動", getString(R.string.SITE_CATALYST_START_UP),
                startUpPage, isTrackingEnabled, "");
        if (info != null) {
            info.trackOverridesCustom();
        }
    }

    /** A page log under another page name and section than this screen's. */
    public void trackPageWithName(String pageName, String section) {
        AnalyticsTracker.startLifecycle(this);
        SiteCatalystInfo info = ViewFinder.createSiteCatalystInfo(pageName, section, "", true, "");
        if (info != null) {
            info.trackOverridesCustom();
        }
    }

    protected boolean isKeyboardShowing() {
        return false;
    }

    private Toast toast;

    /**
     * A message at the bottom (or the centre): a toast up to API 26, else a popup that fades in
     * over 300 ms, stays 2 s and fades out over 300 ms before being dismissed.
     */
    public final void showMessage(CharSequence msg, boolean isPositionCenter) {
        if (Build.VERSION.SDK_INT <= 26) {
            if (toast == null) {
                toast = Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_LONG);
            }
            toast.setGravity(isPositionCenter ? Gravity.CENTER : Gravity.BOTTOM, 0, isPositionCenter ? 0 : 20);
            toast.setText(msg);
            toast.show();
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_window_message, null);
        ((TextView) view.findViewById(R.id.popup_window_message_text_view)).setText(msg);
        // Only one popup exists at a time; a visible one is dismissed before a new one is created.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(view, isPositionCenter ? Gravity.CENTER : Gravity.BOTTOM, 0, isPositionCenter ? 0 : 200);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(300L);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                uiHandler.postTask(() -> {
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(300L);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The field is cleared after dismissal, so a later call finds null.
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    view.startAnimation(fadeOut);
                }, 2000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(fadeIn);
    }

    public final void showToast(int messageId, boolean isPositionCenter) {
        showMessage(getString(messageId), isPositionCenter);
    }

    public final void setDialogCancelable(boolean isCancelable) {
        if (alertDialog != null) {
            alertDialog.setCancelable(isCancelable);
        }
    }

    /** The host of the shop's server: host_server, or the API_ONPRE_HOST preference for the test server. */
    public String getHostServer() {
        String hostServer = getString(R.string.host_server);
        // When the configured host equals this value, a host saved under API_ONPRE_HOST replaces
        // it, falling back to the resource value.
        if (TextUtils.equals(hostServer, "test-server.example")) {
            hostServer = AppHelpers.getStringPref(this, "API_ONPRE_HOST", getString(R.string.host_server));
        }
        return hostServer;
    }

    public void onStopHook() {
    }

    public void onDestroyCleanup() {
    }

    protected void loadDataScreen() {
    }

    protected void loadDataScreenRetry() {
    }

    protected void setupView() {
    }

    public void onMenuReady() {
    }

    /** Called by the login screen once its views are set up. */
    public void onInitialized() {
    }

    /** The network came (false) or went (true). */
    public void onNetworkStateChanged(boolean noInternet) {
    }

    /** The screen's form was sent (the keyboard's done key or its button). */
    public void onSubmit() {
    }

    /** A field of the form shows an error, so onSubmit sends nothing. */
    public boolean hasInputError() {
        return false;
    }

    public void refreshScreen() {
    }

    /** A result of a screen this one started for a result (requestCode as given to it). */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void handleActivityResult(int resultCode, Intent data) {
    }

    /** Lets go of the frame's views when the screen is destroyed (the view a screen kept in drawerView). */
    protected void releaseView() {
        jp.bravevel.shopchannel.utils.ViewUtils.releaseView(drawerView);
    }

    /** The version check found no update to force; the screen's data loads next. */
    public void onSwipeReady() {
    }

    /** The side menu and the cart count have loaded. */
    public void onFirstLoad() {
    }

    /** The cart button on the post form and confirm screens. */
    public void onPageReady() {
    }

    /** Tapping the menu item of the screen already shown only closes the menu. */
    public void onTrackingReady() {
    }

    // Opt-outs under the names the screens override; each is asked with the frame's own.

    public boolean hasDrawer() {
        return true;
    }

    protected boolean isLayoutEnabled() {
        return true;
    }

    public boolean hasTopMenu() {
        return true;
    }

    protected boolean isMenuEnabled() {
        return true;
    }

    protected boolean isTitleBarVisible() {
        return true;
    }

    public boolean shouldShowCart() {
        return true;
    }

    public boolean showsCartButton() {
        return true;
    }

    protected boolean isCartButtonVisible() {
        return true;
    }

    /** The floating cart bar; the login screen has none. */
    public boolean hasTabBar() {
        return true;
    }

    /** False on the login screen itself: a login required there opens no other login screen. */
    public boolean requiresLogin() {
        return true;
    }

    /**
     * The login screen answers false. The version check does not ask: it runs on every screen when
     * the app comes back from outside.
     */
    public boolean checksForUpdate() {
        return true;
    }

    /** True on the cart screen. */
    public boolean isCartPage() {
        return false;
    }

    public boolean showsBackButton() {
        return true;
    }

    // The title bar's buttons.

    public void goBack() {
        handleBack();
    }

    public void handleBack() {
        onBackAction();
    }

    public void onBackAction() {
        finish();
    }

    @Override
    public void showSearch() {
    }

    /** The title bar's right button. */
    @Override
    public void showWishList() {
        onRightButtonClick();
    }

    public void onRightButtonClick() {
    }

    /** The title bar's list/grid button. */
    @Override
    public void showCart() {
        onChangeTypeView();
    }

    public void onChangeTypeView() {
    }

    @Override
    public void showMenu() {
    }

    @Override
    public void showTop() {
    }

    // Names the screens call the members above by.

    public final void showMessageDialog(CharSequence title, CharSequence message, String tag) {
        showExceptionDialog(title, message, tag);
    }

    public final void showOkDialog() {
        showExceptionDialog();
    }

    /** The screen's own load has ended. */
    public void finishLoading() {
        clearDisplayState();
    }

    /** The screen loads its data again (after a login or a page it opened came back). */
    public void refreshPage() {
        onLoginRequired();
    }

    public void openCart() {
        onOpenCart();
    }

    public void hideLoading() {
        clearDisplayState();
    }

    public void dismissProgress() {
        clearDisplayState();
    }

    public void hideProgressDialog() {
        clearDisplayState();
    }

    public void showIndicator() {
        hideLoadingIndicator();
    }

    public void showLoadingIndicator() {
        hideLoadingIndicator();
    }

    public void showProgress(int infoId) {
        hideLoadingIndicator();
    }

    public void showProgress() {
        hideLoadingIndicator();
    }

    public void updateCartBadge() {
        setCartCount();
    }

    public void startForceUpdateVersion() {
        performLogin();
    }

    public void startLoginActivity() {
        launchLoginForResult();
    }

    public void launchForResult(ActivityResultLauncher<Intent> launcher, Intent intent) {
        launchLogin(launcher, intent);
    }

    public void finishWithLoginFail() {
        finishWithLoginFailure();
    }

    public boolean isRetryError(ResponseError responseError, DialogInterface.OnClickListener onClickListener) {
        return isRetryableError(responseError, onClickListener);
    }

    public void setLoadFailed(boolean loadFailed) {
        cartEnabled = loadFailed;
    }

    protected void closeDialog() {
        dismissDialog();
    }

    public void refreshTopMenu() {
        dismissLoading();
    }

    public boolean isDrawerOpen() {
        return isMenuOpen();
    }

    public void initKeyboardListener() {
        setupLayoutListener();
    }

    public void showButtonCart(boolean show, boolean needAnimation) {
        animateCartLayout(show, needAnimation);
    }

    public void updateTitleBar(int flags, String title) {
        trackTitleBar(flags, title);
    }

    public void updateTopBar(int flags, String title) {
        trackTitleBar(flags, title);
    }

    public void setupHeader(int flags, String title) {
        trackTitleBar(flags, title);
    }

    public void setTitleBarStyle(int flags, String title) {
        trackTitleBar(flags, title);
    }

    public void showDialogWithResources(int titleId, int messageId, int cancelId, DialogInterface.OnClickListener cancelListener,
            int okId, DialogInterface.OnClickListener okListener, boolean isCancelable) {
        showAlertDialog(titleId > 0 ? getString(titleId) : null, messageId > 0 ? getString(messageId) : null,
                cancelId > 0 ? getString(cancelId) : null, cancelListener, okId > 0 ? getString(okId) : null, okListener, isCancelable);
    }

    public void showTwoButtonDialog(String title, String message, String cancel, DialogInterface.OnClickListener cancelListener,
            String ok, DialogInterface.OnClickListener okListener, boolean isCancelable) {
        showAlertDialog(title, message, cancel, cancelListener, ok, okListener, isCancelable);
    }

    protected void checkLoginState() {
        ensureLogin();
    }

    public void setHeaderButton(int flags, String title) {
        trackTitleBar(flags, title);
    }

    public void trackStartPage() {
        sendPageTracking();
    }

    protected void trackPage() {
        sendSiteCatalystPageView();
    }

    public void refreshTitleAndMenu() {
        if (topMenuView != null) {
            topMenuView.refreshMenu();
        }
        setCartCount();
    }

    /** False keeps the version check from loading the data (the screen loads it itself). */
    protected boolean shouldLoadData() {
        return true;
    }

    /** This screen is the one with that class name (no subclass). */
    final boolean isScreen(String className) {
        return TextUtils.equals(getClass().getName(), className);
    }
}
