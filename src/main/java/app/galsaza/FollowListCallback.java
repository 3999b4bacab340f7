/*
 * Receives events for DraneBexFollowListActivity: scroll changes, the result of a launched
 * activity, a dialog-shown signal and a fragment result. Scrolling hides every showing balloon
 * held by a FollowListAdapter. An OK activity result clears newArrivalInfoLoaded and hands two
 * FollowListResponseHandler instances, kinds 1 and 2, to d_2.q with the new-arrival and
 * follow-list URLs. Any other activity result, like any fragment result, finishes the activity.
 */
package app.galsaza;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentResultListener;

import app.adapter.FollowListAdapter;
import app.common.HttpMethod;
import app.dialog.NoticeMailAppealDialog;
import app.dialog.OnShownListener;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.balloon.Balloon;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexFollowListActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowNewArrivalInfoJson;

/**
 * フォローリスト画面コールバックメソッド
 */
public final class FollowListCallback implements ActivityResultCallback<ActivityResult>, NestedScrollView.OnScrollChangeListener, FragmentResultListener, OnShownListener {

    public final DraneBexFollowListActivity activity;

    public FollowListCallback(DraneBexFollowListActivity activity) {
        this.activity = activity;
    }

    /**
     * フォローリスト画面スクロール時コールバック
     * @param nsvParent 親スクロールビュー
     */
    @Override
    public void onScrollChange(NestedScrollView nsvParent, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The adapter may be absent or of another type, in which case the instanceof check skips
        // hiding; null entries in the balloons list are passed over.
        RecyclerView.Adapter adapter = activity.binding.recyclerViewFollowList.getAdapter();
        if (adapter instanceof FollowListAdapter) {
            for (Balloon itemBalloon : ((FollowListAdapter) adapter).balloons) {
                if (itemBalloon != null && itemBalloon.isShowing()) {
                    // Only the content and arrow views become invisible; the balloon itself is not
                    // dismissed here.
                    itemBalloon.getContentView().setVisibility(View.INVISIBLE);
                    itemBalloon.getBalloonArrowView().setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 結果がOKなら新着情報とフォローリストを再取得し、それ以外は画面を閉じる
     * @param result 結果
     */
    @Override
    public void onActivityResult(final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Cleared before the handlers are passed on, so the flag reads false until the kind 1
            // handler sets it true again after its response.
            activity.newArrivalInfoLoaded = false;
            HttpMethod method = DraneBexFollowNewArrivalInfoJson.TYPE;
            FollowListResponseHandler handler = new FollowListResponseHandler(activity, 1);
            com.bumptech.glide.d_2.q(activity, method, "https://api.retail.example/user/ssfollow/newarrivalinfo", null, activity, handler);
            com.bumptech.glide.d_2.q(activity, DraneBexFollowListJson.TYPE, "https://api.retail.example/user/ssfollow/list", null, activity, new FollowListResponseHandler(activity, 2));
        } else {
            activity.finish();
        }
    }

    /**
     * お知らせダイアログを表示する
     */
    @Override
    public void onShown() {
        NoticeMailAppealDialog.show(activity.getSupportFragmentManager(), "06", null);
    }

    /**
     * 画面を閉じる
     */
    @Override
    public void onFragmentResult(String apiUrl, Bundle args) {
        // The request key and bundle are ignored; any fragment result closes the screen.
        activity.finish();
    }

}
