package app.listeners;

import android.os.Bundle;

import click.ItemClickListener;

/**
 * 商品詳細画面向けの一覧タップ通知およびフラグメント結果受け取り用リスナー
 */
public final class ProductDetailCallback implements androidx.fragment.app.FragmentResultListener, ItemClickListener    {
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
    public void onItemClick(final int position) {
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
}//end class
