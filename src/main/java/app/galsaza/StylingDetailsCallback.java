/*
 * Drives two loads on DraneBexStylingDetailsActivity. Scrolling hides a showing balloon. The first
 * time the rowE view's visible rectangle overlaps scrollContent's, it hands recommendation params
 * (mode, idList and an optional genre) plus a kind 4 StylingDetailsResponseHandler to d_2.q, then
 * sets activity.loaded. A fragment result shows progress and passes a stylingId param with a kind
 * 5 handler to the same call. The itemIds string given to the constructor is sent both as idList
 * and as stylingId.
 */
package app.galsaza;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentResultListener;

import app.common.HttpMethod;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexRecommendSetStylingJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingDetailsJson;

/**
 * スタイリングコーデ詳細画面コールバックメソッド
 */
public final class StylingDetailsCallback implements NestedScrollView.OnScrollChangeListener, FragmentResultListener {

    public final DraneBexStylingDetailsActivity activity;
    public final String itemIds;

    public StylingDetailsCallback(DraneBexStylingDetailsActivity activity, String itemIds) {
        this.activity = activity;
        this.itemIds = itemIds;
    }
    
    /**
     * スクロール時に吹き出しを隠し、子ビューが親ビューの表示領域と重なったら
     * おすすめスタイリングを一度だけ取得する
     * @param nsvParent 親スクロールビュー
     */
    @Override
    public void onScrollChange(NestedScrollView nsvParent, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 吹き出し表示中なら非表示にする
        if (activity.balloon != null && activity.balloon.isShowing()) {
            activity.balloon.getContentView().setVisibility(View.INVISIBLE);
            activity.balloon.getBalloonArrowView().setVisibility(View.INVISIBLE);
        }

        // New rects are made on each call; intersect overwrites rectChild with the overlap, which
        // is not used afterwards.
        final Rect rectParent = new Rect();
        final Rect rectChild = new Rect();
        activity.binding.scrollContent.getGlobalVisibleRect(rectParent);
        activity.binding.rowE.getGlobalVisibleRect(rectChild);
        // onScrollChange runs on every scroll step. The flag makes the recommendation request happen
        // at most once per activity. Rect.intersect is false for an empty or off-screen rect, so a
        // hidden area sends nothing.
        if (!activity.loaded && rectChild.intersect(rectParent)) {
            // details must already be set by the time the row becomes visible, or reading genre
            // throws NullPointerException.
            final String genre = activity.details.genre;
            HttpMethod method = DraneBexRecommendSetStylingJson.TYPE;
            ParamMap2 params = new ParamMap2();
            params.put("mode", "1");
            params.put("idList", itemIds);
            // A null or empty genre leaves the key out instead of sending an empty value.
            if (!TextUtils.isEmpty(genre)) {
                params.put("genre", genre);
            }
            StylingDetailsResponseHandler handler = new StylingDetailsResponseHandler(activity, 4);
            com.bumptech.glide.d_2.q(activity, method, "https://api.retail.example/product/recommendsetssstyling", params, activity, handler);
            // Set right after the call is handed off, so later scroll events skip this block.
            activity.loaded = true;
        }
    }

    /**
     * スタイリング詳細取得
     */
    @Override
    public void onFragmentResult(String apiUrl, Bundle args) {
        activity.showProgress();
        HttpMethod method = DraneBexStylingDetailsJson.TYPE;
        ParamMap2 params = new ParamMap2();
        params.put("stylingId", itemIds);
        StylingDetailsResponseHandler handler = new StylingDetailsResponseHandler(activity, 5);
        com.bumptech.glide.d_2.q(activity, method, "https://api.retail.example/product/ssstyling/detail", params, activity, handler);
    }
}
