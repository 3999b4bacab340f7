/*
 * Handles taps for two adapters, choosing by kind: kind 0 opens the product detail screen for a
 * review's item, and any other kind registers a program notice keyword. The owner and item passed
 * to the constructor must match the kind. For 0, onClick casts them to ExpandableCategoryAdapter
 * and RelatedReviewItem, and otherwise to ProgramRecommendAdapter and ProgramRecommendItem.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;

import app.listeners.ProgramRecommendCallback;
import app.recommend.ProgramRecommendAdapter;
import app.text.span.ViewFinder;
import app.ui.adapters.ItemListAdapter;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.ProductReviewActivity;
import jp.bravevel.shopchannel.models.ProgramRecommendItem;
import jp.bravevel.shopchannel.models.RelatedReviewItem;
import jp.bravevel.shopchannel.params.RegisterProgramNoticeParams;

public final class ItemClickListener2 implements View.OnClickListener {

    public final Serializable item;

    public final ItemListAdapter owner;

    public final int kind;

    public ItemClickListener2(ItemListAdapter owner, Serializable item, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View arg) {
        switch (this.kind) {
            default: {
                ProgramRecommendAdapter ad = (ProgramRecommendAdapter) this.owner;
                ProgramRecommendCallback listener = ad.noticeManager;
                // Without a notice callback, or before isIntervalPassed(2000L) reports true, the
                // tap is dropped.
                if (listener == null) {
                    return;
                }

                ProgramRecommendItem item = (ProgramRecommendItem) this.item;
                if (ViewFinder.isIntervalPassed(2000L) == false) {
                    return;
                }

                RegisterProgramNoticeParams params = new RegisterProgramNoticeParams();
                params.setMd(1);
                // The program's date, start time and name from the item fill the notice request
                // passed to the callback's activity.
                params.setPgmDate(item.getTlcdate());
                params.setPgmStartTime(item.getTlcsttime());
                params.setKeyword(item.getPgmname());
                listener.activity.registerKeyword(params, true);
                return;
            }
            case 0:
                // The clicked view is the lock, and throttleClick returning false ends the tap
                // before any intent is built.
                synchronized (arg) {

                    if (MyApplication.throttleClick(arg) == false) {

                        return;

                    }

                    ExpandableCategoryAdapter ad = (ExpandableCategoryAdapter) this.owner;
                    // In review mode selectAllView holds the ProductReviewActivity, used both for
                    // the application context and to start the activity.
                    ProductReviewActivity container = (ProductReviewActivity) ad.selectAllView;

                    RelatedReviewItem review = (RelatedReviewItem) this.item;
                    Intent intent = new Intent(container
                            .getApplicationContext(), C02ProductDetailActivity.class);
                    String productId = review.getReviewItemId();
                    // Without a product number the detail screen still starts, just with no
                    // EX_PROD_NO extra.
                    if (TextUtils.isEmpty(productId) == false) {
                        intent.putExtra("EX_PROD_NO", productId);

                    }
                    container.startActivity(intent);

                }
        }

    }


}
