/*
 * Models the reply to a GET request as a status code plus an error title and message, each an
 * empty string until a reply sets it.
 */
package jp.bravevel.shopchannel.models.json.dranebex

import app.common.HttpMethod

/**
 * ファンにもスッと伝わる DRANEBEX クリック計測
 */

class DraneBexClickSetScPeopleJson {

    /** ステータスコード */
    var statusCode = ""
    /** エラータイトル */
    var title = ""
    /** エラーメッセージ */
    var message = ""

    /**
     * Names the query keys prod, spec and rqid; spec and rqid match the per-item fields of the
     * recommendation models in this package.
     */
    companion object {
        /** 送信メソッド */
        @JvmField
        val TYPE = HttpMethod.GET

        /** 送信先URL */
        const val URL = "https://api.store.example/product/clicksetssscpeople"

        /** (パラメータ)商品Id */
        const val PARAM_PROD = "prod"

        /** (パラメータ)SPEC */
        const val PARAM_SPEC = "spec"

        /** (パラメータ)RQID */
        const val PARAM_RQID = "rqid"

    }
}
