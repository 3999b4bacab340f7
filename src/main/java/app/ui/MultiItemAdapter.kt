/*
 * Renders one of three kinds of list rows, chosen by viewMode: review entries when it is 0,
 * prebuilt ListRow objects when it is 1, and cart entries for any other value. The base
 * ItemListAdapter supplies items, context and inflater. In mode 1 the rows come from the data list
 * instead, which populateItems rebuilds from items, so it must run before the list asks for counts
 * or views. The untyped data field holds a ListRow list in mode 1 and a set of selected product
 * numbers in cart mode, and mode 0 reads a Context from the review holder's owner data. Clicks
 * leave through listener objects that receive this adapter, usually with a position and an integer
 * code.
 */
package app.ui

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.listeners.ClickHandler
import app.listeners.ProductListCallback
import app.notification.list.ConditionNoticeRow
import app.notification.list.ListRow
import app.notification.list.ProgramListRow
import app.notification.list.SectionDateRow
import app.ui.adapters.ItemListAdapter
import com.bumptech.glide.Glide
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.activity.D04ProgramNotificationActivity
import jp.bravevel.shopchannel.activity.E01CartActivity
import jp.bravevel.shopchannel.models.CartItem
import jp.bravevel.shopchannel.models.NotificationItem
import jp.bravevel.shopchannel.models.UserReviewItem
import app.util.NumberUtils
import strings.StringUtils
import util.AppUtils

/**
 * Overrides each adapter query with a when on viewMode. Modes not named in a branch fall through
 * to the ItemListAdapter behaviour, so the base list of items drives counts and ids there.
 */
class MultiItemAdapter: ItemListAdapter {

    /**
     * Fixed at construction. Mode 1 changes getItemId, getCount, getItemViewType,
     * getViewTypeCount, isEnabled and getView. Mode 2 only changes isEnabled; getView treats it
     * like every other value that is not 0 or 1.
     */
    val viewMode: Int
    /**
     * Untyped on purpose, and each mode casts it differently. In mode 1 it is the ArrayList of
     * ListRow that populateItems fills. In cart mode it is read as a Set<String> of reqPrNo values
     * whose wrap radio is selected. A wrong type here fails at the cast, not at assignment.
     */
    @JvmField
    var data: Any? = null
    /**
     * Holds the cart ProductListCallback in the cart constructor. populateItems casts it to
     * D04ProgramNotificationActivity and passes it to each row as its host.
     */
    @JvmField
    var activity: Any? = null

    /**
     * Leaves data and activity null. Mode 1 then reports a count of -1 and no rows until data is
     * assigned a list and populateItems runs.
     */
    constructor(context: Context, list: ArrayList<*>, viewMode: Int)
            : super(context, list) {
        this.viewMode = viewMode
    }

    /**
     * Delegates with viewMode 2, so rows render through the cart branch of getView and isEnabled
     * returns false for every row. The given set becomes data and is consulted for the wrap
     * selection of each row.
     */
    constructor(activity: E01CartActivity, list: ArrayList<*>, data: Set<*>, listener: ProductListCallback)
            : this(activity, list, 2) {
        this.data = data
        this.activity = listener
    }

