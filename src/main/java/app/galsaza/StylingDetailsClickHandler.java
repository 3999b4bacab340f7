/*
 * Handles the styling details screen's callbacks, with mode choosing what a position click means.
 * When a launched activity returns RESULT_OK, it sends a follow delete or register request, picked
 * by activity.following, and disables actionButton until a StylingDetailsResponseHandler
 * re-enables it. Product clicks open product detail, recommended-styling clicks report the click
 * and open another details screen, and tag clicks open the styling list for that tag. Each of
 * these is first checked with ViewFinder.canClick and logged through AnalyticsTracker. onShown and
 * onFragmentResult ignore mode and act on the activity directly.
 */
package app.galsaza;

import app.adapter.StylingItemClickListener;
import app.adapter.TagClickListener;
import app.analytics.AnalyticsTracker;
import app.callbacks.ClickCallback;
import app.common.ImageLoader;
import app.common.HttpMethod;
import okhttp3.OkHttpClient;
import app.listeners.ResultCallback;
import app.dialog.NoticeMailAppealDialog;
import app.dialog.OnShownListener;
import app.text.span.ViewFinder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexClickSetScPeopleJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexRecommendSetStylingJson;
import jp.bravevel.shopchannel.top.model.ProductItem;

public final class StylingDetailsClickHandler implements ActivityResultCallback<ActivityResult>, StylingItemClickListener, TagClickListener, ClickCallback, FragmentResultListener, OnShownListener {
    public final DraneBexStylingDetailsActivity activity;
    /**
     * Only onPositionClick reads this: 1 selects the recommended-styling list and any other value
     * selects the tag list. The other callbacks behave the same for every mode.
     */
    public final int mode;

    public StylingDetailsClickHandler(DraneBexStylingDetailsActivity draneBexStylingDetailsActivity, int mode) {
        this.mode = mode;
        this.activity = draneBexStylingDetailsActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        int defaultValue = DraneBexStylingDetailsActivity.DEFAULT_INDEX;
        // -1 is Activity.RESULT_OK. Any other result code, such as a cancelled launch, does
        // nothing here.
        if (activityResult.getResultCode() == -1) {
            DraneBexStylingDetailsActivity draneBexStylingDetailsActivity = this.activity;
            // The current following flag picks the request: true sends a delete so the profile
            // becomes unfollowed, false sends a register.
            if (draneBexStylingDetailsActivity.following) {
                // Disabled before the request so a second tap cannot start another one. The mode 1
                // and mode 2 branches of StylingDetailsResponseHandler re-enable it as their first
                // step, whatever the reply.
                draneBexStylingDetailsActivity.binding.actionButton.setEnabled(false);
                HttpMethod httpMethod = DraneBexFollowDeleteJson.TYPE;
                ExtraParams extraParams = new ExtraParams();
                extraParams.put("profileId", draneBexStylingDetailsActivity.details.profileId);
                // The mode 1 handler parses the reply as DraneBexFollowDeleteJson and updates
                // following and the button.
                StylingDetailsResponseHandler responseHandler = new StylingDetailsResponseHandler(draneBexStylingDetailsActivity, 1);
                OkHttpClient client = ImageLoader.client;
                com.bumptech.glide.d_2.q(draneBexStylingDetailsActivity, httpMethod, "https://api.catalog-app.example/user/ssfollow/del", extraParams, draneBexStylingDetailsActivity, responseHandler);
                // Returning here keeps the register path below for the not-following case only.
                return;
            }
            draneBexStylingDetailsActivity.binding.actionButton.setEnabled(false);
            HttpMethod httpMethod = DraneBexFollowRegisterJson.TYPE;
            ParamMap2 paramMap2 = new ParamMap2();
            paramMap2.put("profileId", draneBexStylingDetailsActivity.details.profileId);
            // The mode 2 handler parses the reply as DraneBexFollowRegisterJson and also sets the
            // mail appeal display flag.
            StylingDetailsResponseHandler responseHandler = new StylingDetailsResponseHandler(draneBexStylingDetailsActivity, 2);
            OkHttpClient client = ImageLoader.client;
            com.bumptech.glide.d_2.q(draneBexStylingDetailsActivity, httpMethod, "https://api.catalog-app.example/user/ssfollow/reg", paramMap2, draneBexStylingDetailsActivity, responseHandler);
        }
    }

