package app.listeners;

import android.os.Bundle;

import app.adapter.ItemClickListener;
import events.BannerLoadListener;

/**
 * 商品詳細画面向けの一覧タップ通知およびフラグメント結果受け取り用リスナー
 */
public final class ProductDetailCallback implements androidx.fragment.app.FragmentResultListener, ItemClickListener, BannerLoadListener    {
    public final ProductDetailBaseActivity host;

    /**
     * コンストラクタ
     *
     * @param host 通知先の画面
     */
    public ProductDetailCallback(final ProductDetailBaseActivity host) {
        this.host = host;
    }

    /**
     * 一覧の項目タップ通知
     *
     * @param position タップされた位置
     */
    @Override
    public void onPositionClick(final int position) {
        // The tapped position is passed unchanged to host.applyOrientation.
        host.applyOrientation(position);
    }

    /**
     * フラグメント結果の受け取り
     *
     * @param bundle 受け取り内容
     * @param s 指定のRequestKey
     */
    @Override
    public void onFragmentResult(final String s, final Bundle bundle) {
        // Every result clears the fullscreen flag, whatever the bundle or key holds.
        host.videoFullscreen = false;
    }
    /**
     * The video's full-screen button: mode 0 full screen, 1 back to portrait.
     */
    @Override
    public void onScreenModeChange(final int mode) {
        host.applyOrientation(mode);
    }
}//end class
