/*
 * Application subclass that fills static fields at startup (context, version code and name,
 * debuggable flag, user agent), sets up push and tracking libraries, and holds app-wide flags
 * behind plain static getters and setters. startClickView is a shared 500 ms tap debounce.
 */
package jp.bravevel.shopchannel.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.multidex.MultiDexApplication;

import biz.quataren.push.android.sdk.a_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.utils.ScreenTracker;
import jp.bravevel.shopchannel.utils.ViewUtils;

public class MyApplication extends MultiDexApplication {

	/**
	 * A shared cached pool: it creates threads as needed and reuses idle ones.
	 */
	public static final ExecutorService executor = Executors.newCachedThreadPool();

	public static Context appContext;

	public static boolean debuggable;

	public static String versionName;

	public static int versionCode;

	public static boolean firstLaunch;

	/**
	 * Empty until onCreate sets it from ViewUtils.
	 */
	public static String userAgent = "";

	/**
	 * These flags change only through their setters; nothing here sets them.
	 */
	private static boolean inBackground;

	private static boolean pushEnabled;

	private static boolean suspended;

	private static boolean testMode;

	/**
	 * Reads the debuggable flag from the manifest's ApplicationInfo; returns false if the package
	 * lookup throws.
	 */
	private static boolean isAppDebuggable(final Context context) {
		final PackageManager pm = context.getPackageManager();
		boolean dbg = false;
		try {
			final ApplicationInfo pi = pm.getApplicationInfo(context.getPackageName(), 0);
			// マニフェストのdebuggableフラグで判定する
			dbg = (0 != ((pi.flags) &= ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (PackageManager.NameNotFoundException ne) {
			AppLog.log("MyApplication", Log.getStackTraceString(ne));
		}

		return dbg;
	}

	public static boolean isInBackground() {
		return inBackground;
	}

	public static boolean isTestMode() {
		return testMode;
	}

	public static boolean isPushEnabled() {
		return pushEnabled;
	}

	public static boolean isSuspended() {
		return suspended;
	}

	public static void setInBackground(boolean inBackground) {
		MyApplication.inBackground = inBackground;
	}

	public static void setTestMode(boolean testMode) {
		MyApplication.testMode = testMode;
	}

	public static void setPushEnabled(boolean pushEnabled) {
		MyApplication.pushEnabled = pushEnabled;
	}

	public static void setSuspended(boolean suspended) {
		MyApplication.suspended = suspended;
	}

	/**
	 * ボタンの連打を防ぐため、500ms間クリックできないようにする。
	 *
	 * @param view クリック対象のView
	 * @return クリックを受け付けた場合true
	 */
	public static boolean startClickView(final View view) {
		// The view's clickable state is the lock: the first call turns it off and returns true,
		// and any call in the next 500 ms sees it off and returns false. A main-looper post turns
		// it back on, so this needs no extra state. A view that is already not clickable is also
		// refused.
		if (view == null) {
			return false;
		}
		if(!view.isClickable()){
			return false;
		}
		AppLog.log("", "startClickView: set clickable = false");
		view.setClickable(false);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				AppLog.log("", "startClickView: set clickable = true");
				view.setClickable(true);
			}
		}, 500);
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// appContext is set first because the following calls take it.
		appContext = getApplicationContext();
		versionCode = ViewUtils.getVersionCode(appContext);
		debuggable = isAppDebuggable(appContext);

		// プッシュ通知の設定
		final a_2 push = a_2.s();
		push.p(getApplicationContext(), "YOUR_QUATAREN_APP_KEY");
		push.r("お知らせ", "");
		push.t("YOUR_GCM_SENDER_ID", R.drawable.icon, R.drawable.ic_stat_notify, RootActivity.class, this
				.getString(R.string.app_name));

		userAgent = ViewUtils.getUserAgent();

		try {
			// versionName stays null if the lookup throws.
			final PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.log("MyApplication", Log.getStackTraceString(e));
		}

		d.d.a.a_2.a(this);

		//トラッキング設定
		ScreenTracker.init(this, ViewUtils.getTrackerSetting());

		k.a.a_2.c(new k.a.a_2.b_2());
	}
}
