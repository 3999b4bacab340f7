/*
 * Names three push-notification categories, each with a code from "1" to "3". Whether the user
 * wants each category is kept as a boolean app preference under a per-category key. Reading and
 * writing both first check that the OS allows notifications for the app, returning false or doing
 * nothing when it does not. Before the first real access, all three preferences are seeded
 * together from the device push status. All choice state lives in those preferences; each constant
 * itself holds only its code.
 */
package jp.bravevel.shopchannel.models;

import android.content.Context;

import app.core.AppHelpers;

import app.push.PushManager;

import app.notification.NotificationPermissionChecker;

import jp.bravevel.shopchannel.MyApplication;

import util.LogUtils;

public enum L02PushDiv {
    /** スタイルみつけた！（おすすめ商品） */
    RECOMMEND_PUSH("1"),
    /** お気に入り情報 */
    FAVORITE_PUSH("2"),
    /** その他お知らせ情報 */
    OTHER_PUSH("3");

    /** スタイルみつけた！（おすすめ商品) */
    public static final String RECOMMEND_PUSH_CODE = "1";

    /** お気に入り情報 */
    public static final String FAVORITE_PUSH_CODE = "2";

    /** その他お知らせ情報 */
    public static final String OTHER_PUSH_CODE = "3";

    /** コード */
    private String code;

    /**
     * コンストラクタ
     *
     * @param code コード
     */
    private L02PushDiv(String code) {
        // Each constant's code equals its matching *_PUSH_CODE string.
        this.code = code;
    }

    /**
     * 選択済みのプッシュ情報を取得します
     *
     * @return True:選択済み、False:未選択
     */
    public boolean getSelectedPushValue() {
        // OS通知権を確認
        if (!(new NotificationPermissionChecker(MyApplication.context).notificationManager.areNotificationsEnabled())) {
            // With OS notifications off, every category reads as unselected whatever its stored
            // preference says, and the stored value is left as it is.
            return false;
        }

        // プッシュ選択値を初期化
        initializedPushSettingValueIfNeeded();

        // Each case reads its own constant's key, so the result matches reading getKey() on this
        // constant with true as the fallback argument; the three constants all have cases.
        switch (this) {
            case RECOMMEND_PUSH:
                return AppHelpers.getBooleanPref(MyApplication.context, L02PushDiv.RECOMMEND_PUSH.getKey(), true);
            case FAVORITE_PUSH:
                return AppHelpers.getBooleanPref(MyApplication.context, L02PushDiv.FAVORITE_PUSH.getKey(), true);
            case OTHER_PUSH:
                return AppHelpers.getBooleanPref(MyApplication.context, L02PushDiv.OTHER_PUSH.getKey(), true);
            default:
                return false;
        }
    }

    /**
     * プッシュ情報を選択状態に変更します
     *
     * @param select
     *            True:選択状態、False:未選択状態
     */
    public void setSelectedPushValue(boolean select) {
        // OS通知権を確認
        if (!(new NotificationPermissionChecker(MyApplication.context).notificationManager.areNotificationsEnabled())) {
            // A choice made while OS notifications are off is dropped, not saved for later, so the
            // stored preference keeps its old value.
            return;
        }

        // プッシュ選択値を初期化
        initializedPushSettingValueIfNeeded();

        // Only this constant's preference is written; the other two keep their values.
        if (this == L02PushDiv.RECOMMEND_PUSH) {
            AppHelpers.putBooleanPref(MyApplication.context, L02PushDiv.RECOMMEND_PUSH.getKey(), select);
        } else if (this == L02PushDiv.FAVORITE_PUSH) {
            AppHelpers.putBooleanPref(MyApplication.context, L02PushDiv.FAVORITE_PUSH.getKey(), select);
        } else if (this == L02PushDiv.OTHER_PUSH) {
            AppHelpers.putBooleanPref(MyApplication.context, L02PushDiv.OTHER_PUSH.getKey(), select);
        }

        return;
    }

    /**
     * プッシュ選択値の初期化
     */
    private void initializedPushSettingValueIfNeeded() {
        // プッシュ選択値が未設定の場合、端末のプッシュ通知状態をプッシュ選択値として保存する。
        if (!(AppHelpers.hasPref(MyApplication.context, L02PushDiv.RECOMMEND_PUSH.getKey()))) {
            // Only the RECOMMEND key is checked. Once it exists, seeding is skipped even if the
            // other two keys are absent.
            Context mContext = PushManager.getInstance().context;
            if (mContext == null) {
                // Seeding needs the PushManager instance's context. If it is null, the read or
                // write throws here instead of returning, but only after the OS permission check
                // has passed.
                throw new IllegalArgumentException("The context of application is required!");
            }
            // Any non-zero status counts as enabled. The same value goes to all three keys so the
            // categories start out in agreement.
            boolean isPushEnabled = (LogUtils.getStatus(mContext) != 0) ? true : false;
            AppHelpers.putBooleanPref(MyApplication.context, L02PushDiv.RECOMMEND_PUSH.getKey(), isPushEnabled);
            AppHelpers.putBooleanPref(MyApplication.context, L02PushDiv.FAVORITE_PUSH.getKey(), isPushEnabled);
            AppHelpers.putBooleanPref(MyApplication.context, L02PushDiv.OTHER_PUSH.getKey(), isPushEnabled);
        }
    }

    /**
     * コードを取得します
     *
     * @return コード
     */
    public String getCode() {
        return this.code;
    }

    /**
     * 設定から読み取るための値を取得します
     *
     * @return 設定用キー
     */
    public String getKey() {
        String key = "";

        // Keys are fixed strings per constant. Renaming the RECOMMEND key makes stored choices
        // unreadable and triggers reseeding of all three; renaming another key leaves its reads on
        // the fallback value.
        switch (this) {
            case RECOMMEND_PUSH:
                key = "PRE_NOTIFICATION_SETTING_RECOMMEND_STATUS";
                break;
            case FAVORITE_PUSH:
                key = "PRE_NOTIFICATION_SETTING_FAVORITE_STATUS";
                break;
            case OTHER_PUSH:
                key = "PRE_NOTIFICATION_SETTING_OTHER_STATUS";
                break;
            default:
                break;
        }

        return key;
    }
}