    /**
     * Takes its own viewMode argument rather than using the field. The field decides how the rows
     * are shown; this argument decides which row class is built. Does nothing unless both items
     * and data are non-null.
     */
    fun populateItems(viewMode: Int) {
        // The list is cleared and refilled in place. Any ListView already holding this adapter
        // only sees the new rows on its next query.
        val dataset = data as ArrayList<Any>?
        if (items != null && dataset != null) {
            // Clearing first keeps repeated calls from duplicating rows.
            dataset.clear()
            for (i in 0 until items.size) {
                // Null entries in items are skipped and produce no row.
                val item = items[i] as NotificationItem?
                if (item != null) {
                    // Section entries become SectionDateRow regardless of the viewMode argument.
                    if (item.isSection) {
                        dataset.add(SectionDateRow().apply {
                            this.context = this@MultiItemAdapter.context
                            this.inflater = this@MultiItemAdapter.inflater
                            this.item = item
                        })
                    } else {
                        // For a non-section item with a viewMode argument other than 1 or 2, no
                        // row is added, so that item disappears from the mode 1 list.
                        if (viewMode == 2) {
                            val alert = activity as D04ProgramNotificationActivity?
                            dataset.add(ProgramListRow().apply {
                                this.item = item
                                this.inflater = this@MultiItemAdapter.inflater
                                this.host = alert
                                // Uses the index in items, not in data. Sections and skipped nulls
                                // make the two differ: for items [section, a, b], row a gets
                                // position 1 but sits at data index 1 only because the section row
                                // also occupies index 0.
                                this.position = i
                            })
                        } else if (viewMode == 1) {
                            val alert = activity as D04ProgramNotificationActivity?
                            dataset.add(ConditionNoticeRow(this.context, this.inflater, item, alert, i))
                        }
                    }
                }
            }
        }
    }

    /**
     * In mode 1 the row index itself serves as the id, because the ListRow objects carry no id of
     * their own.
     */
    override fun getItemId(position: Int): Long {
        when (viewMode) {
            1 -> return position.toLong()
            else -> return super.getItemId(position)
        }
    }

    /**
     * Mode 1 counts the built rows in data, not the base items. With sections added these differ:
     * 2 sections and 5 items give 7.
     */
    override fun getCount(): Int {
        when (viewMode) {
            1 -> {
                val dataset = data as ArrayList<*>?
                return dataset?.size ?: -1
            }
            else -> return super.getCount()
        }
    }

    /**
     * In mode 1 each ListRow reports its own view type. This lets ListView recycle a convertView
     * of the matching layout back to a row of the same kind.
     */
    override fun getItemViewType(position: Int): Int {
        when (viewMode) {
            1 -> {
                val dataset = data as ArrayList<*>?
                if (dataset != null && dataset.size > position) {
                    // A non-ListRow element in data fails here with a cast error.
                    val row = dataset[position] as ListRow
                    return row.viewType
                }
                // -1 equals Adapter.IGNORE_ITEM_VIEW_TYPE, so a view for an out-of-range position
                // is not put into the recycler.
                return -1
            }
            else -> return super.getItemViewType(position)
        }
    }

    /**
     * ListView requires every type from getItemViewType to lie in 0 until this count. The ListRow
     * viewType values must therefore stay below the size of the array built here.
     */
    override fun getViewTypeCount(): Int {
        when (viewMode) {
            1 -> return NumberUtils.createDefaultArray(7).size
            else -> return super.getViewTypeCount()
        }
    }

    /**
     * Decides whether a row reacts to list item clicks. Child views with their own listeners still
     * receive taps.
     */
    override fun isEnabled(position: Int): Boolean {
        when (viewMode) {
            1 -> {
                val data = this.data as ArrayList<*>?
                if (data != null && data.size > position) {
                    val row = data[position] as ListRow?
                    if (row != null) {
                        // The row itself decides. For example, section rows can opt out of item
                        // clicks without the adapter knowing their class.
                        return row.isSelectable
                    }
                }
                return super.isEnabled(position)
            }
            // Every cart row is disabled as a list item, so cart interaction goes only through the
            // per-control listeners set in getView.
            2 -> return false
            else -> return super.isEnabled(position)
        }
    }

