/*
 * Models the big-event sign banner JSON fetched by GET from URL. Each Banner resolves its image
 * and link from base fields plus optional "Ap" overrides, and carries a Parameter that converts
 * into a SearchProdParams for a product search.
 */
package jp.bravevel.shopchannel.models.json.banner

import app.common.HttpMethod
import jp.bravevel.shopchannel.params.SearchProdParams
import java.util.regex.Pattern

class BannerBigEventSignJson {

    var display: String = ""
    var bannerList: List<Banner> = emptyList()

    /**
     * Keeps banners whose bannersAp is above zero and sorts them ascending by it, recomputed on
     * each access; sortedBy is stable, so bannersAp 2, 0, 1 yields the banners with 1 then 2.
     */
    val availableSortedBannerList: List<Banner>
        get() = bannerList.filter{ it.bannersAp > 0 }.sortedBy { it.bannersAp }

    class Parameter {
        var preview: Int = 0
        var page: String = ""
        var viewNumber: Int = 0
        var reqprno: String = ""
        var webcondId: String = ""    // 商品リストのID
        var keyWord: String = ""
        var category1: String = ""    // カテゴリ1。
        var category2: String = ""    // カテゴリ2。
        var category3: String = ""    // カテゴリ3。
        var category4: String = ""    // カテゴリ4。
        var tlcstdatetime: String = ""
        var priceZone: String = ""
        var brandCode: String = ""
        var colorCode: String = ""
        var icon: String = ""         // アイコン指定。
        var sort: String = ""         // ソート。
        var showOutStock: String = ""
        var searchOnDesc: String = ""     // 検索対象に説明文を加えるか

        /**
         * Builds a new SearchProdParams on each access, copying all eighteen fields one to one, so
         * edits to the result do not reach this Parameter.
         */
        val searchProdParams: SearchProdParams
            get() {
                val params = SearchProdParams()
                params.preview = preview
                params.page = page
                params.viewNumber = viewNumber
                params.reqprno = reqprno
                params.webcondId = webcondId
                params.keyWord = keyWord
                params.category1 = category1
                params.category2 = category2
                params.category3 = category3
                params.category4 = category4
                params.tlcstdatetime = tlcstdatetime
                params.priceZone = priceZone
                params.brandCode = brandCode
                params.colorCode = colorCode
                params.icon = icon
                params.sort = sort
                params.showOutStock = showOutStock
                params.searchOnDesc = searchOnDesc
                return params
            }
    }

    class Banner {
        var image: String = ""
        var imageAp: String = ""
        var bannersAp: Int = 0
        var alt: String? = null
        var ic: String = ""
        var key: String = ""
        var url: String = ""
        var parameterAp: String = ""
        var parameter: Parameter = Parameter()

        val imageUrl: String
            get() {
                // An empty imageAp keeps the base image, and one starting with a slash replaces it
                // whole.
                if (imageAp.isEmpty()) {
                    return image
                } else if (imageAp.startsWith("/")) {
                    return imageAp
                } else {
                    // imageに対して、apでリプレイスする
                    val pattern = Pattern.compile("(?=[^/]+$)(?<=_).*(?=\\.)")
                    // Only the leftmost match is replaced, so in a_b_c.png it is b_c; with no such
                    // match image comes back unchanged.
                    return pattern.matcher(image)
                        .replaceFirst(imageAp)
                }
            }

        /**
         * url /sale with parameterAp a=1 gives /sale?a=1.
         */
        val parameterizedUrl: String
            get() = if (parameterAp.isNotEmpty()) {
                "$url?$parameterAp"
            } else {
                url
            }
    }

    companion object {
        const val URL: String = "https://www.retailer.example/json/banner/bigEventSign.json"
        /**
         * Exposes TYPE to Java as a static field rather than through a getter.
         */
        @JvmField
        val TYPE: HttpMethod = HttpMethod.GET
    }
}
