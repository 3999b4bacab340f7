package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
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

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import binding.ActivityBinding;
import app.core.AppHelpers;
import app.dialog.AlertDialogFragment;
import app.dialog.ProgressDialogFragment;
import app.network.ApiRequestTask;
import app.session.ConnectionManager;
import app.text.span.ViewFinder;
import app.ui2.MenuAction;
import app.ui2.NavigationCallback;
import util.AppUtils;
import api.BaseResponseParser;
import api.ShopApiRequest;
import b.d0_2;
import b.e0_2;
import b.p_2;
import f.c_2;
import f.g_2;
import i.i_2;
import m4.b_2;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0601SearchResultActivity;
import jp.bravevel.shopchannel.activity.C0202FullPhotoActivity;
import jp.bravevel.shopchannel.activity.D0102VideoFullSizeActivity;
import jp.bravevel.shopchannel.activity.E01CartActivity;
import jp.bravevel.shopchannel.activity.K01LoginActivity;
import jp.bravevel.shopchannel.models.ErrorCode;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.A0102MenuView;
import jp.bravevel.shopchannel.views.TitleBarView;

/**
 * Base screen for the app. It wraps each subclass layout in a frame with a drawer menu, title bar
 * and floating cart button, and runs the shared login, dialog and page tracking flow.
 */