    /**
     * Mode 0 uses a holder; mode 1 delegates; cart mode looks up views on each bind. A null return
     * happens when mode 1 has no row at the position or the cart item is null.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        when (viewMode) {
            0 -> {
                var holder: ReviewItemHolder
                val view: View
                if (convertView == null) {
                    view = inflater.inflate(R.layout.c0406_product_review_item_detail, null)
                    holder = ReviewItemHolder(this, view)
                    view.setTag(R.layout.c0406_product_review_item_detail, holder)
                } else {
                    view = convertView
                    holder = convertView.getTag(R.layout.c0406_product_review_item_detail) as ReviewItemHolder
                }

                // A null item leaves every field from the previous binding in place, but the tags
                // and listeners below are still reset.
                val userReviewItem = getItem(position) as UserReviewItem?
                val feedbackContainer = holder.feedbackLayout
                val cancelBtn = holder.deleteIcon
                val editBtn = holder.editIcon
                val productNameText = holder.productNameText
                val ratingStarBar = holder.ratingBar
                val orderDateText = holder.dateText
                val reviewStatusLayout = holder.statusLayout
                val voteText = holder.voteText
                val reviewText = holder.commentText
                val reviewTitleText = holder.titleText


                // The owner's data must really hold a Context here. Any other type throws
                // ClassCastException while binding.
                var context = holder.owner.data as Context

                if (userReviewItem != null) {
                    if (productNameText != null && userReviewItem.prodName != null) {
                        // Every backslash is replaced with '¥' before display. For example, "A\B"
                        // shows as "A¥B". The same replacement runs on the title and the comment.
                        val prodName = userReviewItem.prodName.replace('\\', '¥')
                        productNameText.setText(prodName)
                    }

                    // The empty check runs after the replacement. A title of "" is hidden with
                    // GONE, and its space collapses.
                    if (reviewTitleText != null && userReviewItem.reviewTitle != null) {
                        var reviewTitle = userReviewItem.reviewTitle.replace('\\', '¥')
                        reviewTitleText.setText(reviewTitle)
                        if (TextUtils.isEmpty(reviewTitle))
                            reviewTitleText.visibility = View.GONE
                        else
                            reviewTitleText.visibility = View.VISIBLE
                    }

                    if (reviewText != null && userReviewItem.reviewComment != null) {
                        var reviewComment = userReviewItem.reviewComment.replace('\\', '¥')
                        reviewText!!.setText(reviewComment)
                        if (TextUtils.isEmpty(reviewComment))
                            reviewText.visibility = View.GONE
                        else
                            reviewText.visibility = View.VISIBLE
                    }

                    // The label string and the date are joined with no separator.
                    if (orderDateText != null && userReviewItem.orderedDate != null) {
                        var orderDate = userReviewItem.orderedDate
                        orderDateText.setText(context.getString(R.string.C04_order_date) + orderDate)
                    }

                    if (ratingStarBar != null) {
                        var rating = userReviewItem.reviewRating
                        // reviewRating is converted to Float because RatingBar.rating takes a
                        // float.
                        ratingStarBar.rating = rating.toFloat()
                    }

                    if (voteText != null) {
                        // All three conditions must hold. voteTotal 5, helpful 2, returnedFlg 0
                        // shows the text. The same numbers with returnedFlg 1, or with helpful 0,
                        // hide it.
                        if (userReviewItem.voteTotal > 0 && userReviewItem.helpful > 0 && userReviewItem.returnedFlg != 1) {
                            voteText.visibility = View.VISIBLE
                            AppUtils.setText(voteText, context.getString(R.string.C0406_vote_result_2, userReviewItem.helpful.toString()))

                            var rootRating = holder.rootLayout
                            if (rootRating != null) {
                                // getDimension returns pixels as a float, and toInt truncates. For
                                // example, 26.25f becomes 26 px. Left and right share one value.
                                val paddingLeftRight = context!!.getResources().getDimension(R.dimen.c04_padding_10dp).toInt()
                                val paddingTop = context.getResources().getDimension(R.dimen.c04_padding_16dp).toInt()
                                val paddingBottom = context.getResources().getDimension(R.dimen.c04_padding_8dp).toInt()
                                rootRating.setPadding(paddingLeftRight, paddingTop, paddingLeftRight, paddingBottom)
                            }

                        } else {
                            voteText.visibility = View.GONE
                        }
                    }


                    // Statuses 1 to 6 hand the holder a detail text, a background drawable, a text
                    // colour, a title string id and an icon. Only status 2 formats openedDate into
                    // its detail text.
                    when (userReviewItem.reviewStatus.toInt()) {
                        1 -> {
                            holder.updateStatus(context.getString(R.string.C0406_stt_approve_text)
                                    , R.drawable.d_c0406_review_state_pending
                                    , R.color.black_434343, R.string.C0406_stt_approve
                                    , R.drawable.img_icon_hourglass)
                        }
                        2 -> {
                            holder.updateStatus(context.getString(R.string.C0406_stt_public_text, userReviewItem.openedDate)
                                    , R.drawable.d_c0406_review_state_success
                                    , R.color.success_text
                                    , R.string.C0406_stt_public
                                    , R.drawable.img_icon_checked)
                        }

                        // Statuses 1, 3 and 4 share the same background, colour and icon and
                        // differ only in their strings.
                        3 -> {

                            holder.updateStatus(context.getString(R.string.C0406_stt_NGword_text)
                                    , R.drawable.d_c0406_review_state_pending
                                    , R.color.black_434343, R.string.C0406_stt_NGword
                                    , R.drawable.img_icon_hourglass)


                        }

                        4 -> {

                            holder.updateStatus(context.getString(R.string.C0406_stt_confirm_text)
                                    , R.drawable.d_c0406_review_state_pending
                                    , R.color.black_434343, R.string.C0406_stt_confirm
                                    , R.drawable.img_icon_hourglass)


                        }

                        // Statuses 5 and 6 share the failed background, colour and icon.
                        5 -> {

                            holder.updateStatus(context.getString(R.string.C0406_stt_non_public_text)
                                    , R.drawable.d_c0406_review_state_failed
                                    , R.color.failed_text, R.string.C0406_stt_non_public
                                    , R.drawable.img_icon_notallowed)


                        }

                        6 -> {
                            holder.updateStatus(context.getString(R.string.C0406_stt_stop_public_text)
                                    , R.drawable.d_c0406_review_state_failed
                                    , R.color.failed_text
                                    , R.string.C0406_stt_stop_public
                                    , R.drawable.img_icon_notallowed)


                        }

                        // Status 7 is set up inline rather than through updateStatus. The edit
                        // button becomes INVISIBLE, so it keeps its space in the layout, and the
                        // title line is hidden.
                        7 -> {
                            if (reviewStatusLayout != null) {
                                if (reviewStatusLayout.visibility != View.VISIBLE) {
                                    reviewStatusLayout.visibility = View.VISIBLE
                                }

                                editBtn.visibility = View.INVISIBLE

                                reviewStatusLayout.setBackgroundResource(R.drawable.d_c0406_review_state_failed)
                            }

                            val statusTitleText = holder.statusText
                            if (statusTitleText != null) {
                                statusTitleText.visibility = View.GONE
                            }

                            val statusDetailText = holder.statusDetailText
                            if (statusDetailText != null) {
                                statusDetailText.text = context.getString(R.string.C0406_stt_return_text)
                            }
                        }

                        else -> {
                            if (reviewStatusLayout != null) {
                                reviewStatusLayout.visibility = View.GONE
                            }
                        }
                    }

                    // TextUtils.isEmpty treats null and "" alike, so either hides the feedback
                    // block.
                    if (!TextUtils.isEmpty(userReviewItem.feedbackComment)) {
                        feedbackContainer.visibility = View.VISIBLE
                        holder.feedbackLabel.text = userReviewItem.feedbackLabel
                        holder.feedbackCommentText.text = userReviewItem.feedbackComment
                    } else {
                        feedbackContainer.visibility = View.GONE
                    }
                }

                // Tags are set even when userReviewItem is null, so click handlers can read a null
                // item from a recycled view.
                view.tag = userReviewItem
                productNameText.tag = userReviewItem
                // The cancel button carries two keyed tags, the item and the list position, so its
                // handler can find both without asking the adapter.
                cancelBtn.setTag(R.string.C0406_delete_object, userReviewItem)
                cancelBtn.setTag(R.string.C0406_delete_postion, position)
                editBtn.tag = userReviewItem

                // Each control gets a new listener holding this adapter and a fixed code. The
                // three codes keep the shared listener class able to tell the controls apart.
                productNameText.setOnClickListener(ReviewClickListener(this, 0))
                cancelBtn.setOnClickListener(ReviewClickListener(this, 1))
                editBtn.setOnClickListener(ReviewClickListener(this, 2))

                return view
            }
            // Delegates the whole view, including recycling of convertView, to the ListRow at that
            // position.
            1 -> {
                val dataset = data as ArrayList<*>?
                if (dataset != null && dataset.size > position) {
                    val row = dataset[position] as ListRow
                    return row.getView(convertView, parent)
                }
                return null
            }
            else -> {
                val context = context
                // A null root is passed to inflate, so layout params from the XML root are not
                // applied against the parent.
                val view: View = convertView ?: LayoutInflater.from(context).inflate(R.layout.e01_item, null)
                val msgLayout   = view.findViewById<LinearLayout>(R.id.e01_item_ll_msg)
                val msgTextView = view.findViewById<TextView>(R.id.e01_item_tv_msg)
                val mainContentLayout = view.findViewById<LinearLayout>(R.id.e01_item_ll_main_content_layout)
                val deliveryPostageLayout = view.findViewById<LinearLayout>(R.id.e01_item_ll_delivery_postage_layout)
                val thumbImage  = view.findViewById<ImageView>(R.id.e01_item_iv_thumb)
                val progressBar = view.findViewById<ProgressBar>(R.id.e01_item_progressbar)
                val thumbLayout = view.findViewById<FrameLayout>(R.id.e01_item_fl_thumb_layout)
                val deleteText  = view.findViewById<TextView>(R.id.e01_item_tv_delete)
                val underText   = view.findViewById<TextView>(R.id.e01_item_tv_under_thumb)
                val prodNoText  = view.findViewById<TextView>(R.id.e01_item_tv_prod_no)
                val titleText   = view.findViewById<TextView>(R.id.e01_item_tv_title)
                val priceText   = view.findViewById<TextView>(R.id.e01_item_tv_price)
                val alertText   = view.findViewById<TextView>(R.id.e01_item_tv_cart_alert_msg)
                val colorText   = view.findViewById<TextView>(R.id.e01_item_tv_color)
                val sizeText    = view.findViewById<TextView>(R.id.e01_item_tv_size)
                val numberText  = view.findViewById<TextView>(R.id.e01_item_tv_number)
                val decBtn      = view.findViewById<ImageView>(R.id.e01_item_iv_dec)
                val incBtn      = view.findViewById<ImageView>(R.id.e01_item_iv_inc)
                val wrapText    = view.findViewById<TextView>(R.id.e01_item_tv_wrap_title)
                val wrapValue   = view.findViewById<TextView>(R.id.e01_item_tv_wrap_value)
                val wrapRadio   = view.findViewById<ImageView>(R.id.e01_item_iv_wrap_radio)
                val deliveryDateValue = view.findViewById<TextView>(R.id.e01_item_tv_delivery_value)
                val postageValue = view.findViewById<TextView>(R.id.e01_item_tv_postage_value)
                val colorSizeLayout = view.findViewById<LinearLayout>(R.id.e01_item_ll_color_size_layout)
                val changeNumberLayout = view.findViewById<LinearLayout>(R.id.e01_item_ll_change_number)
                val quantityLayout = view.findViewById<LinearLayout>(R.id.e01_item_ll_quantity_layout)
                val wrappingOrderLayout = view.findViewById<LinearLayout>(R.id.e01_item_ll_wrapping_order)
                val wrapRadioLayout = view.findViewById<LinearLayout>(R.id.e01_item_ll_wrap_radio)
                val clickableAreaView = view.findViewById<LinearLayout>(R.id.e01_item_clickable_area_1)
                // Combining keeps the existing paint flags and adds underline to this text.
                wrapText?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }

                // A null cart item skips binding and listeners and returns null instead of a view.
                val item = getItem(position) as CartItem?
                if (item != null) {
                    // For example, hbHsKb 1 with rowDispDiv 2 shows only the message. hbHsKb 1
                    // with rowDispDiv 3, or hbHsKb 2 with rowDispDiv 1, goes to the full row
                    // below.
                    if (item.hbHsKb == 1 && (item.rowDispDiv == 1 || item.rowDispDiv == 2)) {
                        // Only the message row is shown
                        if (msgLayout != null) {
                            msgLayout.visibility = View.VISIBLE
                        }

                        if (mainContentLayout != null) {
                            mainContentLayout.visibility = View.GONE
                        }

                        if (deliveryPostageLayout != null) {
                            deliveryPostageLayout.visibility = View.GONE
                        }

                        if (msgTextView != null) {
                            msgTextView.text = item.msg
                        }
                    } else {
                        // Starts from the parent product name and is switched to childPrdNm only
                        // in the branch for hbHsKb 3 to 6 with rowDispDiv 4.
                        var name = item.prdNm

                        // Default text. The wrap branch below overwrites it; in the hbHsKb 3 to 6
                        // with rowDispDiv 4 branch it stays, though the wrapping layout is hidden
                        // there.
                        if (wrapValue != null) {
                            wrapValue.setText(R.string.E01_WrapValueOn)
                        }

                        //表示されていたデータのリセット
                        if (msgLayout != null) {
                            // Recycled views may come from a message-only row, so visibility is
                            // restored explicitly.
                            msgLayout.visibility = View.GONE
                        }
                        if (mainContentLayout != null) {
                            mainContentLayout.visibility = View.VISIBLE
                        }
                        if (deliveryPostageLayout != null) {
                            deliveryPostageLayout.visibility = View.VISIBLE
                        }

                        //在庫不足メッセージの取得
                        var stockNgMsg = ""

                        var reqPrNoMsg1 = item.reqPrNoMsg1
                        if (reqPrNoMsg1 != null && reqPrNoMsg1.length != 0) {
                            stockNgMsg = AppUtils.join(listOf(item.reqPrNoMsg1), " ")
                        }

                        var reqPrNoMsg2 = item.reqPrNoMsg2
                        if (reqPrNoMsg2 != null && reqPrNoMsg2.length != 0) {
                            stockNgMsg = StringUtils.concat(stockNgMsg, " ", item.reqPrNoMsg2)
                        }

                        // For example, quantity 2 with noCnt 2 and rowDispDiv 6 appends the
                        // stock-change string. The same counts with rowDispDiv 4, or quantity 3
                        // with noCnt 2, leave the message as it was.
                        stockNgMsg = if (item.quantity == item.noCnt &&
                                (item.rowDispDiv == -1 ||
                                item.rowDispDiv == 3 ||
                                item.rowDispDiv == 6)){
                            StringUtils.concat(stockNgMsg, " ",
                                    context.getString(R.string.E01_ChangeStock))
                        }else{
                            stockNgMsg
                        }


                        // Trimming drops any separator added next to an empty part. A message of
                        // only spaces therefore counts as empty and hides underText.
                        val stockNgString = stockNgMsg.trim()

                        if (stockNgString.length > 0) {
                            if (underText != null) {
                                underText.visibility = View.VISIBLE
                            }
                            if (underText != null) underText.setText(stockNgString)
                        } else {
                            if (underText != null) {
                                underText.visibility = View.GONE
                            }
                        }

                        // && binds tighter than ||. The else branch runs only when hbHsKb is 3, 4,
                        // 5 or 6 and rowDispDiv is 4. For example, hbHsKb 5 with rowDispDiv 4
                        // takes the else, while hbHsKb 5 with rowDispDiv 1, or hbHsKb 2 with
                        // rowDispDiv 4, takes this branch.
                        if (item.hbHsKb != 3 && item.hbHsKb != 4 && item.hbHsKb != 5 && item.hbHsKb != 6 || item.rowDispDiv != 4) {
                            if(deleteText != null){
                                deleteText.visibility = View.VISIBLE
                            }
                            if(changeNumberLayout != null){
                                changeNumberLayout.visibility = View.VISIBLE
                            }

                            // Set visible first so the rowDispRslt check just below can hide it
                            // again.
                            if(wrappingOrderLayout != null){
                                wrappingOrderLayout.visibility = View.VISIBLE
                            }

                            if(thumbLayout != null){
                                thumbLayout.visibility = View.VISIBLE
                            }


                            // A result of -1 hides quantity, colour/size and wrapping. The alert
                            // line later shows item.msg instead of prodNmMsg for this case.
                            if(item.rowDispRslt == -1){
                                if(quantityLayout != null){
                                    quantityLayout.visibility = View.GONE
                                }

                                if(colorSizeLayout != null){
                                    colorSizeLayout.visibility = View.GONE
                                }

                                if(wrappingOrderLayout != null){
                                    wrappingOrderLayout.visibility = View.GONE
                                }
                            }else{
                                if(quantityLayout != null){
                                    quantityLayout.visibility = View.VISIBLE
                                }

                                if(colorSizeLayout != null){
                                    colorSizeLayout.visibility = View.VISIBLE
                                }

                                if(wrappingOrderLayout != null){
                                    wrappingOrderLayout.visibility = View.VISIBLE
                                }

                            }

                            // The bar is shown before each load and handed to the Glide listener
                            // with the code 3. A failed load shows pic_thumb_noimage.
                            if (progressBar != null) progressBar.visibility = View.VISIBLE
                            if (thumbImage != null) Glide.with(context)
                                    .load(AppUtils.toImageUrl(item.prdDtlImg))
                                    .error(R.drawable.pic_thumb_noimage)
                                    .listener(ProgressHideCallback(progressBar, 3))
                                    .into(thumbImage)

                            // packFailFlg is compared as the string "1". An item with this flag
                            // cannot be toggled visibly, because its radio is hidden but keeps its
                            // space.
                            if(item.packFailFlg == "1"){
                                if(wrapRadio != null){
                                    wrapRadio.visibility = View.INVISIBLE
                                }

                                if(wrapValue != null){
                                    wrapValue.setText(R.string.E01_WrapValueNotDisplay)
                                }

                            }else{
                                if(wrapRadio != null) { wrapRadio.visibility = View.VISIBLE }

                                // Wrap selection lives in the shared set keyed by reqPrNo, not on
                                // the item. Two rows with the same reqPrNo therefore show the same
                                // selection.
                                val selectedSet = data as Set<String>?
                                if(selectedSet != null && selectedSet.contains(item.reqPrNo)){
                                    if(wrapRadio != null){
                                        wrapRadio.setSelected(true)
                                    }
                                    if (wrapValue != null) {
                                        wrapValue.setText(R.string.E01_WrapValueOn)
                                    }

                                }else{
                                    if(wrapRadio != null){
                                        wrapRadio.setSelected(false)
                                    }
                                    if (wrapValue != null) {
                                        wrapValue.setText(R.string.E01_WrapValueOff)
                                    }
                                }
                            }
                        } else {
                            // Delete and wrapping use GONE, but the number controls and thumbnail
                            // use INVISIBLE, so their space stays and the row keeps its alignment.
                            if(deleteText != null){
                                deleteText.visibility = View.GONE
                            }
                            if(changeNumberLayout != null){
                                changeNumberLayout.visibility = View.INVISIBLE
                            }

                            if(wrappingOrderLayout != null){
                                wrappingOrderLayout.visibility = View.GONE
                            }

                            if(thumbLayout != null){
                                thumbLayout.visibility = View.INVISIBLE
                            }

                            if(quantityLayout != null){
                                quantityLayout.visibility = View.VISIBLE
                            }

                            if(colorSizeLayout != null){
                                colorSizeLayout.visibility = View.VISIBLE
                            }

                            name = item.childPrdNm
                        }

                        // Narrower than the check at 443. Only hbHsKb 3 or 4 with rowDispDiv 4
                        // hide the price. hbHsKb 5 or 6 with rowDispDiv 4 still shows priceTaxIn
                        // when it is non-empty.
                        if (item.hbHsKb != 3 && item.hbHsKb != 4 || item.rowDispDiv != 4) {
                            val priceTax = item.priceTaxIn
                            if (priceTax != null && priceTax.length != 0) {
                                if (priceText != null) {
                                    priceText.visibility = View.VISIBLE
                                }
                                if (priceText != null) priceText.setText(item.priceTaxIn + context.getString(R.string.E01_Tax_Included))
                            } else {
                                if (priceText != null) {
                                    priceText.visibility = View.GONE
                                }
                            }
                        } else {
                            if (priceText != null) {
                                priceText.visibility = View.GONE
                            }
                        }

                        // Message-only rows skip this, so these views keep older text; they are
                        // hidden inside mainContentLayout there.
                        if (prodNoText != null) prodNoText.setText(context.getString(R.string.Product_No) + " " + item.reqPrNo)
                        if (titleText != null) titleText.setText(name)
                        if (colorText != null) colorText.setText(item.colorName)
                        if (sizeText != null) sizeText.setText(item.sizeName)
                        if (numberText != null) numberText.setText(item.quantity.toString() + "")
                        // Decrement is disabled at quantity 1 or less. For example, quantity 1
                        // disables it and 2 enables it; increment is never disabled here.
                        if (decBtn != null) decBtn.isEnabled = item.quantity > 1
                        if (deliveryDateValue != null) {
                            val estDate = item.estDeliveryDate
                            // An empty or null estimated date shows the default string instead.
                            deliveryDateValue.text = if (estDate != null && estDate.length != 0) item.estDeliveryDate else context.getString(R.string.e01_delivery_date_value_default)
                        }
                        if (postageValue != null) postageValue.text = item.carrSizeNm

                        val alertMsg: String?

                        if (item.rowDispRslt == -1) {
                            // The same -1 result that hid the quantity controls above switches the
                            // alert text source.
                            alertMsg = item.msg
                        } else {
                            alertMsg = item.prodNmMsg
                        }

                        // Both null and empty hide the alert, matching the empty check used for
                        // the stock message.
                        if (alertMsg == null || alertMsg.length == 0) {
                            if (alertText != null) {
                                alertText.visibility = View.GONE
                            }
                        } else {
                            if (alertText != null) {
                                alertText.visibility = View.VISIBLE
                            }
                            if (alertText != null) alertText.text = alertMsg
                        }
                    }

                    //リスナの追加
                    if (deleteText != null) {
                        // Code 0 is delete, 1 increase, 2 decrease, 3 thumbnail and 4 the
                        // clickable area. The position is captured at bind time and replaced on
                        // the next bind. These listeners are also attached to message-only rows.
                        deleteText.setOnClickListener(CartItemClickListener(this, position, 0))
                    }

                    if (decBtn != null) {
                        decBtn.setOnClickListener(CartItemClickListener(this, position, 2))
                    }

                    if (incBtn != null) {
                        incBtn.setOnClickListener(CartItemClickListener(this, position, 1))
                    }

                    // The wrap title uses ClickHandler with this adapter and code 22 and no
                    // position, so its handler gets no row from this listener.
                    if (wrapText != null) {
                        wrapText.setOnClickListener(ClickHandler(this, 22))
                    }

                    if (wrapRadioLayout != null) {
                        // The layout and the radio inside it get separate listeners. A tap landing
                        // on the radio itself is handled by ItemClickListener, not by this one.
                        wrapRadioLayout.setOnClickListener(WrapToggleClickListener(wrapRadio, wrapValue, this, position))
                    }

                    if (wrapRadio != null) {
                        // Built with the wrap value text and the position, so the handler can
                        // update this row's label and find the item behind it.
                        wrapRadio.setOnClickListener(ItemClickListener(wrapValue, position, 0, this))
                    }

                    if (thumbLayout != null) {
                        thumbLayout.setOnClickListener(CartItemClickListener(this, position, 3))
                    }

                    if(clickableAreaView != null){
                        clickableAreaView.setOnClickListener(CartItemClickListener(this, position, 4))
                    }
                    // Message-only rows also reach here with all the listeners attached.
                    return view
                }
                return null
            }
        }
    }
}
