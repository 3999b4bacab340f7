/*
 * Binds a product list item from the product and favorite fields. executeBindings snapshots the
 * dirty bits under the lock and reads the product model once. It then applies two masks: 0x5
 * covers the image, the product-number row and the prices, and 0x7 adds the discount label, whose
 * display also depends on favorite. invalidateAll sets 0x4, which lies in both masks, so a reset
 * rebinds everything.
 */
package app.databinding

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.models.ProdPrice
import util.AppUtils

class ProductItemBinding2 constructor(bindings: androidx.databinding.DataBindingComponent?, view: View?, prodTypeImage: ImageView?, productImage: ImageView?, reviewLayout: LinearLayout?, prodNoLayout: LinearLayout?, reviewRatingBar: RatingBar?, prodMainText: TextView?, prodNameText: TextView?, reviewText: TextView?, prodColorText: TextView?, prodLimitText: TextView?, prodLimitLastDayText: TextView?, offRateText: TextView?, prodSizeText: TextView?, priceText: TextView?
) : ProductViewHolderBase(bindings,
        view, prodTypeImage, productImage, reviewLayout, prodNoLayout, reviewRatingBar, prodMainText, prodNameText, reviewText, prodColorText, prodLimitText, prodLimitLastDayText, offRateText, prodSizeText, priceText) {

    // The constructor's views under the base's names.
    val productImage: ImageView get() = secondImage
    val prodNoLayout: LinearLayout get() = secondLinearLayout
    val offRateText: TextView get() = seventhText
    val priceText: TextView get() = ninthText

    /**
     * Starts clear; until invalidateAll sets a bit, executeBindings writes nothing.
     */
    var mDirtyFlags: Long = 0L

    public override fun executeBindings() {
        var json: List<ProdPrice>? = null
        var offRate: String? = null
        var visibility = 0
        var images: String? = null
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val obj = this.product
        val available: Boolean? = this.favorite

        // Worked example: flags 0x2 pass the 0x7 test but not the 0x5 test, so only offRate is
        // re-read, and the image, row and prices are left as they are.
        val hasObj = dirtyFlags and 7L != 0L
        if (hasObj) {
            val hasImages = dirtyFlags and 5L != 0L
            if (hasImages) {
                var prodNo: String? = null
                if (obj != null) {
                    json = obj.prodPriceList
                    prodNo = obj.prodNo
                    images = obj.prodImg
                }
                // An empty or null product number hides the product-number row; with no product at
                // all, prodNo stays null and the row is hidden.
                val prodNoEmpty = TextUtils.isEmpty(prodNo)
                if (hasImages) {
                    if (prodNoEmpty) {

                        dirtyFlags = dirtyFlags or 0x10L
                    } else {

                        dirtyFlags = dirtyFlags or 0x8L
                    }
                }
                visibility = if (prodNoEmpty) android.view.View.GONE else android.view.View.VISIBLE
            }
            if (obj != null) {

                offRate = obj.offRate
            }
        }

        if (dirtyFlags and 5L != 0L) {

            AppUtils.loadImage(productImage, images)
            prodNoLayout.setVisibility(visibility)

            AppUtils.setPrices(priceText, json)
        }

        if (dirtyFlags and 7L != 0L) {
            val offRateView: TextView? = offRateText
            // favorite has to be non-null for any bind in which bits 0x7 are dirty, since !!
            // throws on null.
            if (available!!) {
                if (offRateView != null) {
                    // When favorite is true, a non-empty offRate such as "30%" is shown, and an
                    // empty or null one hides the label; the returns end the method there.
                    if (!TextUtils.isEmpty(offRate)) {
                        offRateView.setText(offRate)
                        offRateView.setVisibility(android.view.View.VISIBLE)
                        return
                    }
                    offRateView.setVisibility(android.view.View.GONE)
                    return
                }
            } else {
                // When favorite is false the label is hidden, whatever offRate holds.
                offRateView!!.setVisibility(android.view.View.GONE)
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }
    companion object {

        /**
         * Pairs view ids with slots 4 to 13.
         */
        @JvmField
        val VIEW_ID_MAP = SparseIntArray()

        init {
            ProductItemBinding2.VIEW_ID_MAP.put(R.id.imageViewProdType, 4)
            ProductItemBinding2.VIEW_ID_MAP.put(R.id.textViewProdName, 5)
            ProductItemBinding2.VIEW_ID_MAP.put(R.id.tv_prod_color, 6)
            ProductItemBinding2.VIEW_ID_MAP.put(R.id.tv_prod_size, 7)
            ProductItemBinding2.VIEW_ID_MAP.put(R.id.tv_prod_limit_last_day_message, 8)
            ProductItemBinding2.VIEW_ID_MAP.put(R.id.tv_prod_limit, 9)
            ProductItemBinding2.VIEW_ID_MAP.put(R.id.textViewProdMain, 10)
            ProductItemBinding2.VIEW_ID_MAP.put(R.id.linearLayoutReview, 11)
            ProductItemBinding2.VIEW_ID_MAP.put(R.id.ratingBarReview, 12)
            ProductItemBinding2.VIEW_ID_MAP.put(R.id.textViewReview, 13)
        }
    }

}
