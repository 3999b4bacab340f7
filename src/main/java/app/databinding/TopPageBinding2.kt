/*
 * Binds the home page layout, which embeds nine child bindings from included layouts. The private
 * constructor maps 46 slots using sIncludes and sViewsWithIds and passes them to the base by fixed
 * index. init registers each child with setContainedBinding. bindNowOnAir sets bit 0x80, and
 * invalidateAll sets 0x100 and resets every child. executeBindings then forwards the item to the
 * two on-air children, fills four titles after a reset, and runs every child's pending bindings in
 * the same pass. hasPendingBindings asks the children too, so pending work in a child alone keeps
 * the page pending.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.top.model.NowOnAirItem
import jp.bravevel.shopchannel.views.RecommendView

/**
 * Slot 0 is the root scroll view, slots 3 to 11 are child bindings of included layouts, and slots
 * 12 to 44 are views registered by id.
 */
class TopPageBinding2 private constructor(view: View, bindings: Array<Any?>) : HomeViewHolderBase(null, view,
        bindings[41] as Button?, bindings[26] as View?, bindings[23] as View?, bindings[30] as View?,
        bindings[16] as LinearLayout?, bindings[17] as ImageView?, bindings[19] as ImageView?,
        bindings[20] as ImageView?, bindings[18] as ImageView?, bindings[14] as ViewFlipper?,
        bindings[12] as ViewFlipper?, bindings[11] as ProductRecommendCallback?,
        bindings[3] as NowOnAirDetailViewHolderBase?, bindings[2] as LinearLayout?, bindings[39] as LinearLayout?,
        bindings[0] as NestedScrollView?, bindings[5] as ProductRecommendCallback?, bindings[44] as FrameLayout?,
        bindings[42] as ProgressBar?, bindings[33] as RecommendView?, bindings[38] as RecommendView?,
        bindings[37] as RecommendView?, bindings[35] as RecyclerView?, bindings[34] as RecyclerView?,
        bindings[43] as RecyclerView?, bindings[25] as RecyclerView?, bindings[22] as RecyclerView?,
        bindings[31] as RecyclerView?, bindings[28] as RecyclerView?, bindings[27] as RecyclerView?,
        bindings[40] as RecyclerView?, bindings[13] as View?, bindings[15] as View?, bindings[29] as View?,
        bindings[36] as TextView?, bindings[8] as LabelBinding?, bindings[24] as TextView?,
        bindings[21] as TextView?, bindings[7] as LabelBinding?, bindings[9] as LabelBinding?,
        bindings[6] as LabelBinding?, bindings[32] as TextView?) {

    /**
     * Overwritten with 0x100 by the invalidateAll call in init, since property initialisers run
     * before the init block.
     */
    var mDirtyFlags = -1L
    /**
     * Child binding from slot 10, the first include of the slot 2 container.
     */
    val historyBinding: LabelBinding?
    val recommendBinding: NowOnAirItemBinding?

    constructor(view: View) : this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 46, sIncludes, sViewsWithIds))

    /**
     * Every child is registered with setContainedBinding, and tags are cleared on the root scroll
     * view and the two container layouts, before invalidateAll queues the first bind.
     */
    init {
        setContainedBinding(this.firstProductRecommend)
        setContainedBinding(this.nowOnAirDetail)
        this.secondLinearLayout.setTag(null)
        (bindings[1] as LinearLayout).setTag(null)
        this.recommendBinding = bindings[4] as NowOnAirItemBinding?
        setContainedBinding(this.recommendBinding)
        this.historyBinding = bindings[10] as LabelBinding?
        setContainedBinding(this.historyBinding)
        this.scrollView.setTag(null)
        setContainedBinding(this.secondProductRecommend)
        setContainedBinding(this.firstLabel)
        setContainedBinding(this.secondLabel)
        setContainedBinding(this.thirdLabel)
        setContainedBinding(this.fourthLabel)
        setRootTag(view)
        invalidateAll()
    }

    /**
     * The page's own bits are checked under the lock first, then the children in a fixed order;
     * the first child with pending work ends the search.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (this.nowOnAirDetail.hasPendingBindings()) {
            true
        } else if (this.recommendBinding!!.hasPendingBindings()) {
            true
        } else if (this.secondProductRecommend.hasPendingBindings()) {
            true
        } else if (this.fourthLabel.hasPendingBindings()) {
            true
        } else if (this.secondLabel.hasPendingBindings()) {
            true
        } else if (this.firstLabel.hasPendingBindings()) {
            true
        } else if (this.thirdLabel.hasPendingBindings()) {
            true
        } else if (this.historyBinding!!.hasPendingBindings()) {
            true
        } else if (this.firstProductRecommend.hasPendingBindings()) {
            true
        } else false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces any earlier bits instead of adding to them; 0x100 falls in both masks of
            // executeBindings, so one pass forwards the item and reloads the titles.
            mDirtyFlags = 0x100L
        }
        // The children are reset too, so each rebinds in full when executePendingBindings runs
        // them below.
        this.nowOnAirDetail.invalidateAll()
        this.recommendBinding!!.invalidateAll()
        this.secondProductRecommend.invalidateAll()
        this.fourthLabel.invalidateAll()
        this.secondLabel.invalidateAll()
        this.firstLabel.invalidateAll()
        this.thirdLabel.invalidateAll()
        this.historyBinding!!.invalidateAll()
        this.firstProductRecommend.invalidateAll()
        requestRebind()
    }

    /**
     * Stores the item and adds bit 0x80 without clearing other bits; notifyChange informs
     * observers, and requestRebind schedules the pass that forwards the item.
     */
    override fun bindNowOnAir(nowOnAir: NowOnAirItem?) {
        this.nowOnAir = nowOnAir
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyChange()
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val nowOnAirItemModel = this.nowOnAir
        // 0x180 matches either a new item or a reset. Example: after bindNowOnAir alone the flags
        // are 0x80, so the item is forwarded but the titles are skipped. After invalidateAll the
        // flags are 0x100 and both steps run, forwarding a null item if none was set.
        if ((dirtyFlags and 0x180L) != 0L) {
            // hand the item on to both included on-air layouts and mark them dirty
            val onAirBinding = this.nowOnAirDetail as NowOnAirItemBinding2
            // The casts require slot 3 to be a NowOnAirItemBinding2 and slot 4 a
            // NowOnAirItemBinding, otherwise a ClassCastException is thrown. Bit 1 falls
            // inside the 0x3 mask that NowOnAirItemBinding2.D tests.
            onAirBinding.nowOnAir = nowOnAirItemModel
            // The child's bit is set under the child's own lock, the same lock the child holds
            // when it snapshots its flags.
            synchronized(onAirBinding) {
                onAirBinding.mDirtyFlags = onAirBinding.mDirtyFlags or 1L
            }
            onAirBinding.notifyChange()
            onAirBinding.requestRebind()
            val recommendBindingImpl = this.recommendBinding as NowOnAirItemBinding
            recommendBindingImpl.nowOnAir = nowOnAirItemModel
            synchronized(recommendBindingImpl) {
                // dirtyFlags here is the child's field, set under that child's lock like the one
                // above.
                recommendBindingImpl.dirtyFlags = recommendBindingImpl.dirtyFlags or 1L
            }
            recommendBindingImpl.notifyChange()
            recommendBindingImpl.requestRebind()
        }
        // Titles are loaded from resources only on a reset, not on item changes. secondLabel
        // receives no text here.
        if ((dirtyFlags and 0x100L) != 0L) {
            this.historyBinding!!.setText(root.resources.getString(R.string.a01_01_top_title_history))
            this.firstLabel.setText(root.resources.getString(R.string.a01_01_top_title_category))
            this.thirdLabel.setText(root.resources.getString(R.string.a01_01_top_title_recommend))
            this.fourthLabel.setText(root.resources.getString(R.string.a01_01_top_title_today))
        }
        // Running the children here, after the item and bits were set above, makes them bind in
        // this same pass instead of waiting for their own scheduled rebind.
        this.nowOnAirDetail.executePendingBindings()
        this.recommendBinding!!.executePendingBindings()
        this.secondProductRecommend.executePendingBindings()
        this.fourthLabel.executePendingBindings()
        this.secondLabel.executePendingBindings()
        this.firstLabel.executePendingBindings()
        this.thirdLabel.executePendingBindings()
        this.historyBinding!!.executePendingBindings()
        this.firstProductRecommend.executePendingBindings()
    }

    companion object {

        /**
         * Arrays of 46 entries, one per slot; only entries 1 and 2 are filled, naming the layouts
         * included inside those two containers.
         */
        @JvmField
        val sIncludes = ViewDataBinding.IncludedLayouts(
                46)
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            val layouts = sIncludes.layouts as Array<Array<String>?>
            // Container slot 1 includes seven layouts, whose bindings go to slots 3 to 9 in the
            // order listed; the three arrays must stay aligned index by index.
            layouts[1] = arrayOf("recycler_on_air_product", "recycler_on_air_nodata", "recycler_product_expand", "recycler_title_item", "recycler_title_item", "recycler_title_item", "recycler_title_item")
            val indexes = sIncludes.indexes as Array<IntArray?>
            indexes[1] = intArrayOf(3, 4, 5, 6, 7, 8, 9)
            val layoutIds = sIncludes.layoutIds as Array<IntArray?>
            layoutIds[1] = intArrayOf(R.layout.recycler_on_air_product, R.layout.recycler_on_air_nodata, R.layout.recycler_product_expand, R.layout.recycler_title_item, R.layout.recycler_title_item, R.layout.recycler_title_item, R.layout.recycler_title_item)
            // Container slot 2 includes a title layout and a product layout, bound into slots 10
            // and 11.
            layouts[2] = arrayOf("recycler_title_item", "recycler_product_expand")
            indexes[2] = intArrayOf(10, 11)
            layoutIds[2] = intArrayOf(R.layout.recycler_title_item, R.layout.recycler_product_expand)
            // Views found by id take slots 12 to 45, after all the include slots.
            sViewsWithIds.put(R.id.event_banner, 12)
            sViewsWithIds.put(R.id.space_under_event, 13)
            sViewsWithIds.put(R.id.event2_banner, 14)
            sViewsWithIds.put(R.id.space_under_event2, 15)
            sViewsWithIds.put(R.id.event_24h, 16)
            sViewsWithIds.put(R.id.event24h_img, 17)
            sViewsWithIds.put(R.id.event24h_img_lg, 18)
            sViewsWithIds.put(R.id.event24h_img_ce_copy_sp, 19)
            sViewsWithIds.put(R.id.event24h_img_ce_flow_sp, 20)
            sViewsWithIds.put(R.id.title_on_air_detail, 21)
            sViewsWithIds.put(R.id.recycler_on_air_detail, 22)
            sViewsWithIds.put(R.id.divider_on_air, 23)
            sViewsWithIds.put(R.id.title_important_notice, 24)
            sViewsWithIds.put(R.id.recycler_important_notice, 25)
            sViewsWithIds.put(R.id.divider_important_notice, 26)
            sViewsWithIds.put(R.id.recycler_under_oa_banner, 27)
            sViewsWithIds.put(R.id.recycler_under_oa2_banner, 28)
            sViewsWithIds.put(R.id.space_under_oa_under_oa2, 29)
            sViewsWithIds.put(R.id.divider_under_oa_under_oa2, 30)
            sViewsWithIds.put(R.id.recycler_today, 31)
            sViewsWithIds.put(R.id.top_title_weekly_monthly, 32)
            sViewsWithIds.put(R.id.recommend_top_weekly_push_monthly_push, 33)
            sViewsWithIds.put(R.id.recycler_featured_offer_banner, 34)
            sViewsWithIds.put(R.id.recycler_category, 35)
            sViewsWithIds.put(R.id.textViewSkuRecommendTitle, 36)
            sViewsWithIds.put(R.id.recommendViewSku, 37)
            sViewsWithIds.put(R.id.recommendView, 38)
            sViewsWithIds.put(R.id.linearLayoutFenbetroList, 39)
            sViewsWithIds.put(R.id.recyclerViewFenbetroList, 40)
            sViewsWithIds.put(R.id.buttonFenbetroList, 41)
            sViewsWithIds.put(R.id.progressBarFenbetroList, 42)
            sViewsWithIds.put(R.id.recyclerHistory, 43)
            sViewsWithIds.put(R.id.progress_bar_layout, 44)
            sViewsWithIds.put(R.id.progress_bar, 45)
        }
    }
}
