/*
 * Runs the app's top screen: a four-page ViewPager (top, feature, people and notice tabs) under a
 * header with a keyword search box and menu, notice, cart and account buttons. On a cold launch,
 * onCreate reads a notification deep-link URI and turns its query into a map with lowercase keys.
 * From that map it picks a start tab, or builds an Intent for another screen, together with a
 * tracking tag that it reports to analytics. Data arrives through RxJava: loadContent fetches
 * banners, and two combineLatest pipelines wait for tab content, refresh and deep-link flags, and
 * for top-ready, version-checked and update-available flags, before their callbacks act. Resume,
 * retry and activity results all reload through refreshCurrentTab.
 */
package jp.bravevel.shopchannel.top.ui.activity

import adapter.TopPagerAdapter
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import api.BannerApi
import api.LineBannerApi
import api.TopInfoApi
import app.network.ApiTask
import base.BackPressCallback
import base.BaseActivity
import app.listeners.PageChangeListener
import app.listeners.TopModelConsumer
import common.AppGlobals
import databinding.TopNewActivityBinding
import deeplink.DeepLinkMatcher
import androidx.activity.result.ActivityResultLauncher
import functions.TopFunctions
import util.AppUtils
import intents.IntentHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.net.URLDecoder
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import jp.bravevel.shopchannel.MyApplication
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.models.OptionalUpdateVersion
import jp.bravevel.shopchannel.models.json.banner.BannerBigEventSignJson
import jp.bravevel.shopchannel.params.SearchProdParams
import jp.bravevel.shopchannel.top.model.CommonBannerList
import app.client.ClientHolder
import app.text.span.ViewFinder
import app.core.AppHelpers
import api.ShopApiRequest
import api.BaseResponseParser
import runnables.DelayedAction
import strings.StringUtils
import app.dialog.ApiResponseCallback
import app.listeners.ParamMap
import app.dranebex.BaseTopFragment
import app.dranebex.TopFeatureFragment
import app.dranebex.NoticeFragment
import app.dranebex.DraneBexTopFragment
import app.dranebex.TopDataObserver
import app.dranebex.TopFragment
import toptab.LauncherResultCallback
import toptab.LogoRequestListener
import toptab.TopClickListener
import toptab.TopRxCallback
import toptab.UpdateDialogListener
import app.analytics.AnalyticsTracker
import app.common.AnalyticsEvents
import app.common.DateUtils
import version.VersionCheckCallback

/**
 * Extends BaseActivity and overrides its search, header, version-check, retry and activity-result
 * hooks.
 */
class TopTabViewPagerActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any view is touched; as a lateinit property, any read before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var binding21: TopNewActivityBinding

    /**
     * Kept so that onDestroy can remove the same listener instance that onCreate added to the
     * pager.
     */
    var pageChangeListener: PageChangeListener? = null
    /**
     * The order of this list is the tab index used everywhere else: 0 top, 1 feature, 2 people, 3
     * notice. refreshCurrentTab casts the current entry to BaseTopFragment.
     */
    val fragments = ArrayList<Fragment>()
    var dialog: Dialog? = null
    /**
     * Target screen chosen from a notification deep link in onCreate. It stays null when there is
     * no link, or when the matched branch builds no Intent.
     */
    var deepLinkIntent: Intent? = null
    var tabList: List<Any> = ArrayList()
    /**
     * Feeds refresh requests into the first combineLatest. A PublishSubject replays nothing, so
     * onCreate emits false once to give combineLatest its first value for this source.
     */
    val refreshSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Starts at false, so the second combineLatest has a value for this source from the moment it
     * subscribes.
     */
    val updateAvailableSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Has no initial value. loadContent emits false, and onCreate then emits true when a deep-link
     * Intent exists, so the latest flag is what combineLatest sees.
     */
    val deepLinkSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Registered as a field initializer, because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED. Results go to LauncherResultCallback, which is
     * built with this activity.
     */
    val permissionLauncher: ActivityResultLauncher<Intent> = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LauncherResultCallback(this))

    /**
     * Switches the header into search mode: cancel button shown, logo hidden, text aligned to the
     * start. onSearchEnd reverses each of these.
     */
    override fun onSearchStart() {
        binding21.searchCancelButton.visibility = View.VISIBLE
        binding21.logoImage.visibility = View.GONE
        // Posted to the main looper with a 1 ms delay instead of being run inline, so
        // DelayedAction runs after the current pass through the UI code.
        Handler(Looper.getMainLooper()).postDelayed(DelayedAction(this, 27), 1L)
        binding21.editKeyWordLayout.setEtSearchGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        // Reports the keyword-search screen state with channel, page-name and path properties.
        val customProperties = ParamMap()
        customProperties["channel"] = "ap/JscTop_KeyWord/"
        customProperties["prop1"] = "トップ-キーワード検索"
        customProperties["prop2"] = "/JscTop_KeyWord/"
        AnalyticsTracker.trackState("ap/JscTop_KeyWord/", customProperties)
    }

    /**
     * Restores the idle header: cancel hidden, logo back, text cleared. It reapplies the same
     * inner padding and centred gravity that onCreate sets, so the box looks as it did at launch.
     */
    override fun onSearchEnd() {
        super.onSearchEnd()
        binding21.searchCancelButton.visibility = View.GONE
        binding21.logoImage.visibility = View.VISIBLE
        binding21.editKeyWordLayout.setText("")
        // 検索入力欄の内側余白
        binding21.editKeyWordLayout.searchEditText?.let {
            val paddingLeft =
                resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_left)
            val paddingTop =
                resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_top)
            val paddingRight =
                resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_right)
            val paddingBottom =
                resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_bottom)
            it.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        binding21.editKeyWordLayout.setEtSearchGravity(Gravity.CENTER)
    }

    override fun showsCartButton(): Boolean {
        return false
    }

    override fun showsBackButton(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Start tab. Only a top-screen deep link with a tab parameter changes it, and an applied
        // customAction extra later takes precedence over it.
        var index = 0
        applyDefaultLayout = false
        super.onCreate(savedInstanceState)
        binding21 = TopNewActivityBinding.inflate(layoutInflater)
        setContentView(binding21.root)
        // From Android 13, notifications need the runtime POST_NOTIFICATIONS permission. Older
        // versions only check whether notifications are enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android13の場合
            val status = androidx.core.content.ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            )
            // Asks for the permission when it is denied and no rationale is due, which covers the
            // never-asked case. When it is already granted, or a rationale is due after an earlier
            // denial, only the current state is recorded. The answer arrives in
            // onRequestPermissionsResult with request code 1.
            if (status == PackageManager.PERMISSION_DENIED
                && !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)
            ) {
                androidx.core.app.ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
            } else {
                // 通知許可リクエスト結果記録
                val customProperties = ParamMap()
                // "granted" needs both the OS permission and a non-zero value from
                // AppUtils.getNotificationSetting; either one missing gives "denied".
                val push =
                    if (status == PackageManager.PERMISSION_GRANTED && AppUtils.getNotificationSetting(this) != 0) "granted" else "denied"
                customProperties["os_push_permission"] = push
                AnalyticsEvents.trackEvent("push_notification", customProperties)
            }
        } else {
            // 通知許可リクエスト結果記録
            val customProperties = ParamMap()
            val notificationManager = androidx.core.app.NotificationManagerCompat.from(this)
            val push =
                if (notificationManager.areNotificationsEnabled() && AppUtils.getNotificationSetting(this) != 0) "granted" else "denied"
            customProperties["os_push_permission"] = push
            AnalyticsEvents.trackEvent("push_notification", customProperties)
        }

        // The cold-launch flag is read and then cleared. Only the first onCreate after it was set
        // looks at the deep-link extra; any later recreation gets a null URI and skips all link
        // handling.
        val isFromNotification = MyApplication.isColdLaunch
        MyApplication.isColdLaunch = false
        // On API 33 and above the URI comes through IntentHelper; older versions use the
        // deprecated untyped getParcelableExtra. Either way, the value is cast to Uri.
        val deepLinkUri: Uri? = if (isFromNotification) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                IntentHelper.getDeepLinkUri(intent) as Parcelable? as Uri?
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("deepLinkUri") as Uri?
            }
        } else {
            null
        }
        // Empty means no tracking code. Branches fill it with campaignNum or with a prefix plus
        // DateUtils.currentDateString(), and cpskip=1 leaves it empty or forces it back to empty.
        var deepLinkTag: String? = ""
        deepLinkIntent = null
        // プッシュ開封の場合
        if (deepLinkUri != null) {
            // クエリー取得
            val query = deepLinkUri.encodedQuery
            // クエリーをMapに変換
            val params = HashMap<String, String>()
            // Parsing example: the query "Tab=feature&title&x=a%20b&y=" gives tab=feature,
            // title="" and x="a b". "y=" splits to just ["y"] once trailing empties are dropped,
            // so it is skipped, as is any piece with two '=' signs. Keys are lowercased with the
            // default locale, and a value that fails to decode drops only that pair.
            if (!TextUtils.isEmpty(query)) {
                // A trailing '&' produces an empty last piece, which dropLastWhile removes before
                // the loop.
                val pairs = query?.split("&")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                if (pairs != null) {
                    for (line in pairs) {
                        val paramPairs = line.split("=").dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        if (paramPairs.size == 2) {
                            try {
                                params[paramPairs[0].lowercase(Locale.getDefault())] =
                                    URLDecoder.decode(
                                        paramPairs[1],
                                        "utf-8"
                                    )
                            } catch (e2: Exception) {
                            }
                        }
                        // The bare "title" check runs on the key before lowercasing, so only the
                        // exact lowercase form matches. It stores an empty string rather than
                        // leaving the key absent, which the webview branch passes on as an empty
                        // title extra.
                        if (paramPairs.size == 1 && paramPairs[0] == "title") {
                            try {
                                // 引数で渡したいパラメータの値が空でも渡す
                                params["title"] = URLDecoder.decode("", "utf-8")
                            } catch (e2: Exception) {
                            }
                        }
                    }
                }
            }
            // The value of cid, held as campaignNum, is reused as the tracking tag by several
            // branches below. Branches are tried in order against DeepLinkMatcher and the first
            // match wins. The top-screen branch that follows builds no Intent: it only sets the
            // tag, the start tab and the QR cookie.
            val campaignNum = params["cid"]

            // TOP画面
            if (DeepLinkMatcher.matches(
                    deepLinkUri,
                    "/dl(|_test)/top/(|index\\.html)",
                    "jp.bravevel.ShopChannel.top"
                )
                || DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.realtime")) {
                // 引数で渡したいパラメータが設定されていない場合
                if (params["cpskip"] != "1") {
                    // トラッキングコードが設定されていない場合
                    deepLinkTag = if (!TextUtils.isEmpty(campaignNum) && campaignNum!!.contains(
                            "dp_fb_ad"
                        )
                    ) {
                        "dp_fb_ad"
                    } else if (!TextUtils.isEmpty(campaignNum)) {
                        // Tag rule: a campaignNum containing "dp_fb_ad" collapses to exactly
                        // "dp_fb_ad" (for example "x_dp_fb_ad_1" becomes "dp_fb_ad"). Any other
                        // non-empty campaignNum is used unchanged.
                        campaignNum!!
                    } else {
                        // With no campaignNum, the tag is the generic prefix followed by the
                        // current date string.
                        StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                            .toString()
                    }
                }
                // デフォルトのタブを決定 開封タブ
                val tabStr = params["tab"]
                // The tab values map onto the fragments list: notice 3, people 2, feature 1. Any
                // other value, or no tab at all, gives 0.
                if (!TextUtils.isEmpty(tabStr)) {
                    index = when (tabStr) {
                        "notice" -> 3 // お知らせ
                        "people" -> 2 // ピープル
                        "feature" -> 1 // 特集
                        else -> 0
                    }
                } else {
                    index = 0
                }

                // QRキャンペーンのパラメータが設定されている場合、ローカルに保存しておく
                val qrkbn = params["qrkbn"]
                val qrkbnExpires = params["qrkbnexpires"]
                // Both qrkbn and qrkbnexpires must be present. The expiry is in seconds from now:
                // 3600 gives an end time 3,600,000 ms after the current time. A non-numeric value
                // throws in toLong, is caught, and no cookie is written.
                if (!TextUtils.isEmpty(qrkbn) && !TextUtils.isEmpty(qrkbnExpires)) {
                    try {
                        // 有効期限 = 現在時刻 + expires(秒)
                        val now = System.currentTimeMillis()
                        val end =
                            qrkbnExpires!!.toLong() * 1000L + now
                        AppUtils.addCookie("QR_KBN", qrkbn!!, end)
                    } catch (ex: Exception) {
                    }
                }
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.program")) { // 番組表
                // トラッキングコード
                deepLinkTag =
                    if (TextUtils.isEmpty(campaignNum)) StringBuilder("ap_ps_pg_").append(
                        DateUtils.currentDateString()
                    ).toString() else campaignNum!!
                // ディープリンクのパラメータ取得
                val startDate = params["tlcstdate"]
                // Program-guide link: the date, time and detail parameters decide whether the
                // guide opens at a given slot or just opens plainly. This branch ignores cpskip,
                // and uses campaignNum as the tag when it is present.
                val startTime = params["tlcsttime"]
                val detail = params["detail"]
                // チェック（前後30日以内の日付か）
                var paramValidate = false
                // The date must be exactly 8 characters and must parse. It is then compared, after
                // truncateToDay, with windows of 30 days before and after the current date.
                if (!TextUtils.isEmpty(startDate) && startDate!!.length == 8) {
                    val maxDate = Calendar.getInstance()
                    maxDate.add(Calendar.DATE, 30)
                    DateUtils.truncateToDay(maxDate)
                    val minDate = Calendar.getInstance()
                    minDate.add(Calendar.DATE, -30)
                    DateUtils.truncateToDay(minDate)
                    var date: Date?
                    try {
                        val dateFormat = DateUtils.dateFormat
                        // With lenient parsing off, an impossible field value fails to parse
                        // instead of rolling over into a neighbouring date. The ParseException is
                        // logged and the date is treated as missing.
                        dateFormat.isLenient = false
                        date = dateFormat.parse(startDate)
                    } catch (e2: ParseException) {
                        jp.bravevel.shopchannel.utils.AppLog.e("DateUtils", Log.getStackTraceString(e2))
                        date = null
                    }
                    if (date != null) {
                        val targetDate = Calendar.getInstance()
                        targetDate.time = date
                        DateUtils.truncateToDay(targetDate)
                        val compareToMax = targetDate.compareTo(maxDate)
                        val compareToMin = targetDate.compareTo(minDate)
                        // Both bounds are inclusive: a date 30 days ahead or 30 days back passes,
                        // while 31 days either way fails.
                        paramValidate = compareToMax <= 0 && compareToMin >= 0
                    }
                }
                var timeValidate = false
                // The time is checked only for length: any six characters pass, digits or not.
                if (!TextUtils.isEmpty(startTime) && startTime!!.length == 6) {
                    timeValidate = true
                }
                var isDetail = false
                var isOpen = false
                // detail must be exactly "open" or "close". Any other value leaves isDetail false,
                // which sends the link to the plain guide.
                if (!TextUtils.isEmpty(detail)) {
                    if (detail == "open") {
                        isDetail = true
                        isOpen = true
                    } else if (detail == "close") {
                        isDetail = true
                        isOpen = false
                    }
                }
                // operation holds [openAction, isOpen]. openAction is true only when the date,
                // time and detail checks all passed.
                val operation: MutableList<Boolean> = ArrayList()
                if (!(paramValidate && timeValidate && isDetail)) {
                    // ①yyyyMMddチェック・②HHmmssチェック・③detailチェックのいずれかが「false」の場合通常の番組表に飛ばす
                    operation.add(false)
                } else {
                    operation.add(true)
                }
                operation.add(isOpen)

                val openAction = operation[0]
                val isOpen2 = operation[1]
                // With a valid slot, the guide receives the 8-character date followed by the
                // 6-character time, 14 characters in all, plus the open or close flag. Otherwise
                // it opens with no extras.
                if (openAction) {
                    // 番組詳細系統
                    val yyyyMMddhhmmStr = StringUtils.concat(startDate, startTime)
                    deepLinkIntent =
                        Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.D02ProgramListActivity")
                            .putExtra("extra_yyyymmddhhmm", yyyyMMddhhmmStr)
                    // 詳細を開くかどうかのフラグ
                    deepLinkIntent!!.putExtra("detail", isOpen2)
                } else {
                    deepLinkIntent =
                        Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.D02ProgramListActivity")
                }
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.noticeList")) {
                // お知らせ一覧
                deepLinkTag = StringBuilder("ap_ps_if_").append(DateUtils.currentDateString()).toString()
                // Notice list and purchase history always use their own prefix plus the date;
                // campaignNum and cpskip play no part.
                deepLinkIntent =
                    Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.J0101NoticeInfoListActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.purchaseHistory")) { // 購入履歴一覧
                // トラッキングコード
                deepLinkTag =
                    StringBuilder("ap_ps_ph_").append(DateUtils.currentDateString()).toString()
                deepLinkIntent =
                    Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.PurchaseHistoryActivity")
            } else if (DeepLinkMatcher.matches(
                    deepLinkUri,
                    "/dl(|_test)/prodDetail/(|index\\.html)",
                    "jp.bravevel.ShopChannel.prodDetail"
                )
            ) {
                // 商品詳細
                // 商品コード
                val prodCode = params["prod"]
                // Product detail needs a prod parameter. Without one, no Intent is built and
                // deepLinkTag keeps its empty starting value, so no tracking code is recorded.
                if (!TextUtils.isEmpty(prodCode)) {
                    // 引数で渡したいパラメータが設定されていない場合
                    if (params["cpskip"] != "1") {
                        // トラッキングコードが設定されていない場合
                        deepLinkTag =
                            if (TextUtils.isEmpty(campaignNum)) StringBuilder(
                                "ap_ps_ss_"
                            ).append(prodCode).append("_").append(DateUtils.currentDateString())
                                .toString() else campaignNum!!
                    } else {
                        // cpskip=1 suppresses the tracking code for this link while still opening
                        // the product.
                        deepLinkTag = ""
                    }

                    // 商品詳細画面
                    deepLinkIntent =
                        Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.C02ProductDetailActivity")
                    // 商品コード
                    deepLinkIntent!!.putExtra("EX_PROD_NO", prodCode)
                }
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.menu")) {
                deepLinkTag = "ap_ps_va_" + DateUtils.currentDateString()
                // The menu link opens the menu straight from onCreate instead of building an
                // Intent.
                openMenu(false)
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.searchTop")) {
                // The destination-only branches from here on (search top, category, brand,
                // net-only search, live, program search, the two reminder links, cart, account,
                // favourites, history, inquiry and settings) each use the generic prefix plus
                // date. All of them ignore campaignNum and cpskip.
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent = Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.B0201SearchActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.searchCategory")) {
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent = Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.B0301CategoryActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.searchBrand")) {
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent =
                    Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.B0401CategoryBrandActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.searchNetOnly")) {
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent =
                    Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.B0501NetOnlySearchActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.searchResult")) {
                // 引数で渡したいパラメータが設定されていない場合
                if (params["cpskip"] != "1") {
                    // トラッキングコードが設定されていない場合
                    deepLinkTag =
                        if (TextUtils.isEmpty(campaignNum)) StringBuilder("ap_ps_va_").append(
                            DateUtils.currentDateString()
                        ).toString() else campaignNum!!
                } else {
                    deepLinkTag = ""
                }

                // Search-result link: it honours cpskip and campaignNum like the top and product
                // branches, then copies the search parameters into the Intent.
                deepLinkIntent =
                    Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.SearchProductActivity")

                val title = params["title"]
                val preview = params["preview"]
                val icon = params["icon"]
                val webcondId = params["webcondid"]
                val category1 = params["category1"]
                val category2 = params["category2"]
                val category3 = params["category3"]
                val category4 = params["category4"]
                val brandCode = params["brandcode"]
                val keyWord = params["keyword"]
                val sort = params["sort"]
                val reqprno = params["reqprno"]
                val showoutstock = params["showoutstock"]
                // Title rule: a non-empty title is always used. With an empty title, preview "0"
                // still takes the else branch and passes the empty or null title, preview "4" gets
                // no title extra at all, and any other preview, or none, gets the default heading.
                if (TextUtils.isEmpty(title) && !TextUtils.equals(preview, "0")) {
                    if (!TextUtils.equals(preview, "4")) {
                        deepLinkIntent!!.putExtra("EX_TITLE_BAR", "検索結果一覧")
                    }
                } else {
                    deepLinkIntent!!.putExtra("EX_TITLE_BAR", title)
                }
                // Only non-empty parameters are copied, so any field not given in the link keeps
                // SearchProdParams' own default.
                val searchProdParams = SearchProdParams()
                if (!TextUtils.isEmpty(preview)) {
                    // A preview that is not an integer, such as "a", is ignored rather than
                    // failing.
                    preview?.toIntOrNull()?.let { searchProdParams.setPreview(it) }
                }
                if (!TextUtils.isEmpty(icon)) {
                    searchProdParams.setIcon(icon)
                }
                if (!TextUtils.isEmpty(webcondId)) {
                    searchProdParams.setWebcondId(webcondId)
                }
                if (!TextUtils.isEmpty(category1)) {
                    searchProdParams.setCategory1(category1)
                }
                if (!TextUtils.isEmpty(category2)) {
                    searchProdParams.setCategory2(category2)
                }

                if (!TextUtils.isEmpty(category3)) {
                    searchProdParams.setCategory3(category3)
                }

                if (!TextUtils.isEmpty(category4)) {
                    searchProdParams.setCategory4(category4)
                }
                if (!TextUtils.isEmpty(brandCode)) {
                    searchProdParams.setBrandCode(brandCode)
                }
                if (!TextUtils.isEmpty(keyWord)) {
                    searchProdParams.setKeyWord(keyWord)
                }
                if (!TextUtils.isEmpty(sort)) {
                    searchProdParams.setSort(sort)
                }
                if (!TextUtils.isEmpty(reqprno)) {
                    searchProdParams.setReqprno(reqprno)
                }
                if (!TextUtils.isEmpty(showoutstock)) {
                    searchProdParams.setShowOutStock(showoutstock)
                }

                deepLinkIntent!!.putExtra("EX_SEARCH_PROD_PARAMS", searchProdParams)
                index = 0
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.live")) {
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent = Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.searchProgram")) { // 番組検索
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent =
                    Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.D0203SearchProgramFilterActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.programNoticeList")) { // 番組放送リマインド
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent =
                    Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.D04ProgramNotificationActivity")
                // The two reminder links open the same screen and differ only in the mKb extra: 2
                // here and 1 for the condition link.
                deepLinkIntent!!.putExtra("mKb", 2)
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.programNoticeCondition")) { // 番組放送リマインド
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent =
                    Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.D04ProgramNotificationActivity")
                deepLinkIntent!!.putExtra("mKb", 1)
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.cart")) {
                // カートへ
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent = Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.E01CartActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.myAccount")) {
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent = Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.F01MyAccountActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.favorite")) {
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent = Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.H0101FavoriteActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.viewHistory")) {
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent = Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.I0101HistoryActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.inquiry")) {
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent = Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.L0103InquiryActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.setting")) {
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
                deepLinkIntent =
                    Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.L0201SettingActivity")
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.webview")) {
                // Webview link: it needs a url parameter, and without one nothing is opened and
                // the tag stays empty.
                val urlParamStr = params["url"]
                if (!TextUtils.isEmpty(urlParamStr)) {
                    val deepLinkUrl = Uri.parse(urlParamStr)
                    // extBrowserが1の時にOS標準ブラウザで開けるようにする
                    if ("1" == deepLinkUrl.getQueryParameter("extBrowser")) {
                        // Only the nested URL's own query is checked. When it carries
                        // extBrowser=1, the URL goes to ACTION_VIEW for the system to handle, and
                        // no tracking tag is set.
                        deepLinkIntent = Intent(Intent.ACTION_VIEW, deepLinkUrl)
                    } else {
                        // 引数で渡したいパラメータが設定されていない場合
                        deepLinkTag = if (params["cpskip"] != "1") {
                            // Same tag rule as the search branch: campaignNum if present,
                            // otherwise the generic prefix and date, and empty when cpskip=1.
                            if (!TextUtils.isEmpty(campaignNum)) campaignNum!! else StringBuilder("ap_ps_va_").append(
                                DateUtils.currentDateString()
                            ).toString()
                        } else {
                            ""
                        }
                        deepLinkIntent =
                            Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.M01WebViewActivity")
                        deepLinkIntent!!.putExtra("EX_URL", urlParamStr)
                        deepLinkIntent!!.putExtra("EX_TITLE_BAR", params["title"])
                    }
                }
            } else if (DeepLinkMatcher.matches(deepLinkUri, "", "jp.bravevel.ShopChannel.ssFollowList")) {
                // The follow list uses campaignNum when present, otherwise its own prefix and
                // date, and ignores cpskip.
                deepLinkTag =
                    if (TextUtils.isEmpty(campaignNum)) StringBuilder("ap_ps_fn_").append(
                        DateUtils.currentDateString()
                    ).toString() else campaignNum!!
                deepLinkIntent = Intent().setClassName(applicationContext, "jp.bravevel.shopchannel.activity.dranebex.DraneBexFollowListActivity")
            } else {
                // Unrecognised link: only a generic tag is set, no Intent is built, and the start
                // tab stays 0.
                deepLinkTag =
                    StringBuilder("ap_ps_va_").append(DateUtils.currentDateString())
                        .toString()
            }
            // Every Intent built above, the ACTION_VIEW one included, is marked as coming from a
            // notification; the safe call skips this when no Intent was built.
            deepLinkIntent?.putExtra("EX_IS_FROM_NOTIFICATION", true)
        }
        // 保存済みバージョンより新しい場合、ダイアログ表示状態を初期化する
        val latestVersion = AppHelpers.getStringPref(this, "Pre_Lastest_Version", "")
        // Resets the dialog state when the built-in version "2.85.1" is newer than the saved one,
        // or when nothing has been saved yet. Equal or newer saved versions leave everything as it
        // is.
        if (!TextUtils.isEmpty(latestVersion)) {
            if (!TextUtils.isEmpty(latestVersion)) {
                // Pattern.quote makes the split happen on literal dots; an unquoted "." would be a
                // regex matching any character.
                val currentParts = Pattern.compile(Pattern.quote(".")).split("2.85.1")
                val savedParts = Pattern.compile(Pattern.quote(".")).split(latestVersion)
                if (currentParts.isNotEmpty() && savedParts.isNotEmpty()) {
                    val currentMajor = AppUtils.toInt(currentParts[0])
                    val savedMajor = AppUtils.toInt(savedParts[0])
                    // Example: saved "3.0" has a higher major, so nothing changes. Saved "1.9" has
                    // a lower major and reaches the else branch, which resets.
                    if (currentMajor <= savedMajor) {
                        if (currentMajor == savedMajor && currentParts.size > 1 && savedParts.size > 1) {
                            val currentMinor = AppUtils.toInt(currentParts[1])
                            val savedMinor = AppUtils.toInt(savedParts[1])
                            // && binds tighter than ||, so a higher minor resets outright, and the
                            // third part is compared only when the minors are equal and both
                            // versions have one. Saved "2.84.9" resets (85 > 84), "2.85.0" resets
                            // (1 > 0), and "2.85.1" or "2.85" leave it alone.
                            if (currentMinor > savedMinor || currentMinor == savedMinor && currentParts.size > 2
                                && savedParts.size > 2 && AppUtils.toInt(currentParts[2]) > AppUtils.toInt(savedParts[2])
                            ) {
                                // Every reset path writes the same three values: the new version,
                                // a zeroed PRE_COUNT_DIALOG_FAVORITY_ACTI counter, and
                                // PRE_DIALOG_SHOW_CASE set to true.
                                AppHelpers.putStringPref(this, "Pre_Lastest_Version", "2.85.1")
                                AppHelpers.putIntPref(this, 0, "PRE_COUNT_DIALOG_FAVORITY_ACTI")
                                AppHelpers.putBooleanPref(this, "PRE_DIALOG_SHOW_CASE", true)
                            }
                        }
                    } else {
                        AppHelpers.putStringPref(this, "Pre_Lastest_Version", "2.85.1")
                        AppHelpers.putIntPref(this, 0, "PRE_COUNT_DIALOG_FAVORITY_ACTI")
                        AppHelpers.putBooleanPref(this, "PRE_DIALOG_SHOW_CASE", true)
                    }
                }
            }
        } else {
            AppHelpers.putStringPref(this, "Pre_Lastest_Version", "2.85.1")
            AppHelpers.putIntPref(this, 0, "PRE_COUNT_DIALOG_FAVORITY_ACTI")
            AppHelpers.putBooleanPref(this, "PRE_DIALOG_SHOW_CASE", true)
        }
        // ViewPagerの設定
        val Titles = arrayOf("", "", "", "")
        // Cleared first so that a recreated activity does not add a second set of pages. The four
        // additions below fix the tab indices.
        fragments.clear()
        fragments.add(TopFragment()) // Top画面
        fragments.add(TopFeatureFragment()) // 特集画面
        fragments.add(DraneBexTopFragment()) // ピープル画面
        fragments.add(NoticeFragment()) // お知らせ画面
        // Each of the four pages gets an empty title string.
        val pagerAdapter = TopPagerAdapter(this.supportFragmentManager, fragments, Titles)
        binding21.viewPager.adapter = pagerAdapter
        // Keeps up to two pages alive on each side of the current one. From tab 0, only the notice
        // tab (3) can be released; from tabs 1 and 2, all four stay.
        binding21.viewPager.offscreenPageLimit = 2
        binding21.tabStrip.setViewPager(binding21.viewPager)
        // The top tab label starts selected and bold to match the default page.
        binding21.topTabLabel.isSelected = true
        binding21.topTabLabel.typeface = Typeface.DEFAULT_BOLD
        // Stored in the field as well as added to the pager, so onDestroy can remove this exact
        // instance.
        val listener = PageChangeListener(this, 1)
        pageChangeListener = listener
        binding21.viewPager.addOnPageChangeListener(listener)
        // All header buttons, and the cancel button below, share TopClickListener and are told
        // apart by its second argument.
        binding21.menuButton.setOnClickListener(TopClickListener(this, 0))
        binding21.noticeButton.setOnClickListener(TopClickListener(this, 1))
        binding21.cartButton.setOnClickListener(TopClickListener(this, 2))
        binding21.accountButton.setOnClickListener(TopClickListener(this, 3))

        // Connects the suggestion list to the search box, hides its delete button, drops focus so
        // the keyboard does not open at launch, and makes this activity its listener.
        binding21.editKeyWordLayout.setSuggestionLayout(binding21.suggestionLayout)
        binding21.editKeyWordLayout.deleteButton?.visibility = View.GONE
        binding21.editKeyWordLayout.searchEditText?.clearFocus()
        binding21.editKeyWordLayout.setEditKeyWordListener(this)

        // 検索テキストボックスの位置調整
        binding21.editKeyWordLayout.findViewById<View>(R.id.search_layout)?.let {
            // Outer padding of the search layout; the inner padding of the text field is set
            // separately below.
            val paddingLeft = resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_padding_left)
            val paddingTop = resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_padding_top)
            val paddingRight = resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_padding_right)
            val paddingBottom = resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_padding_bottom)
            it.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        // Centred while idle. onSearchStart switches to start alignment and onSearchEnd restores
        // centring.
        binding21.editKeyWordLayout.setEtSearchGravity(Gravity.CENTER)

        binding21.editKeyWordLayout.searchEditText?.let {
            // 検索入力欄の内側余白
            val paddingLeft = resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_left)
            val paddingTop = resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_top)
            val paddingRight = resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_right)
            val paddingBottom = resources.getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_bottom)
            // onSearchEnd restores this same inner padding, so both places must change together.
            it.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }

        setupHeader()

        binding21.searchCancelButton.setOnClickListener(TopClickListener(this, 4))
        // loadContent shows progress and emits deepLinkSubject false. It runs before the true
        // emitted further down, so true ends up as the latest value when a link Intent exists.
        loadContent()
        loadHeaderBadge()
        showProgress()
        // Seeds refreshSubject so that the first combineLatest can emit once the other sources
        // have values.
        refreshSubject.onNext(false)
        // Top info is fetched without the cache, on the io scheduler, with results delivered on
        // the main thread to TopDataObserver.
        val topInfoClient = ClientHolder(this, "https://www.retailer.example/")
        topInfoClient.useCache = false
        (topInfoClient.buildClient().create(TopInfoApi::class.java) as TopInfoApi).getTopInfo()
            .subscribeOn(Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(TopDataObserver(4, this, this))

        // Tells the first pipeline that a deep-link Intent is waiting.
        if (deepLinkIntent != null) {
            deepLinkSubject.onNext(true)
        }

        // Runs on every cold launch, even when no URI was found. The tracking-code parts run only
        // when a tag was set.
        if (isFromNotification) {
            if (!TextUtils.isEmpty(deepLinkTag)) {
                // Attributesにトラッキングコード登録
                val source = ParamMap()
                source["Tracking Code"] = deepLinkTag
                source.toString()
                // When no sync client is configured, the user property is skipped but the launch
                // state below is still sent.
                val analyticsClient: sync.SyncModule? = util.AutoDisposer.syncConfig
                if (analyticsClient != null) {
                    // The tracking code becomes a user property ($set) of the analytics SDK
                    analyticsClient.identify(source)
                }
            }
            val customProperties = ParamMap()
            customProperties["channel"] = "ap/起動/"
            // The campaign code is attached only when a tag exists; the launch state itself is
            // always sent.
            if (!TextUtils.isEmpty(deepLinkTag)) {
                // トラッキングコードを設定
                customProperties["&&campaign"] = deepLinkTag
            }
            customProperties["&&events"] = "event6"
            customProperties["prop1"] = "起動画面"
            AnalyticsTracker.trackState("ap/起動/", customProperties)
        }

        // トップ画面遷移時のタグ
        ViewFinder.trackScreen("ap/TOP_Top/")
        // customAction maps feature to tab 1, draneBex to tab 2, and todayScroll to tab 0 with the
        // top page's showing flag set. Any other value changes nothing.
        val customActionString = intent.getStringExtra("customAction")
        var isAppliedFromNotification = false
        if (customActionString != null) {
            val actionID = when (customActionString) {
                "feature" -> 0
                "draneBex" -> 1
                "todayScroll" -> 2
                else -> -1
            }
            when (actionID) {
                0 -> {
                    // 特集に飛ぶ処理
                    if (binding21.viewPager.currentItem != 1) {
                        binding21.viewPager.currentItem = 1
                    }
                    isAppliedFromNotification = true
                }
                1 -> {
                    // スタッフスタートに飛ぶ処理
                    if (binding21.viewPager.currentItem != 2) {
                        binding21.viewPager.currentItem = 2
                    }
                    isAppliedFromNotification = true
                }
                2 -> {
                    // TOPへ移動して、スクロール処理を行う
                    if (binding21.viewPager.currentItem != 0) {
                        binding21.viewPager.currentItem = 0
                    }
                    // The cast holds because onCreate adds TopFragment first.
                    val topFragment = fragments[0] as TopFragment
                    topFragment.showing = true
                    isAppliedFromNotification = true
                }
            }
        }

        // An applied customAction takes precedence over the deep-link tab. Otherwise the pager
        // moves to the chosen tab, unless it is already there.
        if (binding21.viewPager.currentItem != index && !isAppliedFromNotification) {
            // 開封タブへ移動
            binding21.viewPager.currentItem = index
        }

        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 9))
        // Emits only after tabContentSubject, refreshSubject and deepLinkSubject have each emitted
        // once, then again on every later emission from any of them. TopFunctions(26) combines the
        // three latest values, and errors reach TopRxCallback(this, 4). The Disposable is handed
        // to AppGlobals with this activity.
        AppGlobals.addDisposable(
            this,
            Observable.combineLatest(tabContentSubject, refreshSubject, deepLinkSubject, TopFunctions(26))
                .subscribe(TopRxCallback(this, 3), TopRxCallback(this, 4))
        )
        // takeUntil with a predicate passes on the first combined value for which TopFunctions(28)
        // returns true and then ends the subscription. Until that value, every combination of the
        // three flags reaches TopRxCallback(this, 5).
        AppGlobals.addDisposable(
            this,
            Observable.combineLatest(topReadySubject, versionCheckedSubject, updateAvailableSubject, TopFunctions(27))
                .takeUntil(TopFunctions(28))
                .subscribe(TopRxCallback(this, 5))
        )
    }

    /**
     * Starts an asynchronous update check: it clears updateAvailable, marks the request in
     * stateFlags, then runs an ApiTask whose VersionCheckCallback receives the result.
     */
    override fun startVersionCheck() {
        val checker = this.versionChecker
        // A null context returns here, before updateAvailable is touched and before any request is
        // sent.
        val context = checker.context as Context? ?: return
        checker.updateAvailable = false
        // The request is a ShopApiRequest with type set to 2 before it is wrapped in the task.
        val request: BaseResponseParser = ShopApiRequest(context, null, 19)
        request.type = 2
        val callback = VersionCheckCallback(checker, 0)
        val task = ApiTask(context, request, callback)
        // Sets bit 0x100 while holding the checker's lock and keeps every other bit: flags 0x001
        // become 0x101.
        synchronized(checker) {
            val stateFlags = checker.stateFlags as AtomicInteger
            stateFlags.set(stateFlags.get() or 0x100)
        }
        AppUtils.execute(task, *arrayOf<Void>())
    }

    override fun afterVersionCheck() {
    }

    /**
     * Shows progress, resets the deep-link flag, then starts three requests: the big-event sign
     * JSON, the common banners and the line banners. Their results come back on the main thread.
     */
    fun loadContent() {
        // ローディング表示
        showProgress()
        deepLinkSubject.onNext(false)
        // 汎用バナーを取得
        val bannerClient = ClientHolder(this, "https://www.retailer.example/")
        // Common banners may come from the cache; the line-banner client below disables it, so
        // those are always requested fresh.
        bannerClient.useCache = true
        val service = bannerClient.buildClient().create(BannerApi::class.java) as BannerApi
        val lineBannerClient = ClientHolder(this, "https://www.retailer.example/")
        lineBannerClient.useCache = false
        val service01 = lineBannerClient.buildClient().create(LineBannerApi::class.java) as LineBannerApi
        // ビッグイベントロゴJSON取得
        val signType = BannerBigEventSignJson.TYPE
        // ApiResponseCallback, built with this activity, is passed to the big-event sign request
        // below.
        val signCallback = ApiResponseCallback(this, 5)
        com.bumptech.glide.d_2.q(
            this,
            signType,
            "https://www.retailer.example/json/banner/bigEventSign.json",
            null,
            this,
            signCallback
        )
        // The request runs on the io scheduler; observeOn below brings its callbacks back to the
        // main thread.
        val bannerSingle: Single<CommonBannerList> =
            service.getCommonBanners().subscribeOn(Schedulers.io())
        val fullyReplaceFragment =
            io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        // doOnSuccess and doOnError run before the subscribe consumers, so an error reaches
        // TopRxCallback(this, 1) first and then TopModelConsumer(0).
        AppGlobals.addDisposable(
            this,
            bannerSingle.observeOn(fullyReplaceFragment)
                .doOnSuccess(TopRxCallback(this, 0))
                .doOnError(TopRxCallback(this, 1))
                .subscribe(TopModelConsumer(10), TopModelConsumer(0))
        )
        // This chain has no doOnError step: errors go only to TopModelConsumer(0), and successes
        // go to TopRxCallback(this, 2) and then TopModelConsumer(11).
        AppGlobals.addDisposable(
            this,
            service01.getLineBanners("2").subscribeOn(Schedulers.io())
                .observeOn(fullyReplaceFragment)
                .doOnSuccess(TopRxCallback(this, 2))
                .subscribe(TopModelConsumer(11), TopModelConsumer(0))
        )
    }

    /**
     * Shared reload path for resume, retry and activity results. It always refetches banners, and
     * it jumps to the top tab only when mustRefreshAll is true.
     */
    fun refreshCurrentTab(mustRefreshAll: Boolean) {
        loadContent()
        if (mustRefreshAll && binding21.viewPager.currentItem != 0) {
            // mustRefreshAllがtrueかつ、TOP以外を表示している場合、TOPに移動する
            binding21.viewPager.currentItem = 0
        }
        // Read after any jump to tab 0, so onReady goes to the page now shown. Every page must be
        // a BaseTopFragment or the cast throws ClassCastException.
        val index = binding21.viewPager.currentItem
        (fragments[index] as BaseTopFragment).onReady()
    }

    /** The frame's retry (after a network error at the start) reloads the tabs. */
    override fun loadDataScreenRetry() {
        refreshCurrentTab(false)
    }

    /**
     * Logs the screen for the shown tab using the same 0 to 3 order as the fragments list; any
     * other index logs nothing.
     */
    fun trackCurrentTab() {
        when (binding21.viewPager.currentItem) {
            0 -> AnalyticsEvents.logScreen("top_top", "トップ_トップタブ")
            1 -> AnalyticsEvents.logScreen("top_feature", "トップ_特集タブ")
            2 -> AnalyticsEvents.logScreen("top_ss", "トップ_ピープルタブ")
            3 -> AnalyticsEvents.logScreen("top_notice", "トップ_お知らせタブ")
        }
    }

    /**
     * Reached when the version check finishes. It either shows the update dialog or reports
     * completion to the second pipeline, never both.
     */
    override fun onVersionChecked() {
        val checker = this.versionChecker
        // The dialog appears only when an update is available and the stored Count_Version is
        // below 2. The return below then withholds versionCheckedSubject's true value, so the
        // second pipeline keeps waiting.
        if (checker != null && checker.updateAvailable as Boolean && AppHelpers.getIntPref(this, "Count_Version") < 2) {
            // バージョンアップ ダイアログ表示
            showTwoButtonDialog(
                (versionChecker.updateVersion as OptionalUpdateVersion).versionTitle,
                (versionChecker.updateVersion as OptionalUpdateVersion).versionMessage,
                getString(R.string.BUTTON_CANCEL),
                UpdateDialogListener(this, 0),
                getString(R.string.BUTTON_VERSION),
                UpdateDialogListener(this, 1),
                false
            )
            return
        }
        // Lets the second combineLatest know the version check is done.
        versionCheckedSubject.onNext(true)
    }

    override fun onCloseSearch() {
        // The search box is collapsed before the base class handles the close.
        binding21.editKeyWordLayout.collapse()
        super.onCloseSearch()
    }

    override fun onDestroy() {
        // pendingAction is cleared before super.onDestroy. The page listener is removed afterwards
        // using the instance stored in onCreate.
        pendingAction = null
        super.onDestroy()
        binding21.viewPager.removeOnPageChangeListener(pageChangeListener!!)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Code 1 is the POST_NOTIFICATIONS request made in onCreate; other codes are only
            // passed to super.
            1 -> {
                // Android13
                // 通知許可リクエスト結果記録
                val customProperties = ParamMap()
                // An empty grantResults, which happens when the request is interrupted, counts as
                // denied.
                val push = if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && AppUtils.getNotificationSetting(this) != 0
                ) "granted" else "denied"
                customProperties["os_push_permission"] = push
                AnalyticsEvents.trackEvent("push_notification", customProperties)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // トラッキング
        trackCurrentTab()
        isPaused = false
        // needsTopReload is only read here, not cleared, so while it stays true every resume
        // reloads.
        if (MyApplication.needsTopReload) {
            refreshCurrentTab(false)
        }
        // Android 12 and above decode the GIF with ImageDecoder. Earlier versions load it through
        // Glide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12以上の場合
            try {
                // Any decoding failure is caught and ignored, leaving the logo as it was.
                val drawable: Drawable =
                    ImageDecoder.decodeDrawable(
                        ImageDecoder.createSource(
                            this.resources,
                            R.drawable.img_menu_logo_gif
                        )
                    )
                binding21.logoImage.setImageDrawable(drawable)
                if (drawable is AnimatedImageDrawable) {
                    // With repeatCount 0 the animation plays once and stops; since this runs on
                    // every resume, it replays each time the screen returns.
                    drawable.repeatCount = 0
                    drawable.start()
                    return
                }
            } catch (e2: Exception) {
            }
        } else {
            // Both the disk and memory caches are skipped, so Glide loads the GIF afresh on each
            // resume.
            val logoRes: Int = R.drawable.img_menu_logo_gif
            com.bumptech.glide.Glide.with(this).load(logoRes)
                .listener(LogoRequestListener()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(binding21.logoImage)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the label follows a login or logout made on another screen.
        binding21.accountButton.setText(
            if (AppHelpers.getBooleanPref(applicationContext, "PRE_LOGIN_STATUS", false))
                R.string.new_my_account else R.string.new_top_login_register
        )
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard of whichever view has focus; with no focused view, nothing is done.
        if (currentFocus != null) {
            AppUtils.hideKeyboard(currentFocus!!.windowToken)
        }
    }

    override fun handleActivityResult(resultCode: Int, data: Intent?) {
        // Only RESULT_OK triggers a reload; cancelled results leave the tabs as they are.
        if (resultCode == Activity.RESULT_OK) {
            refreshCurrentTab(false)
        }
    }

    companion object {
        /**
         * Matches the start index onCreate uses when no deep link or customAction picks a tab.
         */
        const val DEFAULT_PAGE_INDEX = 0
    }
}
