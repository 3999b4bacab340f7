/*
 * Acts as the result callback for a push-setting request, carrying three untyped parts plus a kind
 * index. part0 must be the request's PushSettingParams, part1 the changed L02PushDiv and part2 the
 * ActivityState. On a status-1 response whose info has status code "0", it updates the changed
 * division and may post a message to the shared PushManager worker. It then sends one request per
 * other division to set it to "0", recording a bit per request in the state's pendingFlags. Every
 * other outcome dismisses the network dialog, and onRetryResult dismisses it only once
 * pendingFlags reads zero.
 */
package app.databinding

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import app.callbacks.ResultCallback
import app.network.ActivityHooks
import app.network.ApiRequestTask
import app.core.AppHelpers
import api.BaseResponseParser
import api.ShopApiRequest
import app.push.PushHandler
import app.push.PushManager
import app.state.ActivityState
import util.AppUtils
import java.util.concurrent.atomic.AtomicInteger
import jp.bravevel.shopchannel.activity.L0201SettingActivity
import jp.bravevel.shopchannel.models.L02PushDiv
import jp.bravevel.shopchannel.models.PushSettingInfo
import jp.bravevel.shopchannel.params.PushSettingParams
import util.LogUtils

class ObjectSlot : ActivityHooks {
    @JvmField
    val kindIdx: Int

    @JvmField
    var part0: Any? = null

    @JvmField
    var part1: Any? = null

    @JvmField
    var part2: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kindIdx = kind
        this.part0 = first
        this.part1 = second
        this.part2 = third
    }

    /**
     * Unlike the other constructor, the first argument fills part2, the one onResult and
     * onRetryResult cast to ActivityState.
     */
    constructor(current: Any?, first: Any?, second: Any?, kind: Int, marker: Boolean) {
        this.kindIdx = kind
        this.part2 = current
        this.part0 = first
        this.part1 = second
    }

    override fun onFinishLoading(requestResult: BaseResponseParser?) {
    }

    override fun onResult(result: Any?, response: BaseResponseParser) {
        val info = result as PushSettingInfo?
        val changedDiv = part1 as L02PushDiv?
        val state = part2 as ActivityState
        val resultType = response.status
        if (resultType == 3) {
            state.errorMessage = response.error?.message
            ActivityState.dismissFailNetworkDialog(state)
            return
        }
        if (resultType == 1 && info != null && TextUtils.equals(info.getStatusCode(), "0")) {
            // The changed division becomes selected only when the sent raw value is "1"; any other
            // value, null included, deselects it.
            changedDiv!!.setSelectedPushValue(TextUtils.equals((part0 as PushSettingParams).getPushRaw(), "1"))
            val appContext: Context = PushManager.getInstance().context
                ?: throw IllegalArgumentException("The context of application is required!")
            // Any status other than 0 closes the dialog and returns before any other division gets
            // a request.
            if (LogUtils.getStatus(appContext) != 0) {
                ActivityState.dismissFailNetworkDialog(state)
                return
            }
            val manager = PushManager.getInstance()
            val managerContext: Context = manager.context
                ?: throw IllegalArgumentException("The context of application is required!")
            if (1 != LogUtils.getStatus(managerContext)) {
                // The worker is created once on PushManager.thread's looper and kept in the static
                // field, so later calls reuse it.
                if (PushManager.worker == null) {
                    PushManager.worker = PushHandler(manager.context, manager.appKey, PushManager.thread.looper)
                }
                val handler: Handler = PushManager.worker
                // Posts what=2 with obj=1.
                handler.sendMessage(handler.obtainMessage(2, 1))
            }
            val activity = state.activity as L0201SettingActivity
            val uuid = AppHelpers.getStringPref(activity, "uuid", "")
            for (div in L02PushDiv.values()) {
                if (div != changedDiv) {
                    val code = div.getCode()
                    if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty("0")) {
                        val params = PushSettingParams(uuid, div, "0")
                        // Each division maps to its own bit, so all three pending give 7; any
                        // other division is skipped without a request.
                        val flag = when (div) {
                            L02PushDiv.RECOMMEND_PUSH -> 1
                            L02PushDiv.FAVORITE_PUSH -> 2
                            L02PushDiv.OTHER_PUSH -> 4
                            else -> continue
                        }
                        // One bit per pending request
                        val pending = state.pendingFlags as AtomicInteger
                        // The bit is OR-ed into what is already set, so flags from earlier
                        // requests stay in place.
                        pending.set(pending.get() or flag)
                        val request = ShopApiRequest(activity, params, 4)
                        AppUtils.execute(
                            ApiRequestTask(activity, request, ResultCallback(state, flag, 15, div)),
                            *emptyArray<PushSettingParams>()
                        )
                    } else {
                        // Without a uuid or code, the division is marked selected locally and no
                        // request is sent.
                        div.setSelectedPushValue(true)
                    }
                }
            }
            return
        }
        // Reached when the status is neither 1 nor 3, or when the status is 1 but info is null or
        // its code is not "0".
        ActivityState.dismissFailNetworkDialog(state)
    }

    override fun onRetryResult(result: BaseResponseParser?) {
        val state = part2 as ActivityState?

        if (result == null) {
            return
        }
        // A null result returns above without touching the state or the dialog.
        state!!.errorMessage = result.error?.message

        // The dialog stays open while any pending bit is set; a null counter also leaves it open.
        val callCount = state.pendingFlags as AtomicInteger?
        if (callCount != null && callCount.get() == 0) {
            ActivityState.dismissFailNetworkDialog(state)
        }
    }

}
