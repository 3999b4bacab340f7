/*
 * Serves as the common base for the app's screens. It wraps each child layout in a shared frame
 * with a title bar, a cart button and a drawer menu, and runs a fixed resume sequence. On resume
 * it updates app-wide flags in MyApplication and then either runs the force-update version request
 * or calls the child's loadDataScreen hook, after which it loads the top menu. Load errors become
 * dialogs whose retry button calls retryLoad, which reruns the version check when forceUpdateRetry
 * is set and otherwise calls loadDataScreenRetry.
 */
package jp.bravevel.shopchannel.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.api.ApiResponse;
import jp.bravevel.shopchannel.api.ForceUpdateRequest;
import jp.bravevel.shopchannel.dialog.ProgressDialogFragment;
import jp.bravevel.shopchannel.listener.LoadCallback;
import jp.bravevel.shopchannel.menu.TopMenuLoader;
import jp.bravevel.shopchannel.models.ErrorCode;
import jp.bravevel.shopchannel.models.ForceUpdateVersion;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.rx.scheduler.RxSchedulers;
import jp.bravevel.shopchannel.task.ApiCallback;
import jp.bravevel.shopchannel.task.ForceUpdateLoader;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import app.analytics.AnalyticsTracker;
import jp.bravevel.shopchannel.utils.AppLog;
import app.core.AppHelpers;
import jp.bravevel.shopchannel.utils.ScreenUtils;
import jp.bravevel.shopchannel.utils.VersionUtils;
import jp.bravevel.shopchannel.utils.ViewUtils;
import jp.bravevel.shopchannel.views.A0102MenuView;
import jp.bravevel.shopchannel.views.TitleBarView;
import jp.bravevel.shopchannel.widget.DrawerLayout;

/**
 * ActivityBase クラス.<br>
 */
