/*
 * Interprets the reply to an SMS request on the verification screen: mode 0 treats it as a
 * code-request reply and any other mode as a code-check reply. Both branches first reset the
 * display. If the body parses as MaintenanceJson they show the maintenance message; otherwise they
 * build a status object and act on its statusCode. A missing or non-200 status, an empty body or a
 * parse failure all fall back to a freshly constructed object instead of throwing. Only a
 * successful code check ends the activity, and every branch returns null.
 */
package app.register;

import android.text.TextUtils;

import app.common.LoadRequest;

import app.json.JsonParser;

import kotlin.jvm.functions.Function4;

import jp.bravevel.shopchannel.activity.register.RegisterSmsAuthActivity;
import jp.bravevel.shopchannel.models.json.MaintenanceJson;
import jp.bravevel.shopchannel.models.json.sms.SmsAuthCodeJson;
import jp.bravevel.shopchannel.models.json.sms.SmsAuthJson;

public final class SmsAuthResponseCallback implements Function4 {
    public final RegisterSmsAuthActivity activity;
    public final int mode;

    public SmsAuthResponseCallback(RegisterSmsAuthActivity registerSmsAuthActivity, int i) {
        this.mode = i;
        this.activity = registerSmsAuthActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        SmsAuthCodeJson smsAuthCodeJson;
        SmsAuthJson smsAuthJson;
        int i = this.mode;
        RegisterSmsAuthActivity registerSmsAuthActivity = this.activity;
        LoadRequest loadRequest = (LoadRequest) obj;
        Integer num = (Integer) obj2;
        String str = (String) obj3;
        Exception exc = (Exception) obj4;
        switch (i) {
            case 0:
                registerSmsAuthActivity.clearDisplayState();
                MaintenanceJson fromJson = MaintenanceJson.fromJson(str);
                if (fromJson != null) {
                    registerSmsAuthActivity.showMessageDialog((String) null, fromJson.message, (String) null);
                    return null;
                }
                // A null status, any non-200 status such as 500, or an empty body skips parsing
                // altogether.
                if (num == null || num.intValue() != 200 || TextUtils.isEmpty(str)) {
                    smsAuthCodeJson = new SmsAuthCodeJson();
                } else {
                    try {
                        smsAuthCodeJson = (SmsAuthCodeJson) new JsonParser().parse(SmsAuthCodeJson.class, str);
                    } catch (Exception unused) {
                        smsAuthCodeJson = new SmsAuthCodeJson();
                    }
                }
                // An empty status shows the generic OK dialog, status 0 changes nothing on screen,
                // and any other status shows the server's title and message.
                if (TextUtils.isEmpty(smsAuthCodeJson.statusCode)) {
                    registerSmsAuthActivity.showOkDialog();
                    return null;
                } else if ("0".equals(smsAuthCodeJson.statusCode)) {
                    return null;
                } else {
                    registerSmsAuthActivity.showMessageDialog(smsAuthCodeJson.title, smsAuthCodeJson.message, (String) null);
                    return null;
                }
            default:
                registerSmsAuthActivity.clearDisplayState();
                MaintenanceJson fromJson2 = MaintenanceJson.fromJson(str);
                if (fromJson2 != null) {
                    registerSmsAuthActivity.showMessageDialog((String) null, fromJson2.message, (String) null);
                    return null;
                }
                if (num == null || num.intValue() != 200 || TextUtils.isEmpty(str)) {
                    smsAuthJson = new SmsAuthJson();
                } else {
                    try {
                        smsAuthJson = (SmsAuthJson) new JsonParser().parse(SmsAuthJson.class, str);
                    } catch (Exception unused2) {
                        smsAuthJson = new SmsAuthJson();
                    }
                }
                // Status 0 reports success: result -1 is Activity.RESULT_OK, handed back to the
                // caller before finish.
                if ("0".equals(smsAuthJson.statusCode)) {
                    registerSmsAuthActivity.setResult(-1);
                    registerSmsAuthActivity.finish();
                    return null;
                } else if (TextUtils.isEmpty(smsAuthJson.statusCode)) {
                    // Reached for an empty status. This check comes after 0 here but before it in
                    // mode 0, and the order makes no difference because 0 is never empty.
                    registerSmsAuthActivity.showOkDialog();
                    return null;
                } else {
                    registerSmsAuthActivity.showMessageDialog(smsAuthJson.title, smsAuthJson.message, (String) null);
                    return null;
                }
        }
    }
}
