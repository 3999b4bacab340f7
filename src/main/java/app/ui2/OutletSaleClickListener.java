/*
 * Click handler that forwards to an OutletSaleView, opening the sale or the outlet page according
 * to the mode set at construction.
 */
package app.ui2;

import android.view.View;

/**
 * @class OutletSaleClickListener
 * @brief タイムセールとアウトレットのボタンクリックリスナー
 */
public final class OutletSaleClickListener implements View.OnClickListener {
    /** 現在のモード */
    public final int mode;
    /** 対象のView */
    public final OutletSaleView view;


    /**
     * コンストラクタ
     * @param view 対象のView
     * @param mode モード
     */
    public OutletSaleClickListener(OutletSaleView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    /** クリック */
    @Override
    public void onClick(View v) {
        final OutletSaleView self = this.view;
        // Modes 0 and 1 open the sale page, and mode 2 and every other value open the outlet page.
        switch (mode) {
            case 0: {
                self.openSale();
                break;
            }
            case 1: {
                self.openSale();
                break;
            }
            case 2: {
                self.openOutlet();
                break;
            }
            default: {
                self.openOutlet();
            }
        }
    }
}
