/*
 * Helpers shared across the app: parsing JSON replies into menu, product, price and error models,
 * building and running blocking HTTP calls, loading images through a shared byte cache, and small
 * view, text, number and coroutine utilities. The JSON readers all go through R, which checks that
 * a key holds a non-null value, and B or A, which return "" when it does not; z and y build on
 * those for integers and arrays. The image loaders n and p look in the cache (u, v), otherwise
 * fetch through m and store the raw bytes with f. All of f, u and v lock the same
 * HttpManager.imageCache object. The asynchronous loaders o and q hand an HttpRequestTask to an
 * executor and tie a LoadCancelObserver to the caller's lifecycle until the task ends.
 */
package com.bumptech.glide

import jp.bravevel.shopchannel.utils.AppLog

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.unit.Constraints
import androidx.media3.common.text.Cue

import com.google.android.gms.tasks.Task

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService

import jp.bravevel.shopchannel.models.MenuItem
import jp.bravevel.shopchannel.models.ProdIcon
import jp.bravevel.shopchannel.models.ProdInfo
import jp.bravevel.shopchannel.models.ProdPrice
import jp.bravevel.shopchannel.models.ResponseError

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import app.common.HttpMethod
import app.network.ApiHost
import app.common.LoadCancelObserver
import app.common.LoadRequest
import network.HttpManager
import network.HttpRequestTask

