/*
 * A single RecyclerView adapter whose layout, binding and data shape are all picked by the `type`
 * fixed at construction. Type 0 shows product images from a ProdDetailInfo, 1 shows removable
 * brand chips, 2 shows fixed-width banners, and any other value shows today's product cards. Every
 * override switches on `type` and never on viewType, so `data` and `listener` must hold whatever
 * that branch casts them to. Types 0 and 2 store the value returned by the call made during bind
 * on their holder, and onViewRecycled cancels it before the view is reused.
 */
package app.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.brandlist.BrandHeaderHolder
import app.brandlist.BrandInfo
import util.AppUtils
import app.common.ImageLoader
import app.dialog.ApiResponseCallback
import app.listeners.BrandFilterListener
import app.listeners.ResponseCallback
import app.callbacks.ClickCallback
import app.databinding.BannerViewHolder
import app.databinding.ImageItemBinding2
import app.databinding.TodaysProductBinding
import app.listeners.HighlightTouchListener
import app.listing.ProductItemViewHolder
import app.listing.ProductViewHolder2
import app.listing.TopItemClickListener
import app.ui2.DbQueryCallback
import com.bumptech.glide.d_2
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.databinding.DraneBexSearchConditionItemBinding
import jp.bravevel.shopchannel.models.ProdDetailInfo
import jp.bravevel.shopchannel.top.model.Banner
import jp.bravevel.shopchannel.top.model.TodaysProductItem
import jp.bravevel.shopchannel.views.C02ProductPartA

class MultiTypeItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once by a constructor and read by every override, so one instance never mixes item
     * kinds.
     */
    val type: Int
    /**
     * Holds a List for types 1, 2 and the default branch, and a ProdDetailInfo for type 0.
     */
    var data: Any? = null
    /**
     * Type 2 casts this to ClickCallback and type 0 to DbQueryCallback; the other branches hand
     * the adapter itself to their click handlers.
     */
    var listener: Any? = null

    /**
     * Type 0 with no data; `data` must be assigned a ProdDetailInfo before the list is counted,
     * since getItemCount casts it without a null check.
     */
    constructor() {
        type = 0
    }

    /**
     * Brand chip list (type 1) with its filter listener.
     */
    constructor(searchConditionList: List<*>, listener: BrandFilterListener?) {
        type = 1
        data = searchConditionList
        this.listener = listener
    }

    /**
     * A type outside 0 to 2 selects the today's-product layout.
     */
    constructor(dataList: List<*>?, listener: Any?, type: Int) {
        this.type = type
        data = dataList
        this.listener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (type) {
            2 -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.banner_item, parent, false) as FrameLayout
                val binding = BannerViewHolder(root, root.findViewById(R.id.imageViewBanner), 2)
                // About 2.3 banners fit across the screen after a 10dp allowance; with a 1080px
                // screen and 30px for 10dp, (1080 - 30) / 2.3 = 456.5, truncated to 456px.
                val size =
                    ((AppUtils.getScreenWidth(parent.context) - AppUtils.dpToPx(parent.context, 10f)) / 2.3).toInt()
                root.layoutParams.width = size
                // Reassigning the same params object makes the view request a new layout so the
                // new width takes effect.
                root.layoutParams = root.layoutParams
                ProductItemViewHolder(binding)
            }

            1 -> {
                val binding =
                    DraneBexSearchConditionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = BrandHeaderHolder(binding)
                // The remove icon gets its own touch listener, separate from the click handler set
                // in bind.
                binding.imageViewItemRemove.setOnTouchListener(HighlightTouchListener(2))
                holder
            }

            0 -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.c02_part_a_product_image_item, parent, false) as LinearLayout
                BaseImageHolder(ImageItemBinding2(root, root.findViewById(R.id.imageViewItem), root.findViewById(R.id.textViewColor), 0))
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.recycler_todays_item, parent, false)
                val holder = ProductViewHolder2(view)
                // The binding is attached after construction, so the holder has no binding until
                // this line runs.
                holder.binding = TodaysProductBinding(view)
                holder
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            2 -> {
                val itemHolder = holder as ProductItemViewHolder
                val itemData = (data as List<*>)[position] as Banner
                val binding = itemHolder.binding
                val context = itemHolder.itemView.context
                // Clearing first stops a recycled view from showing the previous banner while the
                // new one is pending.
                binding.imageView.setImageDrawable(null)
                // Kept on the holder so onViewRecycled can cancel it.
                itemHolder.owner =
                    ImageLoader.submitLoad(
                        context,
                        itemData.image,
                        itemHolder.itemView.findViewTreeLifecycleOwner(),
                        ApiResponseCallback(itemHolder, 6),
                    )
                // Taps are wired only when a listener was given; the handler captures the position
                // at bind time.
                if ((this.listener as ClickCallback?) != null) {
                    binding.imageView.setOnClickListener(ClickHandler(this, position, 12))
                }
            }

            1 -> {
                val itemHolder = holder as BrandHeaderHolder
                val itemData = (data as List<*>).get(position) as app.brandlist.BrandInfo
                val binding = itemHolder.binding
                val searchButton = binding.buttonSearchCondition
                searchButton.text = itemData.brandName
                val removeButton = binding.imageViewItemRemove
                // The handler captures this bind's position, so it refers to whichever item sat
                // here when bound.
                removeButton.setOnClickListener(ClickHandler(this, position, 10))
            }

            0 -> {
                val itemHolder = holder as BaseImageHolder
                val context = itemHolder.itemView.context
                // The position indexes the product's image list, the same list getItemCount
                // counts.
                val itemData = (data as ProdDetailInfo).prodImgList.get(position)
                val binding = itemHolder.binding
                val imageView = binding.image
                val color = binding.name
                imageView.setImageDrawable(null)
                // Stored for cancellation in onViewRecycled, like the banner branch.
                itemHolder.request =
                    d_2.o(
                        context,
                        itemData.mainImg,
                        itemHolder.itemView.findViewTreeLifecycleOwner(),
                        ResponseCallback(itemHolder, 12),
                    )
                // 画像のサブタイプに応じて、テキストを切り替える
                val type = (data as ProdDetailInfo).getImgSubType()
                // 色のみ
                if (type == 1) {
                    color.text = (data as ProdDetailInfo).prodImgList.get(position).getColorName()
                } else if (type == 2) {
                    // サイズのみ
                    color.text = (data as ProdDetailInfo).prodImgList.get(position).getSizeName()
                } else if (type == 3) {
                    // 色とサイズの両方
                    if (!TextUtils.isEmpty((data as ProdDetailInfo).prodImgList.get(position).getColorName()) &&
                        !TextUtils.isEmpty((data as ProdDetailInfo).prodImgList.get(position).getSizeName())
                    ) {
                        // Example: color "Red" and size "M" give "Red・M"; if either is empty only
                        // the other is shown.
                        color.text =
                            (data as ProdDetailInfo).prodImgList.get(position).getColorName() + "・" + (data as ProdDetailInfo).prodImgList.get(
                                position,
                            ).getSizeName()
                    } else if (!TextUtils.isEmpty((data as ProdDetailInfo).prodImgList.get(position).getColorName())) {
                        color.text = (data as ProdDetailInfo).prodImgList.get(position).getColorName()
                    } else if (!TextUtils.isEmpty((data as ProdDetailInfo).prodImgList.get(position).getSizeName())) {
                        color.text = (data as ProdDetailInfo).prodImgList.get(position).getSizeName()
                    } else {
                        color.text = ""
                    }
                } else {
                    // Every path sets the label, so text left from an earlier binding is always
                    // overwritten.
                    color.text = ""
                }
                // The listener carries the pager view and a saved page index; the first bind after
                // positionRestored is cleared moves the pager once, and setting the flag stops
                // later binds from jumping back.
                val listener = this.listener as DbQueryCallback?
                if (listener != null) {
                    val c02ProductPartA = listener.target as C02ProductPartA
                    val index = listener.index
                    if (!c02ProductPartA.positionRestored) {
                        c02ProductPartA.imagePager.setCurrentItem(index)
                        c02ProductPartA.positionRestored = true
                    }
                }
            }

            else -> {
                // A position outside the list leaves the holder as it was instead of throwing.
                if (position >= 0 &&
                    position <= (data as List<*>).size - 1
                ) {
                    val itemHolder = holder as ProductViewHolder2
                    val item = (data as List<*>).get(position) as TodaysProductItem
                    itemHolder.binding.product = item
                    // The click listener gets both the adapter and the holder.
                    itemHolder.binding.container.setOnClickListener(TopItemClickListener(1, this, itemHolder))
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Types 1 and the default start nothing in bind, so there is nothing to cancel.
        when (type) {
            2 -> {
                val request = (holder as ProductItemViewHolder).owner
                request?.cancel()
            }

            1 -> {}
            0 -> {
                val request = (holder as BaseImageHolder).request
                request?.cancel()
            }

            else -> {}
        }
    }

    override fun getItemCount(): Int {
        val size =
            when (type) {
                0 -> (data as ProdDetailInfo).prodImgList.size
                1 -> (data as List<*>).size
                2 -> (data as List<*>).size
                else -> {
                    // Only this branch accepts null data, reporting zero items; the others cast
                    // directly.
                    if (data != null) (data as List<*>).size else 0
                }
            }
        return size
    }
}
