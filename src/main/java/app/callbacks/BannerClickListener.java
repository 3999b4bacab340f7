package app.callbacks;

import android.view.View;

/**
 * Taps on BottomBannerView's large banners and small banner items.
 */
public interface BannerClickListener {
    void onBannerItemClick(View itemView);

    void onSmallBannerItemClick(View itemView);
}