import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okio.ByteString.Companion.toByteString

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class d_2 {

    abstract fun k(key: ModifierLocal<*>): Boolean

    abstract fun t(key: ModifierLocal<*>): Any?

    companion object {
        /**
         * jsonObjectから文字列フィールドを取得する
         *
         * @param jsonObject JSONオブジェクト
         * @param key        キー
         * @return 値（取得できなかった場合は空文字）
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun A(jsonObject: JSONObject?, key: String?): String {
            // Any of these gives "": a null object, a null or empty key, a key that is missing or
            // holds JSON null, or an object whose text is "null". Only when all of them pass is
            // getString reached.
            if (jsonObject == null || TextUtils.isEmpty(key) || !R(
                    jsonObject, key
                ) || P(jsonObject)
            ) return ""
            // getString coerces non-string values to text, so a JSON number 12 comes back as "12".
            val originalString = jsonObject.getString(key)
            return originalString
        }

        // B applies exactly the same guards as A and then calls getString. Both helpers throw
        // JSONException only from getString itself.
        @JvmStatic
        @Throws(JSONException::class)
        fun B(jsonObject: JSONObject?, key: String?): String {
            // This uses the same guards as A.
            return if (jsonObject != null && !TextUtils.isEmpty(key) && R(
                    jsonObject, key
                ) && !P(jsonObject)
            ) jsonObject.getString(key) else ""
        }

        // Returns null when the key is null or empty, or when the array is missing or empty.
        // Otherwise it returns one MenuItem per non-null element, in array order.
        @JvmStatic
        @Throws(JSONException::class)
        fun C(
            jsonObject: JSONObject?,
            key: String?
        ): ArrayList<MenuItem>? {
            // menuItems stays null unless the key is non-empty, which is why an empty key falls
            // through to return null.
            var menuItems: ArrayList<MenuItem>? = null
            if (!TextUtils.isEmpty(key)) {
                val jsonArray = y(jsonObject, key)
                // Unlike D, an empty array gives null rather than an empty list.
                if (jsonArray == null || jsonArray.length() == 0) return null
                menuItems = ArrayList()
                for (i in 0 until jsonArray.length()) {
                    val prodJsonObject = jsonArray.getJSONObject(i)
                    if (prodJsonObject != null) {
                        val menuItem = MenuItem()
                        // getJSONObject above throws JSONException for an element that is not an
                        // object, so a single bad entry aborts the whole parse.
                        menuItem.id = B(prodJsonObject, "key")
                        // "parameter" is read only when present and non-null. Each field inside it
                        // is assigned only when its key exists, so absent keys leave the MenuItem
                        // defaults untouched.
                        val parameter = if (R(
                                prodJsonObject, "parameter"
                            )
                        ) prodJsonObject.getJSONObject("parameter") else null
                        if (parameter != null) {
                            if (R(parameter, "preview")) {
                                menuItem.preview = z(parameter, "preview")
                            }
                            if (R(parameter, "page")) {
                                menuItem.page = B(parameter, "page")
                            }
                            if (R(parameter, "viewNumber")) {
                                menuItem.viewNumber = z(parameter, "viewNumber")
                            }
                            if (R(parameter, "reqprno")) {
                                menuItem.reqprno = B(parameter, "reqprno")
                            }
                            if (R(parameter, "webcondId")) {
                                menuItem.webcondId = B(parameter, "webcondId")
                            }
                            if (R(parameter, "keyWord")) {
                                menuItem.keyWord = B(parameter, "keyWord")
                            }
                            if (R(parameter, "tlcstdatetime")) {
                                menuItem.tlcstdatetime = B(parameter, "tlcstdatetime")
                            }
                            if (R(parameter, "category1")) {
                                menuItem.category1 = B(parameter, "category1")
                            }
                            if (R(parameter, "category2")) {
                                menuItem.category2 = B(parameter, "category2")
                            }
                            if (R(parameter, "category3")) {
                                menuItem.category3 = B(parameter, "category3")
                            }
                            if (R(parameter, "category4")) {
                                menuItem.category4 = B(parameter, "category4")
                            }
                            if (R(parameter, "priceZone")) {
                                menuItem.priceZone = B(parameter, "priceZone")
                            }
                            if (R(parameter, "brandCode")) {
                                menuItem.brandCode = B(parameter, "brandCode")
                            }
                            if (R(parameter, "colorCode")) {
                                menuItem.colorCode = B(parameter, "colorCode")
                            }
                            if (R(parameter, "icon")) {
                                menuItem.icon = B(parameter, "icon")
                            }
                            if (R(parameter, "sort")) {
                                menuItem.sort = B(parameter, "sort")
                            }
                            if (R(parameter, "showOutStock")) {
                                menuItem.showOutStock = B(parameter, "showOutStock")
                            }
                            if (R(parameter, "searchOnDesc")) {
                                menuItem.searchOnDesc = B(parameter, "searchOnDesc")
                            }
                        }
                        // title is guarded by R, so a missing title keeps the default name rather
                        // than becoming "".
                        if (R(prodJsonObject, "title")) {
                            menuItem.name = prodJsonObject.getString("title")
                        }
                        // image and url are always assigned, so a missing key yields "". weight
                        // becomes -1 when missing. Example: {"key":"a","weight":"3"} gives id "a",
                        // weight 3, image "" and url "".
                        menuItem.image = B(prodJsonObject, "image")
                        menuItem.url = B(prodJsonObject, "url")
                        menuItem.weight = z(prodJsonObject, "weight")
                        menuItems.add(menuItem)
                    }
                }
            }
            return menuItems
        }

        // Returns null for a null object, an empty key or a missing array. An empty array gives an
        // empty list. Null entries, and entries whose text is "null", are skipped.
        @JvmStatic
        @Throws(JSONException::class)
        fun D(
            json: JSONObject?,
            key: String?
        ): ArrayList<ProdInfo>? {
            // From here the loop builds one ProdInfo per usable element, in array order.
            if (json == null || TextUtils.isEmpty(key)) return null
            val jsonArray = y(json, key) ?: return null
            val prodInfoList = ArrayList<ProdInfo>()
            for (i in 0 until jsonArray.length()) {
                // jsonArray[i] yields JSONObject.NULL for a JSON null, and its text is "null", so
                // P drops it before getJSONObject could throw.
                if (P(jsonArray[i])) continue
                val prodJsonObject = jsonArray.getJSONObject(i)
                if (prodJsonObject != null) {
                    // 商品
                    val prodInfo = ProdInfo()
                    // The list holds a reference, so adding before the fields are filled still
                    // leaves a complete object in the list.
                    prodInfoList.add(prodInfo)
                    // ウィッシュリスト情報
                    prodInfo.wishListRefNo = z(prodJsonObject, "wishListRefNo")
                    //商品表示フラグ
                    prodInfo.prodViewFlg = z(prodJsonObject, "prodViewFlg")
                    // 商品詳細URL
                    prodInfo.prodDetailUrl = A(prodJsonObject, "prodDetailUrl")
                    // 商品番号
                    prodInfo.id = A(prodJsonObject, "prodNo")
                    // 商品画像
                    prodInfo.prodImg = A(prodJsonObject, "prodImg")
                    // 商品名
                    prodInfo.name = A(prodJsonObject, "prodName")
                    // 在庫切れ名称
                    prodInfo.noStockName = A(prodJsonObject, "nostockName")
                    // 特別価格終了日メッセージ
                    prodInfo.limitedTimePriceMessageLastDay = A(
                        prodJsonObject, "limitedTimePriceMessageLastDay"
                    )
                    // 特別価格ラベル
                    prodInfo.limitedPriceLabel = A(prodJsonObject, "limitedPriceLabel")
                    // 期間限定見出し
                    prodInfo.limitedTimeWeekOfferTitle = A(
                        prodJsonObject, "limitedTimeWeekOfferTitle"
                    )
                    // 発売日
                    prodInfo.saleStartDate = A(prodJsonObject, "saleStartDate")
                    // 割引率
                    prodInfo.offRate = B(prodJsonObject, "offRate")
                    // ssv種別
                    prodInfo.ssvKind = z(prodJsonObject, "ssvProdType")
                    // レビュー件数
                    prodInfo.reviewCount = z(prodJsonObject, "reviewCount")
                    // レビュー評価（取得できなかった場合は-1）
                    var value = -1.0f
                    // A missing value gives "", and "".toFloat() throws, so missing or non-numeric
                    // text both leave -1. Example: "4.5" gives 4.5f, while "" or "abc" gives
                    // -1.0f.
                    try {
                        value = B(prodJsonObject, "reviewAverage").toFloat()
                    } catch (ignored: Exception) {
                    }
                    prodInfo.reviewAverage = value
                    // 商品価格情報リスト
                    val prodPriceJsonArray = y(
                        prodJsonObject, "prodPriceList"
                    )
                    // prodPriceList is assigned only when the key holds an array, possibly an
                    // empty one. Otherwise ProdInfo keeps its own default.
                    var prodPriceList: ArrayList<ProdPrice>? = null
                    if (prodPriceJsonArray != null) {
                        prodPriceList = ArrayList()
                        for (j in 0 until prodPriceJsonArray.length()) {
                            if (P(prodPriceJsonArray[j])) continue
                            val priceJsonObject = prodPriceJsonArray.getJSONObject(j)
                            if (priceJsonObject != null) {
                                val price = ProdPrice()
                                prodPriceList.add(price)
                                price.dispPriceDiv = z(priceJsonObject, "dispPriceDiv")
                                price.priceName = A(priceJsonObject, "priceName")
                                price.price1 = A(priceJsonObject, "price1")
                                price.priceName2 = A(priceJsonObject, "priceName2")
                            }
                        }
                    }
                    // Only a present array replaces the model's list, which is why the null check
                    // is needed here.
                    if (prodPriceList != null) prodInfo.prodPriceList = prodPriceList
                    // アイコン情報リスト
                    val iconJSONArray = y(prodJsonObject, "iconList")
                    var iconList: ArrayList<ProdIcon>? = null
                    if (iconJSONArray != null) {
                        iconList = ArrayList()
                        for (j in 0 until iconJSONArray.length()) {
                            if (P(iconJSONArray[j])) continue
                            val icoJsonObject = iconJSONArray.getJSONObject(j)
                            if (icoJsonObject != null) {
                                val ico = ProdIcon()
                                iconList.add(ico)
                                // アイコン参照番号
                                ico.iconRefNo = A(icoJsonObject, "iconRefNo")
                                // 表示場所区分（1と2で振り分ける）
                                ico.dispPlcDiv = z(icoJsonObject, "dispPlcDiv")
                                // 優先順
                                ico.priority = z(icoJsonObject, "prioritySeq")
                                // アイコン画像
                                ico.iconImg = A(icoJsonObject, "iconImg")
                            }
                        }
                    }
                    // Icons are split by dispPlcDiv. Value 1 goes to iconList1 and value 2 to
                    // iconList2; any other value, including -1 for missing, is dropped. Both lists
                    // are set, even when empty, whenever iconList was present.
                    if (iconList != null) {
                        val iconList1 = ArrayList<ProdIcon>()
                        val iconList2 = ArrayList<ProdIcon>()
                        for (ico in iconList) {
                            if (ico.dispPlcDiv == 1) {
                                iconList1.add(ico)
                            } else if (ico.dispPlcDiv == 2) {
                                iconList2.add(ico)
                            }
                        }
                        prodInfo.iconList1 = iconList1
                        prodInfo.iconList2 = iconList2
                    }
                    // ＷＥＢ公開
                    prodInfo.webOpenTxt = A(prodJsonObject, "webOpenTxt")
                    // 販売形態区分文言
                    prodInfo.sellTypeDivWords = A(prodJsonObject, "sellTypeDivWords")
                }
            }
            return prodInfoList
        }

        // Returns 0 for a null view. Otherwise the view's layoutParams must be MarginLayoutParams,
        // or the cast throws.
        @JvmStatic
        fun E(v: View?): Int {
            return if (v == null) 0 else (v.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
        }

        @JvmStatic
        fun F(v: View?): Int {
            return if (v == null) 0 else (v.layoutParams as ViewGroup.MarginLayoutParams).marginStart
        }

        // Returns null only for a null object. Each of the three fields is "" when its key is
        // absent, so a present but empty object still yields an error instance.
        @JvmStatic
        @Throws(JSONException::class)
        fun H(json: JSONObject?): ResponseError? {
            if (json == null) return null
            val error = ResponseError()
            error.statusCode = B(json, "statusCode")
            error.name = B(json, "title")
            error.message = B(json, "message")
            return error
        }

        // getBundle returns null when the key is absent, holds null or holds another type. Each of
        // those cases becomes the IllegalArgumentException below.
        @JvmStatic
        fun I(bundle: Bundle, key: String): Bundle {
            return bundle.getBundle(key)
                ?: throw IllegalArgumentException(
                    "No valid saved state was found for the key '" + key +
                        "'. It may be missing, null, or not of the expected type. " +
                        "This can occur if the value was saved with a different type or if " +
                        "the saved state was modified unexpectedly."
                )
        }

        /**
         * Returns the x position of the view's start edge, moved inside the start padding
         * when [includePadding] is true.
         */
        @JvmStatic
        fun J(view: View?, includePadding: Boolean): Int {
            // A null view gives 0, so callers can pass an unattached or missing view.
            if (view == null) {
                return 0
            }
            // In right-to-left layout the start edge is the right side, and padding moves it left.
            // Example: right=100 and paddingStart=4 give 96, while in LTR left=10 and
            // paddingStart=4 give 14.
            if (O(view)) {
                return if (includePadding) view.right - view.paddingStart else view.right
            }
            return if (includePadding) view.paddingStart + view.left else view.left
        }

        @JvmStatic
        fun K(v: View?): Int {
            return if (v == null) 0 else v.width
        }

        /** Extracts the 5-bit index at [shift] from [value]. */
        @JvmStatic
        fun L(value: Int, shift: Int): Int {
            // Shift first, then mask to the low five bits, giving 0..31. Example: value=1000 and
            // shift=5 give 1000 shr 5 = 31, and 31 and 0x1f = 31.
            return value shr shift and 0x1f
        }

        /** Returns false for hop-by-hop header names. */
        @JvmStatic
        fun N(name: String?): Boolean {
            // Matching ignores case. A null name matches none of the eight names, so N(null)
            // returns true.
            return (!"Connection".equals(name, ignoreCase = true)
                && !"Keep-Alive".equals(name, ignoreCase = true)
                && !"Proxy-Authenticate".equals(name, ignoreCase = true)
                && !"Proxy-Authorization".equals(name, ignoreCase = true)
                && !"TE".equals(name, ignoreCase = true)
                && !"Trailers".equals(name, ignoreCase = true)
                && !"Transfer-Encoding".equals(name, ignoreCase = true)
                && !"Upgrade".equals(name, ignoreCase = true))
        }

        // Used by J and w to mirror start and end edges.
        @JvmStatic
        fun O(view: View): Boolean {
            return view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }

        /** Treats null and values whose text is "null" as null. */
        @JvmStatic
        fun P(value: Any?): Boolean {
            // Covers Kotlin null, JSONObject.NULL and the literal string "null" alike, since all
            // three either are null or print as "null".
            return value == null || TextUtils.equals(value.toString(), "null")
        }

        /** Returns true if the code point is a punctuation character. */
        @JvmStatic
        fun Q(codePoint: Int): Boolean {
            // Only the seven Unicode punctuation categories count. Example: '-' (dash) returns
            // true, while '$' (currency symbol) and a space return false.
            val type = Character.getType(codePoint)
            return type == Character.CONNECTOR_PUNCTUATION.toInt() ||
                type == Character.DASH_PUNCTUATION.toInt() ||
                type == Character.END_PUNCTUATION.toInt() ||
                type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
                type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
                type == Character.OTHER_PUNCTUATION.toInt() ||
                type == Character.START_PUNCTUATION.toInt()
        }

        // True only for a non-null object whose key exists with a non-null value. isNull treats
        // both a missing key and JSON null as null.
        @JvmStatic
        fun R(jsonObject: JSONObject?, key: String?): Boolean {
            if (jsonObject != null) {
                return !jsonObject.isNull(key)
            }
            return false
        }

        // The sequence builder runs block lazily, only as far as the returned iterator is
        // advanced.
        @JvmStatic
        fun S(block: suspend SequenceScope<Any?>.() -> Unit): Iterator<Any?> {
            return iterator(block)
        }

        /**
         * Read the input stream as a String.
         *
         * @param inputStream stream
         * @return String or null if reading the stream failed
         */
        @JvmStatic
        fun T(inputStream: InputStream?): String? {
            // A null stream returns before the try, so the finally block never sees it.
            if (inputStream == null) return null
            return try {
                // The whole stream is read into memory in 1024-byte chunks. It is then decoded as
                // UTF-8, and malformed bytes become replacement characters rather than failing.
                ByteArrayOutputStream().use { outputStream ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        // read returns -1 only at end of stream. Any other count, including a
                        // short read, is appended as is.
                        val length = inputStream.read(buffer, 0, 1024)
                        if (length == -1) {
                            break
                        }
                        outputStream.write(buffer, 0, length)
                    }
                    val data: ByteArray = outputStream.toByteArray()
                    String(data, StandardCharsets.UTF_8)
                }
            } catch (e: IOException) {
                null
            } finally {
                // The stream is closed on success and on IOException alike, so callers must not
                // reuse it.
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    // a failed close does not change the result
                }
            }
        }

        // Parses a price array directly. Unlike the price loop in D, priceName, priceName2 and
        // dispPriceDiv keep ProdPrice defaults when absent, and only price1 is forced to "".
        @JvmStatic
        @Throws(JSONException::class)
        fun U(json: JSONArray): ArrayList<ProdPrice> {
            val priceList = ArrayList<ProdPrice>()
            for (i in 0 until json.length()) {
                // JSON null entries are skipped. A non-object entry makes getJSONObject throw
                // JSONException.
                if (P(json[i])) continue
                val priceJson = json.getJSONObject(i)
                val price = ProdPrice()
                if (R(priceJson, "dispPriceDiv")) {
                    price.dispPriceDiv = z(priceJson, "dispPriceDiv")
                }
                if (R(priceJson, "priceName")) {
                    price.priceName = priceJson.getString("priceName")
                }
                // A missing price1 becomes "".
                price.price1 = A(priceJson, "price1")
                if (R(priceJson, "priceName2")) {
                    price.priceName2 = priceJson.getString("priceName2")
                }
                priceList.add(price)
            }
            return priceList
        }

        /** Clears the text size and removes embedded size spans from the text. */
        @JvmStatic
        fun V(cue: Cue.Builder) {
            // Sets the size and its type to the same sentinel that W returns unchanged, so no
            // explicit size survives on the cue.
            cue.setTextSize(-3.4028235E38f, Int.MIN_VALUE)
            val text = cue.text
            if (text is Spanned) {
                // Spans can only be removed from a Spannable, so other Spanned text is copied
                // first. Plain non-Spanned text carries no spans.
                if (text !is Spannable) {
                    cue.setText(SpannableString.valueOf(text))
                }
                // After the copy above, cue.text is the Spannable just set, so this cast holds for
                // every Spanned input.
                val spannable = cue.text as Spannable
                for (span in spannable.getSpans(0, spannable.length, Any::class.java)) {
                    if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                        spannable.removeSpan(span)
                    }
                }
            }
        }

        // Scales a size by the factor chosen by mode. Example: mode 0 with sizeCompat 1.5 and dp 3
        // gives 4.5. Mode 1 uses spX instead, mode 2 returns sizeCompat unchanged, and any other
        // mode gives the sentinel.
        @JvmStatic
        fun W(
            mode: Int,
            sizeCompat: Float,
            spX: Int,
            dp: Int
        ): Float {
            // The sentinel is compared exactly, so it passes through before any multiplication
            // could turn it into a different value.
            if (sizeCompat == -3.4028235E38f) {
                // Do not change the error value
                return -3.4028235E38f
            }
            return when (mode) {
                0 -> sizeCompat * dp
                1 -> sizeCompat * spX
                2 -> sizeCompat
                else -> -3.4028235E38f
            }
        }

        /**
         * Converts a Rect of floats to an [IntRect].
         *
         * @return A new [IntRect] with the coordinates rounded to the nearest integer.
         */
        @JvmStatic
        fun X(rect: Rect): IntRect {
            // Math.round on a Float rounds half up. Example: 1.5 gives 2, -0.5 gives 0 and -1.5
            // gives -1.
            return IntRect(
                Math.round(rect.left),
                Math.round(rect.top),
                Math.round(rect.right),
                Math.round(rect.bottom)
            )
        }

        /**
         * Sets the tint of a given drawable with the specified color.
         *
         * @param color The color to be set as the tint of the drawable.
         */
        @JvmStatic
        fun Y(drawable: Drawable, color: Int) {
            drawable.setTint(color)
        }

        /**
         * Converts the given value to a hexadecimal string representation.
         *
         * Each 4-bit nibble of the given value is converted to the corresponding single hexadecimal digit,
         * and leading zeros are dropped.
         *
         * @param value The value to be converted.
         * @return A hexadecimal string representation of the given value.
         */
        @JvmStatic
        fun Z(value: Int): String {
            // Without this check all eight zero digits would be stripped below, leaving an empty
            // string.
            if (value == 0) return "0"
            val digits = "0123456789abcdef".toCharArray()
            val result = CharArray(8)
            // Digits run from the highest nibble down. The masking makes negative inputs work too:
            // -1 gives "ffffffff".
            result[0] = digits[value shr 28 and 0xf]
            result[1] = digits[value shr 24 and 0xf]
            result[2] = digits[value shr 20 and 0xf]
            result[3] = digits[value shr 16 and 0xf]
            result[4] = digits[value shr 12 and 0xf]
            result[5] = digits[value shr 8 and 0xf]
            result[6] = digits[value shr 4 and 0xf]
            result[7] = digits[value and 0xf]
            var offset = 0
            // Skips leading '0' characters. Example: 255 fills "000000ff", offset stops at 6, and
            // the result is "ff".
            while (offset < 8 && result[offset] == '0') {
                offset++
            }
            if (offset < 0) {
                throw IndexOutOfBoundsException("startIndex: $offset, endIndex: 8, size: 8")
            }
            if (offset > 8) {
                throw IllegalArgumentException("startIndex: $offset > endIndex: 8")
            }
            // Takes the characters from offset to the end of the 8-char buffer.
            return String(result, offset, 8 - offset)
        }

        // Formats a packed pair of floats as a CornerRadius description.
        @JvmStatic
        fun a0(packedValue: Long): String {
            // The high 32 bits hold x and the low 32 bits hold y, each as raw float bits.
            val x = Float.fromBits((packedValue shr 32).toInt())
            val y = Float.fromBits((packedValue and 0xffffffffL).toInt())
            // Equal radii print one value, e.g. "CornerRadius.circular(4.0)". "%.1f" uses the
            // default locale, so the decimal separator follows it.
            if (x == y) {
                return "CornerRadius.circular(" + "%.1f".format(x) + ")"
            }
            return "CornerRadius.elliptical(" + "%.1f".format(x) + ", " + "%.1f".format(y) + ")"
        }

        // An empty Spacer that only draws. Its size comes entirely from modifier.
        @Composable
        @JvmStatic
        fun b(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
            Spacer(modifier.drawBehind(onDraw))
        }

        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        @JvmStatic
        fun d(
            itemProvider: () -> LazyLayoutItemProvider,
            modifier: Modifier,
            prefetchState: LazyLayoutPrefetchState?,
            measurePolicy: LazyLayoutMeasureScope.(Constraints) -> MeasureResult
        ) {
            // The wrapper lambda reads this State each time it is called, so LazyLayout always
            // gets items from the itemProvider passed in the latest composition.
            val currentItemProvider = rememberUpdatedState(itemProvider)
            LazyLayout({ currentItemProvider.value() }, modifier, prefetchState, measurePolicy)
        }

        /** Stores image bytes in the cache, dropping the oldest entry when over the limit. */
        @JvmStatic
        fun f(url: String, bytes: ByteArray) {
            // f, u and v all lock this same map object, so writes, eviction and lookups never
            // interleave.
            val cache = HttpManager.imageCache
            synchronized(cache) {
                cache[url] = bytes
                // Each call adds at most one entry, so one removal brings the size back to the
                // limit.
                if (cache.size > HttpManager.imageCacheLimit) {
                    // The entry removed is whichever key the map's own iteration order yields
                    // first.
                    cache.remove(cache.keys.first())
                }
            }
        }

        // Compares byteCount bytes starting at the two offsets, and a count of 0 returns true.
        // There is no range check here, so callers must keep both ranges inside their arrays (see
        // j).
        @JvmStatic
        fun g(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) {
                    return false
                }
            }
            return true
        }

        // Suspends until the Task finishes. It then returns the result, rethrows the task's
        // exception, or cancels with a CancellationException when the task was cancelled.
        @JvmStatic
        suspend fun h(task: Task<*>): Any? {
            // A finished task is handled inline without registering a listener. The exception is
            // checked before cancellation, the same order as in the listener below.
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                // The task's toString appears in the message for diagnosis.
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            }
            // Otherwise the coroutine resumes from the completion listener, which runs on the
            // thread that completes the task.
            return suspendCancellableCoroutine { continuation ->
                task.addOnCompleteListener({ it.run() }) { done ->
                    val exception = done.exception
                    // continuation.cancel() below makes the awaiting caller see a
                    // CancellationException, matching the synchronous branch above.
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else if (done.isCanceled) {
                        continuation.cancel()
                    } else {
                        continuation.resume(done.result)
                    }
                }
            }
        }

        // Throws when offset or byteCount is negative, when offset is past size, or when fewer
        // than byteCount bytes remain after offset.
        @JvmStatic
        fun j(size: Long, offset: Long, byteCount: Long) {
            // ORing the two values is negative if either one is. Writing size - offset < byteCount
            // avoids overflowing offset + byteCount. Example: size 10, offset 4 and byteCount 7
            // give 6 < 7, which throws.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        // The message is formatted only when the prefixed tag is loggable at DEBUG, so disabled
        // logging skips the String.format cost.
        @JvmStatic
        fun l(tag: String, format: String, arg: Any?) {
            val runtimeTag = "TRuntime.$tag"
            if (Log.isLoggable(runtimeTag, Log.DEBUG)) {
                Log.d(runtimeTag, String.format(format, arg))
            }
        }

        // Builds and runs a synchronous OkHttp call on the calling thread and returns the open
        // Response. The caller must close it, as n and p do with use.
        @JvmStatic
        fun m(method: HttpMethod, url: String, params: Map<*, *>?): Response {
            AppLog.d("$method $url, Parameters: $params")
            val requestBuilder = Request.Builder()
            // For GET, each value is URL-encoded with form rules (a space becomes "+") and keys
            // are used as given. A null value throws at the !!.
            if (method == HttpMethod.GET && params != null && params.isNotEmpty()) {
                val query = ArrayList<String>(params.size)
                for ((key, value) in params) {
                    val encodedValue = URLEncoder.encode(value!!.toString(), "UTF-8")
                    query.add("$key=$encodedValue")
                }
                requestBuilder.url(ApiHost.url(url) + "?" + query.joinToString("&"))
            } else {
                // With no query parameters the mapped URL is used as is. Methods other than GET
                // and POST send no parameters at all.
                requestBuilder.url(ApiHost.url(url)!!)
            }
            // POST sends params as a UTF-8 form body. Keys must be Strings or the cast throws.
            if (method == HttpMethod.POST) {
                val formBuilder = FormBody.Builder(StandardCharsets.UTF_8)
                if (params != null) {
                    for ((key, value) in params) {
                        formBuilder.add(key as String, value!!.toString())
                    }
                }
                requestBuilder.post(formBuilder.build())
            }
            // Hosts under the domain other than the public ones need basic authentication
            val host = URI(url).host!!
            // The host comes from the raw url, not the mapped one, so url must be absolute. The
            // header is added for every method whenever the host matches.
            if (host.endsWith("retail.example") && host != "www.retail.example" && host != "api.retail.example"
                && host != "zeta.retail.example"
            ) {
                val credentials = "API_USER:API_PASSWORD".toByteArray(Charsets.UTF_8).toByteString().base64()
                requestBuilder.header("Authorization", "Basic $credentials")
            }
            // execute() blocks until the response headers arrive, and network failures surface as
            // IOException.
            val response = HttpManager.client.newCall(requestBuilder.build()).execute()
            AppLog.d("$method $url, Response: ${response.code}")
            return response
        }

        // Blocking image fetch returning the HTTP status and bitmap. A cache hit reports 200
        // without any network call.
        @JvmStatic
        fun n(url: String): Pair<Int, Bitmap?> {
            val method = HttpMethod.GET
            // u decodes a fresh Bitmap from the cached bytes each time it is called.
            val cachedBitmap = u(url)
            if (cachedBitmap != null) {
                AppLog.d("$method $url, Use cache")
                return Pair(200, cachedBitmap)
            }
            var bitmap: Bitmap? = null
            // use closes the response even when decoding throws. Errors from m itself propagate to
            // the caller.
            return m(method, url, null).use { response ->
                val bytes = response.body!!.bytes()
                try {
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                } catch (e: Exception) {
                    AppLog.e("$method $url", e)
                }
                // decodeByteArray returns null for undecodable bytes, so only images that decode
                // are cached. The real status code is still returned with a null bitmap, even for
                // error responses.
                if (bitmap != null) {
                    f(url, bytes)
                }
                Pair(response.code, bitmap)
            }
        }

        // Asynchronous image load reporting through callback. It returns a LoadRequest handle for
        // the queued work, or null when the cache answered.
        @JvmStatic
        fun o(context: Context, url: String, lifecycleOwner: LifecycleOwner?, callback: (Any?, Any?, Any?, Any?) -> Any?): LoadRequest? {
            val method = HttpMethod.GET
            val cachedBitmap = u(url)
            if (cachedBitmap != null) {
                AppLog.d("$method $url, Use cache")
                // On a cache hit the callback runs synchronously on the calling thread, before o
                // returns.
                callback(null, 200, cachedBitmap, null)
                return null
            }
            val handle = LoadRequest()
            // Kind 0 is the value passed to LoadCancelObserver for image loads; q uses 2.
            submitTied(HttpManager.imageExecutor, HttpRequestTask(context, url, handle, callback), handle, 0, lifecycleOwner)
            return handle
        }

        /**
         * Runs the task on the executor, with a LoadCancelObserver of the given kind on the owner's
         * lifecycle (when there is one) from now until the task has ended.
         */
        private fun submitTied(executor: ExecutorService, task: Runnable, handle: LoadRequest, kind: Int, lifecycleOwner: LifecycleOwner?) {
            // One observer per request, added after submission and removed once the task ends,
            // whether it completed or threw.
            val observer = LoadCancelObserver(handle, kind)
            // The Future is stored on the handle before the observer is registered.
            handle.future = executor.submit(Runnable {
                try {
                    task.run()
                } finally {
                    // The removal is posted to the main thread. When submitTied runs on the main
                    // thread, the post therefore cannot run before the addObserver below, even if
                    // the task ends first.
                    if (lifecycleOwner != null) HttpManager.mainHandler.post { lifecycleOwner.lifecycle.removeObserver(observer) }
                }
            })
            // With no owner, nothing is registered and the request lives until the task ends.
            lifecycleOwner?.lifecycle?.addObserver(observer)
        }

        // Same flow as n but produces a Drawable, so animated images are supported.
        @JvmStatic
        fun p(context: Context, url: String): Pair<Int, Drawable?> {
            val method = HttpMethod.GET
            val cachedDrawable = v(context, url)
            if (cachedDrawable != null) {
                AppLog.d("$method $url, Use cache")
                return Pair(200, cachedDrawable)
            }
            var drawable: Drawable? = null
            return m(method, url, null).use { response ->
                val bytes = response.body!!.bytes()
                try {
                    // decodeDrawable can block on older API levels, so p must run off the main
                    // thread.
                    drawable = decodeDrawable(context, bytes)
                } catch (e: Exception) {
                    AppLog.e("$method $url", e)
                }
                if (drawable != null) {
                    f(url, bytes)
                }
                Pair(response.code, drawable)
            }
        }

        // Queues a general HTTP request on the request executor with kind 2 and always returns its
        // handle. The outcome is reported through callback from HttpRequestTask.
        @JvmStatic
        fun q(
            context: Context,
            type: HttpMethod,
            url: String?,
            params: Map<*, *>?,
            lifecycleOwner: LifecycleOwner?,
            callback: (Any?, Any?, Any?, Any?) -> Any?
        ): LoadRequest {
            val handle = LoadRequest()
            submitTied(HttpManager.requestExecutor, HttpRequestTask(type, context, url, params, handle, callback), handle, 2, lifecycleOwner)
            return handle
        }

        // Error counterpart of l, gated on the same prefixed tag at ERROR level.
        @JvmStatic
        fun r(tag: String, message: String?, exception: Exception?) {
            val runtimeTag = "TRuntime.$tag"
            if (Log.isLoggable(runtimeTag, Log.ERROR)) {
                Log.e(runtimeTag, message, exception)
            }
        }

        @JvmStatic
        fun s(value: Long, other: Long): Boolean {
            return value == other
        }

        // Returns null on a cache miss or a decode failure. Decoding happens while holding the
        // cache lock, so other cache users wait for it.
        @JvmStatic
        fun u(url: String): Bitmap? {
            val cache = HttpManager.imageCache
            var bitmap: Bitmap? = null
            synchronized(cache) {
                val bytes = cache[url]
                if (bytes != null) {
                    try {
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    } catch (e: Exception) {
                        AppLog.e(url, e)
                    }
                }
            }
            return bitmap
        }

        // Same as u but builds a Drawable, with the same null cases and locking.
        @JvmStatic
        fun v(context: Context, url: String): Drawable? {
            val cache = HttpManager.imageCache
            var drawable: Drawable? = null
            synchronized(cache) {
                val bytes = cache[url]
                if (bytes != null) {
                    try {
                        drawable = decodeDrawable(context, bytes)
                    } catch (e: Exception) {
                        AppLog.e(url, e)
                    }
                }
            }
            return drawable
        }

        /** Decodes image bytes into a drawable and starts it if it is animated. */
        private fun decodeDrawable(context: Context, bytes: ByteArray): Drawable {
            // On API 31 and later, ImageDecoder decodes the bytes directly and animated results
            // are started so they play when shown.
            if (Build.VERSION.SDK_INT >= 31) {
                val decoded = ImageDecoder.decodeDrawable(ImageDecoder.createSource(bytes))
                if (decoded is AnimatedImageDrawable) {
                    decoded.start()
                }
                return decoded
            }
            // Earlier versions go through Glide. get() blocks the calling thread until the load
            // finishes.
            val result = Glide.with(context).load(bytes).submit().get()
            if (result is com.bumptech.glide.load.resource.gif.GifDrawable) {
                result.start()
            }
            return result as Drawable
        }

        /**
         * Returns the x position of the view's end edge, moved inside the end padding
         * when [includePadding] is true.
         */
        @JvmStatic
        fun w(view: View?, includePadding: Boolean): Int {
            // w mirrors J. The end edge is the right side in LTR and the left side in RTL.
            if (view == null) {
                return 0
            }
            // Example: LTR with right=100 and paddingEnd=8 gives 92, while RTL with left=10 and
            // paddingEnd=8 gives 18.
            if (O(view)) {
                return if (includePadding) view.paddingEnd + view.left else view.left
            }
            return if (includePadding) view.right - view.paddingEnd else view.right
        }

        /** Converts a "major.minor.patch" version into six digits, two per part. */
        @JvmStatic
        fun x(version: String): String {
            // split takes a plain string, so "." is matched literally, not as a regex.
            val parts = version.split(".").toTypedArray()
            // Only single-character parts are padded. Example: "1.2.10" gives "010210", while
            // "1.2.100" gives seven digits.
            if (parts.size == 3) {
                return (if (parts[0].length == 1) "0" + parts[0] else parts[0]) +
                    (if (parts[1].length == 1) "0" + parts[1] else parts[1]) +
                    (if (parts[2].length == 1) "0" + parts[2] else parts[2])
            }
            // Any input that does not split into exactly three parts, e.g. "1.2", gives "000000".
            return "000000"
        }

        // Returns null when the key is missing or null. getJSONArray throws JSONException when the
        // value is present but not an array.
        @JvmStatic
        @Throws(JSONException::class)
        fun y(jsonObject: JSONObject?, key: String?): JSONArray? {
            // These are the same guards A and B use.
            return if (jsonObject != null && !TextUtils.isEmpty(key) && R(
                    jsonObject, key
                ) && !P(jsonObject)
            ) jsonObject.getJSONArray(key) else null
        }

        // Reads an integer through B. Example: "12" or the JSON number 12 gives 12, a missing key
        // gives -1, and "1.5" throws NumberFormatException.
        @JvmStatic
        @Throws(JSONException::class)
        fun z(jsonObject: JSONObject?, key: String?): Int {
            val value = B(jsonObject, key)
            // A missing value, a JSON null or "" gives -1. Anything else must be a whole number.
            return if (!TextUtils.isEmpty(value)) value.toInt() else -1
        }
    }
}
