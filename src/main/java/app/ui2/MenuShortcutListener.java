/*
 * Click handler for the search drawer's shortcut entries, with one listener per entry chosen by
 * mode. Each branch returns early when ViewFinder.canClick(2000) refuses. Otherwise it records an
 * "ap_DrawerSearch" action whose prop38 names the entry, then starts the target screen through the
 * owner's context. Product list shortcuts pass a SearchProdParams and a title bar string, and the
 * top-screen shortcuts reuse TopTabViewPagerActivity with a customAction extra.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.AbstractMap;

import app.analytics.AnalyticsTracker;
import app.galsaza.ExtraParams;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0401CategoryBrandActivity;
import jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroListActivity;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

/**
 * @class MenuShortcutListener
 * @brief 各種メニュー一覧項目ショートカットリスナー
 */
public final class MenuShortcutListener implements View.OnClickListener {

    public final B0201BodyNativeView owner;
    public final int mode;

    public MenuShortcutListener(B0201BodyNativeView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final B0201BodyNativeView owner = this.owner;
        // Each mode is one shortcut: 0 today scroll, 1 limited time, 2 on air, 3 new products, 4
        // brands, 5 staff start. Any other value opens the FENBETRO list.
        switch (mode) {
            case 0: {
                final B0201BodyNativeView self = (B0201BodyNativeView) owner;
                // context is read before the gate. The top tab screen receives customAction
                // "todayScroll", and CLEAR_TOP is added to the intent's flags.
                final Context context = self.context;
                if (!ViewFinder.canClick(2000)) return;
                final AbstractMap map = new ExtraParams();
                map.put("prop37", "ap_DrawerSearch");
                map.put("prop38", "ssv");
                AnalyticsTracker.trackAction("ap_DrawerSearch", map);
                context.startActivity(new Intent(context, TopTabViewPagerActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("customAction", "todayScroll")
                );
                break;
            }
            // ｢ 期間限定 ｣
            case 1: {
                final B0201BodyNativeView self = (B0201BodyNativeView) owner;
                if (!ViewFinder.canClick(2000)) return;
                final AbstractMap map = new ExtraParams();
                map.put("prop37", "ap_DrawerSearch");
                map.put("prop38", "kikan");
                AnalyticsTracker.trackAction("ap_DrawerSearch", map);
                // These four values define the search the limited-time list is built from, and
                // sort is given as the string "0".
                final SearchProdParams params = new SearchProdParams();
                params.setPreview(0);
                params.setWebcondId("kikanP");
                params.setIcon("000009");
                params.setSort(String.valueOf(0));
                // Any newline in the title resource is removed, so the title bar text is one line.
                final String title = self.getContext().getString(R.string.A01_01_recommend).replace("\n", "");
                // The params object travels as the EX_SEARCH_PROD_PARAMS extra, so
                // SearchProdParams has to be a type putExtra accepts, such as Serializable or
                // Parcelable.
                self.context.startActivity(new Intent(self.getContext(), SearchProductActivity.class).putExtra("EX_SEARCH_PROD_PARAMS", params).putExtra("EX_TITLE_BAR", title));
                break;
            }
            // ｢ 放送中の番組 ｣
            case 2: {
                final B0201BodyNativeView self = (B0201BodyNativeView) owner;
                if (!ViewFinder.canClick(2000)) return;
                final AbstractMap map = new ExtraParams();
                map.put("prop37", "ap_DrawerSearch");
                map.put("prop38", "OA");
                AnalyticsTracker.trackAction("ap_DrawerSearch", map);
                // The on-air screen gets no extras.
                self.context.startActivity(new Intent(self.getContext(), D0101ProgramOnAirActivity.class));
                break;
            }
            // ｢ 新商品一覧 ｣
            case 3: {
                final B0201BodyNativeView self = (B0201BodyNativeView) owner;
                if (!ViewFinder.canClick(2000)) return;
                final AbstractMap map = new ParamMap();
                map.put("prop37", "ap_DrawerSearch");
                map.put("prop38", "new");
                AnalyticsTracker.trackAction("ap_DrawerSearch", map);
                // Unlike the limited-time branch, no sort is set here, so SearchProdParams keeps
                // its own default sort.
                final SearchProdParams params = new SearchProdParams();
                params.setPreview(0);
                params.setWebcondId("newA");
                params.setIcon("000001");
                final String title = self.getContext().getString(R.string.B02_01_MenuItemNew);
                self.context.startActivity(new Intent(self.getContext(), SearchProductActivity.class).putExtra("EX_SEARCH_PROD_PARAMS", params).putExtra("EX_TITLE_BAR", title));
                break;
            }
            // ｢ ブランドから探す ｣
            case 4: {
                final B0201BodyNativeView self = (B0201BodyNativeView) owner;
                if (!ViewFinder.canClick(2000)) return;
                final AbstractMap map = new ParamMap();
                map.put("prop37", "ap_DrawerSearch");
                map.put("prop38", "brand");
                AnalyticsTracker.trackAction("ap_DrawerSearch", map);
                // The intent is built from the application context but started from the owner's
                // context; for an explicit intent only the package and target class are taken from
                // it.
                self.context.startActivity(new Intent(self.getContext().getApplicationContext(), B0401CategoryBrandActivity.class ));
                break;
            }
            // ｢ スタッフスタート ｣
            case 5: {
                final B0201BodyNativeView self = (B0201BodyNativeView) owner;
                final Context context = self.context;
                if (!ViewFinder.canClick(2000)) return;
                final AbstractMap map = new ParamMap();
                map.put("prop37", "ap_DrawerSearch");
                map.put("prop38", "ss_top");
                AnalyticsTracker.trackAction("ap_DrawerSearch", map);
                // setFlags, unlike addFlags in mode 0, replaces the flags with CLEAR_TOP alone,
                // and customAction is "draneBex".
                context.startActivity(new Intent(context, TopTabViewPagerActivity.class)
                        .putExtra("customAction", "draneBex").setFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP)
                );
                break;
            }
            // ｢ VISUMO一覧 ｣
            default: {
                final B0201BodyNativeView self = (B0201BodyNativeView) owner;
                final Context context = self.context;
                if (!ViewFinder.canClick(2000)) return;
                final AbstractMap map = new ParamMap();
                map.put("prop37", "ap_DrawerSearch");
                map.put("prop38", "ss_vsm_all");
                AnalyticsTracker.trackAction("ap_DrawerSearch", map);
                // Reached for any mode above 5 and for negative modes.
                context.startActivity(new Intent(context, FenbetroListActivity.class));
            }
        }
    }
}
