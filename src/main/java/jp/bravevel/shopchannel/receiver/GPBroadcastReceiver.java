/*
 * Acts on an install referrer broadcast only when its referrer extra contains "zz_tg_dl". It then
 * passes the app key from PushManager to AnalyticsTracker.saveReferrer and sends "zz_tg_dl"
 * through sendReferrer.
 */
package jp.bravevel.shopchannel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.push.PushManager;

/**
 * インストールリファラを受け取るReceiver
 */
public class GPBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		this.saveReferrerOfAd(context, intent);
	}

	/**
	 * リファラに"zz_tg_dl"が含まれる場合に保存・送信する
	 */
	private void saveReferrerOfAd(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		// A missing or empty extra returns early, so indexOf is never called on null.
		if (TextUtils.isEmpty(referrer) || referrer.indexOf("zz_tg_dl") == -1) {
			return;
		}

		AnalyticsTracker.saveReferrer(context, PushManager.getInstance().readAppKey());
		AnalyticsTracker.sendReferrer("zz_tg_dl");
	}
}
