/*
 * Handles the network responses of the SMS login screen, with the constructor's kind choosing one
 * of three flows. Kind 0 handles the SMS verification result and, on success, sends the login
 * request with a new kind-2 handler as its callback. Kind 1 handles the result of requesting an
 * SMS code. Any other kind handles the login result: it saves preferences, reports analytics, sets
 * the activity result and finishes the screen. Each flow checks for a maintenance response first.
 * It then parses the body only for a 200 status with a non-empty body, and otherwise keeps a
 * freshly constructed model. A status code of "0" means success, an empty status code brings up a
 * generic OK dialog, and any other status code shows the server's title and message.
 */
package app.login.sms

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.bumptech.glide.d_2
import util.AppUtils
import app.ui3.EventTracker
import jp.bravevel.shopchannel.activity.login.LoginSmsAuthActivity
import jp.bravevel.shopchannel.models.json.MaintenanceJson
import jp.bravevel.shopchannel.models.json.login.LoginJson
import jp.bravevel.shopchannel.models.json.sms.SmsAuthCodeJson
import jp.bravevel.shopchannel.models.json.sms.SmsAuthJson
import jp.bravevel.shopchannel.utils.AesUtils
import app.json.JsonParser
import app.common.AnalyticsEvents
import app.core.AppHelpers as PrefUtils
import app.analytics.AnalyticsTracker
import util.AutoDisposer
import java.util.Calendar

public class LoginSmsResponseHandler(some: LoginSmsAuthActivity, case: Int) : (Any?, Any?, Any?, Any?) -> Any? {
    val activity: LoginSmsAuthActivity = some

    /**
     * Chooses the branch in invoke; the value 2, used by the kind-0 flow, lands in the else
     * branch.
     */
    val kind: Int = case

