/*
 * Models the reply to a POST member registration or update confirmation. It holds a status code, a
 * guidance message, a nested InputPassword that controls the password field, and an error title
 * and message. Every field starts as an empty string or an empty InputPassword until a reply fills
 * it. The companion lists the form keys sent with the request, together with fixed gender and
 * mail-magazine codes.
 */
package jp.bravevel.shopchannel.models.json.register

import app.common.HttpMethod

/**
 * 会員登録/変更［STEP2］API
 * MemberRegUpdConfirmJson.kt
 */
class MemberRegUpdConfirmJson {

    // ステータスコード
    var statusCode = ""

    // パスワード変更案内メッセージ
    var nayoseMessage = ""

    // パスワード入力枠制御情報
    var inputPassword = InputPassword()
    /**
     * Its owner creates it eagerly, so inputPassword is non-null before any reply arrives; dispFlg
     * stays a String and is empty until set.
     */
    class InputPassword {

            // パスワード入力枠の表示切替フラグ
            var dispFlg: String = ""

            // パスワード変更案内メッセージ
            var message: String = ""
    }

    // エラーメッセージ表示時のタイトル
    var title = ""

    // エラーメッセージ
    var message = ""


    /**
     * Values are sent as strings: gender takes GENDER_MALE "1" or GENDER_FEMALE "2". The
     * mail-magazine type codes are two-digit strings, "01" and "02", so the leading zero must be
     * kept. PARAM_ADDRESS_CD and PARAM_REG_ADDRESS share a label but are separate keys.
     */
    companion object {

        /** 送信メソッド */
        @JvmField
        val TYPE = HttpMethod.POST

        /** 送信先URL */
        const val URL = "https://www.store.example/sn/MemberRegUpdConfirmAPIConfirm.jsn"

        /** 性別(男) */
        const val GENDER_MALE = "1"

        /** 性別(女) */
        const val GENDER_FEMALE = "2"

        /** 更新モード */
        const val PARAM_UPDATE_MODE = "updateMode"

        /** レスポンスバージョン */
        const val PARAM_VERSION = "version"

        /** 漢字姓 */
        const val PARAM_KANJI_SEI = "kanjiSei"

        /** 漢字家 */
        const val PARAM_KANJI_HOUSE = "kanjiHouse"

        /** 漢字名 */
        const val PARAM_KANJI_NM = "kanjiNm"

        /** マンション */
        const val PARAM_KANJI_MANSION = "kanjiMansion"

        /** カナ姓 */
        const val PARAM_KANA_SEI = "kanaSei"

        /** カナ名 */
        const val PARAM_KANA_NM = "kanaNm"

        /** 住所 */
        const val PARAM_ADDRESS_CD = "addressCd"

        /** パスワード */
        const val PARAM_PASSWORD = "password"

        /** 性別 */
        const val PARAM_GENDER = "gender"

        /** 誕生日 */
        const val PARAM_BIRTHDAY = "birthday"

        /** 電話番号 */
        const val PARAM_TELEPHONE = "telephone"

        /** 郵便番号 */
        const val PARAM_ZIP = "zip"

        /** 住所 */
        const val PARAM_REG_ADDRESS = "regAddress"

        /** 住所確認用 */
        const val PARAM_REG_ADDRESS_CFM = "regAddressCfm"

        /** 携帯電話番号 */
        const val PARAM_TEL_NO = "telNo"

        /** メルマガ*/
        const val PARAM_REG_MAIL_MAG = "regMailMag"

        /** メルマガ種別 */
        const val REG_MAIL_MAG_SHOPCHANNEL = "01"

        /** メルマガ種別 */
        const val REG_MAIL_MAG_SVV = "02"



    }
}