    @Override // app.callback.ClickCallback
    public final void accept(Object obj) {
        // The cast requires the adapter to pass a ProductItem. The ProductAdapter built with this
        // class in mode 4 is fed getItemListAsProductItem().
        ProductItem productItem = (ProductItem) obj;
        int defaultValue = DraneBexStylingDetailsActivity.DEFAULT_INDEX;
        // Taps for which ViewFinder.canClick(2000L) returns false are dropped, with no tracking or
        // navigation.
        if (ViewFinder.canClick(2000L)) {
            AbstractMap paramMap2 = new ParamMap2();
            paramMap2.put("prop37", "ss_stylingdetail_item");
            paramMap2.put("prop38", "ss_item");
            AnalyticsTracker.trackAction("ss_stylingdetail_item", paramMap2);
            DraneBexStylingDetailsActivity draneBexStylingDetailsActivity = this.activity;
            // The product number travels to the detail screen as the EX_PROD_NO extra.
            draneBexStylingDetailsActivity.startActivity(new Intent(draneBexStylingDetailsActivity, C02ProductDetailActivity.class).putExtra("EX_PROD_NO", productItem.prodNo));
        }
    }

    @Override // app.dialog.OnShownListener
    public final void onShown() {
        int defaultValue = DraneBexStylingDetailsActivity.DEFAULT_INDEX;
        // Uses the same "06" key that the follow-register branch passes to sendDisplayFlag,
        // together with a mode 6 instance of this class.
        NoticeMailAppealDialog.show(this.activity.getSupportFragmentManager(), "06", null);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle result) {
        int defaultValue = DraneBexStylingDetailsActivity.DEFAULT_INDEX;
        // Closes the details screen for any fragment result, ignoring the key and the bundle.
        this.activity.finish();
    }

    @Override // app.adapter.StylingItemClickListener, app.adapter.TagClickListener
    public final void onPositionClick(int position) {
        switch (this.mode) {
            case 1: {
                int defaultValue = DraneBexStylingDetailsActivity.DEFAULT_INDEX;
                if (ViewFinder.canClick(2000L)) {
                    AbstractMap paramMap2 = new ParamMap2();
                    paramMap2.put("prop37", "ss_stylingdetail_recommend");
                    paramMap2.put("prop38", "ss_styling");
                    AnalyticsTracker.trackAction("ss_stylingdetail_recommend", paramMap2);
                    DraneBexStylingDetailsActivity draneBexStylingDetailsActivity = this.activity;
                    // position indexes the same list the mode 1 StylingAdapter was built from, so
                    // it must be within getStylingInfoList().
                    DraneBexRecommendSetStylingJson.StylingInfo stylingInfo = (DraneBexRecommendSetStylingJson.StylingInfo) draneBexStylingDetailsActivity.recommendSet.getStylingInfoList().get(position);
                    // Tracking above has already run, so a recommended item with an empty
                    // stylingId is counted but is neither reported nor opened.
                    if (TextUtils.isEmpty(stylingInfo.getStylingId())) {
                        return;
                    }
                    HttpMethod httpMethod = DraneBexClickSetScPeopleJson.TYPE;
                    AbstractMap requestParams = new ParamMap2();
                    // The click report carries the styling id under prod, along with the item's
                    // spec and rqid.
                    requestParams.put("prod", stylingInfo.getStylingId());
                    requestParams.put("spec", stylingInfo.getSpec());
                    requestParams.put("rqid", stylingInfo.getRqid());
                    ResultCallback resultCallback = new ResultCallback(2);
                    OkHttpClient client = ImageLoader.client;
                    com.bumptech.glide.d_2.q(draneBexStylingDetailsActivity, httpMethod, "https://api.catalog-app.example/product/clicksetssscpeople", requestParams, draneBexStylingDetailsActivity, resultCallback);
                    // Opens a new instance of this same details activity for the tapped styling,
                    // keyed by the stylingId extra.
                    draneBexStylingDetailsActivity.startActivity(new Intent(draneBexStylingDetailsActivity, DraneBexStylingDetailsActivity.class).putExtra("stylingId", stylingInfo.getStylingId()));
                }
                return;
            }
            default: {
                int defaultValue = DraneBexStylingDetailsActivity.DEFAULT_INDEX;
                if (ViewFinder.canClick(2000L)) {
                    DraneBexStylingDetailsActivity draneBexStylingDetailsActivity = this.activity;
                    // The tag text feeds both the analytics value and the list filter. For the tag
                    // denim, prop38 becomes ss_tag_denim.
                    String str = draneBexStylingDetailsActivity.details.tagList.get(position).tag;
                    AbstractMap extraParams = new ExtraParams();
                    extraParams.put("prop37", "ss_stylingdetail_tag");
                    extraParams.put("prop38", "ss_tag_" + str);
                    AnalyticsTracker.trackAction("ss_stylingdetail_tag", extraParams);
                    Intent intent = new Intent(draneBexStylingDetailsActivity, DraneBexStylingListActivity.class);
                    // The list screen receives its query as a map under stylingListParams that
                    // holds only the tag.
                    ParamMap2 paramMap2 = new ParamMap2();
                    paramMap2.put("tag", str);
                    draneBexStylingDetailsActivity.startActivity(intent.putExtra("stylingListParams", paramMap2));
                }
                return;
            }
        }
    }
}
