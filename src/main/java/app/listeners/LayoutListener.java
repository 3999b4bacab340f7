/*
 * Defers view work until a layout pass has given views their sizes, with the target and the work
 * chosen by mode. Mode 0 loads the jewelry after-care banner with Glide or hides its layout, mode
 * 1 recomputes a BannerLayout's layout params, mode 2 centres a one-line TableCellTextView or
 * top-aligns a multi-line one, and mode 3 lays out a ProdIconLayout's icons. Modes 0, 2 and 3
 * unregister after their first call; mode 1 stays registered until the banner has a width.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui2.TableCellTextView;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.views.BannerLayout;
import jp.bravevel.shopchannel.views.ProdIconLayout;
import util.AppUtils;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object target;

    public LayoutListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                // Both the banner path and its link path must be non-empty; if either is missing
                // the whole banner layout is hidden (8 is GONE).
                if (!TextUtils.isEmpty(((ProductDetailBaseActivity) this.target).prodDetailInfo.getJewelryAfterCareBannerPath()) && !TextUtils.isEmpty(((ProductDetailBaseActivity) this.target).prodDetailInfo.getJewelryAfterCareTargetLinkPath())) {
                    // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the image
                    // loads at its own size; the no-image drawable is shown when loading fails,
                    // and ViewVisibilityCallback mode 2 gets the request's result callbacks.
                    String bannerUrl = AppUtils.toImageUrl(((ProductDetailBaseActivity) this.target).prodDetailInfo.getJewelryAfterCareBannerPath());
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(((ProductDetailBaseActivity) this.target)).load(bannerUrl).error(R.drawable.pic_thumb_noimage)).listener(new ViewVisibilityCallback(((ProductDetailBaseActivity) this.target), 2)).dontTransform())
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(((ProductDetailBaseActivity) this.target).jewelryAfterCareBannerImage);
                } else {
                    ((ProductDetailBaseActivity) this.target).jewelryAfterCareBannerLayout.setVisibility(8);
                }
                ((ProductDetailBaseActivity) this.target).partCDLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 1:
                // Before the first real layout the width is 0; returning without removing the
                // listener means it runs again on the next pass, until a width shows up.
                if (((BannerLayout) this.target).getWidth() > 0) {
                    ((BannerLayout) this.target).calculateLayoutParams();
                    ((BannerLayout) this.target).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 2:
                // The listener is removed before the gravity changes, so this branch runs only
                // once per registration.
                ViewTreeObserver viewTreeObserver = ((TableCellTextView) this.target).getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                TableCellTextView tableCellTextView = (TableCellTextView) this.target;
                int i;
                // Gravity 17 is CENTER and 49 is TOP | CENTER_HORIZONTAL: a single line sits in
                // the middle of the cell, while wrapped text starts at the top.
                if (((TableCellTextView) this.target).getLineCount() == 1) {
                    i = 17;
                } else {
                    i = 49;
                }
                tableCellTextView.setGravity(i);
                return;
            case 3:
                // Icons are laid out only while columns is still 0 and the view has a width; the
                // listener is removed either way, so a call that comes before the width is known
                // does no layout and does not run again.
                if (((ProdIconLayout) this.target).columns == 0 && ((ProdIconLayout) this.target).getWidth() > 0) {
                    ((ProdIconLayout) this.target).layoutIcons();
                }
                ((ProdIconLayout) this.target).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            default:
                // Kinds 4 and up were appcompat's own popup and spinner layout listeners (its
                // cascading and standard menu popups, spinner and list popup), which appcompat
                // registers and runs itself; the app never creates this class with them.
                return;
        }
    }
}
