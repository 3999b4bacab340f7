/*
 * Click listener that forwards the view to the owner's onRecommendClick with fixed arguments:
 * kinds 2 and 3 pass 2 and "0", while kinds 0, 1 and every other value pass 10 and "1".
 */
package app.listeners;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final ProductDetailBaseActivity owner;

    public ClickActionListener(ProductDetailBaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.onRecommendClick(view, 10, "1");
                return;
            case 1:
                owner.onRecommendClick(view, 10, "1");
                return;
            case 2:
                owner.onRecommendClick(view, 2, "0");
                return;
            case 3:
                owner.onRecommendClick(view, 2, "0");
                return;
            default:
                owner.onRecommendClick(view, 10, "1");
                return;
        }
    }
}
