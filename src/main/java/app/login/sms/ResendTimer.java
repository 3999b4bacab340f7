/*
 * Runs a one-second countdown that updates one of three screens, chosen by mode: the login SMS
 * code screen, the registration SMS code screen, or a product view. For the two SMS screens the
 * timer runs 30 seconds and shows the remaining seconds in labelD on each tick. When it finishes,
 * it hides labelD and shows labelE. For the product view it runs for a caller-given duration and
 * shows hours, minutes and seconds with a caption chosen from the product's ssvProdType. When it
 * finishes, it hides the banner and clears ssvBannerShown. Mode and target are fixed at
 * construction, and each callback casts target to the class its mode expects.
 */
package app.login.sms;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.listeners.BaseActivity;

import text.TextBuilder;

import java.util.HashMap;
import java.util.Map;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.login.LoginSmsAuthActivity;
import jp.bravevel.shopchannel.activity.register.RegisterSmsAuthActivity;
import jp.bravevel.shopchannel.views.C02ProductPartA;

/** SMS再送信およびカウントダウン表示のタイマー */
public final class ResendTimer extends CountDownTimer {

    /**
     * 0 is the login SMS screen, 1 is the registration SMS screen, and any other value is the
     * product view; the product-view constructor always sets 2.
     */
    public final int mode;
    /**
     * Held as KeyEvent.Callback so that either an activity or a product view can be stored; the
     * callbacks cast it back, so a target of the wrong class for mode throws ClassCastException.
     */
    public final KeyEvent.Callback target;

    public ResendTimer(BaseActivity activity, int mode) {
        super(30 * 1000, 1000);
        this.mode = mode;
        target = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: {
                final LoginSmsAuthActivity loginActivity = (LoginSmsAuthActivity) target;
                // One is added because integer division truncates: at 29,400 ms left, 29 + 1 = 30
                // is shown, and a remainder under one second shows 1 rather than 0.
                loginActivity.binding.labelD.setText(loginActivity.getString(R.string.login_sms_auth_resend_sms_interval,
                        millisUntilFinished / 1000 + 1));
                break;
            }
            case 1: {
                final RegisterSmsAuthActivity registerActivity = (RegisterSmsAuthActivity) target;
                registerActivity.binding.labelD.setText(registerActivity.getString(R.string.login_sms_auth_resend_sms_interval,
                        millisUntilFinished / 1000 + 1));
                break;
            }
            default:
                C02ProductPartA productView = (C02ProductPartA) target;
                long totalSeconds = millisUntilFinished / 1000;
                Map<String, String> splittedCountDownWord = new HashMap<>();
                // Splits the total seconds into parts: 3,725 s gives hour 1, remainder 125, minute
                // 2 and second 5; hours are not capped at 24.
                long hour = totalSeconds / 3600;
                long remainSeconds = totalSeconds - 3600 * hour;
                long minute = remainSeconds / 60;
                long second = remainSeconds - 60 * minute;
                // 10未満は先頭に0を付けて2桁表示
                splittedCountDownWord.put("hour", hour < 10 ? TextBuilder.withPrefix(hour, "0") : Long.toString(hour));
                splittedCountDownWord.put("minute", minute < 10 ? TextBuilder.withPrefix(minute, "0") : Long.toString(minute));
                splittedCountDownWord.put("second", second < 10 ? TextBuilder.withPrefix(second, "0") : Long.toString(second));
                String ssvProdType = productView.prodDetailInfo.getSsvProdType();

                productView.countDownHour.setText(splittedCountDownWord.get("hour"));
                productView.countDownMinute.setText(splittedCountDownWord.get("minute"));
                productView.countDownSecond.setText(splittedCountDownWord.get("second"));

                String countdownEndStr;
                // TextUtils.equals accepts a null ssvProdType; null matches none of the codes and
                // ends in the empty caption.
                if (TextUtils.equals(ssvProdType, "1") ||
                        TextUtils.equals(ssvProdType, "3") ||
                        TextUtils.equals(ssvProdType, "7") ||
                        TextUtils.equals(ssvProdType, "8")) {
                    countdownEndStr = productView.getResources().getString(R.string.C02_countdown_daily_text);
                } else if (TextUtils.equals(ssvProdType, "0") ||
                        TextUtils.equals(ssvProdType, "9") ||
                        TextUtils.equals(ssvProdType, "50") ||
                        TextUtils.equals(ssvProdType, "51")) {
                    countdownEndStr = productView.getResources().getString(R.string.C02_countdown_special_text);
                } else {
                    countdownEndStr = "";
                }

                productView.countDownPriceEndWord.setText(countdownEndStr);
                // The area is set visible on every tick, so it appears from the first tick on.
                productView.countDownArea.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onFinish() {
        switch (mode) {
            case 0: {
                final LoginSmsAuthActivity loginActivity = (LoginSmsAuthActivity) target;
                loginActivity.binding.labelD.setVisibility(View.GONE);
                loginActivity.binding.labelE.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                final RegisterSmsAuthActivity registerActivity = (RegisterSmsAuthActivity) target;
                registerActivity.binding.labelD.setVisibility(View.GONE);
                registerActivity.binding.labelE.setVisibility(View.VISIBLE);
                break;
            }
            default:
                C02ProductPartA productView = (C02ProductPartA) target;
                // The product-view finish only hides the banner and resets the flag; the countdown
                // digits keep their last values.
                productView.ssvBannerLayout.setVisibility(View.GONE);
                productView.ssvBannerShown = false;

                break;
        }
    }

    /**
     * Product-view timer: the duration comes from the caller, and mode is forced to 2 so that both
     * callbacks take their default branches.
     */
    public ResendTimer(C02ProductPartA productView, long millisInFuture) {
        super(millisInFuture, 1000);
        mode = 2;
        target = productView;
    }
}