public abstract class BaseActivity extends i_2 implements NavigationCallback, b_2 {
    public ActivityBinding binding;
    public boolean isActivityDestroyed;
    public boolean isActivityBlocked;
    public TitleBarView titleBarView;
    public ViewGroup contentContainer;
    public FrameLayout cartButtonLayout;
    public TextView cartCountView;
    public DrawerLayout drawerLayout;
    public A0102MenuView topMenuView;
    public ProgressDialogFragment loadingDialog;
    public AlertDialog alertDialog;
    public PopupWindow popupWindow;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public boolean isfirstLogin;
    public boolean isMenuOpening;
    public boolean isDialogShow;
    public boolean isTryReSignin;
    public boolean isMenuVisibleShop;
    public boolean isLoginRequested;
    public String userId;
    public ConnectionManager connectionManager;
    public MenuAction pendingMenuAction;
    public boolean isLoggedIn;
    public final MainHandler mHandler = new MainHandler(Looper.getMainLooper(), this);
    public boolean isFirstStart = true;
    public String defaultPageName = "";
    public String pageName = "";
    public String pageCategory = "";
    public String pageSubCategory = "";
    public boolean isTrackingEnabled = true;
    public final boolean useSubCategoryAsCustom = true;
    public String customTrackingValue = "";
    public final AtomicBoolean isLoginingGuest = new AtomicBoolean();
    // How the menu was opened: 1 top screen, 2 other screen, 3 menu key, 4 none
    public int menuOpenSource = 4;
    public boolean shopInfoLoadCheck = true;
    public final AtomicBoolean isConnectionStarted = new AtomicBoolean();
    public boolean forceLogin = true;
    public final PublishSubject loadingSubject = PublishSubject.create();
    /**
     * Start at false so a late subscriber still gets the current state at once.
     */
    public final BehaviorSubject loadedSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject refreshedSubject = BehaviorSubject.createDefault(false);
    public final ActivityRunnable runnable = new ActivityRunnable(this, 0);
    /**
     * Created in field initializers, so all four exist before onCreate. The second argument to
     * each LauncherResultCallback (0 to 3) tells the results apart.
     */
    public final g_2 loginRequestLauncher = (g_2) registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new LauncherResultCallback(this, 0));
    public final g_2 appStateResultLauncher = (g_2) registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new LauncherResultCallback(this, 1));
    public final g_2 calResultLauncher = (g_2) registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new LauncherResultCallback(this, 2));
    public final g_2 closeResultLauncher = (g_2) registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new LauncherResultCallback(this, 3));

    public void onAfterDestroy() {
    }

    /**
     * A retry sign-in repeats the request. Otherwise the failure is recorded and passed to the
     * subclass.
     */
    public void checkRetry() {
        if (isTryReSignin) {
            login();
            return;
        }
        isLoginRequested = true;
        onLoginFailed();
    }

    public void refreshBaseAyout() {
        if (titleBarView != null) {
            titleBarView.setVisibility(shouldShowTitle() ? View.VISIBLE : View.GONE);
        }
        setCartButtonVisible(shouldShowCartButton(), true);
    }

    /**
     * z chooses visible or hidden, and z2 chooses animated or immediate. Both animations are
     * loaded once and reused with a 700 ms duration. Nothing happens on screens that hide the cart
     * button.
     */
    public final void setCartButtonVisible(boolean z, boolean z2) {
        if (cartButtonLayout != null && shouldShowCartButton()) {
            if (!z2) {
                cartButtonLayout.setVisibility(z ? View.VISIBLE : View.GONE);
            } else if (z) {
                if (fadeInAnimation == null) {
                    fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                    fadeInAnimation.setDuration(700L);
                    fadeInAnimation.setAnimationListener(new CartAnimationListener(this, 0));
                }
                if (fadeInAnimation != null) {
                    cartButtonLayout.startAnimation(fadeInAnimation);
                }
            } else {
                if (fadeOutAnimation == null) {
                    fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                    fadeOutAnimation.setZAdjustment(Animation.ZORDER_NORMAL);
                    fadeOutAnimation.setDuration(700L);
                    fadeOutAnimation.setAnimationListener(new CartAnimationListener(this, 1));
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
    public final void alertDialog(int i, int i2, int i3, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, boolean z) {
        String str = null;
        String string = i <= 0 ? null : getString(i);
        String string2 = i2 <= 0 ? null : getString(i2);
        if (i3 > 0) {
            str = getString(i3);
        }

        showDialog(string, string2, str, onClickListener, getString(R.string.BUTTON_YES), onClickListener2, z);
    }

    /**
     * Does nothing while isDialogShow is set; login clears it. A previous dialog is dismissed
     * first, so at most one is held. A failure in show() is dropped, so the caller gets no dialog
     * and no exception.
     */
    public final void showDialog(String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, String str4, DialogInterface.OnClickListener onClickListener2, boolean z) {
        if (!isDialogShow) {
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

    public final int getExceptionDialog(ResponseError responseError, DialogInterface.OnClickListener onClickListener) {
        return getExceptionDialogNoResId(responseError, getString(R.string.BUTTON_OK), onClickListener, false);
    }

    /**
     * Returns 0 for a null error, 1 for a plain closable dialog and 2 for a retry dialog. An empty
     * message falls back to the text for the numeric id. A non-numeric id makes Integer.parseInt
     * throw NumberFormatException.
     */
    public final int getExceptionDialogNoResId(ResponseError responseError, String str, DialogInterface.OnClickListener onClickListener, boolean z) {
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

        showDialog(name, message, string, listener, null, null, z2);
        return i2;
    }

    /**
     * Hides immediately when z is set. Otherwise a task is posted after 300 ms.
     */
    public void hideCartButton(boolean z) {
        if (z) {
            setCartButtonVisible(false, false);
            return;
        }
        ActivityRunnable activityRunnable = new ActivityRunnable(this, 3);
        mHandler.postTask(activityRunnable, 300L);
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
     * Replaces a popup that is still showing. The new one appears 200 px up from the bottom and
     * fades in over 300 ms.
     */
    public final void showPopupWindow(int i) {
        String string = getString(i);
        View popLayout = LayoutInflater.from(this).inflate(R.layout.popup_window_message, null);
        ((TextView) popLayout.findViewById(R.id.popup_window_message_text_view)).setText(string);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(popLayout, Gravity.BOTTOM, 0, 200);
        FlipperAnimationListener flipperAnimationListener = new FlipperAnimationListener(this, popLayout, 0);
        Animation objectAnimator = new AlphaAnimation(0.0f, 1.0f);

        objectAnimator.setDuration(300L);
        objectAnimator.setAnimationListener(flipperAnimationListener);
        popLayout.startAnimation(objectAnimator);
    }

    public final void hideLoadingView() {
        // Posted to the UI thread, so it may be called from background callbacks.
        runOnUiThread(new ActivityRunnable(this, 5));
    }

    public void toCartActivity() {
        Intent toCartIntent = new Intent(getApplicationContext(), E01CartActivity.class);
        // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP (0x10000000 | 0x04000000).
        toCartIntent.setFlags(335544320);
        startActivity(toCartIntent);
    }

    /**
     * The order matters: loading UI is cleared and isDialogShow reset before the request, so
     * dialogs raised by the result can appear. isLoginingGuest stays set to stop loginOnStart from
     * starting a second request.
     */
    public final void login() {
        hideLoadingView();
        loadingSubject.onNext(Boolean.FALSE);
        isDialogShow = false;
        isLoginingGuest.set(true);
        dialogDismiss();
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
    public final synchronized void onLogin() {
        if (!isActivityBlocked) {
            Intent intent = new Intent(this, K01LoginActivity.class);
            onLogin(loginRequestLauncher, intent);
        }
    }

    /**
     * The action is kept for the result callback. Unlike onLogin, this ignores isActivityBlocked.
     */
    public final void loginForMenuAction(MenuAction menuAction) {
        this.pendingMenuAction = menuAction;
        Intent intent = new Intent(this, K01LoginActivity.class);
        onLogin(appStateResultLauncher, intent);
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
    public final void cancelAllDialog() {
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
            TextView menuCartCountView = topMenuView.cartCountView;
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

    public final void dialogDismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void onDialogCanceled() {
        dialogDismiss();
    }

    public void clearDisplayState() {
        runOnUiThread(new ActivityRunnable(this, 2));
    }

    public void initView() {
    }

    /**
     * Builds the menu on first use. While isMenuOpening is set, the drawer is not opened here;
     * onMenuOpened runs and a follow-up is posted after 500 ms.
     */
    public final void toggleMenu(boolean z) {
        if (drawerLayout == null) {
            initMenu();
        }
        if (drawerLayout != null && topMenuView != null) {
            if (DrawerLayout.i(topMenuView) && z) {
                drawerLayout.b(topMenuView);
                return;
            }
            if (isMenuOpening) {
                onMenuOpened();
                ActivityRunnable activityRunnable = new ActivityRunnable(this, 1);
                mHandler.postTask(activityRunnable, 500L);
                return;
            }
            drawerLayout.k(topMenuView);
            drawerLayout.requestFocus();
        }
    }

    /**
     * Tells the caller this screen closed because login failed.
     */
    public void resetLaunchMode() {
        Intent intent2 = new Intent();
        intent2.putExtra("EX_REASON_FINISH_IS_LOGIN_FAIL", true);
        setResult(Activity.RESULT_CANCELED, intent2);
        finish();
    }

    public void onNotLogin() {
        hideLoadingView();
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
    public void checkLoaded() {
        if (!isfirstLogin) {
            loginOnStart();
        }
    }

    /**
     * The login flag is checked first, so a login already in progress is not restarted. Otherwise
     * isInitialized, computed in onResume, chooses between a fresh login and continuing the
     * session.
     */
    public void loginOnStart() {
        if (!isLoginingGuest()) {
            if (MyApplication.isInitialized) {
                forceLogin = true;
                login();
                return;
            }
            onSessionContinued();
        }
    }

    @Override
    public void finish() {
        // Marks the return as in-app so the next screen's onResume does not treat it as a fresh
        // entry and log in again.
        MyApplication.isActive = true;
        super.finish();
    }

    public void onMenuOpened() {
    }

    @Override
    public void onMenuOpening() {
    }

    public void onMenuOpened2() {
    }

    @Override
    public void onMenuStateChanged() {
    }

    /**
     * Runs once, while drawerLayout is still null. It adds this screen to the drawer's G list,
     * creating the list if needed, and onDestroy removes it.
     */
    public final void initMenu() {
        if (drawerLayout == null && shouldShowDrawer()) {
            drawerLayout = findViewById(R.id.a01_drawer_layout);
            drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            DrawerLayout layout = drawerLayout;
            if (layout.G == null) {
                layout.G = new ArrayList<>();
            }
            layout.G.add(this);
            if (shouldShowMenu()) {
                topMenuView = findViewById(R.id.a01_top_menu_view);
                if (topMenuView != null) {
                    topMenuView.setVisibility(View.VISIBLE);
                }
                onMenuOpened2();
            }
        }
    }

    public final void initLayout() {
        View v = findViewById(R.id.baseLinearLayout);
        if (v != null) {
            v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObsListener(this, v));
        }
    }

    public final void sendTitleLogg(int i, String str) {
        if (titleBarView != null && titleBarView.getVisibility() == View.VISIBLE) {
            titleBarView.sendLog(this, i, str);
        }
    }

    /**
     * The full-photo screen shows none of the frame: no cart, drawer, menu or title.
     */
    public boolean shouldShowCartButton() {
        return !(this instanceof C0202FullPhotoActivity);
    }

    public boolean shouldShowDrawer() {
        return !(this instanceof C0202FullPhotoActivity);
    }

    @Override
    public void onMenuReload() {
    }

    public boolean shouldShowMenu() {
        return !(this instanceof C0202FullPhotoActivity);
    }

    public boolean shouldShowTitle() {
        return !(this instanceof C0202FullPhotoActivity);
    }

    /**
     * Below API 35 only, p_2.a is called. Video screens on API 30 or lower pass different
     * arguments.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int i = Build.VERSION.SDK_INT;

        if (i < 35) {
            if (i <= 30 && this instanceof D0102VideoFullSizeActivity) {
                p_2.a(this, new e0_2(0, 0, 2, new d0_2(1)));
            } else {
                p_2.a(this, new e0_2(0, 0, 1, new d0_2(0)));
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
                                        contentContainer = findViewById(R.id.base_ll_content);
                                        cartButtonLayout = findViewById(R.id.cart_button_layout);
                                        cartCountView = cartButtonLayout.findViewById(R.id.top_tv_cart);
                                        findViewById(R.id.a01_02_menu_cart).setOnClickListener(new ClickHandler(this, 1));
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
    public void onDestroy() {
        super.onDestroy();
        popupWindow = null;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        DrawerLayout layout = drawerLayout;
        if (layout != null) {
            ArrayList list = layout.G;
            if (list != null) {
                list.remove(this);
            }
        }
        isActivityDestroyed = true;
        clearDisplayState();
        onAfterDestroy();
    }

    @Override
    public void onDrawerClosed(View view) {
    }

    /**
     * The open is tracked under the recorded source, which is then reset to 4. Source 4 is
     * reported as a flick because no button or key set it.
     */
    @Override
    public void onDrawerOpened(View view) {
        if (isMenuOpening) {
            onMenuOpened();
            ActivityRunnable runnable = new ActivityRunnable(this, 4);
            mHandler.postTask(runnable, 500L);
        } else {
            drawerLayout.requestFocus();
        }
        int menuOpenStatus = menuOpenSource;
        switch (menuOpenStatus) {
            case 1:
                ViewFinder.trackAction("Menu_Top");
                menuOpenSource = 4;
                break;
            case 2:
                ViewFinder.trackAction("Menu_Other");
                menuOpenSource = 4;
                break;
            case 3:
                ViewFinder.trackAction("Menu_Key");
                menuOpenSource = 4;
                break;
            default:
                ViewFinder.trackAction("Menu_Flick");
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
    public void onResume() {
        super.onResume();
        // The app-wide flags are folded into isInitialized and then cleared, so each resume judges
        // only what happened since the last one. startActivity and onLogin set isWebview, finish
        // sets isActive, and onUserLeaveHint sets isDebugMode only when leaving without one of
        // those. So returning from another screen of this app skips the login that loginOnStart
        // would run, while coming back from outside forces it.
        MyApplication.isInitialized = !MyApplication.isWebview && !MyApplication.isActive || MyApplication.isDebugMode;
        MyApplication.isWebview = false;
        MyApplication.isActive = false;
        MyApplication.isDebugMode = false;
        connectionManager = ConnectionManager.getInstance(new StartupResultHandler(this), getApplicationContext());
        checkLoaded();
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
            // Ensures connectionManager.start() runs at most once for this screen, even across
            // resumes.
            synchronized (isConnectionStarted) {
                if (!isConnectionStarted.get()) {
                    isConnectionStarted.set(true);
                    connectionManager.start();
                }
            }
        }
        // The cart info is counted again only when the login state changed since the last
        // snapshot.
        if (isLoggedIn != AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false)) {
            if (topMenuView != null) {
                topMenuView.countCartInfo();
            }
        }
        isLoggedIn = AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Kept across recreation; onCreate reads it back so a restored screen still counts as
        // entered from inside the app.
        bundle.putBoolean("isActivityStarted", MyApplication.isWebview);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        sendPageTracking();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Removes only the shared runnable field. Tasks posted with new ActivityRunnable instances
        // stay queued.
        mHandler.removeTask(runnable);
        super.onStop();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Set only when the user leaves without this screen having started another through
        // startActivity or onLogin; the next onResume then forces a login.
        MyApplication.isDebugMode = !MyApplication.isWebview;
    }

    @Override
    public void showHistory() {
    }

    public final boolean isLoginingGuest() {
        // The field is final and initialised, so the null check never matters.
        return isLoginingGuest != null && isLoginingGuest.get();
    }

    public boolean isReady() {
        return !(this instanceof B0601SearchResultActivity);
    }

    public final boolean isMenuOpen() {
        if (drawerLayout != null && topMenuView != null) {
            return DrawerLayout.i(topMenuView);
        }
        return false;
    }

    /**
     * This also shows the dialog; it is not a pure check.
     */
    public final boolean isRetryableError(ResponseError responseError, DialogInterface.OnClickListener onClickListener) {
        return 2 == getExceptionDialog(responseError, onClickListener);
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
        // Also marks a new screen as started, which onResume reads, and blocks onLogin until this
        // screen resumes.
        MyApplication.isWebview = true;
        isActivityBlocked = true;
        super.startActivity(intent);
    }

    @Override
    public void startMenuActivity(View view) {
        toggleMenu(false);
        // An exact class-name match, so a subclass of the top screen counts as another screen.
        if (TextUtils.equals(getClass().getName(), TopTabViewPagerActivity.class.getName())) {
            menuOpenSource = 1;
        } else {
            menuOpenSource = 2;
        }
    }

    @Override
    public void showFailAlert() {
    }

    /**
     * Sets the same flags as startActivity because the launcher path never passes through that
     * override.
     */
    public final void onLogin(c_2 resultLauncherBase, Intent intent) {
        MyApplication.isWebview = true;
        isActivityBlocked = true;
        resultLauncherBase.a(intent);
    }

    public void onSessionContinued() {
    }

    public void onLoginFailed() {
    }

    /**
     * Any result other than RESULT_OK closes this screen with a login-failure reason.
     */
    public void onLoginResult(int i, Intent intent) {
        if (i != Activity.RESULT_OK) {
            resetLaunchMode();
            return;
        }
        checkRetry();
    }

    /**
     * Opens the screen returned by registration and skips the automatic login on the next resume.
     */
    public void onRegistrationResult(int i, Intent intent) {
        if (i == Activity.RESULT_OK && intent != null) {
            isfirstLogin = true;
            startActivity(intent);
        }
    }

    public void onLoginSuccess() {
    }

    public final void checkBookmarkedCount() {
        if (shouldShowMenu()) {
            if (drawerLayout == null) {
                initMenu();
            }
            if (topMenuView != null) {
                topMenuView.countCartInfo();
            }
        }
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    /**
     * A null view is ignored. Once the frame exists, the view is added under base_ll_content and
     * the title and cart are refreshed; otherwise it becomes the window content directly.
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
                refreshBaseAyout();
            } else {
                super.setContentView(view);
            }
        }
    }
}
