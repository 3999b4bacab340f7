/*
 * Displays a feature block on the search screen and removes it once it has nothing left to show. A
 * click on the feature label or the see-all button logs an analytics action and opens the top tab
 * screen with customAction "feature". Each advanceItem call moves position forward. At the end of
 * items or of the container's children, if no child is visible, item is dropped from the owning
 * activity's bodyItems and a TaskRunner is posted to the main thread.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.AbstractMap;
import java.util.ArrayList;

import app.analytics.AnalyticsTracker;
import app.listeners.BaseActivity;
import app.listeners.ResultListener;
import app.galsaza.ExtraParams;
import app.task.TaskRunner;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

/**
 * 特集検索
 */
public final class FeatureSearchView extends LinearLayout implements View.OnClickListener {
    /** 検索画面の親アクティビティ */
    public B0201SearchActivity activity;

    /** フィーチャーのアイテム領域 */
    public LinearLayout container;

    /** 取得データのBodyアイテム */
    public B0201BodyItem item;

    /** 現在の表示位置index */
    public int position;

    /** 表示内容のリスト */
    public ArrayList items;

    /** アイテム削除の通知先 */
    public ResultListener adapter;

    /**
     * コンストラクタ
     */
    public FeatureSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        final BaseActivity activity = this.activity;
        // Nothing happens, not even analytics, when ViewFinder.canClick(2000) refuses the click,
        // and this gate runs before the id check.
        if (!ViewFinder.canClick(2000)) return;
        final int id = v.getId();
        // ラベルまたはボタン
        if (id == R.id.b02_01_text_feature || id == R.id.b02_01_btn_all_feature) {
            final AbstractMap map = new ExtraParams();
            map.put("prop37", "ap_DrawerSearch");
            map.put("prop38", "digest");
            AnalyticsTracker.trackAction("ap_DrawerSearch", map);
            activity.startActivity(new Intent(activity, TopTabViewPagerActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("customAction", "feature")
            );
        }
    }

    /**
     * 表示位置を進め、全て非表示ならアイテムを一覧から外す
     * @param self 自身
     */
    public static void advanceItem(FeatureSearchView self) {
        final ViewGroup container = self.container;
        if (container == null)
            return;
        self.position ++;
        int limit = container.getChildCount();
        // Example: with 3 items and 5 children, the call that moves position from 2 to 3 reaches
        // the end, and earlier calls only increment. items must be non-null here.
        if (self.position >= self.items.size() || self.position >= limit) {
            limit = container.getChildCount();
            ImageView child;
            for (int i = 0; i < limit; i ++) {
                // Every child must be an ImageView or the cast throws, and a single visible child
                // keeps the item in the list.
                child = (ImageView) self.container.getChildAt(i);
                if (child != null && child.getVisibility() == VISIBLE)
                    return;
            }
            final ResultListener listener = self.adapter;
            if (listener == null) return;
            final B0201BodyItem item = self.item;
            // The adapter's owner must be the B0201SearchActivity that holds bodyItems.
            final B0201SearchActivity activity = (B0201SearchActivity) listener.owner;
            final ArrayList list = activity.bodyItems;
            if (list == null) return;
            list.remove(item);
            // The TaskRunner is posted rather than run, so it executes on the main thread after
            // this call returns.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new TaskRunner(activity, 2));
        }
    }
}
