/*
 * Routes clicks on the top screen to behaviour chosen by a fixed action code. The code either
 * resizes the notice list in place or opens another screen, and one path first passes product,
 * rqid and spec parameters to d_2.q. It reads and writes the fragment's binding, notices, pending
 * list, saved scroll offset and today's date, so the fragment must have these set before any click
 * arrives. Actions 1 to 3 do nothing unless ViewFinder.canClick(2000L) returns true.
 */
package app.dranebex;

import app.listeners.ResultCallback;
import app.listeners.ArgMap;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.AbstractMap;

import app.analytics.AnalyticsTracker;
import app.common.HttpMethod;
import app.common.ImageLoader;
import okhttp3.OkHttpClient;
import app.text.span.ViewFinder;
import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.I0101HistoryActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroListActivity;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.models.json.product.ProductClickSetSkuJson;
import jp.bravevel.shopchannel.params.SearchProdParams;
import app.listing.ProductAdapter;

/**
 * One listener serves several buttons. The action picks the behaviour: 0 toggles the notice list,
 * 1 opens the Fenbetro list, 2 and 3 open a recommended product, 4 opens history, and any other
 * value opens the search.
 */
public final class TopClickListener implements View.OnClickListener {
    /**
     * Shared fragment whose binding and lists every branch reads.
     */
    public final TopFragment fragment;
    /**
     * Fixed when the listener is built; onClick switches on it.
     */
    public final int action;

