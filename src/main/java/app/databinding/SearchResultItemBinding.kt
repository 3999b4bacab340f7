/*
 * Binds one search result row from the productInfo model. executeBindings snapshots and clears the
 * dirty bits under the lock. When either bit of 0x3 is set, it reads the type code and the
 * discount, hides the discount label when the discount is empty, and picks the type icon.
 * invalidateAll sets 0x2, so a reset always rewrites both views.
 */
package app.databinding

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.bravevel.shopchannel.R

class SearchResultItemBinding(bindingComponent: androidx.databinding.DataBindingComponent?, view: View?, offRateTextView: TextView?, originPriceTextView: TextView?, priceTextView: TextView?, prodImageView: ImageView?, prodTypeImageView: ImageView?, titleTextView: TextView?
) : SearchResultViewHolderBase(bindingComponent,
        view, offRateTextView, originPriceTextView, priceTextView, prodImageView, prodTypeImageView, titleTextView) {

    // The constructor's views under the base's names.
    val offRateTextView: TextView get() = firstText
    val prodTypeImageView: ImageView get() = secondImage

    /**
     * Zero until invalidateAll or another caller sets a bit; with no bit set, executeBindings
     * writes nothing.
     */
    var mDirtyFlags: Long = 0L

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // The model is read once before the checks, so both steps work from the same instance.
        val productInfoListModel = this.productInfo
        val hasProductInfo = dirtyFlags and 3L != 0L

        var ssvProdType: String? = null
        var offRate: String? = null
        var hasOffRate = false

        if (hasProductInfo) {
            if (productInfoListModel != null) {
                ssvProdType = productInfoListModel.ssvProdType
                offRate = productInfoListModel.offRate
            }
            // TextUtils.isEmpty treats null as empty, so a missing model or discount hides the
            // label.
            hasOffRate = !TextUtils.isEmpty(offRate)
        }
        if (hasProductInfo) {
            offRateTextView.setVisibility(if (hasOffRate) android.view.View.VISIBLE else android.view.View.GONE)
            // TextUtils.equals accepts null; for example type "9" gives sdays_banner, while null
            // or an unlisted code such as "2" clears the icon instead of leaving the previous one.
            if (TextUtils.equals(ssvProdType, "1")) {
                prodTypeImageView.setImageResource(R.drawable.img_list_ssv)
            } else {
                if (TextUtils.equals(ssvProdType, "3")) {
                    prodTypeImageView.setImageResource(R.drawable.img_list_ggv)
                } else {
                    if (TextUtils.equals(ssvProdType, "7")) {
                        prodTypeImageView.setImageResource(R.drawable.img_list_netssv)
                    } else {
                        if (TextUtils.equals(ssvProdType, "8")) {
                            prodTypeImageView.setImageResource(R.drawable.img_list_netggv)
                        } else {
                            if (TextUtils.equals(ssvProdType, "9")) {
                                prodTypeImageView.setImageResource(R.drawable.sdays_banner)
                            } else {
                                if (TextUtils.equals(ssvProdType, "50")) {
                                    prodTypeImageView.setImageResource(R.drawable.img_list_hpv)
                                } else {
                                    prodTypeImageView.setImageDrawable(null)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    /**
     * 0x2 lies inside the 0x3 mask tested in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }
    companion object {

        /**
         * Pairs four view ids with slots 3 to 6.
         */
        @JvmField
        val VIEW_ID_MAP = SparseIntArray()

        init {
            VIEW_ID_MAP.put(R.id.prod_image_view, 3)
            VIEW_ID_MAP.put(R.id.title_text_view, 4)
            VIEW_ID_MAP.put(R.id.origin_price_text_view, 5)
            VIEW_ID_MAP.put(R.id.price_text_view, 6)
        }
    }

}
