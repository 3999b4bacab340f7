/*
 * Swallows long presses: both codes return true, so the press counts as handled and the view does
 * not go on to its own long-click handling.
 */
package app.listeners;

import android.view.View;

import jp.bravevel.shopchannel.views.C02ProductPartB;

public final class LongClickTrap implements View.OnLongClickListener {
    public final int jsonResponse;

    public LongClickTrap(int i) {
        this.jsonResponse = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.jsonResponse) {
            case 0:
                int i = ProductDetailBaseActivity.MAX_VALUE_UNUSED;
                return true;
            default:
                int i10 = C02ProductPartB.DEFAULT_INDEX;
                return true;
        }
    }
}
