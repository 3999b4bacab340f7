/*
 * Holds the eleven views of a today's-product row and fills them from a TodaysProductItem. The
 * secondary constructor maps the view tree into an eleven-slot array, and the init block takes
 * each view from its slot, clears the tags and calls invalidateAll. Setting product sets dirty bit
 * 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock and,
 * if either bit is set, reads the item's fields once. It then writes the image, sold-out mark,
 * type icon, background, badge, prices, off rate and name, with image loading and price formatting
 * done through AppUtils.
 */
package app.databinding

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import util.AppUtils
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.models.ProdPrice
import jp.bravevel.shopchannel.top.model.TodaysProductItem

class TodaysProductBinding private constructor(root: View, bindings: Array<Any?>) : ViewDataBinding(null, root, 0) {
    val badgeText: TextView
    val container: FrameLayout
    val offRateText: TextView
    val prodImage: ImageView
    val soldOutImage: ImageView
    val backgroundLayout: LinearLayout
    val nameText: TextView
    val priceNoteText: TextView
    val regularPriceText: TextView
    val salePriceText: TextView
    val typeImage: ImageView
    var product: TodaysProductItem? = null
        set(value) {
            // As a generated setter does: marks the product dirty, so a reused row rebinds.
            field = value
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            requestRebind()
        }
    var dirtyFlags: Long

    /**
     * mapBindings fills an array of 11 entries from the view tree. The init block expects indexes
     * 0 to 10 to hold the listed view types, and a mismatch makes its casts throw.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 11, null, null))

    init {
        container = bindings[0] as FrameLayout
        prodImage = bindings[2] as ImageView
        soldOutImage = bindings[4] as ImageView
        typeImage = bindings[3] as ImageView
        backgroundLayout = bindings[1] as LinearLayout
        regularPriceText = bindings[9] as TextView
        salePriceText = bindings[8] as TextView
        priceNoteText = bindings[7] as TextView
        offRateText = bindings[10] as TextView
        nameText = bindings[6] as TextView
        // -1 sets every bit, but the invalidateAll call at the end of init replaces it with 0x2.
        dirtyFlags = -1L
        // mapBindings has already read the tags to place each view, so they are cleared here.
        container.tag = null
        prodImage.tag = null
        soldOutImage.tag = null
        typeImage.tag = null
        backgroundLayout.tag = null
        badgeText = bindings[5] as TextView
        badgeText.tag = null
        regularPriceText.tag = null
        salePriceText.tag = null
        priceNoteText.tag = null
        offRateText.tag = null
        nameText.tag = null
        // setRootTag stores this binding on the root view so it can be looked up from the view
        // later.
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        val j: Long
        var prodPriceList: List<ProdPrice>? = null
        var offRate: String? = null
        var prodName: String? = null
        var stockFlg: String? = null
        var prodImgUrl: String? = null
        var typeCd: String? = null
        synchronized(this) {
            j = dirtyFlags
            dirtyFlags = 0L
        }
        // The property is read once into a local, so every field comes from the same item even if
        // product is reassigned during the pass.
        val product: TodaysProductItem? = this.product
        if (j and 3L != 0L) {
            // A null product leaves every local null, and the views below are still written with
            // those nulls.
            if (product != null) {
                prodPriceList = product.prodPriceList
                offRate = product.offRate
                prodName = product.prodName
                prodImgUrl = product.prodImgPath
                typeCd = product.ssvProdType
                stockFlg = product.stockFlg
            }
        }
        if (j and 3L != 0L) {
            AppUtils.loadImage(prodImage, prodImgUrl)
            // Stock flag "1" hides the sold-out image and "0" shows it. Any other value, including
            // null, leaves its image and visibility as they were.
            if (TextUtils.equals(stockFlg, "1")) {
                soldOutImage.visibility = android.view.View.GONE
            } else if (TextUtils.equals(stockFlg, "0")) {
                soldOutImage.setImageResource(R.drawable.img_top_soldout)
                soldOutImage.visibility = android.view.View.VISIBLE
            }
            AppUtils.setProdTypeImage(typeImage, typeCd)
            // Background color by product type code.
            if (typeCd != null) {
                // toInt throws if the type code is not a decimal number. For example, "8" picks
                // pink_F8E9E9 and "2" falls to grey. A null code skips this block and keeps the
                // old background.
                val colorRes = when (typeCd.toInt()) {
                    1, 7, 11 -> R.color.yellow_FFF9D9
                    9 -> R.color.color_EBF5EB
                    3, 8 -> R.color.pink_F8E9E9
                    50 -> R.color.orange_ffebd9
                    else -> R.color.grey_F7F7F7
                }
                backgroundLayout.setBackgroundColor(backgroundLayout.context.getColor(colorRes))
            }
            // 0 is View.VISIBLE, so the badge shows only for type code "11". Null and every other
            // code hide it.
            badgeText.visibility = (if ("11" == typeCd) {
                0
            } else {
                android.view.View.GONE
            })
            AppUtils.setRegularPrice(regularPriceText, prodPriceList)
            AppUtils.setSalePrice(salePriceText, prodPriceList)
            AppUtils.setPriceNote(priceNoteText, prodPriceList)
            AppUtils.setOffRate(offRateText, offRate)
            // Line breaks in the name become spaces, and a null name clears the text.
            nameText.text = prodName?.replace("\n", " ")
        }
    }
}