    public TopClickListener(final TopFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Reused by both the notice toggle and the history branch to hold the adapter's current
        // row count.
        int itemCount;
        switch (action) {
            case 0:
                // Expand the list to all items, or collapse it back to the first three
                itemCount = fragment.binding.fifthRecyclerView.getAdapter().getItemCount();
                // Number of notice rows kept in the collapsed state.
                final int pack = 3;
                final int sum  = fragment.notices.size();
                // Example: with 8 notices and 3 rows shown, 3 < 8, so the list expands; with 8
                // rows shown it collapses.
                if (itemCount < sum) {
                    // Saves the list's top offset before expanding so that collapsing can scroll
                    // back to it.
                    fragment.currentIndex = fragment.binding.fifthRecyclerView.getTop();
                    ((ProductAdapter) fragment.binding.fifthRecyclerView.getAdapter()).data = fragment.notices;
                    // Only the new rows are announced, so the first three stay bound; for 8
                    // notices this inserts 5 rows starting at position 3.
                    fragment.binding.fifthRecyclerView.getAdapter().notifyItemRangeInserted(pack, sum - pack);
                    fragment.setExpandButton(fragment.binding.secondProductRecommend.tvExpand, true);
                } else {
                    ((ProductAdapter) fragment.binding.fifthRecyclerView.getAdapter()).data = fragment.notices.subList(0, 3);
                    // Mirrors the insert. For 8 notices it removes 5 rows from position 3.
                    fragment.binding.fifthRecyclerView.getAdapter().notifyItemRangeRemoved(pack, sum - pack);
                    // Only the collapse branch writes the total notice count into this view's
                    // text.
                    fragment.binding.secondProductRecommend.setText(String.valueOf(fragment.notices.size()));
                    fragment.setExpandButton(fragment.binding.secondProductRecommend.tvExpand, false);
                    // Returns to the offset saved when the list was expanded.
                    fragment.binding.scrollView.scrollTo(0, fragment.currentIndex);
                }
                break;
            case 1:
                if (ViewFinder.canClick(2000L)) {
                    final AbstractMap params = new ArgMap();
                    // Both properties go to AnalyticsTracker together with the action name before
                    // the list screen opens.
                    params.put("prop37", "ss_top_vsm_all");
                    params.put("prop38", "ss_vsm_all");
                    AnalyticsTracker.trackAction("ss_top_vsm_all", params);
                    fragment.startActivity(new Intent(fragment.getContext(), FenbetroListActivity.class));
                }
                break;
            case 2:
                if (!ViewFinder.canClick(2000L)) {
                    break;
                }
                // The clicked view must carry a RecommendTag. Otherwise the click is ignored.
                final Object tag = v.getTag();
                if (!(tag instanceof RecommendTag)) {
                    break;
                }
                final RecommendTag tag1 = (RecommendTag) tag;
                final TopFragment target = this.fragment;
                final Context appContext = target.context;
                // Example: product 1234 with colorCd "BK" gives "1234-BK"; with a null or empty
                // colorCd it gives "1234-XXXXX".
                final String prodId = String.valueOf(tag1.getProductNo())
                        .concat("-")
                        .concat(TextUtils.isEmpty(tag1.colorCd) ? "XXXXX" : tag1.colorCd);
                final String rqid = tag1.getRqid();
                final String spec = tag1.getSpec();

                // The HTTP method comes from the JSON model's TYPE constant rather than being
                // chosen here.
                HttpMethod method = ProductClickSetSkuJson.TYPE;
                final AbstractMap params1 = new ArgMap();
                params1.put("prod", prodId);
                params1.put("rqid", rqid);
                params1.put("spec", spec);

                final String url = "https://api.retail.example/product/clickset/sku";
                final ResultCallback callback = new ResultCallback(0);
                final OkHttpClient options = ImageLoader.client;
                // Receives the attach-time context, the method, the URL, the three parameters, the
                // fragment and the callback.
                d_2.q(appContext, method, url, params1, target, callback);

                final Intent intent = new Intent(target.context, C02ProductDetailActivity.class);
                intent.putExtra("EX_PROD_NO", tag1.getProductNo());
                // Unlike prodId, the color code extra is passed raw, so it can be null or empty
                // here.
                intent.putExtra("recommendFlag", "6");
                intent.putExtra("skuRecommendColorCode", tag1.colorCd);
                target.startActivity(intent);
                break;
            // Same product-detail navigation as action 2, but without the d_2.q call and with a
            // fixed zRecommendId extra instead of the color extras.
            case 3:
                final TopFragment targetFrag = this.fragment;
                if (!ViewFinder.canClick(2000L)) {
                    break;
                }
                Object tag2 = v.getTag();
                if (!(tag2 instanceof RecommendTag)) {
                    break;
                }
                final RecommendTag recommendTag = (RecommendTag) tag2;

                targetFrag.startActivity(new Intent(targetFrag.context, C02ProductDetailActivity.class)
                        .putExtra("EX_PROD_NO", recommendTag.getProductNo())
                        .putExtra("zRecommendId",  "z_recommend_jsctop")
                );
                break;
            case 4:
                // History opens only when pending holds more entries than thirdRecyclerView shows.
                // With 5 pending and 3 shown it opens; with 3 of 3 nothing happens.
                itemCount = fragment.binding.thirdRecyclerView.getAdapter().getItemCount();
                if (itemCount < fragment.pending.size()) {
                    // Starts through the Context stored by onAttach rather than through the
                    // fragment.
                    fragment.context.startActivity(new Intent(fragment.context, I0101HistoryActivity.class));
                }
                break;
            default:
                final Context context = fragment.getContext();
                final String date = fragment.todayDate;
                final int searchType = SearchProductActivity.DEFAULT_ZERO;

                SearchProdParams searchParams = new SearchProdParams();
                // The search is built with preview 0 and today's date as its webcond id.
                searchParams.setPreview(0);
                searchParams.setWebcondId(date);
                fragment.startActivity(new Intent(context, SearchProductActivity.class)
                        .putExtra("EX_SEARCH_PROD_PARAMS", searchParams)
                        .putExtra("EX_TITLE_BAR", (String) null));
                // Logged after the search screen is started, with the same date used in the search
                // parameters.
                ViewFinder.trackEvent("Top_24h", fragment.todayDate);
                break;
        }
    }
}
