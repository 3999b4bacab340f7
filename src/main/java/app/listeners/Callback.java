package app.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import jp.bravevel.shopchannel.activity.B0402BrandSearchActivity;
import jp.bravevel.shopchannel.activity.C0404PostFinishActivity;

/**
 * A screen's back-press handler; kind tells the screens apart. 0: the brand list of the brand filter
 * (type 10) goes back cancelled with the brands chosen so far, which the category list then shows again.
 * 1: a recommend screen closes its open recommend panel first. 3: the review's finish screen goes to My Account,
 * on to the purchase history after a new review, to the review list after an edited one. Otherwise back goes on
 * as usual.
 */
public final class Callback extends OnBackPressedCallback {

    public final Object owner;
    public final int kind;

    public Callback(Object owner, int kind) {
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 0: {
                B0402BrandSearchActivity activity = (B0402BrandSearchActivity) owner;
                if (activity.searchType == 10) {
                    activity.setResult(Activity.RESULT_CANCELED,
                            new Intent().putExtra("EX_PROD_SELECTED_BRAND_LIST", activity.getSelectedBrands()));
                }
                activity.finish();
                return;
            }
            case 1: {
                BaseRecommendActivity activity = (BaseRecommendActivity) owner;
                if (activity.isRecommendLayoutVisible() && activity.isRecommendVisible()) {
                    activity.animateRecommend(false, true, true);
                    return;
                }
                setEnabled(false);
                activity.getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
                return;
            }
            case 3: {
                C0404PostFinishActivity activity = (C0404PostFinishActivity) owner;
                activity.openMyAccount(activity.writeNewReview);
                return;
            }
            default:
                return;
        }
    }
}