    override fun invoke(request: Any?, code: Any?, body: Any?, error: Any?): Any? {
        // 0: SMS auth result, then login request; 1: SMS auth code result; else: login result
        when (this.kind) {
            0 -> {
                // The status code and body arrive untyped and are cast to Int? and String?; a
                // value of another type would throw ClassCastException here.
                val responseCode = code as Int?
                val responseBody = body as String?
                val mk = MaintenanceJson.fromJson(responseBody)
                // A maintenance payload takes precedence over any status code and ends this flow
                // with its message.
                if (mk != null) {
                    this.activity.clearDisplayState()
                    this.activity.showMessageDialog(null, mk.message, null)
                } else {
                    // A non-200 status, an empty body or a failed parse all leave the default
                    // model, whose statusCode then decides the branch below.
                    var smsAuth: SmsAuthJson = SmsAuthJson()
                    if (responseCode != null && responseCode == 200 && !TextUtils.isEmpty(
                            responseBody
                        )
                    ) {
                        try {
                            smsAuth = JsonParser().parse(SmsAuthJson::class.java, responseBody)
                        } catch (e: Exception) {
                            smsAuth = SmsAuthJson()
                        }
                    }
                    if ("0" == smsAuth.statusCode) {
                        val json = LoginJson.TYPE
                        // Login parameters come from the extras that started the activity: userId
                        // is sent as emailAddress, and the nextAutoLogin boolean becomes "on" or
                        // "off".
                        val es = ParamMap()
                        es.put(
                            "emailAddress",
                            this.activity.intent.getStringExtra("userId")
                        )
                        es.put("password", this.activity.intent.getStringExtra("password"))
                        es.put(
                            "nextAutoLogin",
                            if (this.activity.intent.getBooleanExtra(
                                    "nextAutoLogin",
                                    false
                                )
                            ) "on" else "off"
                        )
                        // A missing uuid preference is sent as an empty string.
                        es.put("uuid", PrefUtils.getStringPref(
                            this.activity,
                            "uuid", ""
                        ))
                        // These client fields are sent as fixed values; only osVersion comes from
                        // the running device.
                        es.put("appliVersion", "2.85.1")
                        es.put("osVersion", Build.VERSION.RELEASE)
                        es.put("pushRaw", "2")
                        es.put("appliDeviceDiv", 2)
                        // The login response comes back into this class through the else branch.
                        val at = LoginSmsResponseHandler(activity, 2)
                        d_2.q(
                            this.activity,
                            json,
                            "https://api.retail-app.example/user/login",
                            es,
                            this.activity,
                            at
                        )
                    } else if (TextUtils.isEmpty(smsAuth.statusCode)) {
                        this.activity.clearDisplayState()
                        this.activity.showOkDialog()
                    } else {
                        this.activity.clearDisplayState()
                        this.activity.showMessageDialog(smsAuth.title, smsAuth.message, null)
                    }
                }
            }

            // Unlike kind 0, this flow clears the display state before the maintenance check, so
            // every outcome starts from a cleared screen.
            1 -> {
                val responseCode = code as Int?
                val responseBody = body as String?
                this.activity.clearDisplayState()
                val mk = MaintenanceJson.fromJson(responseBody)
                if (mk != null) {
                    this.activity.showMessageDialog(null, mk.message, null)
                } else {
                    var smsAuthCode: SmsAuthCodeJson = SmsAuthCodeJson()
                    if (responseCode != null && responseCode == 200 && !TextUtils.isEmpty(
                            responseBody
                        )
                    ) {
                        try {
                            smsAuthCode =
                                JsonParser().parse(SmsAuthCodeJson::class.java, responseBody)
                        } catch (e: Exception) {
                            smsAuthCode = SmsAuthCodeJson()
                        }
                    }
                    // Order matters: an empty status shows the generic dialog, a non-"0" status
                    // shows the server message, and "0" returns at once with nothing shown.
                    if (TextUtils.isEmpty(smsAuthCode.statusCode)) {
                        this.activity.showOkDialog()
                    } else if ("0" != smsAuthCode.statusCode) {
                        this.activity.showMessageDialog(
                            smsAuthCode.title,
                            smsAuthCode.message,
                            null
                        )
                    } else {
                        return null
                    }
                }
            }

            else -> {
                val responseCode = code as Int?
                val responseBody = body as String?
                this.activity.clearDisplayState()
                val mk = MaintenanceJson.fromJson(responseBody)
                // A maintenance response finishes the screen with result 1 and the maintenance
                // message as an extra.
                if (mk != null) {
                    this.activity.setResult(
                        1,
                        Intent().putExtra("loginErrorMessage", mk.message)
                    )
                    this.activity.finish()
                } else {
                    var loginData: LoginJson = LoginJson()
                    if (responseCode != null && responseCode == 200 && !TextUtils.isEmpty(
                            responseBody
                        )
                    ) {
                        try {
                            loginData = JsonParser().parse(LoginJson::class.java, responseBody)
                        } catch (e: Exception) {
                            loginData = LoginJson()
                        }
                    }
                    if ("0" == loginData.statusCode) {
                        // Success path: the customer code from the response is stored first.
                        PrefUtils.putStringPref(
                            activity,
                            "PRE_CORECUSTCD",
                            loginData.coreCustCd
                        )
                        // Compares the encrypted login id with the stored encrypted email; when
                        // they differ, for example when nothing has been stored yet, the
                        // favourite-dialog counter goes back to 0 and the dialog-show flag is set.
                        if (!TextUtils.equals(
                                AesUtils.encryptSafely(
                                    this.activity.intent.getStringExtra(
                                        "userId"
                                    )
                                ), PrefUtils.getStringPref(
                                    this.activity,
                                    "email",
                                    null
                                )
                            )
                        ) {
                            PrefUtils.putIntPref(
                                this.activity,
                                0,
                                "PRE_COUNT_DIALOG_FAVORITY_ACTI"
                            )
                            PrefUtils.putBooleanPref(
                                this.activity,
                                "PRE_DIALOG_SHOW_CASE",
                                true
                            )
                        }
                        // The encrypted id is stored afterwards, so the next login compares
                        // against this account.
                        PrefUtils.putStringPref(
                            this.activity,
                            "email",
                            AesUtils.encryptSafely(
                                this.activity.intent.getStringExtra(
                                    "userId"
                                )
                            )
                        )
                        // With savePassword set, the encrypted password and the current time are
                        // saved; without it, both are cleared to "" and 0.
                        if (this.activity.intent.getBooleanExtra("savePassword", false)) {
                            PrefUtils.putStringPref(
                                this.activity, "password", AesUtils.encryptSafely(
                                    this.activity.intent.getStringExtra(
                                        "password"
                                    )
                                )
                            )
                            PrefUtils.putLongPref(
                                "PRE_PASSWORD_SAVE_TIME",
                                Calendar.getInstance().timeInMillis,
                                this.activity.applicationContext
                            )
                        } else {
                            PrefUtils.putStringPref(
                                this.activity,
                                "password",
                                ""
                            )
                            PrefUtils.putLongPref(
                                "PRE_PASSWORD_SAVE_TIME",
                                0L,
                                this.activity
                            )
                        }
                        PrefUtils.putBooleanPref(
                            this.activity, "PRE_PASSWORD_SAVE_STATUS", this.activity.intent.getBooleanExtra(
                                "savePassword", false
                            )
                        )
                        PrefUtils.putBooleanPref(
                            this.activity,
                            "PRE_LOGIN_STATUS",
                            true
                        )
                        val es = ParamMap()
                        es.put("&&events", "event7")
                        AnalyticsTracker.trackAction("Login", es)
                        // A string template turns a null userId into the text "null".
                        val userId = "${loginData.userId}"
                        val syncConfig = AutoDisposer.syncConfig
                        // The analytics SDK is told the user id only when it is present.
                        if (syncConfig != null) {
                            syncConfig.userId = userId
                        }
                        val s = AppUtils.getCookieValue("CC_CUST_CD")
                        val s1 = AppUtils.getCookieValue("LOGIN_BIRTHDAY")
                        // Only the first four characters of the cookie are kept, so "abcdefgh"
                        // becomes "abcd"; a missing cookie becomes an empty string in the identify
                        // call below.
                        val s3 = if (s1 == null) {
                            null
                        } else {
                            s1.substring(0, 4)
                        }
                        AnalyticsEvents.identifyUser(s ?: "", s3 ?: "")
                        // Reports a fixed event token with no parameters.
                        EventTracker.trackAdjustEvent(
                            "rkq59t",
                            emptyMap()
                        )
                        val bundle = Bundle()
                        bundle.putString("method", "sms")
                        AnalyticsEvents.logEvent(bundle, "login")
                        // -1 equals Activity.RESULT_OK; every failure in this branch uses result 1
                        // instead.
                        this.activity.setResult(-1)
                    } else if (TextUtils.isEmpty(loginData.statusCode)) {
                        // An empty status code returns result 1 with no extras, while other codes
                        // attach the server's title and message.
                        this.activity.setResult(1)
                    } else {
                        this.activity.setResult(
                            1,
                            Intent().putExtra(
                                "loginErrorTitle",
                                loginData.title
                            ).putExtra("loginErrorMessage", loginData.message)
                        )
                    }
                    // Every non-maintenance outcome of the login flow closes the screen here.
                    this.activity.finish()
                }
            }
        }
        // Every path returns null.
        return null
    }
}
