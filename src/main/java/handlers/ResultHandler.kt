/*
 * Routes asynchronous request outcomes, login prompts and orientation changes to one of several
 * screens, using the integer type given at construction to pick both the screen class that target
 * is cast to and the branch that each callback runs. Most screen branches follow one sequence:
 * return if the screen is destroyed, take a lock the screen owns (a loading flag, a pending
 * counter or an in-flight set), clear the loading display, then apply the payload or pass the
 * error to isRetryableError or showErrorDialog. On the history and search screens, an error or
 * login prompt during a favorite request moves its product number from an in-flight set to a
 * queued set. Other types hold non-screen targets such as a tag map, a bit set, audio attributes
 * or a motion event, which the helpers at the end read, and the companion parses identity-sync
 * JSON.
 */
package handlers

import android.content.Intent
import android.media.AudioAttributes
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.common.AnalyticsEvents
import app.core.AppHelpers
import app.dialog.NoticeMailAppealDialog
import app.dispatch.AppLogHolder
import app.dispatch.RequestMethod
import app.download.DownloadListener
import app.listeners.ActionClickListener
import app.listeners.BaseProgramSearchActivity
import app.listeners.ItemComparator
import app.listeners.ParamMap
import app.listeners.RegisterConfirmClickListener2
import app.listeners.ResultListener
import app.listeners.ScrollToTopRunnable
import app.listeners.TaskDispatcher
import app.network.ActivityHooks
import app.text.span.ViewFinder
import app.text.span.OrientationCallback
import app.text.span.UrlLinkMovementMethod
import app.ui3.EventTracker
import app.ui.SearchResultGridAdapter
import app.ui.adapters.BaseItemAdapter
import util.AppUtils
import api.BaseResponseParser
import jp.bravevel.shopchannel.utils.AppLog
import http.HttpRequest
import idsync.IdSyncConfig
import androidx.media3.common.AudioAttributes as AudioConfig
import okhttp3.ConnectionPool
import okhttp3.internal.concurrent.TaskRunner
import org.json.JSONException
import org.lucasr.twowayview.TwoWayView
import org.json.JSONObject
import util.AutoDisposer
import tags.TagEntry
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.activity.B0201SearchActivity
import jp.bravevel.shopchannel.activity.B0501NetOnlySearchActivity
import jp.bravevel.shopchannel.activity.SearchProductActivity
import jp.bravevel.shopchannel.activity.C0403PostConfirmActivity
import jp.bravevel.shopchannel.activity.C0404PostFinishActivity
import jp.bravevel.shopchannel.activity.D0102VideoFullSizeActivity
import jp.bravevel.shopchannel.activity.D0603GuestActivity
import jp.bravevel.shopchannel.activity.I0101HistoryActivity
import jp.bravevel.shopchannel.activity.J0101NoticeInfoListActivity
import jp.bravevel.shopchannel.activity.J0102NoticeInfoDetailActivity
import jp.bravevel.shopchannel.activity.K02RegisterActivity
import jp.bravevel.shopchannel.activity.K0301RegisterConfirmActivity
import jp.bravevel.shopchannel.activity.K0302RegisterFinishActivity
import jp.bravevel.shopchannel.activity.L0201SettingActivity
import jp.bravevel.shopchannel.models.AddressInfo
import jp.bravevel.shopchannel.models.ErrorCode
import jp.bravevel.shopchannel.models.GuestInfo
import jp.bravevel.shopchannel.models.NetOnlyItem
import jp.bravevel.shopchannel.models.NoticeInfoDetail
import jp.bravevel.shopchannel.models.ProdRelatedItem
import jp.bravevel.shopchannel.models.RecommendProd
import jp.bravevel.shopchannel.models.ResponseError
import jp.bravevel.shopchannel.models.RootItem
import jp.bravevel.shopchannel.models.UpdateRegisterInfo
import jp.bravevel.shopchannel.params.FavoriteParams
import jp.bravevel.shopchannel.utils.AesUtils
import java.util.ArrayList
import java.util.BitSet
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Result dispatch handler shared by several screens.
 *
 * [type] selects which screen [target] is and which callback bodies apply.
 */
