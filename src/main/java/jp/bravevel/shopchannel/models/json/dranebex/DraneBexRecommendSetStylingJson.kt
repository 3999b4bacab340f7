/*
 * Models a styling recommendation reply as a status code, a label and a list of StylingInfo items,
 * plus an error title and message. The list starts empty rather than null, so a reply without
 * items leaves nothing to iterate. The companion holds the request method, endpoint, query keys
 * and the fixed mode and genre values sent with them.
 */
package jp.bravevel.shopchannel.models.json.dranebex

import app.common.HttpMethod

/**
 * ファンにもスッと伝わる DRANEBEX(スタイリング・コーデ) 配信
 */

class DraneBexRecommendSetStylingJson {

    /** ステータスコード */
    var statusCode = ""

    /** レコメンドラベル */
    var recommendLabel = ""

    /** レコメンドリスト情報 */
    var stylingInfoList = listOf<StylingInfo>()
    /**
     * Each item carries its own spec and rqid, which line up with the spec and rqid keys of
     * DraneBexClickSetScPeopleJson; hasVideoFlg is held as a String, not a Boolean.
     */
    class StylingInfo {
        /** スタイリングID */
        var stylingId: String = ""

        /** スタイリング画像 */
        var imgM: String = ""

        /** スタイリストの画像URL(M) */
        var profileImgM: String = ""

        /** スタイリスト名 */
        var profileName: String = ""

        /** スタイリストの体型 */
        var profileHeight: String = ""

        /** スタイリングの動画あるなしフラグ */
        var hasVideoFlg: String = ""

        /** クリック計測用SPEC */
        var spec: String = ""

        /** クリック計測用RQID */
        var rqid: String = ""
    }


    /** エラータイトル */
    var title = ""

    /** エラーメッセージ */
    var message = ""
    /**
     * Mode and genre are sent as strings: mode uses MODE_DETAIL "1", and genre takes GENRE_STYLING
     * "1" or GENRE_LIFESTYLE "2".
     */
    companion object {
        /** 送信メソッド */
        @JvmField
        val TYPE = HttpMethod.GET

        /** 送信先URL */
        const val URL = "https://api.store.example/product/recommendsetssstyling"

        /** (パラメータ) 表示モード */
        const val PARAM_MODE = "mode"

        /** (パラメータ)ムービーのジャンル(1:スタイリング、2:ライフスタイル) */
        const val PARAM_GENRE = "genre"

        /** (パラメータ) 商品IDリスト */
        const val PARAM_ID_LIST = "idList"

        /** モード:商品詳細 */
        const val MODE_DETAIL = "1"

        /** ジャンル:スタイリング */
        const val GENRE_STYLING = "1"

        /** ジャンル:ライフスタイル */
        const val GENRE_LIFESTYLE = "2"
    }
}
