/*
 * Click handler that selects a tab of a TwoTabView, with the tab fixed by the mode set at
 * construction.
 */
package app.ui2;

import android.view.View;

import jp.bravevel.shopchannel.views.TwoTabView;

public final class TabClickListener implements View.OnClickListener {

    public final TwoTabView view;
    public final int mode;

    public TabClickListener(TwoTabView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        final TwoTabView self = this.view;
        // Every mode other than 0, not only 1, selects SecondTab.
        switch (mode) {
            // 左タブクリック
            case 0: {
                self.selectTab(TwoTabType.FirstTab);
                break;
            }
            // 右タブクリック
            default: {
                self.selectTab(TwoTabType.SecondTab);
            }
        }
    }
}