class ResultHandler(@JvmField var target: Any?, @JvmField val type: Int) :
    DownloadListener,
    ActivityHooks,
    OrientationCallback {

    companion object {
        /**
         * Marked volatile, so a handler stored here by one thread is visible to other threads
         * without extra locking.
         */
        @Volatile
        @JvmField
        var instance: ResultHandler? = null

        /**
         * Builds an IdSyncConfig from a parsed response and fills each field independently, so a
         * missing key affects only its own field.
         */
        @JvmStatic
        fun fromJson(json: JSONObject): IdSyncConfig {
            val config = IdSyncConfig()
            config.idSyncTtl = 600L
            // The fallback passed to optString is null, so a missing key leaves the field null
            // rather than an empty string.
            config.blob = json.optString("d_blob", null)
            config.errorMessage = json.optString("error_msg", null)
            config.mid = json.optString("d_mid", null)
            // -1 marks an absent region and maps to null. Any other value is kept as its decimal
            // text, so 7 becomes "7".
            val dcsRegion = json.optInt("dcs_region", -1)
            config.dcsRegion = if (dcsRegion != -1) dcsRegion.toString() else null
            config.idSyncTtl = json.optLong("id_sync_ttl", 600L)
            // optOut is assigned only when d_optout is present as an array. An empty array still
            // produces an empty list, while a missing key leaves the field as IdSyncConfig creates
            // it.
            val optoutArray = json.optJSONArray("d_optout")
            if (optoutArray != null) {
                val optoutList = ArrayList<String>()
                for (i in 0 until optoutArray.length()) {
                    // An element that makes getString throw is skipped and the loop goes on, so
                    // one bad entry does not lose the entries after it.
                    try {
                        optoutList.add(optoutArray.getString(i))
                    } catch (e: JSONException) {
                        AppLogHolder.instance.logger
                    }
                }
                config.optOut = optoutList
            }
            return config
        }
    }

    /**
     * The primary constructor sets target to null first, and this body then replaces it with a
     * container picked by type. Type 22 gives the LinkedHashMap that cacheEntry casts to, 28 gives
     * the BitSet that applyFlag casts to, 25 keeps target null, and any type not listed gets an
     * empty HashSet.
     */
    constructor(type: Int) : this(null, type) {
        when (type) {
            // Type 18 makes target a new okhttp ConnectionPool.
            18 -> {
                val taskRunner = TaskRunner.INSTANCE
                val pool = ConnectionPool() // runs on taskRunner, okhttp's shared one
                target = pool
            }
            22 -> target = LinkedHashMap<Long, TagEntry>()
            25 -> {}
            28 -> target = BitSet()
            else -> target = HashSet<Any?>()
        }
    }

    /**
     * Stores platform AudioAttributes as target under type 27. Content type 0 is
     * CONTENT_TYPE_UNKNOWN, usage 1 is USAGE_MEDIA and capture policy 1 is ALLOW_CAPTURE_BY_ALL;
     * the flags are cleared to 0.
     */
    constructor(config: AudioConfig) : this(null, 27) {
        val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
        val sdkInt = Build.VERSION.SDK_INT
        builder.setAllowedCapturePolicy(1)
        // The spatialization setters exist only from API 32, so older devices skip them. Behaviour
        // 0 is SPATIALIZATION_BEHAVIOR_AUTO and spatialized content is set to false.
        if (sdkInt >= 32) {
            builder.setIsContentSpatialized(false)
            builder.setSpatializationBehavior(0)
        }
        target = builder.build()
    }

    // ==================== DownloadListener Interface ====================

    override fun onError(result: ResponseError) {
        // Each callback branches on type and casts target to the screen that belongs to it, so a
        // handler whose target does not match its type fails with ClassCastException on the first
        // callback. In onError, onLoadStart, onLoaded and onLoginRequired the fallback branch expects
        // L0201SettingActivity. In onResult, onRetryResult and onFinishLoading it expects
        // K0301RegisterConfirmActivity.
        when (type) {
            // Type 4 has no screen to update. It only logs the file name, status code and message
            // of the error.
            4 -> {
                var rawFileName: String? = null
				rawFileName = result.fileName
				val fileName: String? = rawFileName
                var rawStatusCode: String? = null
				rawStatusCode = result.statusCode
				val statusCode: String? = rawStatusCode
                val message: String? = result.message
				B0201SearchActivity.REQUEST_CODE
                AppLog.d(
                    "B0201SearchActivity",
                    "FileName: $fileName, StatusCode: $statusCode, Message: $message"
                )
            }
            10 -> {
                // On the search screen, loadingFlag is both the lock and the busy marker, so
                // resetting it and clearing the display happen as one step for any other callback
                // that uses the same lock.
                val searchOuter = target as BaseProgramSearchActivity
                if (searchOuter.destroyed) return
                synchronized(searchOuter.loadingFlag) {
                    searchOuter.loadingFlag.set(false)
                    searchOuter.clearDisplayState()
                    searchOuter.cartEnabled = searchOuter.isRetryableError(result, null)
                }
            }
            13 -> {
                val noticeOuter = target as J0101NoticeInfoListActivity
                if (noticeOuter.destroyed) return
                // The notice list's flag may be null. In that case the callback ends instead of
                // synchronizing on null, which would throw.
                val flag = noticeOuter.loadingFlag ?: return
                synchronized(flag) {
                    noticeOuter.loadingFlag.set(false)
                    noticeOuter.clearDisplayState()
                    noticeOuter.showErrorDialog(result, null)
                }
            }
            else -> {
                // The settings screen clears its display and isRequesting before choosing which
                // dialog to show, so the busy state is reset on both dialog paths.
                val o = target as L0201SettingActivity
                o.clearDisplayState()
                o.isRequesting = false
                // An error that carries a status code goes to the screen's own error dialog. Only
                // errors without one build the alert below.
                if (result.statusCode != null) {
                    o.showErrorDialog(result, null)
                    return
                }
                val name = result.name
                var message: String? = result.message
                // With no server message, the text comes from ErrorCode. A non-empty id is parsed
                // as an Int, so "42" looks up code 42; an empty id uses 0. The failing file name
                // is passed along as well.
                if (TextUtils.isEmpty(message)) {
                    val id = if (!TextUtils.isEmpty(result.id)) result.id.toInt() else 0
                    message = ErrorCode.getErrorMessage(o, id, result.fileName)
                }

				val fileName: String? = result.fileName
				// The network text used for the comparison gets this suffix appended, so a message
				// matches only when it carries the same suffix for the same file name.
				val suffix = AppUtils.getErrorFileSuffix(o, fileName)

				val msgEquals: Boolean
                var errorMsg: String?

				errorMsg = o.getString(R.string.ERROR_NETWORK)+suffix
				// For example, when the message equals ERROR_NETWORK followed by the suffix, the
				// alert is titled ERROR_NETWORK_TITLE. Any other message is titled with
				// result.name, which may be null.
				msgEquals = TextUtils.equals(message, errorMsg)
				errorMsg = if (msgEquals) {
                    o.getString(R.string.ERROR_NETWORK_TITLE)
                } else {
                    name
                }

                o.showAlertDialog(
                    errorMsg, message,
                    o.getString(R.string.BUTTON_CLOSE),
                    null, null, null, true
                )
            }
        }
    }

    /**
     * Each screen branch hides its loading indicator; type 4 ignores the event. The settings
     * branch does not check whether its screen is destroyed.
     */
    override fun onLoadStart() {
        when (type) {
            4 -> {}
            10 -> {
                val searchOuter = target as BaseProgramSearchActivity
                if (searchOuter.destroyed) return
                searchOuter.hideLoadingIndicator()
            }
            13 -> {
                val noticeOuter = target as J0101NoticeInfoListActivity
                if (noticeOuter.destroyed) return
                noticeOuter.hideLoadingIndicator()
            }
            else -> {
                val settingOuter = target as L0201SettingActivity
                settingOuter.hideLoadingIndicator()
            }
        }
    }

    /**
     * Delivers a parsed response. The class of result depends on type, and info carries the
     * status, error and request source. Most branches act on status 1 or 3 and otherwise only
     * clear the display; the address branch ignores status, and the registration branch reads the
     * statusCode string.
     */
    override fun onResult(result: Any?, info: BaseResponseParser?) {
        when (type) {
            // ---- B0501NetOnlySearchActivity ----
            5 -> {
                // The unchecked cast is made before any null check. The list may be null and is
                // dereferenced only on status 1.
                val list = result as ArrayList<RootItem?>?
                if (info == null) return
                val searchOuter = target as B0501NetOnlySearchActivity
                if (searchOuter.destroyed) return
                // Without the screen's item list there is nothing to fill, so the response is
                // dropped before the loading flag is reset.
                if (searchOuter.items == null) return
                synchronized(searchOuter.loadingFlag) {
                    searchOuter.loadingFlag.set(false)
                    searchOuter.clearDisplayState()
                    val DEFAULT_LIST = B0501NetOnlySearchActivity.DEFAULT_LIST
                    AppLog.d("B0501NetOnlySearchActivity", "finish load first category: " + info.status)
                    val resultCode: Int = info.status
                    when {
                        // On status 1 the list is rebuilt from scratch. A section row with id
                        // *SECTION_ID* comes first, then every returned item, so 4 results give 5
                        // rows.
                        resultCode == 1 -> {
                            searchOuter.items.clear()
                            searchOuter.cartEnabled = false
                            val sectionItem = NetOnlyItem()
                            sectionItem.id = "*SECTION_ID*"
                            sectionItem.name = searchOuter.getString(R.string.B03_01_SectionCategory)
                            searchOuter.items.add(sectionItem)
                            searchOuter.items.addAll(list!!)
                            if (searchOuter.items != null) {
                                val adapter = searchOuter.listAdapter
                                // The first successful load creates the adapter over the items
                                // list and binds it to the list view. Later loads only notify the
                                // existing adapter, because it already holds the list that was
                                // just refilled.
                                if (adapter == null) {
                                    val ba = BaseItemAdapter(
                                        searchOuter.applicationContext,
                                        searchOuter.items, null, 1
                                    )
                                    searchOuter.listAdapter = ba
                                    searchOuter.resultListView.setAdapter(ba)
                                    return
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }
                        // Status 3 carries an error, and cartEnabled takes whatever
                        // isRetryableError decides for it.
                        resultCode == 3 -> {
                            searchOuter.cartEnabled = searchOuter.isRetryableError(info.error, null)
                        }
                    }
                }
            }

            // ---- C0403PostConfirmActivity ----
            7 -> {
                // For the post confirm screen, the payload is the new post id as a string.
                val postId = result as String?
                val postOuter = target as C0403PostConfirmActivity
                if (info == null) return
                if (postOuter.destroyed) return
                postOuter.clearDisplayState()
                val postResultCode: Int = info.status
                when {
                    // When status 3 has statusCode "1" or "9", the error gets an
                    // ActionClickListener with code 2 as its action. Every other statusCode gets
                    // no action.
                    postResultCode == 3 -> {
                        val rsn = info.error.statusCode
                        if (TextUtils.equals(rsn, "1") || TextUtils.equals(rsn, "9")) {
                            postOuter.cartEnabled = postOuter.isRetryableError(
                                info.error,
                                ActionClickListener(this, 2)
                            )
                            return
                        }
                        postOuter.cartEnabled = postOuter.isRetryableError(info.error, null)
                    }
                    // Success needs both status 1 and a non-null id. Status 1 without an id only
                    // clears the display.
                    postResultCode == 1 && postId != null -> {
                        postOuter.cartEnabled = false
                        val finishIntent = Intent(
                            postOuter.applicationContext,
                            C0404PostFinishActivity::class.java
                        )
                        // The finish screen receives the edit mode and the reviewed product number
                        // as extras.
                        finishIntent.putExtra(
                            "EX_IS_WRITE_NEW_REVIEW",
                            postOuter.executeMode
                        )
                        finishIntent.putExtra(
                            "EX_PROD_NO",
                            postOuter.reviewItem.reqprNo
                        )
                        postOuter.startActivity(finishIntent)
                    }
                }
            }

            // ---- C0404PostFinishActivity ----
            8 -> {
                val recommendProd = result as RecommendProd?
                val finishActOuter = target as C0404PostFinishActivity
                // A missing response or a destroyed screen ends the call before the display is
                // cleared.
                if (info == null || finishActOuter.destroyed) return
                finishActOuter.clearDisplayState()
                val finishActIc: Int = info.status
                // Status 3, any other status, or a null payload leaves the recommendation view
                // unchanged.
                if (finishActIc == 3) return
                if (finishActIc != 1 || recommendProd == null) return
                finishActOuter.cartEnabled = false
                finishActOuter.recommendProd = recommendProd
                // The payload is stored before this check, so a screen without a recommendation
                // view still keeps the data.
                if (finishActOuter.recommendView == null) return
                // The list is created once and cleared on later deliveries, so the view never
                // shows items from an earlier response.
                if (finishActOuter.recommendList == null) {
                    finishActOuter.recommendList = ArrayList<Any?>()
                } else {
                    finishActOuter.recommendList.clear()
                }
                val prods = finishActOuter.recommendProd.recommendProds
                if (prods != null && prods.size > 0) {
                    finishActOuter.recommendList.addAll(prods)
                }
                finishActOuter.recommendView.setContext(finishActOuter.baseContext)
                // The items are laid out horizontally with a horizontal scroll bar, and the title
                // comes from the payload's label.
                finishActOuter.recommendView.setItemsWithFeature(finishActOuter.recommendList as ArrayList<ProdRelatedItem>, false, false)
                finishActOuter.recommendView.setTitle(finishActOuter.recommendProd.recommendProdLabel)
                finishActOuter.recommendView.listView.setOrientation(TwoWayView.Orientation.HORIZONTAL)
                finishActOuter.recommendView.setHorizontalScrollBarEnabled(true)
                val rvVisibility: View? = finishActOuter.recommendView.contentLayout
                // The view is set to 0 (View.VISIBLE) only when its content layout exists and is
                // itself visible. Otherwise it is set to 8 (View.GONE) and takes no space.
                if (rvVisibility != null && rvVisibility.visibility == 0) {
                    finishActOuter.recommendView.visibility = 0
                } else {
                    finishActOuter.recommendView.visibility = 8
                }
            }

            // ---- D0603GuestActivity ----
            11 -> {
                val guestList = result as ArrayList<GuestInfo?>?
                val guestOuter = target as D0603GuestActivity
                if (info == null || guestOuter.destroyed) return
                // pendingCount also serves as the lock. If it is null, the response is dropped.
                val atomicResult: AtomicInteger = guestOuter.pendingCount ?: return
                synchronized(atomicResult) {
                    // The counter is reset to 0 under its own lock before the list is touched, so
                    // the guest load counts as finished on both the error path and the success
                    // path.
                    guestOuter.pendingCount.set(0)
                    guestOuter.clearDisplayState()
                    if (info.status == 3) {
                        guestOuter.cartEnabled = guestOuter.isRetryableError(info.error, null)
                        return
                    }
                    if (guestList != null && guestList.size > 0) {
                        guestOuter.cartEnabled = false
                        // Groups are sorted in place with ItemComparator(1) before the sections
                        // are built, so the section order follows that comparator.
                        Collections.sort(guestList, ItemComparator(1))
                        val iterator = guestList.iterator()
                        while (true) {
                            if (!iterator.hasNext()) break
                            val guest = iterator.next() as GuestInfo?
                            val guests = guest!!.guests
                            if (guests != null && guests.size > 0) {
                                // brandList2 records where each section header lands in brandList.
                                // If brandList holds 5 rows, 5 is recorded, the header goes to
                                // index 5 and the guests follow from index 6. A group with no
                                // guests adds neither a header nor an index.
                                guestOuter.brandList2.add(guestOuter.brandList.size)
                                guestOuter.brandList.add(RootItem("*SECTION_ID*", guest.kana))
                                guestOuter.brandList.addAll(guests)
                            }
                        }
                        // ensureAdapter runs only when the response had at least one group. An
                        // empty or null list leaves the adapter as it was.
                        guestOuter.ensureAdapter()
                    }
                }
            }

            // ---- I0101HistoryActivity ----
            12 -> {
                // onFavoriteResult receives the payload as the requested flag and info as the
                // response.
                onFavoriteResult(result, info)
            }

            // ---- J0102NoticeInfoDetailActivity ----
            14 -> {
                val noticeDetail = result as NoticeInfoDetail?
                val nyOuter = target as J0102NoticeInfoDetailActivity
                // The destroyed check comes first. A null info then skips the whole update,
                // including clearing the display.
                if (nyOuter.destroyed) return
                if (info != null) {
                    nyOuter.clearDisplayState()
                    val nyIc: Int = info.status
                    if (nyIc == 3) {
                        nyOuter.cartEnabled = nyOuter.isRetryableError(info.error, null)
                        return
                    }
                    if (noticeDetail == null) return
                    nyOuter.cartEnabled = false
                    nyOuter.titleView.text = noticeDetail.titleDisp
                    // The time line is built as the label, a space, the start time, the comma
                    // string, then the end time.
                    nyOuter.timeView.text = nyOuter.getString(R.string.J01_02_time_title) + " " +
                            noticeDetail.noticePublicStDttm +
                            nyOuter.getString(R.string.common_comma) +
                            noticeDetail.noticePublicEndDttm
                    val html: String? = noticeDetail.content
                    if (!TextUtils.isEmpty(html)) {
                        // The non-greedy pattern removes only opening font tags, up to their first
                        // closing bracket. For example, <font color=red>Hi</font> becomes
                        // Hi</font>, and the remaining closing tag is left for fromHtml.
                        val cleaned = html!!.replace(Regex("<font.+?>"), "")
                        nyOuter.contentView.text = AppUtils.fromHtml(cleaned)
                        val urlTarget: TextView = nyOuter.contentView
                        val urlCallback = ResultListener(this, 9)
                        // UrlLinkMovementMethod keeps one shared instance and one static host.
                        // Each detail load replaces the host with a new ResultListener, so the
                        // host is always the one set by the most recent load.
                        if (UrlLinkMovementMethod.sInstance == null) {
                            UrlLinkMovementMethod.sInstance = UrlLinkMovementMethod()
                        }
                        UrlLinkMovementMethod.sHost = urlCallback
                        val method = UrlLinkMovementMethod.sInstance
                        urlTarget.movementMethod = method
                    }
                }
            }

            // ---- SearchProductActivity ----
            6 -> {
                searchResultResult(result, info)
            }

            // ---- K02RegisterActivity ----
            15 -> {
                // The address lookup ignores status. A non-null, non-empty list alone counts as a
                // match.
                val addrList = result as ArrayList<AddressInfo>?
                val regOuter = target as K02RegisterActivity
                if (info == null || regOuter.destroyed) return
                if (addrList != null && !addrList.isEmpty()) {
                    regOuter.addressList = addrList
                    // The postal code is read from the input when the reply arrives, trimmed of
                    // spaces and control characters, and stored as lastZip.
                    regOuter.lastZip = regOuter.views.inputL.text.toString().trim { it <= ' ' }
                    regOuter.populateAddressDropdown()
                    regOuter.views.spinner.isEnabled = true
                } else {
                    // No match replaces the choices with a single error line and disables the
                    // spinner, so that line cannot be picked.
                    val empty = arrayOf<String?>(regOuter.getString(R.string.k02_01_address_code_error))
                    val MODE_NONE: Int = K02RegisterActivity.MODE_NONE
                    regOuter.setAddressItems(empty)
                    regOuter.views.spinner.isEnabled = false
                }
            }

            // ---- K0301RegisterConfirmActivity ----
            else -> {
                // Registration confirm is the fallback for every type not listed above.
                val regResult = result as UpdateRegisterInfo?
                val regConfirmOuter = target as K0301RegisterConfirmActivity
                // The display is cleared before the null and destroyed checks, so it is cleared
                // even when those checks end the call.
                regConfirmOuter.clearDisplayState()
                if (info == null || regConfirmOuter.destroyed) return
                // Registration counts as complete when the payload has a non-zero user id and a
                // non-empty customer code, whatever the status fields say.
                if (regResult != null &&
                    regResult.userId != 0L &&
                    !TextUtils.isEmpty(regResult.coreCustCd)
                ) {
                    val newUserId = regResult.userId.toString()
                    AutoDisposer.syncConfig?.userId = newUserId
                    val birthday = regConfirmOuter.registerParams["birthday"] as String?
                    if (birthday != null && birthday.length == 8) {
                        val year = birthday.substring(0, 4)
                        AnalyticsEvents.identifyUser(regResult.coreCustCd, year)
                    }
                    val adjustParams = JSONObject()
                    AnalyticsEvents.trackEvent("signup", null)
                    AppLog.d("userID = " + regResult.userId + "; code = " + regResult.coreCustCd)
                    AppHelpers.putStringPref(
                        regConfirmOuter.applicationContext,
                        "PRE_CORECUSTCD", regResult.coreCustCd
                    )
                    AppHelpers.putBooleanPref(
                        regConfirmOuter.applicationContext,
                        "PRE_LOGIN_STATUS", true
                    )
                    // Store the phone number if one was entered, otherwise the mail address
                    val emailKey = if (TextUtils.isEmpty(
                            regConfirmOuter.registerParams["telNo"] as CharSequence?
                        )
                    ) "regAddress" else "telNo"
                    // Whichever key was chosen, the encrypted value is saved under the email
                    // preference, so that preference can hold either a phone number or a mail
                    // address.
                    AppHelpers.putStringPref(
                        regConfirmOuter.applicationContext,
                        "email",
                        AesUtils.encryptSafely(regConfirmOuter.registerParams[emailKey] as String?)
                    )
                    regConfirmOuter.cartEnabled = false
                    val chk = regResult.passwordChk
                    // The finish screen gets true only when passwordChk exists and its result is
                    // "0".
                    val nayoseUpdateFlg = chk != null && TextUtils.equals(chk.result, "0")
                    // The finish screen is started through launchLogin with registerLauncher
                    // rather than startActivity. The entered phone number, which may be null,
                    // travels as the telNo extra.
                    regConfirmOuter.launchLogin(
                        regConfirmOuter.registerLauncher,
                        Intent(
                            regConfirmOuter.applicationContext,
                            K0302RegisterFinishActivity::class.java
                        )
                            .putExtra("EX_NAYOSE_UPDATE_FLG", nayoseUpdateFlg)
                            .putExtra("telNo", regConfirmOuter.registerParams["telNo"] as String?)
                    )
                    return
                }
                // A null payload or a statusCode other than the string "1" goes to the retry
                // check. This compares statusCode, not the numeric status that other branches
                // read.
                if (regResult == null || !TextUtils.equals(info.statusCode, "1")) {
                    regConfirmOuter.cartEnabled = regConfirmOuter.isRetryableError(info.error, null)
                    return
                }
                // Here status is "1" but registration did not complete, so passwordChk decides
                // which form to show. A null passwordChk leaves the screen as it is.
                val chk = regResult.passwordChk ?: return
                val isError = TextUtils.equals(chk.result, "1")
                val isReviewError = TextUtils.equals(chk.result, "9")
                when {
                    // Results "1" and "9" show the message row, hide both action buttons and
                    // scroll the form to the top with ScrollToTopRunnable 0.
                    isError || isReviewError -> {
                        regConfirmOuter.binding7.rowA.visibility = 0
                        regConfirmOuter.binding7.labelH.text = chk.message
                        regConfirmOuter.binding7.labelH.visibility = 0
                        regConfirmOuter.binding7.button.visibility = 8
                        (regConfirmOuter.binding7.dividerG as Button).visibility = 8
                        (regConfirmOuter.binding7.frameB as ScrollView).post(ScrollToTopRunnable(this, 0))
                    }
                    // Result "2" hides the other rows and shows only the message and two buttons,
                    // wired to RegisterConfirmClickListener2 with codes 0 and 1, then scrolls with
                    // ScrollToTopRunnable 1. Any other result changes nothing.
                    TextUtils.equals(chk.result, "2") -> {
                        regConfirmOuter.binding7.rowA.visibility = 0
                        regConfirmOuter.binding7.rowB.visibility = 8
                        regConfirmOuter.binding7.rowC.visibility = 8
                        (regConfirmOuter.binding7.dividerC as TextView).text = chk.message
                        (regConfirmOuter.binding7.dividerC as TextView).visibility = 0
                        (regConfirmOuter.binding7.dividerD as TextView).visibility = 8
                        regConfirmOuter.binding7.labelH.visibility = 8
                        (regConfirmOuter.binding7.dividerH as Button).visibility = 8
                        (regConfirmOuter.binding7.dividerI as Button).visibility = 8
                        (regConfirmOuter.binding7.dividerJ as Button).visibility = 8
                        (regConfirmOuter.binding7.dividerK as Button).visibility = 8
                        regConfirmOuter.binding7.button.visibility = 0
                        (regConfirmOuter.binding7.dividerG as Button).visibility = 0
                        regConfirmOuter.binding7.button.setOnClickListener(
                            RegisterConfirmClickListener2(this, 0)
                        )
                        (regConfirmOuter.binding7.dividerG as Button).setOnClickListener(
                            RegisterConfirmClickListener2(this, 1)
                        )
                        (regConfirmOuter.binding7.frameB as ScrollView).post(
                            ScrollToTopRunnable(this, 1)
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles a response that came back with an error. Each branch ends its screen's busy state
     * and lets the screen present the error through isRetryableError or showErrorDialog.
     */
    override fun onRetryResult(result: BaseResponseParser?) {
        when (type) {
            5 -> {
                if (result == null) return
                val searchOuter = target as B0501NetOnlySearchActivity
                if (searchOuter.destroyed) return
                synchronized(searchOuter.loadingFlag) {
                    searchOuter.loadingFlag.set(false)
                    searchOuter.clearDisplayState()
                    searchOuter.cartEnabled = searchOuter.isRetryableError(result.error, null)
                }
            }
            6 -> {
                if (result == null) return
                val srOuter = target as SearchProductActivity
                if (srOuter.destroyed) return
                // The locks are taken in the order pendingFavorites, then queuedFavorites.
                // onFinishLoading and searchResultResult nest them in the same order, which keeps
                // these paths from deadlocking one another.
                synchronized(srOuter.pendingFavorites) {
                    val params = result.source as FavoriteParams?
                    if (params == null) return
                    // The product leaves the in-flight set whatever happens next.
                    srOuter.pendingFavorites.remove(params.prodNo)
                    // When the dialog returns 2, the product number is queued once, with
                    // duplicates skipped. Any other return clears cartEnabled.
                    if (srOuter.showErrorDialog(result.error, null) == 2) {
                        synchronized(srOuter.queuedFavorites) {
                            if (!srOuter.queuedFavorites.contains(params.prodNo)) {
                                srOuter.queuedFavorites.add(params.prodNo)
                            }
                        }
                        return
                    }
                    srOuter.cartEnabled = false
                }
            }
            7 -> {
                val postOuter = target as C0403PostConfirmActivity
                // The destroyed check runs before the null check here, and either one ends the
                // call without touching the display.
                if (postOuter.destroyed || result == null) return
                postOuter.clearDisplayState()
                postOuter.cartEnabled = postOuter.isRetryableError(result.error, null)
            }
            // The finish screen only clears its display; the error itself is not shown.
            8 -> {
                val finishActOuter = target as C0404PostFinishActivity
                if (finishActOuter.destroyed || result == null) return
                finishActOuter.clearDisplayState()
            }
            11 -> {
                if (result == null) return
                val guestOuter = target as D0603GuestActivity
                if (guestOuter.destroyed) return
                val atomicResult: AtomicInteger = guestOuter.pendingCount ?: return
                synchronized(atomicResult) {
                    guestOuter.pendingCount.set(0)
                    guestOuter.clearDisplayState()
                    guestOuter.cartEnabled = guestOuter.isRetryableError(result.error, null)
                }
            }
            12 -> {
                onFavoriteFailure(result)
            }
            14 -> {
                if (result == null) return
                val nyOuter = target as J0102NoticeInfoDetailActivity
                if (nyOuter.destroyed) return
                nyOuter.clearDisplayState()
                nyOuter.cartEnabled = nyOuter.isRetryableError(result.error, null)
            }
            15 -> {
                if (result == null) return
                val regOuter = target as K02RegisterActivity
                if (regOuter.destroyed) return
                // For the address lookup, a retryable error ends the call. Otherwise the lookup is
                // marked pending and cartEnabled is set to true.
                if (regOuter.isRetryableError(result.error, null)) return
                regOuter.addressSearchPending = true
                regOuter.cartEnabled = true
            }
            else -> {
                if (result == null) return
                val regConfirmOuter = target as K0301RegisterConfirmActivity
                if (regConfirmOuter.destroyed) return
                regConfirmOuter.clearDisplayState()
                regConfirmOuter.cartEnabled = regConfirmOuter.isRetryableError(result.error, null)
            }
        }
    }

    /**
     * Empty callback; the value it receives has no effect.
     */
    fun onIgnored(info: String?) {}

    /**
     * Sends a postback. request must be JSON text with URL and EVENT fields, and the future
     * completes with true when that text cannot be parsed, or otherwise with the outcome of a GET
     * to URL.
     */
    fun onForegroundChanged(request: String?, result: CompletableFuture<Boolean>?) {
        var props: Pair<String, String>? = null
        try {
            val urlEvent = JSONObject(request!!)
            val url = urlEvent.getString("URL")
            val eventType = urlEvent.getString("EVENT")
            props = Pair(url, eventType)
        } catch (e: JSONException) {
        }
        // A JSON parse failure leaves props null, which completes the future with true at once
        // without any request.
        if (props == null) {
            result!!.complete(true)
        } else if (props.first as String? != null && props.second as String? != null) {
            val services = AppLogHolder.instance
            services.logger
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/x-www-form-urlencoded"
            // The worker thread below reads only the URL and the headers from this request.
            val httpRequest = HttpRequest(
                props.first as String,
                RequestMethod.GET,
                null,
                headers,
                2,
                2
            )
            // The postback is a plain GET; the future completes with whether it got a 2xx answer.
            Thread {
                // runCatching turns any exception, such as a malformed URL or a failed connection,
                // into false.
                val ok = runCatching {
                    val conn = java.net.URL(httpRequest.url).openConnection() as java.net.HttpURLConnection
                    try {
                        httpRequest.headers.forEach { (k, v) -> conn.setRequestProperty(k, v) }
                        // Reading responseCode sends the request. Codes 200 to 299 count as
                        // success, so a 404 completes the future with false.
                        conn.responseCode in 200..299
                    } finally {
                        // The connection is released in finally, whether or not reading the code
                        // succeeded.
                        conn.disconnect()
                    }
                }.getOrDefault(false)
                // The future completes on the worker thread, so any continuation attached without
                // an executor runs there, off the main thread.
                result!!.complete(ok)
            }.start()
        } else {
            AppLogHolder.instance.logger
            result!!.complete(true)
        }
    }

    /**
     * In most branches this ends the loading state and calls launchLoginForResult. The search
     * screen first moves the product from pendingFavorites to queuedFavorites, so the product
     * stays recorded while login is shown.
     */
    override fun onFinishLoading(info: BaseResponseParser?) {
        when (type) {
            5 -> {
                if (info == null) return
                val searchOuter = target as B0501NetOnlySearchActivity
                if (searchOuter.destroyed) return
                synchronized(searchOuter.loadingFlag) {
                    searchOuter.loadingFlag.set(false)
                    searchOuter.clearDisplayState()
                    searchOuter.launchLoginForResult()
                }
            }
            6 -> {
                if (info == null) return
                val srOuter = target as SearchProductActivity
                if (srOuter.destroyed) return
                synchronized(srOuter.pendingFavorites) {
                    val params = info.source as FavoriteParams?
                    if (params == null) return
                    srOuter.pendingFavorites.remove(params.prodNo)
                    // queuedFavorites is nested inside pendingFavorites, in the same order as in
                    // onRetryResult.
                    synchronized(srOuter.queuedFavorites) {
                        if (!srOuter.queuedFavorites.contains(params.prodNo)) {
                            srOuter.queuedFavorites.add(params.prodNo)
                        }
                    }
                    srOuter.launchLoginForResult()
                }
            }
            7 -> {
                val postOuter = target as C0403PostConfirmActivity
                if (postOuter.destroyed || info == null) return
                postOuter.clearDisplayState()
                // cartEnabled is forced to true before login here, whereas the error branches take
                // it from isRetryableError.
                postOuter.cartEnabled = true
                postOuter.launchLoginForResult()
            }
            8 -> {
                val finishActOuter = target as C0404PostFinishActivity
                if (finishActOuter.destroyed || info == null) return
                finishActOuter.clearDisplayState()
                finishActOuter.cartEnabled = true
                finishActOuter.launchLoginForResult()
            }
            11 -> {
                if (info == null) return
                val guestOuter = target as D0603GuestActivity
                if (guestOuter.destroyed) return
                val atomicResult: AtomicInteger = guestOuter.pendingCount ?: return
                synchronized(atomicResult) {
                    guestOuter.pendingCount.set(0)
                    guestOuter.clearDisplayState()
                    guestOuter.launchLoginForResult()
                }
            }
            12 -> {
                onFavoriteError(info)
            }
            14 -> {
                val nyOuter = target as J0102NoticeInfoDetailActivity
                if (nyOuter.destroyed) return
                nyOuter.clearDisplayState()
                nyOuter.launchLoginForResult()
            }
            15 -> {
                // no-op in completion
            }
            else -> {
                // Registration confirm only clears its display; it does not call
                // launchLoginForResult.
                val regOuter = target as K0301RegisterConfirmActivity
                if (regOuter.destroyed) return
                regOuter.clearDisplayState()
            }
        }
    }

    /**
     * Signals that loading finished. The search and notice screens release their flag and reload
     * their content, and the settings screen resets its request state.
     */
    override fun onLoaded() {
        when (type) {
            4 -> {}
            10 -> {
                val searchOuter = target as BaseProgramSearchActivity
                if (searchOuter.destroyed) return
                synchronized(searchOuter.loadingFlag) {
                    searchOuter.loadingFlag.set(false)
                    // The notification search flag is cleared before loadFirstPage runs, so that
                    // call sees it as false.
                    searchOuter.pendingNotificationSearch = false
                    searchOuter.loadFirstPage()
                    searchOuter.refreshTitleAndMenu()
                    searchOuter.clearDisplayState()
                    searchOuter.cartEnabled = false
                }
            }
            13 -> {
                val noticeOuter = target as J0101NoticeInfoListActivity
                if (noticeOuter.destroyed) return
                val flag = noticeOuter.loadingFlag ?: return
                synchronized(flag) {
                    noticeOuter.loadingFlag.set(false)
                    // fromNotification is cleared before loadNotices for the same reason: the
                    // reload sees it as false.
                    noticeOuter.fromNotification = false
                    noticeOuter.loadNotices()
                    noticeOuter.refreshTitleAndMenu()
                }
            }
            else -> {
                // Like the settings branch of onError, this branch has no destroyed check; it ends
                // with refreshPushViews.
                val settingOuter = target as L0201SettingActivity
                settingOuter.clearDisplayState()
                settingOuter.isRequesting = false
                settingOuter.refreshPushViews()
            }
        }
    }

    /**
     * When login is required, the search and notice lists release their loading flag and call
     * launchLoginForResult. The settings screen only clears its display and its request state.
     */
    override fun onLoginRequired() {
        when (type) {
            4 -> {}
            10 -> {
                val searchOuter = target as BaseProgramSearchActivity
                if (searchOuter.destroyed) return
                synchronized(searchOuter.loadingFlag) {
                    searchOuter.loadingFlag.set(false)
                    searchOuter.clearDisplayState()
                    searchOuter.launchLoginForResult()
                }
            }
            13 -> {
                val noticeOuter = target as J0101NoticeInfoListActivity
                if (noticeOuter.destroyed) return
                val flag = noticeOuter.loadingFlag ?: return
                synchronized(flag) {
                    noticeOuter.loadingFlag.set(false)
                    noticeOuter.clearDisplayState()
                    noticeOuter.launchLoginForResult()
                }
            }
            else -> {
                val settingOuter = target as L0201SettingActivity
                settingOuter.clearDisplayState()
                settingOuter.isRequesting = false
            }
        }
    }

    // ==================== OrientationCallback ====================

    override fun onLandscapeRight() {
        // Requested orientation 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE. It is applied only
        // when AppUtils.isRotationAllowed returns true for the video screen.
        if (AppUtils.isRotationAllowed(target as D0102VideoFullSizeActivity)) {
            (target as D0102VideoFullSizeActivity).requestedOrientation = 0
        }
    }

    override fun onPortrait() {
        // 1 is SCREEN_ORIENTATION_PORTRAIT, under the same isRotationAllowed check.
        if (AppUtils.isRotationAllowed(target as D0102VideoFullSizeActivity)) {
            (target as D0102VideoFullSizeActivity).requestedOrientation = 1
        }
    }

    override fun onLandscapeLeft() {
        // 8 is SCREEN_ORIENTATION_REVERSE_LANDSCAPE, landscape turned the other way.
        if (AppUtils.isRotationAllowed(target as D0102VideoFullSizeActivity)) {
            (target as D0102VideoFullSizeActivity).requestedOrientation = 8
        }
    }

    // ==================== I0101HistoryActivity callbacks ====================

    private fun onReset() {}

    private fun onPause() {}

    /**
     * Handles a favorite-add result on the history screen: requested is the Boolean payload and
     * result is the response. The favoriteInFlight lock covers the whole update, with
     * pendingFavoriteIds locked inside it.
     */
    private fun onFavoriteResult(requested: Any?, result: BaseResponseParser?) {
        if (result == null || (target as I0101HistoryActivity).destroyed) return
        synchronized((target as I0101HistoryActivity).favoriteInFlight) {
            val params = result.source as FavoriteParams? ?: return
            (target as I0101HistoryActivity).favoriteInFlight.remove(params.prodNo)
            // On status 3, loadState keeps the dialog's return value. A return of 2 queues the
            // product once and sets cartEnabled to true; any other return leaves both alone.
            if (result.status == 3) {
                (target as I0101HistoryActivity).loadState =
                    (target as I0101HistoryActivity).showErrorDialog(result.error, null)
                if ((target as I0101HistoryActivity).loadState == 2) {
                    synchronized((target as I0101HistoryActivity).pendingFavoriteIds) {
                        if (!(target as I0101HistoryActivity).pendingFavoriteIds.contains(params.prodNo)) {
                            (target as I0101HistoryActivity).pendingFavoriteIds.add(params.prodNo)
                        }
                    }
                    (target as I0101HistoryActivity).cartEnabled = true
                }
                return
            }
            // Only an explicit true is handled as a completed add. Null or false ends the call
            // here and leaves loadState unchanged.
            if (requested == null || !(requested as Boolean)) return
            (target as I0101HistoryActivity).showPopupMessage(R.string.H01_Register_Favorite_Success)
            ViewFinder.trackProductEvent(params.prodNo, "event3", "eVar47", "WishListAdd", true, true)
            // Visible rows are refreshed only for a product that was not yet a favorite. With 12
            // children and 1 footer, rows 0 to 10 are updated and the footer is skipped.
            if (!(target as I0101HistoryActivity).favoriteProdNos.contains(params.prodNo)) {
                (target as I0101HistoryActivity).favoriteProdNos.add(params.prodNo)
                for (i in 0 until
                        (target as I0101HistoryActivity).listView.childCount -
                        (target as I0101HistoryActivity).listView.footerViewsCount) {
                    (target as I0101HistoryActivity).adapter.updateFavoriteState(
                        (target as I0101HistoryActivity).listView.getChildAt(i)
                    )
                }
            }
            (target as I0101HistoryActivity).loadState = 0
        }
    }

    /**
     * This is the login path for history favorites. cartEnabled is set before the source check, so
     * it becomes true even when the response carries no FavoriteParams; then the product leaves
     * flight, is queued once, loadState returns to 0 and login starts.
     */
    private fun onFavoriteError(result: BaseResponseParser?) {
        if (result == null || (target as I0101HistoryActivity).destroyed) return
        (target as I0101HistoryActivity).cartEnabled = true
        synchronized((target as I0101HistoryActivity).favoriteInFlight) {
            val params = result.source as FavoriteParams? ?: return
            (target as I0101HistoryActivity).loadState = 0
            (target as I0101HistoryActivity).favoriteInFlight.remove(params.prodNo)
            synchronized((target as I0101HistoryActivity).pendingFavoriteIds) {
                if (!(target as I0101HistoryActivity).pendingFavoriteIds.contains(params.prodNo)) {
                    (target as I0101HistoryActivity).pendingFavoriteIds.add(params.prodNo)
                }
            }
            (target as I0101HistoryActivity).launchLoginForResult()
        }
    }

    private fun onCancel(result: BaseResponseParser?) {}

    /**
     * This is the error path for history favorites. It does the same as the status 3 branch of
     * onFavoriteResult, but without checking status.
     */
    private fun onFavoriteFailure(result: BaseResponseParser?) {
        if (result == null || (target as I0101HistoryActivity).destroyed) return
        synchronized((target as I0101HistoryActivity).favoriteInFlight) {
            val params = result.source as FavoriteParams? ?: return
            (target as I0101HistoryActivity).favoriteInFlight.remove(params.prodNo)
            (target as I0101HistoryActivity).loadState =
                (target as I0101HistoryActivity).showErrorDialog(result.error, null)
            if ((target as I0101HistoryActivity).loadState == 2) {
                synchronized((target as I0101HistoryActivity).pendingFavoriteIds) {
                    if (!(target as I0101HistoryActivity).pendingFavoriteIds.contains(params.prodNo)) {
                        (target as I0101HistoryActivity).pendingFavoriteIds.add(params.prodNo)
                    }
                }
                (target as I0101HistoryActivity).cartEnabled = true
            }
        }
    }

    private fun onRetry() {}

    // ==================== SearchProductActivity result ====================
    private fun searchResultResult(info: Any?, result: BaseResponseParser?) {
        // Handles a favorite-add result on the search screen. Here info is the requested Boolean
        // and result is the response. The whole update runs under pendingFavorites, with
        // queuedFavorites nested inside.
        if (result == null || (target as SearchProductActivity).destroyed) return
        synchronized((target as SearchProductActivity).pendingFavorites) {
            val params = result.source as FavoriteParams? ?: return
            (target as SearchProductActivity).pendingFavorites.remove(params.prodNo)
            // On status 3, a dialog return of 2 queues the product once and leaves cartEnabled
            // untouched. Any other return clears cartEnabled.
            if (result.status == 3) {
                if ((target as SearchProductActivity).showErrorDialog(result.error, null) == 2) {
                    synchronized((target as SearchProductActivity).queuedFavorites) {
                        if (!(target as SearchProductActivity).queuedFavorites.contains(params.prodNo)) {
                            (target as SearchProductActivity).queuedFavorites.add(params.prodNo)
                        }
                    }
                } else {
                    (target as SearchProductActivity).cartEnabled = false
                }
                return
            }
            if (info == null || !(info as Boolean)) return
            (target as SearchProductActivity).cartEnabled = true
            (target as SearchProductActivity).showPopupMessage(R.string.H01_Register_Favorite_Success)
            // The mail appeal dialog is passed as a callback to sendDisplayFlag with code "05", so
            // whether and when it appears depends on that call.
            NoticeMailAppealDialog.sendDisplayFlag(
                target as SearchProductActivity,
                "05"
            ) { NoticeMailAppealDialog.show((target as SearchProductActivity).supportFragmentManager, "05", "") }
            ViewFinder.trackProductEvent(params.prodNo, "event3", "eVar47", "WishListAdd", true, true)
            // The user id comes from the stored customer code. The product code is sent only when
            // that id is non-empty, so a missing id sends two empty strings.
            val adjustParams: MutableMap<String, String> = ParamMap() as MutableMap<String, String>
            val ctx = target as SearchProductActivity
            adjustParams["ligla_client_user_id"] = AppHelpers.getStringPref(ctx, "PRE_CORECUSTCD", "")
            adjustParams["ligla_product_codes"] =
                if (!TextUtils.isEmpty(AppHelpers.getStringPref(ctx, "PRE_CORECUSTCD", ""))) params.prodNo else ""
            EventTracker.trackAdjustEvent("YOUR_EVENT_TOKEN", adjustParams)
            // A product already marked as a favorite skips the refresh. Otherwise it is added, and
            // both the list and the grid redraw their visible rows.
            if ((target as SearchProductActivity).favoriteProdNos.contains(params.prodNo)) return
            (target as SearchProductActivity).favoriteProdNos.add(params.prodNo)
            for (i in 0 until
                    (target as SearchProductActivity).listView.childCount -
                    (target as SearchProductActivity).listView.footerViewsCount) {
                (target as SearchProductActivity).listAdapter.updateEnabled(
                    (target as SearchProductActivity).listView.getChildAt(i)
                )
            }
            var i = 0
            // The bound is read from the grid on every pass, and footer rows at the end are
            // excluded.
            while (i < (target as SearchProductActivity).gridView.childCount - (target as SearchProductActivity).gridView.footerViewsCount) {
                val adapter: SearchResultGridAdapter = (target as SearchProductActivity).gridAdapter
                val childView: View? = (target as SearchProductActivity).gridView.getChildAt(i)
                if (childView != null) {
                    // Each grid row holds two product cells
                    val container: ViewGroup = childView as ViewGroup
                    // A row with fewer than two cells is skipped whole, so a single cell in such a
                    // row is not refreshed.
                    if (container.childCount < 2) {
                        i++
                        continue
                    }
                    val container1: View? = container.getChildAt(0)
                    val container2: View? = container.getChildAt(1)
                    adapter.updateFavoriteState(container1)
                    adapter.updateFavoriteState(container2)
                }
                i++
            }
        }
    }

    // ==================== Helpers ====================

    /**
     * Stores [entry] in the target map under its first id, unless that id is already present.
     */
    fun cacheEntry(entry: TagEntry) {
        // target must be the LinkedHashMap made for type 22, whose insertion order keeps entries
        // in the order they were first cached.
        val entries = target as LinkedHashMap<Long, TagEntry>
        val ids = entry.ids
        // An entry with no ids is ignored, and the entry stored first under an id stays in place.
        if (ids.size > 0 && !entries.containsKey(ids[0])) {
            entries[entry.ids[0]] = entry
        }
    }

    /**
     * Sets bit i in the BitSet made for type 28 when z1 is true. False leaves the bit unchanged,
     * so this method never clears a bit.
     */
    fun applyFlag(i: Int, z1: Boolean) {
        val source = target as BitSet
        if (z1) {
            source.set(i)
        }
    }

    /**
     * Pointer coordinate access; only the first pointer is supported.
     */
    fun getPointerX(index: Int): Float {
        // Index 0, and any negative index, reads the event's primary x coordinate; only positive
        // indexes throw.
        return if (index > 0) {
            throw IllegalArgumentException("Invalid pointer index for Donut/Cupcake")
        } else {
            (target as MotionEvent).x
        }
    }

    /**
     * Follows the same rule as getPointerX, for the y coordinate.
     */
    fun getPointerY(index: Int): Float {
        return if (index > 0) {
            throw IllegalArgumentException("Invalid pointer index for Donut/Cupcake")
        } else {
            (target as MotionEvent).y
        }
    }
}
