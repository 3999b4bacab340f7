/*
 * Holds the response of a product list requested by list ID, sent by POST to URL. The top level
 * carries status, total count, title, message and a review-maintenance flag beside one ProdInfo
 * per product, and each ProdInfo nests its price and icon rows. All values, counts and rates
 * included, are strings that start empty, and lists start empty.
 */
package jp.bravevel.shopchannel.models.json.product

import app.common.HttpMethod

/**
 * 商品一覧(condId指定)のJson。
 */
class ProductListCondIdJson {

    var statusCode: String = ""
    var allCount: String = ""
    var reviewMaintenanceFlag: String = ""  // レビューメンテ中フラグ
    var prodInfoList: List<ProdInfo> = emptyList()
    var title: String = ""
    var message: String = ""

    class ProdPrice {
        var price1: String = ""
        var priceName: String = ""
        var priceName2: String = ""
        var dispPriceDiv: String = ""
    }

    class ProdIcon {
        var iconRefNo: String = ""
        var dispPlcDiv: String = ""
        /**
         * A string, so sorting icons by it compares text, not numbers, unless it is parsed first.
         */
        var prioritySeq: String = ""
        var iconImg: String = ""
    }

    class ProdInfo {
        var prodNo: String = ""
        var prodImg: String = ""
        var prodName: String = ""
        var ssvProdType: String = ""
        var nostockName: String = ""
        var limitedPriceLabel: String = ""
        var saleStartDate: String = ""
        var offRate: String = ""
        var prodPriceList: List<ProdPrice> = emptyList()
        var iconList: List<ProdIcon> = emptyList()
        var sellTypeDivWords: String = ""
        var reviewCount: String = ""
        var reviewAverage: String = ""
        var limitedTimeWeekOfferTitle: String = ""
        var limitedTimePriceMessageLastDay: String = ""
    }

    companion object {
        const val URL: String = "https://api.retailer.example/product/prodlist/condid"
        @JvmField
        val TYPE: HttpMethod = HttpMethod.POST

        /**
         * Request parameter names for the POST body, spelled like the matching SearchProdParams
         * fields, such as webcondId and showOutStock.
         */
        const val PARAM_WEBCONDID: String = "webcondId"
        const val PARAM_PAGE: String = "page"
        const val PARAM_VIEW_NUMBER: String = "viewNumber"
        const val PARAM_ICON: String = "icon"
        const val PARAM_SORT: String = "sort"
        const val PARAM_SHOW_OUT_STOCK: String = "showOutStock"
        const val PARAM_SEARCH_ON_DESC = "searchOnDesc"
    }
}
