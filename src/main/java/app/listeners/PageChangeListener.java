/*
 * Reacts to ViewPager page changes for one of two hosts, chosen by the kind given at construction:
 * 0 for the full photo screen and any other value for the top tab screen. Only onPageSelected does
 * work; the scroll callbacks return at once. For full photos it syncs the captions and thumbnail
 * strip and requests recommendation data once per color code. For the top tabs it readies the
 * page's fragment, sends that tab's analytics and highlights its label.
 */
package app.listeners;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.analytics.AnalyticsTracker;
import app.common.HttpMethod;
import app.dialog.StringParamMap;
import androidx.viewpager.widget.ViewPager;
import app.dranebex.BaseTopFragment;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.C0202FullPhotoActivity;
import jp.bravevel.shopchannel.models.json.product.ProductRecommendSetSkuJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final BaseActivity host;
    /**
     * Set from the constructor's kind argument: 0 means full photo and anything else top tab, and
     * host must be of the matching type.
     */
    public final int state;

    public PageChangeListener(BaseActivity activity, int kind) {
        state = kind;
        host = activity;
    }

    /**
     * Both scroll callbacks are no-ops for every state.
     */
    @Override
    public final void onPageScrolled(int state, float position, int offset) {
        switch (this.state) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.state) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        BaseActivity baseActivity = this.host;
        switch (state) {
            case 0:
                C0202FullPhotoActivity c0202FullPhotoActivity = (C0202FullPhotoActivity) baseActivity;
                c0202FullPhotoActivity.updateCaptions(position);
                // The old and new thumbnails are both rebound, so the highlight moves without
                // redrawing the whole strip; the old index is read before it is overwritten.
                int previousPosition = c0202FullPhotoActivity.thumbnailAdapter.selectedPosition;
                c0202FullPhotoActivity.thumbnailAdapter.selectedPosition = position;
                c0202FullPhotoActivity.thumbnailAdapter.notifyItemChanged(previousPosition);
                c0202FullPhotoActivity.thumbnailAdapter.notifyItemChanged(position);
                ((RecyclerView) c0202FullPhotoActivity.binding2.view3).scrollToPosition(position);
                // photoItems records color codes already requested, so each color triggers at most
                // one request. colorCodes must hold an entry for every page position.
                ArrayList list = c0202FullPhotoActivity.photoItems;
                if (!list.contains(c0202FullPhotoActivity.colorCodes.get(position))) {
                    HttpMethod httpMethod = ProductRecommendSetSkuJson.TYPE;
                    ParamMap requestParams = new ParamMap();
                    requestParams.put("displayMode", "2");
                    // prodNoList joins the product number and color code with a hyphen, so 12345
                    // and 01 give 12345-01; an empty or null color code is replaced by a fixed
                    // literal.
                    requestParams.put("prodNoList", c0202FullPhotoActivity.productNumber + "-" + (!TextUtils.isEmpty((CharSequence) c0202FullPhotoActivity.colorCodes.get(position)) ? (String) c0202FullPhotoActivity.colorCodes.get(position) : "XXXXX"));
                    com.bumptech.glide.d_2.q(c0202FullPhotoActivity, httpMethod, "https://api.store.example/product/recommendset/sku", requestParams, c0202FullPhotoActivity, new ResultCallback(0));
                    // The code is recorded right after the request call, so returning to a page
                    // with the same color does not request it again.
                    list.add((String) c0202FullPhotoActivity.colorCodes.get(position));
                    return;
                }
                return;
            default:
                // getFragments must hold a fragment for this position, and only BaseTopFragment
                // pages get onReady.
                TopTabViewPagerActivity topTabViewPagerActivity = (TopTabViewPagerActivity) baseActivity;
                if (topTabViewPagerActivity.getFragments().get(position) instanceof BaseTopFragment) {
                    ((BaseTopFragment) topTabViewPagerActivity.getFragments().get(position)).onReady();
                }
                // Opening the notice tab at position 3 hides its badge; visibility 8 is View.GONE.
                if (position == 3) {
                    topTabViewPagerActivity.binding21.noticeBadge.setVisibility(8);
                }
                // Each of the four tabs sends its own screen event: 0, 1 and 3 through
                // ViewFinder.trackScreen, and 2 through AnalyticsTracker.trackState with channel
                // and page properties. Other positions send none.
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            if (position == 3) {
                                ViewFinder.trackScreen("ap/TOP_Notice/");
                            }
                        } else {
                            StringParamMap stringParamMap = new StringParamMap();
                            stringParamMap.put("channel", "ap/TOP_Ss/");
                            stringParamMap.put("prop1", "トップ");
                            stringParamMap.put("prop2", "/JscTop/");
                            AnalyticsTracker.trackState("ap/TOP_Ss/", stringParamMap);
                        }
                    } else {
                        ViewFinder.trackScreen("ap/TOP_Feature/");
                    }
                } else {
                    ViewFinder.trackScreen("ap/TOP_Top/");
                }
                // trackCurrentTab runs for every position, after the per-tab event.
                topTabViewPagerActivity.trackCurrentTab();
                // Highlights the title of the selected tab.
                int tabIndex = 0;
                // The label order must match the pager's page order. Position 2 makes only the
                // third label bold and selected, and a position above 3 leaves all four plain.
                for (TextView textView : new TextView[]{topTabViewPagerActivity.binding21.topTabLabel, topTabViewPagerActivity.binding21.featureTabLabel, topTabViewPagerActivity.binding21.draneBexTabLabel, topTabViewPagerActivity.binding21.noticeTabLabel}) {
                    if (tabIndex == position) {
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setSelected(true);
                    } else {
                        textView.setTypeface(Typeface.DEFAULT);
                        textView.setSelected(false);
                    }
                    tabIndex++;
                }
                return;
        }
    }
}
