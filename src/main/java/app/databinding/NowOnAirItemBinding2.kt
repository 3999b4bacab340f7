/*
 * Binds a now-on-air product item onto its views. The private constructor receives a fourteen-slot
 * view array and passes fixed slots to the base class. Dirty bits come from invalidateAll or from
 * an outside caller, and requestRebind schedules a pass. executeBindings then snapshots the bits,
 * reads the nowOnAir model once and writes banner images, prices, name and colours. A null model
 * hides the whole layout.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.models.ProdPrice
import app.text.span.ViewFinder
import util.AppUtils

/**
 * Slot 0 is the root layout, which init reads separately; slots 11 and 13 are the views registered
 * by id in sViewsWithIds.
 */
class NowOnAirItemBinding2 private constructor(view: View, bindings: Array<Any?>) : NowOnAirDetailViewHolderBase(
        null, view, bindings[1] as ImageView?, bindings[4] as ImageView?, bindings[5] as ImageView?,
        bindings[2] as ImageView?, bindings[13] as LinearLayout?, bindings[11] as TextView?,
        bindings[7] as TextView?, bindings[9] as TextView?, bindings[10] as TextView?, bindings[8] as TextView?,
        bindings[6] as TextView?, bindings[3] as TextView?) {

    /**
     * Property initialisers run before the init block, so this all-bits value is replaced by 0x2
     * when init calls invalidateAll.
     */
    var mDirtyFlags = -1L
    val onAirLayout: LinearLayout

    constructor(view: View) : this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 14, null, sViewsWithIds))

    /**
     * Tags are cleared on every bound view and the root is marked before invalidateAll queues the
     * first bind.
     */
    init {
        this.imageC.setTag(null)
        this.imageD.setTag(null)
        this.imageE.setTag(null)
        this.imageF.setTag(null)
        this.onAirLayout = bindings[0] as LinearLayout
        this.onAirLayout.setTag(null)
        this.textI.setTag(null)
        this.textJ.setTag(null)
        this.textK.setTag(null)
        this.textL.setTag(null)
        this.textM.setTag(null)
        this.textN.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x2 lies inside the 0x3 mask that executeBindings tests, so a reset rewrites every
            // view; bit 0x1 is the bit set from outside when a new item is handed in.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    public override fun executeBindings() {
        var product: List<ProdPrice?>? = null
        var prodName: String? = null
        var onAirLayoutVisibility: Int = 0
        var prodImgPath: String? = null
        var ssvProdType: String? = null
        var offRate: String? = null
        var dirtyFlags = 0L
        // Copying and clearing under the lock means bits set while views are being written cause
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val nowOnAirItemModel = this.nowOnAir
        val nowOnAirLoadTempFromJsonObject = (dirtyFlags and 0x3L) != 0L
        if (nowOnAirLoadTempFromJsonObject) {
            if (nowOnAirItemModel != null) {
                product = nowOnAirItemModel.prodPriceList
                offRate = nowOnAirItemModel.offRate
                prodName = nowOnAirItemModel.prodName
                prodImgPath = nowOnAirItemModel.prodImgPath
                ssvProdType = nowOnAirItemModel.ssvProdType
            }
            // When there is no model every value stays null, and the helpers below still receive
            // those nulls.
            val flag = nowOnAirItemModel == null
            if ((dirtyFlags and 0x3L) != 0L) {
                if (flag) {
                    dirtyFlags = dirtyFlags or 0x8L
                } else {
                    dirtyFlags = dirtyFlags or 0x4L
                }
            }
            onAirLayoutVisibility = if (flag) android.view.View.GONE else android.view.View.VISIBLE
        }
        if ((0x3L and dirtyFlags) != 0L) {

            // A null type leaves the old background in place; for example "50" selects pt_hpv, and
            // an unlisted code such as "2" gets the red colour.
            if (ssvProdType != null) {
                when (ssvProdType) {
                    "1" -> imageC.setBackgroundResource(R.drawable.d_a01_top_ssv_banner_bg)
                    "3" -> imageC.setBackgroundResource(R.drawable.d_a01_top_ggv_banner_bg)
                    "50" -> imageC.setBackgroundResource(R.drawable.pt_hpv)
                    "51" -> imageC.setBackgroundResource(R.drawable.pt_monthlypush)
                    "0" -> imageC.setBackgroundResource(R.drawable.pt_weeklypush)
                    else -> imageC.setBackgroundResource(R.color.red_E60012)
                }
            }
            AppUtils.loadImage(imageD, prodImgPath)
            AppUtils.setProdTypeImage(imageE, ssvProdType)

            // Only type "1" gets the SSV title image; any other non-null type gets the normal one,
            // and null keeps the current image.
            if (ssvProdType != null) {
                imageF.setImageResource(if ("1" == ssvProdType) R.drawable.img_onair_title_ssv else R.drawable.img_onair_title_normal)
            }
            onAirLayout.setVisibility(onAirLayoutVisibility)

            AppUtils.setRegularPrice(textI, product)
            AppUtils.setPriceNote(textJ, product)
            AppUtils.setOffRate(textK, offRate)
            AppUtils.setPrices(textL, product)
            ViewFinder.setText(textM, prodName)

            if (ssvProdType != null) {
                // The text colour follows the same split: "1" gives color_7A4420, other non-null
                // types give white, and null leaves the colour unchanged.
                textN.setTextColor(textN.context.getColor(if ("1" == ssvProdType) R.color.color_7A4420 else R.color.white_color))
            }
        }
    }
    companion object {

        /**
         * Maps the three views found by id to their slots in the bindings array.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.tv_on_air, 11)
            sViewsWithIds.put(R.id.iv_on_air_banner_tip, 12)
            sViewsWithIds.put(R.id.ll_on_air_product, 13)
        }
    }
}