public abstract class BaseActivity extends
		AppCompatActivity implements
		TitleBarView.TitleBarListener,
		DrawerLayout.DrawerListener {

	/**
	 * Bundle key under which onSaveInstanceState stores MyApplication's start-other-activity flag;
	 * onCreate reads it back so a recreated activity keeps that flag.
	 */
	private final static String EX_START_OTHER_ACTIVITY = "ex_start_other_activity";

	/**
	 * The one alert dialog this activity shows. showDialog dismisses any previous dialog before
	 * replacing this field, and onResumeSetup shows it again when dialogPending is set.
	 */
	protected Dialog dialog;
	/**
	 * Set by showProgressWithListener and set to null by dismissProgress. While it is non-null and
	 * showing, further showProgress calls do nothing.
	 */
	protected ProgressDialogFragment progressDialog;
	/**
	 * Countdown started after each progress dialog is shown. dismissProgress cancels it and clears
	 * the field; onStop only cancels it.
	 */
	private CountDownTimer progressTimer;
	/**
	 * Set true in onDestroy after super. showProgressWithListener and the top menu callbacks check
	 * it so they skip work on a destroyed activity.
	 */
	protected boolean destroyed = false;
	/**
	 * Class name set by a caller. The cart button compares it with the two post-flow activities to
	 * choose onCartClickPostFlow instead of openCart.
	 */
	private String currentActivityName;
	/**
	 * ダイアログ表示中遷移.
	 */
	protected boolean dialogPending = false;
	/**
	 * 初回呼び出し
	 */
	protected boolean firstResume = true;
	/**
	 * タイトルバー.
	 */
	protected TitleBarView titleBarView;
	/**
	 * 子Activityの表示領域.
	 */
	protected ViewGroup contentContainer;
	/**
	 * カート件数表示.
	 */
	private TextView cartTextView;
	/**
	 * カートボタンエリア.
	 */
	protected FrameLayout cartButtonLayout;
	/**
	 * Obtained in every onResume through initTopMenuLoader, before loadTopMenu uses it, so each
	 * load reports to this activity's callback.
	 */
	protected TopMenuLoader topMenuLoader;

	/**
	 * Looked up lazily by initDrawer. It stays null when isLayoutEnabled returns false, which is
	 * why drawer code checks it first.
	 */
	private DrawerLayout drawerLayout;
	protected A0102MenuView menuView;
	protected View drawerView;
	/**
	 * Last keyboard state seen by the global layout listener. While it is true, drawer opening and
	 * focus are delayed by 500 ms.
	 */
	private boolean keyboardShowing = false;
	private View rootView;

	/**
	 * 他のActivityを開く.
	 */
	protected boolean launchingActivity = false;

	/**
	 * Screen name a subclass sets. applySiteCatalystPageName copies it into siteCatalystPageName
	 * before each page track in onStart.
	 */
	protected String pageName = "";
	protected String siteCatalystPageName = "";
	protected String siteCatalystSection = "";
	protected String siteCatalystProp = "";
	protected boolean siteCatalystFlag = true;
	/**
	 * When true, buildPageInfo calls applySiteCatalystPage, which copies siteCatalystProp into
	 * siteCatalystProp32 before the info is built.
	 */
	protected boolean applyPage = true;
	protected String siteCatalystProp32 = "";
	/**
	 * Page value passed to createStartUpInfo by trackStartUp.
	 */
	protected String startUpPage = "";

	/**
	 * Activityのステータスチェック（外部アプリ等に移動した時）
	 */
	protected boolean resultPending = false;

	/**
	 * do fade in/out animation for cart button.
	 */
	private Animation fadeInAnimation = null;
	private Animation fadeOutAnimation = null;

	/**
	 * 強制アップデートでダイアログ表示を止めるフラグ（初期値：false）
	 */
	private boolean forceUpdateBlocked = false;
	/**
	 * バージョン取得不可時のリトライ.
	 */
	protected boolean forceUpdateRetry = false;

	/**
	 * True while a force-update request is in flight. startForceUpdateVersion sets it, the loader
	 * callbacks clear it inside their synchronized blocks, and loadDataIfNeeded returns early
	 * while it is set.
	 */
	private AtomicBoolean loadingFlag = new AtomicBoolean();

	/**
	 * Read through isLoadFailed. When it is true, a version check that gets through takes the
	 * loadDataScreenRetry path instead of loadDataScreen.
	 */
	protected boolean loadFailed = false;

	/**
	 * ダイアログのリトライを表す
	 */
	protected boolean retryPending = false;

	/**
	 * ドロワーを開いた操作の種類.
	 * 1: トップ画面のメニューボタン, 2: その他画面のメニューボタン, 3: メニューキー, 4: 指定なし
	 */
	private int menuOpenSource = 4;

	/**
	 * onResumeでトップメニューを読み込むか.
	 */
	protected boolean loadTopMenuOnResume = true;

	/**
	 * Guards loadTopMenu so that only one top menu load runs at a time. onLoaded, onLoginRequired
	 * and onError clear it under the same lock.
	 */
	private AtomicBoolean topMenuLoadingFlag = new AtomicBoolean();

	/**
	 * データをロードしない場合にインジゲータを停止するか.
	 */
	protected boolean reloadData = true;

	/**
	 * 起動ログ用フラグ.
	 */
	protected boolean startUpFlag = true;

	public void setCurrentActivityName(String currentActivityName) {
		this.currentActivityName = currentActivityName;
	}

	/**
	 * get ContentContainer instance.
	 *
	 * @return mContentContainer
	 */
	public ViewGroup getContentContainer() {
		return contentContainer;
	}

	public boolean isActivityDestroyed() {
		return destroyed;
	}

	@Override
	public void startMenuActivity(View view) {
		// The top screen and other screens are told apart only for the Menu_Top or Menu_Other
		// action that onDrawerOpened logs. With animate false, toggleDrawer never takes its close
		// branch, so this only opens the drawer.
		if (TextUtils.equals(getClass().getName(), TopTabViewPagerActivity.class.getName())) {
			toggleDrawer(false);
			menuOpenSource = 1;
		} else {
			toggleDrawer(false);
			menuOpenSource = 2;
		}
	}

	/**
	 * Told about a successful login (request 9 with RESULT_OK) in onActivityResult, and cleared
	 * after every result.
	 */
	private A0102MenuView.MenuCloseListener menuCloseListener = null;
	/**
	 * ログイン状態の前値.
	 */
	private boolean preLoginStatus = false;

	/**
	 * Emits false when a version check starts and true once a check ends with no update prompt and
	 * no stopping error. As a BehaviorSubject, it gives new subscribers the latest value.
	 */
	protected BehaviorSubject<Boolean> loginStatusSubject = BehaviorSubject.create();
	/**
	 * Holds the timers started by hideViewAfterDelay. onDestroy disposes them, so pending
	 * fade-outs stop with the activity.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	public void setMenuCloseListener(A0102MenuView.MenuCloseListener listener) {
		// Storing the listener also starts the login screen, so onActivityResult can report
		// success to it. startLoginActivity does nothing while launchingActivity is set.
		this.menuCloseListener = listener;
		startLoginActivity();
	}

	@Override
	public void onTitleClick() {
	}

	@Override
	public void onRightButtonClick() {
	}

	public void onCartClickPostFlow() {
	}

	@Override
	public void onSearchClick() {
	}

	// ////////////////////////////////////////////////////////////
	// / Can be override.
	// ////////////////////////////////////////////////////////////

	protected boolean isLayoutEnabled() {
		// A subclass that returns false skips the base layout. onCreate then finds no title bar,
		// container or cart, and setContentView falls through to the platform.
		return true;
	}

	protected boolean isMenuEnabled() {
		// Returning false locks the drawer in initDrawer and skips both top menu loading and
		// refreshTopMenu.
		return true;
	}

	/**
	 * ActivityのcontentViewにlayoutをセット.
	 *
	 * @param view Activityのcontenview
	 * @param params layoutparams
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Null params default to MATCH_PARENT on both axes. The one-argument overloads always pass
		// null, so child layouts fill the container.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}

		if (view == null) {
			return;
		}

		view.setLayoutParams(params);
		// With the base layout in place, the child view goes inside contentContainer and setupView
		// applies title bar and cart visibility. Without it, the view replaces the whole content.
		if (this.getContentContainer() != null) {
			this.getContentContainer().addView(view);
			setupView();
		} else {
			super.setContentView(view);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Marks the launch in two places. The app-wide flag makes the next onResume report no
		// foreground return unless one was requested. launchingActivity makes startLoginActivity
		// skip until onResumeSetup clears it.
		MyApplication.setStartOtherActivity(true);
		this.launchingActivity = true;
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Sets the same flags as startActivity. openMarket, startLoginActivity and
		// startIntentForResult all go through here.
		MyApplication.setStartOtherActivity(true);
		this.launchingActivity = true;
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * 他の画面へ遷移後から戻ってきた時など，データをロードする前提処理
	 */
	protected void loadDataScreen() {
		// Hook for the child's data load. It is called by loadDataIfNeeded when no version check
		// is needed, after a version check gets through, and by the timeout dialog's listener.
		AppLog.debug("ActivityBase", "loadDataScreen");
	}

	/**
	 * リトライ時のデータロード
	 */
	protected void loadDataScreenRetry() {
		// Hook called from retryLoad when no version retry is pending. It is also called after a
		// version check if forceUpdateRetry or isLoadFailed was set.
		AppLog.debug("ActivityBase", "loadDataScreenRetry");
	}

	/**
	 * Start intent for result.
	 *
	 * @param intent android.content.Intent
	 */
	public void startIntentForResult(Intent intent) {
		// Null intents are ignored. Request code 13 sends the result to handleActivityResult,
		// which starts the Intent that comes back.
		if (intent != null) {
			this.startActivityForResult(intent, 13);
		}
	}

	/**
	 * OnActivityResult.
	 *
	 * @param requestCode リクエストコード
	 * @param resultCode レスポンスコード
	 * @param data intent
	 */
	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared first so each result starts from a known state; only the 13 branch sets it
		// again.
		resultPending = false;
		if (resultCode != RESULT_OK) {
			// Every non-OK result returns here. For request 9, which startLoginActivity uses, the
			// screen also finishes and returns the login-fail marker.
			if (requestCode == 9) {
				// K01のフローからきてキャンセルした.
				// K01を閉じるかをハンドルするためのフラグ.
				finishWithLoginFail();
			}
			return;
		}

		switch (requestCode) {
		case 13:
			if (data == null) {
				break;
			}

			// Marks that a result opened another screen, so checkLoginState skips the reload when
			// this activity resumes.
			resultPending = true;
			startActivity(data);
			break;
		case 9:
			// The login succeeded, so the load that needed it is retried.
			retryLoad();
			break;
		}
	}

	/**
	 * activity_result from 固有 activity (K01).
	 */
	protected void finishWithLoginFail() {
		Intent data = new Intent();
		// Returns RESULT_CANCELED with a boolean extra that the caller can read to tell a login
		// failure from other cancellations.
		data.putExtra("EX_REASON_FINISH_IS_LOGIN_FAIL", true);
		setResult(RESULT_CANCELED, data);
		finish();
	}

	/**
	 * apply siteCatalyst info.
	 */
	protected void applySiteCatalystPage() {
		// Called from buildPageInfo when applyPage is true, so prop32 matches prop at build time.
		this.siteCatalystProp32 = siteCatalystProp;
	}

	/**
	 * サイトカタリスト情報のセットアップ .<br>
	 * siteCatalystPageName siteCatalystSection siteCatalystProp は保存済みであること.<br>
	 * this method will build site catalyst info.<br>
	 *
	 * @return info
	 */
	protected SiteCatalystInfo buildPageInfo() {
		// For this page the prop is sent as null. Because the copy below runs afterwards, prop32
		// also becomes null when applyPage is set.
		if (TextUtils.equals(siteCatalystPageName, "PrdSearch_Refine_KeyWord")) {
			siteCatalystProp = null;
		}
		if (applyPage){
			applySiteCatalystPage();
		}

		SiteCatalystInfo info = AnalyticsTracker.createPageInfo(
				this.siteCatalystPageName,
				this.siteCatalystSection,
				this.siteCatalystProp,
				this.siteCatalystFlag,
				this.siteCatalystProp32);
		return info;
	}

	/**
	 * サイトカタリストトラッキングを飛ばす.<br>
	 * ページ名をセットしてから page情報を送信する.
	 */
	protected void trackStartPage() {
		// Order matters: the lifecycle starts, then the child's pageName is copied into
		// siteCatalystPageName, and only then does buildPageInfo read it.
		trackSetup();
		this.applySiteCatalystPageName();
		trackPage();
	}

	/**
	 * メニューを再表示.
	 */
	public void refreshTopMenu() {
		// Builds the drawer on first use and then asks the menu view to reload. It does nothing
		// when the menu is disabled.
		if (isMenuEnabled()) {
			if (drawerLayout == null) {
				initDrawer();
			}
			if (menuView != null) {
				menuView.reloadMenu();
			}
		}
	}

	/**
	 * 子Activity部のビューの調整を行う.<br>
	 * 各々のActivityで必要ならばoverrideする（titleの色変更微）
	 */
	protected void setupView() {
		AppLog.debug("ActivityBase", "setupView");
		// Runs after each child view is added. It hides the title bar according to
		// isTitleBarVisible and fades the cart in when isCartButtonVisible allows.
		if (titleBarView != null) {
			titleBarView.setVisibility(isTitleBarVisible() ? View.VISIBLE : View.GONE);
		}
		showButtonCart(isCartButtonVisible(), true);

		if (this.isMenuEnabled()) {
		}
	}

	/**
	 * リトライの前処理
	 */
	protected void retryLoad() {
		AppLog.debug("ActivityBase", "retryLoadData: ");
		// A failed version check sets forceUpdateRetry, so the retry reruns the check instead of
		// the child's load.
		if (forceUpdateRetry) {
			startForceUpdateVersion();
		} else {
			// ダイアログから戻ってきたことを表す.
			retryPending = true;
			loadDataScreenRetry();
		}
	}

	/**
	 * ViewをFadeIn.
	 *
	 * @param view 対象のView.
	 * @param finishCallback アニメーション終了時のコールバック.
	 */
	private void fadeInView(View view, AnimationEndCallback finishCallback) {
		// 300 ms opacity ramp from 0 to 1. runAlphaAnimation calls the callback from
		// onAnimationEnd.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(300);
		runAlphaAnimation(alphaAnimation, view, finishCallback);
	}

	/**
	 * ViewをFadeOut.
	 *
	 * @param view 対象のView.
	 * @param finishCallback アニメーション終了時のコールバック.
	 */
	private void fadeOutView(View view, AnimationEndCallback finishCallback) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(300);
		runAlphaAnimation(alphaAnimation, view, finishCallback);
	}


	/**
	 * アルファアニメーションを実行.
	 *
	 * @param alphaAnimation アルファ・アニメーション
	 * @param view 対象のView
	 * @param callback コールバック
	 */
	private void runAlphaAnimation(AlphaAnimation alphaAnimation, View view,
			final AnimationEndCallback callback) {
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// With a null view nothing starts, so the end callback never runs.
		if (view != null) {
			view.startAnimation(alphaAnimation);
		}
	}

	/**
	 * ボタンカート管理.
	 *
	 * @param show 表示するかによってボタンカートを表示します.
	 * @param needAnimation アニメーションをつけるかどうか.
	 */
	protected void showButtonCart(boolean show, boolean needAnimation) {
		AppLog.info("ActivityBase", "showButtonCart: " + show + " ==> need animation: "
				+ needAnimation + "\n is display cart button: " + isCartButtonVisible());
		// Screens whose isCartButtonVisible returns false never change the cart's visibility,
		// whatever show is.
		if (cartButtonLayout == null || !isCartButtonVisible()) {
			return;
		}
		// Without animation the visibility changes at once; the keyboard handling uses this path.
		if (!needAnimation) {
			cartButtonLayout.setVisibility(show ? View.VISIBLE : View.GONE);
			return;
		}

		if (show) {
			// The animation is loaded once and reused. Its listener makes the layout visible when
			// the 700 ms fade-in starts.
			if (fadeInAnimation == null) {
				AppLog.info("ActivityBase", "button cart 1");
				fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.fade_in);
				fadeInAnimation.setDuration(700);
				fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						cartButtonLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
			}

			if (fadeInAnimation != null) {
				AppLog.info("ActivityBase", "button cart 2");
				cartButtonLayout.startAnimation(fadeInAnimation);
			}
		} else {
			// Loaded once and reused. Its listener sets GONE when the 700 ms fade-out starts.
			if (fadeOutAnimation == null) {
				fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.fade_out);
				fadeOutAnimation.setZAdjustment(0);
				fadeOutAnimation.setDuration(700);
				fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						cartButtonLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
			}
			if (fadeOutAnimation != null) {
				cartButtonLayout.startAnimation(fadeOutAnimation);
			}
		}

	}

	/**
	 * カートボタンを表示するか.
	 *
	 * @return true 表示, false 非表示.
	 */
	protected boolean isCartButtonVisible() {
		return true;
	}

	/**
	 * タイトルバーを表示.
	 *
	 * @return true 表示.
	 */
	protected boolean isTitleBarVisible() {
		return true;
	}

	/**
	 * apply site catalyst info. update pageName for child Activity.
	 */
	protected void applySiteCatalystPageName() {
		// Overridable; the default copies pageName.
		this.siteCatalystPageName = pageName;
	}

	/**
	 * サイトカタリスト情報 各constantsは独自に定義する.<br>
	 *
	 * @param pageName ページ名
	 * @param section セクション
	 * @return info
	 */
	protected SiteCatalystInfo buildSiteCatalystInfo(String pageName, String section) {
		// Builds info with an empty prop, an empty prop32 and the flag set to true. It is used for
		// named tracks such as the menu page.
		SiteCatalystInfo info = AnalyticsTracker.createPageInfo(pageName, section,
				"", true, "");
		return info;
	}

	/**
	 * ダイアログ.
	 *
	 * @param titleId リソース  タイトルID
	 * @param messageId メッセージ
	 * @param cancelId ボタン
	 * @param cancelListener キャンセルリスナ
	 * @param okId OKボタン
	 * @param okListener OKリスナ
	 * @param isCancelable isCancelable.
	 */
	public final void showDialogWithResources(int titleId, int messageId, int cancelId,
			DialogInterface.OnClickListener cancelListener, int okId, DialogInterface.OnClickListener okListener,
			boolean isCancelable) {
		// An id of 0 or below becomes null, so showDialog leaves that title or button out.
		showDialog(titleId > 0 ? getString(titleId) : null, messageId > 0 ?
				getString(messageId) : null, cancelId > 0 ? getString(cancelId) : null,
						cancelListener, okId > 0 ? getString(okId) : null, okListener,
						isCancelable);
	}

	/**
	 * ダイアログ.
	 *
	 * @param title String title
	 * @param message String message
	 * @param cancel String cancel
	 * @param cancelListener String cancel Listener
	 * @param ok String ok
	 * @param okListener String ok Listener
	 * @param isCancelable isCancelable
	 */
	public final void showDialog(String title, String message, String cancel,
			DialogInterface.OnClickListener cancelListener, String ok, DialogInterface.OnClickListener okListener,
			boolean isCancelable) {
		// Set after a version check ends in a retry error or a login request. Later dialogs are
		// dropped so that flow stays on top.
		if (forceUpdateBlocked) {
			return;
		}

		// Only one alert at a time: the previous one is dismissed before the field is replaced.
		if (dialog != null) {
			dialog.dismiss();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}

		builder.setMessage(message);

		// Buttons with empty text are left out, so passing null gives a one-button dialog. The
		// error helpers put their single button in the cancel slot.
		if (!TextUtils.isEmpty(ok)) {
			builder.setPositiveButton(ok, okListener);
		}

		if (!TextUtils.isEmpty(cancel)) {
			builder.setNegativeButton(cancel, cancelListener);
		}

		builder.setCancelable(isCancelable);
		dialog = builder.create();
		// Touching outside never closes the dialog; isCancelable only governs the back key.
		dialog.setCanceledOnTouchOutside(false);
		// show is wrapped so that a failure is logged rather than thrown.
		try {
			dialog.show();
		} catch (Exception e) {
			AppLog.error("ActivityBase", Log.getStackTraceString(e));
		}
	}

	/**
	 * データをロードするメソッド呼び出し.
	 *
	 */
	protected void loadDataIfNeeded() {
		// A version check already in flight loads the data when it finishes, so a second call does
		// nothing.
		if (this.loadingFlagValue()) {
			// 既にバージョン取得開始済みならば、処理なし
			return;
		}

		// reloadData is set so that, if shouldLoadData later returns false, the success path still
		// dismisses the progress dialog.
		if (MyApplication.isVersionCheckRequired() ) {
			reloadData = true;
			startForceUpdateVersion();
		} else {
			// データをロードする.
			loadDataScreen();
		}
	}

	/**
	 * エラー表示を行う.<br>
	 * エラーメッセージ・リトライダイアログを表示する <br>
	 * @param errRes エラーリスポンス
	 * @param finishCallback 終了コールバック
	 */
	public final int showErrorDialog(ResponseError errRes, DialogInterface.OnClickListener finishCallback) {
		// Uses the OK label. For network or 503 errors, showErrorDialogFull swaps in the retry
		// label and listener.
		return showErrorDialogWithTitle(errRes, this.getString(R.string.BUTTON_OK),
				finishCallback);
	}

	/**
	 * サーバーエラー処理基本を処理する.
	 *
	 * @param errRes ResponseError.
	 * @param okStr OKボタンのテキスト.
	 * @param okListener OKボタンのリスナ.
	 *
	 * @return 2 is network error, 1 other case.
	 */
	public final int showErrorDialogWithTitle(ResponseError errRes, String okStr,
			DialogInterface.OnClickListener okListener) {
		return showErrorDialogFull(errRes, okStr, okListener, false);
	}

	/**
	 * エラーダイアログを表示.
	 *
	 * @param errRes ResponseError
	 * @param okStr OKボタンのテキスト.
	 * @param okListener OKボタンのリスナ.
	 * @param useOkListenerOnRetry trueの場合、リトライボタンにokListenerをセットする
	 *
	 * @return 2 is network error, 1 other case.
	 */
	public final int showErrorDialogFull(ResponseError errRes, String okStr,
			DialogInterface.OnClickListener okListener, boolean useOkListenerOnRetry) {
		// A null error shows nothing and returns 0.
		if (errRes == null) {
			return 0;
		}

		String title = errRes.getName();
		String message = errRes.getMessage();
		String fileName = errRes.getFileName();

		// Without a server message, the text comes from ErrorCode by numeric id; an empty id gives
		// code 0.
		if (TextUtils.isEmpty(message)) {
			int errCode = 0;
			if (!TextUtils.isEmpty(errRes.getId())) {
				errCode = Integer.parseInt(errRes.getId());
			}
			message = ErrorCode.getErrorMessage(getApplicationContext(), errCode, fileName);
		}

		// The network message ends with a suffix taken from fileName, so the check compares the
		// message with the string resource plus that suffix.
		String toLowerErrorPrefix = ViewUtils.getErrorSuffix(getApplicationContext(), fileName);

		// For example, if ERROR_NETWORK is "A" and the suffix is "B", only the message "AB" counts
		// as a network error. Status "503" counts whatever the message.
		boolean errorCheckRegex = TextUtils.equals(message, getString(R.string.ERROR_NETWORK)
				+ toLowerErrorPrefix);
		boolean error503Check = TextUtils.equals(
				errRes.getStatusCode(), "503");
		// ---------------------------------------------------
		// OKボタン
		// ---------------------------------------------------
		// エラー種類ごとにOKボタンに指定のテキストを表示する
		// ネットワークエラー場合 : "リトライ"
		// 一般エラー場合 : 指定のテキスト、なければ "閉じる"
		String buttonOK = null;
		// ---------------------------------------------------
		// ダイアログリスナー
		// ---------------------------------------------------
		// ネットワークエラー場合 : リトライリスナーをセット
		// 一般エラー場合 : 指定のリスナーをセット
		DialogInterface.OnClickListener buttonListener = null;
		boolean isCancelable = true;
		int errorType = 1;
		// Network and 503 errors get type 2, the retry label and a dialog the back key cannot
		// close. A 503 keeps the server's title, while a plain network error uses the network
		// title.
		if (errorCheckRegex || error503Check) {
			if (!error503Check) {
				title = getString(R.string.ERROR_NETWORK_TITLE);
			}
			buttonOK = getString(R.string.BUTTON_RETRY);
			isCancelable = false;
			// By default retry calls retryLoad. Callers that pass useOkListenerOnRetry as true
			// handle the retry themselves through okListener.
			if (!useOkListenerOnRetry) {
				buttonListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						retryLoad();
					}
				};
			} else {
				buttonListener = okListener;
			}
			errorType = 2;
		} else {
			// Other errors get type 1 and stay cancelable, using okStr or the close label.
			if (TextUtils.isEmpty(okStr)) {
				buttonOK = getString(R.string.BUTTON_CLOSE);
			} else {
				buttonOK = okStr;
			}
			buttonListener = okListener;
		}

		// The single button goes in showDialog's cancel slot, so it appears as the negative
		// button.
		showDialog(title, message, buttonOK, buttonListener, null, null, isCancelable);
		return errorType;
	}

	protected void setDialogCancelable(boolean isCancelable) {
		// Applies only to the current dialog; the next showDialog sets its own value.
		if (dialog != null) {
			dialog.setCancelable(isCancelable);
		}
	}


	/**
	 * Errorのタイプを返す / 0:unknown,1:normal,2:network error(503).<br>
	 *
	 * @param error ResponseError
	 * @return errorType 0:unknown ,1:normal, 2:network error(503).
	 */
	public final int getErrorType(ResponseError error) {
		// Same classification as showErrorDialogFull, without showing a dialog: 0 for null, 2 for
		// a network or 503 error, otherwise 1.
		if (error == null) {
			return 0;
		}

		int errorType = 1;
		String message = error.getMessage();
		String fileName = error.getFileName();

		if (TextUtils.isEmpty(message)) {
			int errCode = 0;
			if (!TextUtils.isEmpty(error.getId())) {
				errCode = Integer.parseInt(error.getId());
			}
			message = ErrorCode.getErrorMessage(getApplicationContext(), errCode, fileName);
		}

		String toLowerErrorPrefix = ViewUtils.getErrorSuffix(getApplicationContext(), fileName);
		if (TextUtils.equals(message, getString(R.string.ERROR_NETWORK)
				+ toLowerErrorPrefix) || TextUtils.equals(error.getStatusCode(), "503")) {
			errorType = 2;
		}

		return errorType;
	}

	/**
	 * ロード失敗場合true.
	 *
	 * @return true.
	 */
	protected boolean isLoadFailed() {
		return loadFailed;
	}

	/**
	 * ロード失敗場合true.
	 *
	 * @param isLoadFailed flag.
	 */
	protected void setLoadFailed(boolean isLoadFailed) {
		this.loadFailed = isLoadFailed;
	}

	public void toggleDrawer(boolean animate){
		// With animate false the open branch always runs, so startMenuActivity only opens. The
		// menu key passes true and closes a drawer that is open.
		if(drawerLayout == null){
			initDrawer();
		}
		if (drawerLayout != null && menuView != null) {
			if (drawerLayout.isDrawerOpen(menuView) && animate) {
				drawerLayout.closeDrawer(menuView);
			} else {
				// While the keyboard is up, onMenuOpening runs first and the drawer opens and
				// takes focus 500 ms later on the main looper.
				if (keyboardShowing) {
					onMenuOpening();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							drawerLayout.openDrawer(menuView);
							drawerLayout.requestFocus();
                        }
                    }, 500);
                } else {
                    drawerLayout.openDrawer(menuView);
                    drawerLayout.requestFocus();
				}
			}
		}
	}

	/**
	 * アプリが強制アップデート利用できるか.
	 *
	 */
	protected void startForceUpdateVersion() {
		AppLog.debug("ActivityBase", "startForceUpdateVersion");
		// Order: show progress, publish false, clear the dialog block, mark loading, then dismiss
		// any open dialog before the request starts.
		this.showProgress(R.string.PROGRESS_LOADING);

		loginStatusSubject.onNext(false);
		forceUpdateBlocked = false;
		loadingFlag.set(true);

		dismissDialog();
		ViewUtils.executeTask(new ForceUpdateLoader(
				getApplicationContext(),
				new ForceUpdateRequest(
						getApplicationContext()),
				new ApiCallback<ForceUpdateVersion>() {

					/**
					 * call back when meet some error.
					 *
					 * @param apiResponse ApiResponse apiResponse.
					 */
					@Override
					public void onError(ApiResponse apiResponse) {
						if (apiResponse == null) {
							return;
						}

						// isRetryError shows the error dialog while forceUpdateBlocked is still
						// false. For network or 503 errors the block is then set, so later dialogs
						// wait for the retry.
						synchronized (loadingFlag) {
							loadingFlag.set(false);
							dismissProgress();
							forceUpdateRetry = isRetryError(
									apiResponse.getError(), null);
							forceUpdateBlocked = forceUpdateRetry;
						}
					}

					/**
					 * call back when login is required.
					 *
					 * @param apiResponse ApiResponse apiResponse.
					 */
					@Override
					public void onLoginRequired(ApiResponse apiResponse) {
						if (apiResponse == null) {
							return;
						}

						// Blocks dialogs and marks a retry, so after a successful login
						// handleActivityResult calls retryLoad, which reruns the version check.
						synchronized (loadingFlag) {
							loadingFlag.set(false);
							dismissProgress();
							forceUpdateRetry = true;
							forceUpdateBlocked = true;
							startLoginActivity();
						}

					}

					/**
					 * openMarket.
					 */
					private void openMarket(DialogInterface dialog, int which) {
						// Opens this package's store page with request 16; onActivityResult
						// restarts the check when the store returns without OK. Nothing happens if
						// no activity handles the URI.
						String packageName = getPackageName();
						if (packageName == null) {
							return;
						}
						final Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + packageName));
						if (intent.resolveActivity(getPackageManager()) != null) {
							startActivityForResult(intent, 16);
						}
					}

					/**
					 * call back when connect to server successfully.
					 *
					 * @param forceV ForceUpdateVersion forceUpdateVersion.
					 * @param apiResponse ApiResponse apiResponse.
					 */
					@Override
					public void onSuccess(
							ForceUpdateVersion forceV,
							ApiResponse apiResponse) {
						if (apiResponse == null
								|| loadingFlag == null) {
							return;
						}
						// 測定ログ
						AppLog.debug("measureTime",
								"A01-FINISH Load force update " + (System.currentTimeMillis()));
						AppLog.debug("ActivityBase",
								("finish load version of this app in json :")
										+ apiResponse
										.getStatus());
						synchronized (loadingFlag) {
							loadingFlag.set(false);
							boolean done = false;
							// A null error, or one with a message, ends the check here. The early
							// return keeps forceUpdateRetry as isRetryError set it. An error
							// without a message is only logged, and the flow continues as if the
							// check passed.
							if (apiResponse.getStatus() == 3) {
								ResponseError errorRes = apiResponse.getError();
								if (errorRes == null || !TextUtils.isEmpty(errorRes .getMessage())) {
									done = true;
								} else {
									AppLog.info("ActivityBase", "ignore network error when load version.");
								}

								if (done) {
									dismissProgress();
									forceUpdateRetry = isRetryError(
											apiResponse
											.getError(), null);
									forceUpdateBlocked = forceUpdateRetry;
									return;
								}
							} else if (apiResponse.getStatus() == 1) {
								// An update prompt appears only when the server's minimum SDK is
								// supported and VersionUtils reports that this build needs the
								// update. Its non-cancelable dialog has one button, which opens
								// the store.
								if (forceV != null) {
									if (VersionUtils
											.isSupportedSdk(forceV.getMinSdkVersion())) {
										if (VersionUtils
												.needsUpdate(
														getApplication(),
														forceV.getVersion(), false)) {
											done = true;
											dismissProgress();
											closeDialog();
											showDialog(
													forceV.getVersionTitle(),
													forceV.getVersionMessage(),
													null,
													null,
													getString(R.string.BUTTON_VERSION),
													(dialog, which) -> openMarket(dialog, which),
													false);
										}
									}
								}
							}

							// Not done covers status 1 with no update needed, a status 3 error
							// without a message, and any other status.
							if (!done) {
								onForceUpdateEnd();
							}

							if (!done) {
								loginStatusSubject.onNext(true);
								// Here forceUpdateRetry comes from an earlier failed check. If it
								// or loadFailed is set, the retry path runs. Otherwise the normal
								// load runs or, when shouldLoadData is false and reloadData is
								// set, only the progress is dismissed.
								if (!forceUpdateRetry && !isLoadFailed()) {
									if (shouldLoadData()) {
										loadDataScreen();
									} else if (reloadData) {
										dismissProgress();
									}
								} else {
									retryPending = false;
                                    loadDataScreenRetry();
                                }
							}
							// Reached on every path except the status 3 early return, so a retry
							// flag is used up once a check gets through.
							forceUpdateRetry = false;
						}

					}
				}) , new Void[]{});
	}

	/**
	 * Hook run after a version check that neither prompted an update nor stopped on an error,
	 * before the data load.
	 */
	protected void onForceUpdateEnd() {
	}

	/**
	 * タイトルバー、メニュー、カート件数を更新する.
	 */
	protected void refreshTitleAndMenu() {
		// Null views are skipped. onResumeSetup calls this on each resume, so the cart count is
		// refreshed whenever the screen returns.
		if (titleBarView != null) {
			titleBarView.refresh();
		}

		if (menuView != null) {
			menuView.refresh();
		}
		ViewUtils.updateCartCount(getApplicationContext(), cartTextView);
	}

	/**
	 * startLoginActivity.
	 */
	public synchronized void startLoginActivity() {
		// Skips while any launch through the overridden start methods is pending, so repeated
		// login-required callbacks open only one login screen. onResumeSetup clears the flag.
		if (launchingActivity) {
			return;
		}

		Intent intent = new Intent(
				getApplicationContext(),
				K01LoginActivity.class);
		startActivityForResult(intent,
				9);
	}

	/**
	 * 画面に戻った時のデータロード.
	 */
	protected void checkLoginState() {
		// Skipped when a result has just opened another screen. This check runs before
		// onResumeSetup clears the flag.
		if (resultPending) {
			// 画面遷移の結果で別画面を開いた場合は再ロードしない
			return;
		}
		// 最新データの再取得を行う
		loadDataIfNeeded();
	}

	/**
	 * create drawer and set it.<br>
	 * メニュの情報をセットする.
	 */
	protected void initDrawer() {
		// Runs once per activity, because later calls find drawerLayout already set. With the menu
		// disabled, the drawer gets lock mode 3 and onMenuReady is not called.
		if (drawerLayout == null && isLayoutEnabled()) {
			drawerLayout = (DrawerLayout) findViewById(R.id.a01_drawer_layout);
			drawerLayout.setDrawerListener(this);
			if (isMenuEnabled()) {
				menuView = (A0102MenuView) findViewById(R.id.a01_top_menu_view);
				if (menuView != null) {
					menuView.setVisibility(View.VISIBLE);
				}
				onMenuReady();
			}else{
				drawerLayout.setDrawerLockMode(3);
			}
		}
	}

	/**
	 * インジゲータを停止する.
	 *
	 */
	public void dismissProgress() {
		// The timer is cancelled only together with a live progress dialog; with no dialog this
		// only logs.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}
		}
		AppLog.info("ActivityBase", getClass().toString()
				+ " : dismissProgress");
	}

	protected boolean shouldLoadData() {
		// A subclass that returns false skips loadDataScreen after a version check; reloadData
		// then decides whether the progress is dismissed.
		return true;
	}

	/**
	 * set content view when finish setContentView method.
	 *
	 * @param layoutResID int layoutResID.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, so the layout root's own params are dropped and replaced by
		// MATCH_PARENT.
		setContentView(this.getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, null);
	}

	/**
	 * Activity終了.
	 */
	@Override
	public void finish() {
		// Raises MyApplication's finishing flag; the next onResume clears it.
		MyApplication.setFinishing(true);
		AppLog.debug(this.getClass().toString(), "finish");
		super.finish();
	}

	/**
	 * トップメニューを読み込む.
	 */
	private void loadTopMenu() {
		// Together, the lock and the flag let only one load start until a LoadCallback clears the
		// flag.
		synchronized (topMenuLoadingFlag) {
			if (topMenuLoadingFlag.get()) {
				return;
			}
			AppLog.debug("ActivityBase", "startLoadTopMenu");
			topMenuLoadingFlag.set(true);
			topMenuLoader.load();
		}
	}

	/**
	 * onCreate.
	 *
	 * @param savedInstanceState サーフェイスインスタンス.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so this comes before the base
		// layout below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 保存情報を取得
		if (savedInstanceState != null) {
			// Restores the app-wide flag from before recreation, so onResume judges foreground
			// state as it would have without the recreation.
			MyApplication.setStartOtherActivity(savedInstanceState.getBoolean(EX_START_OTHER_ACTIVITY));
		}
		AppLog.info("ActivityBase", getClass().toString()
				+ " :onCreate - finish");

		if (isLayoutEnabled()) {
			// The base layout supplies the title bar, content container and cart. Children added
			// later through setContentView go into contentContainer.
			super.setContentView(R.layout.base_activity_layout);
			// ベースのlayoutをviewにセット;
			this.titleBarView = (TitleBarView) this
					.findViewById(R.id.base_ll_title_view);
			this.contentContainer = (ViewGroup) this
					.findViewById(R.id.base_ll_content);
			cartButtonLayout = (FrameLayout) findViewById(R.id.cart_button_layout);
			cartTextView = (TextView) cartButtonLayout.findViewById(R.id.top_tv_cart);

			// ボタン カート.
			this.findViewById(R.id.a01_02_menu_cart).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view == null) {
						return;
					}

					synchronized (view) {
						// The two post-flow screens handle the cart tap themselves through
						// onCartClickPostFlow.
						if (TextUtils.equals(currentActivityName, PostConfirmActivity.class.getName()) || TextUtils.equals(currentActivityName, PostFormActivity.class.getName())) {
							onCartClickPostFlow();
						} else {
							openCart();
						}
					}
				}
			});
		}
		// Baseline for onResume, which reloads the menu when this stored login flag has changed.
		preLoginStatus = AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false);

		System.gc();
		System.runFinalization();

	}

	@Override
	protected void onSaveInstanceState(Bundle outstate) {
		// Saved here and restored in onCreate.
		outstate.putBoolean(EX_START_OTHER_ACTIVITY, MyApplication.isStartOtherActivity());
		super.onSaveInstanceState(outstate);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLog.info("ActivityBase", getClass().toString()
				+ " :onActivityResult");
		// Request 16 is the store page opened from the update dialog. A return without OK starts
		// the version check again, which shows the prompt again if the update is still needed.
		if (resultCode != RESULT_OK && requestCode == 16) {
			startForceUpdateVersion();
		} else {
			// A successful login is reported to the menu before the shared handling, which also
			// retries the load.
			if (menuCloseListener != null
					&& requestCode == 9
					&& resultCode == RESULT_OK) {
				menuCloseListener.onLoginSuccess();
			}
			handleActivityResult(requestCode, resultCode, data);
		}
		// Cleared after every result, so a listener covers a single login attempt.
		menuCloseListener = null;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		AppLog.info("ActivityBase", getClass().toString()
				+ " : onStart");
		// Page tracking runs before super.onStart on every start, including returns from other
		// screens.
		trackStartPage();
		super.onStart();
	}

	/**
	 * Main-looper handler. A message with what 1 shows the shared toast, whose text showMessage
	 * set before posting.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				if (toast != null) {
					toast.show();
				}
			}
			return true;
		}
	});

	/**
	 * show toast message after a delay.
	 *
	 * @param toastMessage character.
	 * @param delayMilis long.
	 */
	public void showToastDelayed(CharSequence toastMessage, long delayMilis) {
		// Posts what 1 after the delay. onStop sets toast to null, so a message that arrives after
		// stop shows nothing.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, delayMilis);
	}

	protected boolean isDrawerOpen() {
		if (drawerLayout != null && menuView != null) {
			return drawerLayout.isDrawerOpen(menuView);
		}
		return false;
	}

	private void requestDrawerFocus() {
		// Focus is requested only if the drawer is still open when the delayed call runs.
		if (isDrawerOpen()) {
			drawerLayout.requestFocus();
		}
	}

	@Override
	protected void onStop() {
		AppLog.info("ActivityBase", getClass().toString()
				+ " : onStop");
		// The toast is dropped on stop; showMessage creates a new one next time.
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
		onStopHook();

		// Only cancelled here, not cleared; dismissProgress clears the field later.
		if (progressTimer != null) {
			progressTimer.cancel();
		}

		super.onStop();

	}

	protected void onStopHook() {

	}

	/**
	 * Resume everytime user come back to app.<br>
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AppLog.info("ActivityBase", getClass().toString()
				+ " : onResume");
		AppEventsLogger.activateApp(this);

		boolean startOtherActivity = MyApplication.isStartOtherActivity();
		boolean inBackground = MyApplication.isInBackground();
		// This reads as (!startOther && !inBackground) || requested. For example, returning from
		// an in-app screen has startOther true, so the resume counts as foreground only when one
		// was requested.
		if (!startOtherActivity && !inBackground || MyApplication.isForegroundRequested()) {
			MyApplication.setForegroundResume(true);
		} else {
			MyApplication.setForegroundResume(false);
		}

		// The app-wide flags are reset after being read, so the next screen change starts from
		// false.
		MyApplication.setFinishing(false);
		MyApplication.setStartOtherActivity(false);
		MyApplication.setUserLeaving(false);

		// Set up before loadTopMenu below, so the load reports to this activity.
		initTopMenuLoader();

		// The data load or version check runs before onResumeSetup clears resultPending and
		// launchingActivity.
		checkLoginState();

		onResumeSetup();

		if (loadTopMenuOnResume) {
			if (this.isMenuEnabled()) {
				loadTopMenu();
			}
		}
		// ログイン状態を変更した場合のみ処理
		if (preLoginStatus != AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false)) {
			if (menuView != null) {
				menuView.reloadMenu();
			}
		}
		preLoginStatus = AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false);
	}

	protected void onResumeSetup() {
		// Builds the drawer on resume if nothing built it earlier.
		if (menuView == null) {
			initDrawer();
		}
		if (menuView != null) {
			menuView.setParentActivity(this);
		}
		// 画面から遷移後
		resultPending = false;
		// A dialog deferred while the screen was away is shown once here.
		if (dialogPending) {
			dialogPending = false;
			if (dialog != null) {
				dialog.show();
			}
		}
		firstResume = false;

		// Allows startLoginActivity again now that any launched screen has returned.
		launchingActivity = false;

		System.gc();
		System.runFinalization();

		if (!resultPending) {
			refreshTitleAndMenu();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLog.info("ActivityBase", getClass().toString()
				+ " : onPause");
		AppEventsLogger.deactivateApp(this);
		// The analytics lifecycle paused here is restarted by trackSetup in the next onStart.
		clearTracking();

		System.gc();
	}

	protected void trackSetup() {
		AnalyticsTracker.startLifecycle(this);
	}

	protected void clearTracking() {
		AnalyticsTracker.pauseLifecycle();
	}

	@Override
	protected void onRestart() {
		AppLog.info("ActivityBase", getClass().toString()
				+ " : onRestart");
		super.onRestart();
	}

	/**
	 * エラーダイアログを開く.
	 *
	 * @param errRes　エラーリスポンス
	 * @param finishCallback 終了コールバック
	 * @return ネットワークエラーかどうか
	 */
	protected boolean isRetryError(ResponseError errRes,
			DialogInterface.OnClickListener finishCallback) {
		// True only for network or 503 errors, which get the retry dialog. Showing the dialog is a
		// side effect of this check.
		return 2 == showErrorDialog(errRes, finishCallback);
	}

	/**
	 * ダイアログが表示中かどうか.
	 *
	 * @return ダイアログの表示状態.
	 */
	protected boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}

	private Toast toast;

	/**
	 * Init toast.
	 *
	 * @param messageId
	 *			int
	 * @param isPositionCenter
	 * 			boolean
	 */
	public final void showToast(int messageId, boolean isPositionCenter) {
		String messages = this.getString(messageId);
		this.showMessage(messages, isPositionCenter);
	}

	protected void initKeyboardListener(){
		// Needs a view with the root_view id in the current layout; without one, no listener is
		// added.
		rootView = findViewById(R.id.root_view);
		addKeyboardListener(rootView);
	}

	protected void addKeyboardListener(View rootView){
		if(rootView!=null) {
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (rootView == null) {
						return;
					}

					//r will be populated with the coordinates of your view that area still visible.
					Rect r = new Rect();

					// The visible frame shrinks when the keyboard is up. For example, a screen
					// height of 1920 with frame top 0 and bottom 1100 gives diff 820, which is
					// above 100, so the keyboard counts as shown.
					rootView.getWindowVisibleDisplayFrame(r);

					//Get screen height and calculate the difference with the useable area from the r
					WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
					int height = ScreenUtils.getScreenSize(windowManager).y;
					int diff = height - (r.bottom - r.top);

					boolean show = diff > 100; // Display Keyboard if diff > 100
					// When the state has not changed and the keyboard is open, each layout pass
					// hides the cart again if it is visible. Only a real change reaches
					// onShowHideKeyboard.
					if (show == keyboardShowing) {
						if (show) {
							if (cartButtonLayout != null && cartButtonLayout.getVisibility() == View.VISIBLE) {
								showButtonCart(false, false);
							}
						}
						return;
					} else {
						keyboardShowing = show;
					}
					onShowHideKeyboard(show);
				}
			});
		}
	}

	protected boolean isKeyboardShowing() {
		// The base version always returns false, so the delayed re-show in onShowHideKeyboard
		// always runs unless a subclass overrides this.
		return false;
	}

	protected void onShowHideKeyboard(final boolean show) {
		AppLog.debug("ActivityBase", "onShowHideKeyboard: " + show);

		// Hides the cart at once when the keyboard opens. When it closes, waits 300 ms and then
		// shows the cart unless isKeyboardShowing now reports true.
		if (show) {
			showButtonCart(!show, false);
		} else {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isKeyboardShowing()) {
						showButtonCart(!show, false);
					}
				}
			}, 300);
		}
	}

	private PopupWindow popupWindow;

	/**
	 * show message textView.
	 *
	 * @param msg
	 *			charSequence
	 * @param isPositionCenter
	 * 			Boolean
	 */
	public final void showMessage(CharSequence msg, boolean isPositionCenter) {
		// API 26 and below use a shared Toast; newer versions use a PopupWindow with its own fade
		// and timer.
		if (Build.VERSION.SDK_INT <= 26) {
			if (toast == null) {
				toast = Toast.makeText(this.getApplicationContext(), "",
						Toast.LENGTH_LONG);
			}

			if (isPositionCenter) {
				toast.setGravity(Gravity.CENTER, 0, 0);
			} else {
				toast.setGravity(Gravity.BOTTOM, 0, 20);
			}

			View view = toast.getView();
			if (view != null) {
				// A toast already on screen is cancelled and shown again 200 ms later with the new
				// text, through the handler.
				if (view.isShown()) {
					toast.cancel();
					toast.setText(msg);
					showToastDelayed(msg, 200);
				} else {
					toast.setText(msg);
					toast.show();
				}
			}
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.popup_window_message, null);
			TextView textMessage = (TextView) view.findViewById(R.id.popup_window_message_text_view);
			textMessage.setText(msg);

			// Only one popup at a time: the previous one is dismissed before the new one replaces
			// the field.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

			popupWindow = new PopupWindow(view,
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			if (isPositionCenter) {
				popupWindow.showAtLocation(view,
						Gravity.CENTER, 0, 0);
			} else {
				popupWindow.showAtLocation(view,
						Gravity.BOTTOM, 0, 200);
			}

			// Timeline: a 300 ms fade-in, a 2 s wait in hideViewAfterDelay, a 300 ms fade-out,
			// then dismissPopupWindow.
			fadeInView(view, new AnimationEndCallback() {
				@Override
				public void onEnd() {
					hideViewAfterDelay(view);
				}
			});
		}
	}

	/**
	 * 一定時間後にメッセージを隠す.
	 *
	 * @param view view
	 */
	private void hideViewAfterDelay(final View view) {
		// The emitted value is ignored; completion after 2 seconds starts the fade-out, and errors
		// are only logged. The subscription joins disposables, so onDestroy stops it.
		Observable<Long> timerObservable = Observable.timer(2, TimeUnit.SECONDS)
				.compose(RxSchedulers.applySchedulers());

		Disposable disposable = timerObservable.subscribe(
				ignored -> {
				},
				throwable -> AppLog.error("ActivityBase", Log.getStackTraceString(throwable)),
				() -> hideMessageView(view)
		);
		disposables.add(disposable);
	}

	/**
	 * メッセージをフェードアウトして隠す.
	 *
	 * @param view View
	 * @throws Exception Exception
	 */
	private void hideMessageView(final View view) throws Exception{
		fadeOutView(view, new AnimationEndCallback() {
			@Override
			public void onEnd() {
				dismissPopupWindow();
			}
		});
	}

	/**
	 * PopupWindow非表示.
	 */
	private void dismissPopupWindow() {
		// Setting the field to null makes a second call do nothing.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Show process dialog from R.id.
	 *
	 * @param infoId 情報ＩＤ.
	 */
	public void showProgress(int infoId) {
		showProgressWithListener(infoId, null);
	}

	/**
	 * Show process.
	 *
	 * @param infoId information.
	 * @param keyListener key listener.
	 */
	public void showProgressWithListener(int infoId, DialogInterface.OnKeyListener keyListener) {
		// A dialog that is already showing is kept, and its text is not updated.
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}

		String progressStr = "";
		if (infoId != 0) {
			progressStr = getResources().getString(infoId);
		}
		// A stale instance that is not showing is released before a new one is made.
		if (this.progressDialog != null) {
			this.progressDialog.release();
		}
		this.progressDialog = ProgressDialogFragment.newInstance(progressStr);
		this.progressDialog.setIndeterminate(true);
		// setCancelable(false) is applied only when no key listener is given.
		if (keyListener != null) {
			this.progressDialog.setOnKeyListener(keyListener);
		} else {
			this.progressDialog.setCancelable(false);
		}
		// After onDestroy the instance is still created but not shown, and no timeout starts.
		if (!destroyed) {
			try {
				this.progressDialog.show(this.getSupportFragmentManager(), "ProgressDialogFragment");
				this.startProgressTimeout(25000);
			} catch (Exception e) {
				AppLog.error("ActivityBase", Log.getStackTraceString(e));
			}

		}
		AppLog.debug("ActivityBase", getClass().toString() + " : showProgress");
	}

	/**
	 * Show process dialog with timeout.
	 *
	 * @param milliseconds ミリ秒
	 */
	public void startProgressTimeout(int milliseconds) {
		// 25000 ms with 1000 ms ticks gives about 25 logged ticks. At the end, a progress dialog
		// that is still showing is replaced by a network error dialog.
		progressTimer = new CountDownTimer(milliseconds, 1000) {

			public void onTick(long millisUntilFinished) {
				AppLog.debug("ActivityBase", "dismissProgressWhenTimeout countdown :" + millisUntilFinished);
			}

			public void onFinish() {
				AppLog.debug("ActivityBase", "dismissProgressWhenTimeout FINISH");
				if (progressDialog == null) {
					AppLog.debug("ActivityBase", "mProgressDialog == null");
					return;
				}

				// A dismissed progress dialog means the load already finished. Otherwise the
				// made-up network error goes through showErrorDialogFull, so its retry button
				// calls retryLoad if the message matches the network text plus the suffix for a
				// null fileName, and the listener below if it does not.
				if (progressDialog.isShowing()) {
					dismissProgress();
					ResponseError error = new ResponseError();
					error.setMessage(getResources().getString(R.string.ERROR_NETWORK));
					error.setName(getResources().getString(R.string.ERROR_NETWORK_TITLE));
					showErrorDialogWithTitle(error, getResources().getString(R.string.BUTTON_RETRY), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							loadDataScreen();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * メニューキーでドロワーを開閉する.
	 *
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key toggles with animate true, so it can close the drawer. Source 3 is
			// logged as Menu_Key when the drawer opens.
			toggleDrawer(true);
			menuOpenSource = 3;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving the screen without an in-app launch marks the user as leaving the app.
		final boolean switchScreen = !MyApplication.isStartOtherActivity();
		MyApplication.setUserLeaving(switchScreen);
	}

	@Override
	public void onDrawerOpened(View v) {
		// While the keyboard is up, onMenuOpening runs and focus is requested 500 ms later, and
		// only if the drawer is still open.
		if (keyboardShowing) {
			onMenuOpening();
			new Handler(Looper.getMainLooper()).postDelayed(() -> requestDrawerFocus(), 500);
		} else {
			drawerLayout.requestFocus();
		}

		// Sources 1 to 3 are logged once and reset to 4. Source 4 means no button opened the
		// drawer, and it is logged as Menu_Flick.
		if (menuOpenSource == 1) {
			// 测定ログ.
			AnalyticsTracker.trackAction("Menu_Top");
			menuOpenSource = 4;
		} else if (menuOpenSource == 2) {
			// 测定ログ.
			AnalyticsTracker.trackAction("Menu_Other");
			menuOpenSource = 4;
		} else if (menuOpenSource == 3) {
			// 测定ログ.
			AnalyticsTracker.trackAction("Menu_Key");
			menuOpenSource = 4;
		} else {
			// 测定ログ.
			AnalyticsTracker.trackAction("Menu_Flick");
		}

		// Every open also tracks the Menu page with the menu section string.
		trackPageWithName("Menu",
				getString(R.string.SITE_CATALYST_MENU));
	}

	protected void onMenuOpening() {
	}

	public void onMenuReady() {
	}

	@Override
	public void onDrawerClosed(View v) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	public void openCart() {
		Intent intent = new Intent(getApplicationContext(), E01CartActivity.class);
		// CLEAR_TOP brings an existing cart screen forward and removes the screens above it. The
		// overridden startActivity also sets the launch flags.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void onProgressHide() {

	}

	// This method is created for Site catalyst.
	protected void trackPage() {
		// Called from trackStartPage; buildPageInfo applies the prop rules first.
		SiteCatalystInfo info = buildPageInfo();
		if (info != null) {
			info.trackOverridesCustom(false);
		}
	}

	// This method is created for Site catalyst.
	protected void trackPageWithName(String pageName,String section) {
		// Starts the lifecycle before each named track, because drawer opens happen outside
		// onStart.
		trackSetup();
		SiteCatalystInfo info = buildSiteCatalystInfo(pageName, section);
		if (info != null) {
			info.trackOverridesCustom(false);
		}
	}

	/**
	 *  Start UP ログ.
	 */
	protected void trackStartUp(){
		// Unlike page tracks, this saves prop32 in the app context first and then passes true to
		// trackOverridesCustom.
		SiteCatalystInfo	info = AnalyticsTracker
				.createStartUpInfo("起動",
						getString(R.string.SITE_CATALYST_START_UP),
						startUpPage,
						siteCatalystFlag,
						startUpFlag);

		if (info != null) {
			AnalyticsTracker.saveProp32(getApplicationContext(),
					info.getProp32());
			info.trackOverridesCustom(true);
		}
	}

	/**
	 * 戻る.
	 */
	@Override
	public void onBackClick() {
		this.finish();
	}

	/**
	 * TitleBarView切り替え.
	 * @param titleId タイトルId
	 * @param rightText 右側テキスト
	 */
	protected void updateTitleBar(int titleId, String rightText) {
		if (titleBarView != null) {
			// Only a visible title bar is set up; with it hidden, the call does nothing.
			if (titleBarView.getVisibility() == View.VISIBLE) {
				titleBarView.setup(this, titleId, rightText);
			}
		}
	}

	protected void onTopMenuLoaded() {

	}

	private void initTopMenuLoader() {
		topMenuLoader = TopMenuLoader.getInstance(new LoadCallback() {
			@Override
			public void onLoaded() {
				// Callbacks after onDestroy are ignored and leave the flag unchanged.
				if (destroyed || topMenuLoadingFlag == null) {
					return;
				} else {
					synchronized (topMenuLoadingFlag) {
						topMenuLoadingFlag.set(false);
						refreshTopMenu();
					}
					onTopMenuLoaded();
				}
			}

			@Override
			public void onLoginRequired() {

				if (destroyed || topMenuLoadingFlag == null) {
					return;
				} else {
					synchronized (topMenuLoadingFlag) {
						topMenuLoadingFlag.set(false);
						// When login is required, the progress dialog is dismissed and the login
						// screen opens, unless another launch is pending.
						dismissProgress();
						startLoginActivity();
					}
				}
			}

			@Override
			public void onError(ResponseError errRes) {
				if (destroyed || topMenuLoadingFlag == null) {
					return;
				} else {
					synchronized (topMenuLoadingFlag) {
						topMenuLoadingFlag.set(false);
						// On error the menu still refreshes with what it has; onTopMenuLoaded runs
						// only on success.
						refreshTopMenu();
					}
				}

			}

			@Override
			public void onLoadStart() {
			}

		}, getApplicationContext());
	}

	@Override
	public void onLogoClick() {
	}

	public String getHostServer() {
		String hostServer = getString(R.string.host_server);
		// A stored override replaces the host only when the build resource equals the test host;
		// the resource value is also the default.
		if (TextUtils.equals(hostServer, "test-server.example")) {
			hostServer = AppHelpers.getStringPref(this, "API_ONPRE_HOST", getString(R.string.host_server));
		}
		return hostServer;
	}

	/**
	 * ダイアログを閉じる.
	 */
	public final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	protected void closeDialog() {
		// Overridable step called by the update prompt before its dialog is shown.
		dismissDialog();
	}

	/**
	 * Activity解放.
	 */
	protected void releaseView() {
		AppLog.debug("ActivityBase", "releaseView");
		// Looks up the drawer once if no subclass set drawerView, then releases views starting
		// from it.
		if (drawerView == null) {
			drawerView = findViewById(R.id.a01_drawer_layout);
		}
		ViewUtils.releaseView(drawerView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.info("ActivityBase", getClass().toString() + " : onDestroy");
		toast = null;
		dismissPopupWindow();
		disposables.dispose();

		// The progress fragment reference is dropped without dismissing it, so a later
		// dismissProgress does nothing.
		if (this.progressDialog != null) {
			this.progressDialog = null;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// From here on, showProgress skips showing and the menu callbacks return early.
		destroyed = true;

		this.releaseView();

		System.gc();
		System.runFinalization();
	}

	protected boolean loadingFlagValue() {
		// True while a version check is in flight.
		return (loadingFlag != null && loadingFlag.get());
	}
}
