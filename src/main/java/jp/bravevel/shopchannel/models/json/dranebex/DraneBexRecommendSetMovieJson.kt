package jp.bravevel.shopchannel.models.json.dranebex

import app.common.HttpMethod

/**
 * ファンにもスッと伝わる DRANEBEX(ムービー・似合う着こなし) 配信
 */

class DraneBexRecommendSetMovieJson {

    /** ステータスコード */
    var statusCode = ""

    /** レコメンドラベル */
    var recommendLabel = ""

    /** レコメンドリスト情報 */
    var movieInfoList = listOf<MovieInfo>()
    /**
     * spec and rqid are kept per item so that a tap on it can be reported through the PARAM_SPEC
     * and PARAM_RQID of DraneBexClickSetScPeopleJson.
     */
    class MovieInfo {
        /** ムービーID */
        var movieId: String = ""

        /** ムービー画像 */
        var movieImg: String = ""

        /** ムービータイトル */
        var movieTitle: String = ""

        /** スタイリストの画像URL(M) */
        var profileImgM: String = ""

        /** スタイリスト名 */
        var profileName: String = ""

        /** スタイリストの体型 */
        var profileHeight: String = ""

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
     * mode and idList go in the GET query. MODE_DETAIL is the only mode defined here.
     */
    companion object {
        /** 送信メソッド */
        @JvmField
        val TYPE = HttpMethod.GET

        /** 送信先URL */
        const val URL = "https://api.store.example/product/recommendsetssmovie"

        /** (パラメータ) 表示モード */
        const val PARAM_MODE = "mode"

        /** (パラメータ) 商品IDリスト */
        const val PARAM_ID_LIST = "idList"

        /** モード:商品詳細 */
        const val MODE_DETAIL = "1"
    }
}
