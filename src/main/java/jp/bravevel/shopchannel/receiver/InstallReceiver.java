/*
 * Forwards each install broadcast, with the same context and intent, to two receivers made once in
 * the constructor: Google Ads conversion tracking first, then GPBroadcastReceiver.
 */
package jp.bravevel.shopchannel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * インストール時のブロードキャストを各レシーバへ渡すクラス
 */
public class InstallReceiver extends BroadcastReceiver {

    com.google.ads.conversiontracking.InstallReceiver conversionTrackingReceiver;
    GPBroadcastReceiver gpBroadcastReceiver;

    public InstallReceiver() {
        // 広告コンバージョントラッキング
        this.conversionTrackingReceiver = new com.google.ads.conversiontracking.InstallReceiver();

        // リファラ処理
        this.gpBroadcastReceiver = new GPBroadcastReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An exception thrown here stops the call before GPBroadcastReceiver runs.
        this.conversionTrackingReceiver.onReceive(context, intent);
        this.gpBroadcastReceiver.onReceive(context, intent);
    }

}
