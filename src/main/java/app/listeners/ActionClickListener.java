/*
 * Dialog button listener that runs one of nine actions, chosen by the kind code given at
 * construction, against arg, which must be of the type that action casts to. Depending on kind,
 * the action finishes a screen, goes back to the top tab screen, calls the session reset, clears a
 * flag, hides the keyboard or opens this app's store page. onClick ignores which button was
 * pressed, so each instance does the same thing whatever button it is attached to. Kind values
 * other than 0 to 8 use the default action.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import util.AppUtils;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.C0403PostConfirmActivity;
import jp.bravevel.shopchannel.activity.F01MyAccountActivity;
import jp.bravevel.shopchannel.activity.K02RegisterActivity;
import jp.bravevel.shopchannel.activity.ProductReviewActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.A0102MenuView;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the action in onClick and is fixed at construction.
     */
    public final int kind;

    /**
     * Target of the action; if its type does not match the kind, the cast throws
     * ClassCastException when the button is pressed.
     */
    public final Object arg;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.arg = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int dialogInterfaceRes) {
        int dialogInterfaceRes2 = this.kind;
        Object obj = this.arg;
        // Each case hands arg to one private method. Example: kind 2 with a
        // C0403PostConfirmActivity runs returnToTopFromPostConfirm.
        switch (dialogInterfaceRes2) {
            case 0:
                clathCallback(obj);
                break;
            case 1:
                setPrimaryColor(obj);
                break;
            case 2:
                returnToTopFromPostConfirm(obj);
                break;
            case 3:
                resetGuestFlag(obj);
                break;
            case 4:
                contactUsFragment(obj);
                break;
            case 5:
                applyViewPadding(obj);
                break;
            case 6:
                c01ItemHeader(obj);
                break;
            case 7:
                fixMenulist(obj);
                break;
            case 8:
                launchWebViewActivity(obj);
                break;

            // Any kind outside 0 to 8, including negative values, ends here, and arg must be a
            // Callback whose owner is a TopTabViewPagerActivity.
            default:
                dialogConfirmationHandler(obj);
                break;
        }
    }

    private final void dialogConfirmationHandler(Object obj) {
        ((TopTabViewPagerActivity) ((Callback) obj).owner).finish();
    }

    /**
     * Kind 8 resets the session and starts the top screen from the menu view's context with
     * FLAG_ACTIVITY_CLEAR_TOP, so screens above an existing top instance are removed. It then asks
     * the menu's parent to refresh.
     */
    private final void launchWebViewActivity(Object obj) {
        A0102MenuView gh_menu = (A0102MenuView) obj;
        Context context = gh_menu.context;

        AppUtils.resetSession(context);
        context.startActivity(new Intent(context, TopTabViewPagerActivity.class).setFlags(67108864));
        gh_menu.refreshParent();
    }

    /**
     * Kind 4 only hides the keyboard on the register screen.
     */
    private final void contactUsFragment(Object obj) {

        K02RegisterActivity k02BottomNavigationView = (K02RegisterActivity) obj;
        int i = K02RegisterActivity.MODE_NONE;
        k02BottomNavigationView.dismissKeyboard();
    }

    /**
     * Kind 6 follows the same start-then-finish sequence as kind 2, but leaves from the product
     * review screen.
     */
    private final void c01ItemHeader(Object obj) {
        ProductReviewActivity productReviewActivity = (ProductReviewActivity) obj;
        int i = ProductReviewActivity.initialFilterIndex;
        Intent intent = new Intent(productReviewActivity, TopTabViewPagerActivity.class);
        intent.setFlags(67108864);
        productReviewActivity.startActivity(intent);
        productReviewActivity.finish();
    }

    /**
     * Kind 5 only clears orientationLocked on the product detail screen.
     */
    private final void applyViewPadding(Object obj) {
        ((ProductDetailBaseActivity) obj).orientationLocked = false;
    }

    /**
     * Kind 3 resets the session and opens the top screen with the clear-top flag. Unlike kinds 2
     * and 6, it does not call finish on the account screen.
     */
    private final void resetGuestFlag(Object obj) {
        F01MyAccountActivity userAccountFragment = (F01MyAccountActivity) obj;
        int i = F01MyAccountActivity.DEFAULT_MODE;
        AppUtils.resetSession(userAccountFragment);
        userAccountFragment.startActivity(new Intent(userAccountFragment, TopTabViewPagerActivity.class).setFlags(67108864));
    }

    /**
     * Kind 7 finishes the search screen.
     */
    private final void fixMenulist(Object obj) {
        BaseActivity basewebActivity = (SearchProductActivity) obj;
        int i = SearchProductActivity.DEFAULT_ZERO;
        basewebActivity.finish();
    }

    /**
     * Kind 1 finishes the product detail screen.
     */
    private final void setPrimaryColor(Object obj) {
        BaseActivity baseFragment = (C02ProductDetailActivity) obj;
        int i = C02ProductDetailActivity.DEFAULT_INDEX;
        baseFragment.finish();
    }

    private final void clathCallback(Object obj) {
        BaseActivity baseActivity = ((StartupResultHandler) obj).activity;
        if (baseActivity.getPackageName() != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + baseActivity.getPackageName()));
            try {
                // Any exception thrown by the launch is caught and dropped, so the press then has
                // no further effect.
                baseActivity.launchLogin(baseActivity.marketLauncher, intent);
            } catch (final java.lang.Exception e) {
            }
        }
    }

    /**
     * arg must be a C0403PostConfirmActivity. The top screen
     * is started with CLEAR_TOP before the post-confirm screen finishes.
     */
    private final void returnToTopFromPostConfirm(Object obj) {
        BaseActivity postConfirmActivity = (C0403PostConfirmActivity) obj;
        Intent intent = new Intent(postConfirmActivity, TopTabViewPagerActivity.class);
        intent.setFlags(67108864);
        postConfirmActivity.startActivity(intent);
        postConfirmActivity.finish();
    }
}
