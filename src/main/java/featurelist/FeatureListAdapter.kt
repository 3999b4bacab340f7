/*
 * Builds the rows of a RecyclerView for a feature screen: a header at position 0, one row per
 * entry of featureProdInfoList, and a footer in the last position. getItemViewType maps positions
 * to four view types: 0 is the header, 1 is a product row, 2 is a spacer when showLoadMore is set,
 * and 3 is a progress spinner otherwise. onCreateViewHolder builds the matching FeatureViewHolder
 * and throws if a required child view is missing. onBindViewHolder fills the header from banners
 * and the event search result, and fills product rows from ProductListCondIdJson.ProdInfo. When
 * the footer is attached, onViewAttachedToWindow reads and sets flags on the owning
 * TopFeatureFragment, then either logs a completion event or starts another load.
 */
package featurelist

import android.graphics.drawable.Drawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.text.span.ViewFinder
import com.bumptech.glide.d_2
import app.common.AnalyticsEvents
import app.databinding.ListViewHolder
import app.databinding.RecyclerHolder
import views.ViewInflater
import java.time.LocalDate
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.models.ProdIcon
import jp.bravevel.shopchannel.models.ProdInfo
import jp.bravevel.shopchannel.models.ProdPrice
import jp.bravevel.shopchannel.models.json.product.ProductListCondIdJson
import jp.bravevel.shopchannel.models.json.review.ReviewJson
import jp.bravevel.shopchannel.top.model.SearchResultModel
import jp.bravevel.shopchannel.views.ProdIconLayout
import jp.bravevel.shopchannel.views.TextViewStrike
import app.listeners.ArgMap
import app.listeners.ClickHandler
import app.listeners.ResponseCallback
import app.listeners.ResultListener
import app.listing.ProductListAdapter
import app.product.ProductUtils
import recycler.BaseAdapter2
import recycler.BaseViewHolder
import androidx.core.content.ContextCompat
import app.dranebex.ApiResponseHandler
import app.dranebex.ClickDispatcher
import app.dranebex.TopFeatureFragment
import app.analytics.AnalyticsTracker
import app.ui.MultiTypeItemAdapter
import util.AppUtils

/**
 * Header content (banners, event image, title and result) and product data are held in public
 * properties, so the shown list and sections follow whatever values are assigned before the next
 * bind.
 */
class FeatureListAdapter(
  var banners : List<*>,
  var eventTitleImage : Drawable?,
  var eventTitle : String,
  var eventSearchResultModel : SearchResultModel,
  var reviewMaintenanceFlag : String,
  featureProdInfoList : ArrayList<*>,
  var minReviewCount : String,
  var showLoadMore : Boolean,
  val controller : ResultListener?
) : BaseAdapter2()
{
  /**
   * Stored as a reassignable List so a new list can be swapped in. getItemCount and
   * getItemViewType read it on every call, so the caller must notify RecyclerView after replacing
   * it.
   */
  var featureProdInfoList : List<*> = featureProdInfoList

  /**
   * The +2 is the header and the footer. With 3 products the count is 5: position 0 is the header,
   * 1 to 3 are products, and 4 is the footer. An empty list still yields two rows.
   */
  override fun getItemCount() = featureProdInfoList.size + 2

  override fun getItemViewType(position : Int) : Int
  {
    // With 3 products, position 0 gives 0 and positions 1 to 3 give 1, because they are below 4.
    // Position 4 gives 2 when showLoadMore is set and 3 otherwise.
    return when {
      position == 0 -> 0
      position < featureProdInfoList.size + 1 -> 1
      else ->
        if (showLoadMore) 2
        else 3
    }
  }

  /**
   * Only types 0 and 1 carry data. The spacer and spinner holders are built complete in
   * onCreateViewHolder and need no binding here.
   */
  override fun onBindViewHolder(_holder : BaseViewHolder, position : Int)
  {
    val holder = _holder as FeatureViewHolder
    val binding = holder.binding
    val itemView = holder.itemView

    if (getItemViewType(position) == 0)
    {
      val uiHolder = binding as? ListViewHolder
      val context = itemView.context

      // pickupバナー
      if (banners.isNotEmpty())
      {
        // Each branch sets visibility both ways, so a rebound header never keeps a state left from
        // an earlier bind.
        uiHolder?.firstLinearLayout?.isVisible = true

        uiHolder?.secondRecyclerView?.adapter = MultiTypeItemAdapter(
          banners,
          ProductClickListener(context, 0),
          2
        )
      }
      else
      {
        uiHolder?.firstLinearLayout?.isGone = true
      }

      // イベント
      uiHolder?.firstView?.isVisible = banners.isNotEmpty() && eventTitleImage != null && eventSearchResultModel.prodInfoList.isNotEmpty()

      // The event section needs both a title image and at least one event product. A missing image
      // alone hides the whole section, even when products exist.
      if (eventTitleImage != null && eventSearchResultModel.prodInfoList.isNotEmpty())
      {
        uiHolder?.secondLinearLayout?.isVisible = true
        uiHolder?.imageView?.setImageDrawable(eventTitleImage)

        if (eventTitle.isEmpty())
        {
          uiHolder?.secondText?.isGone = true
        }
        else
        {
          uiHolder?.secondText?.isVisible = true
          // The title is parsed as HTML in compact mode, so markup in eventTitle is rendered
          // rather than shown as text.
          uiHolder?.secondText?.text = Html.fromHtml(eventTitle, Html.FROM_HTML_MODE_COMPACT)
        }


        // At most the first 20 event products are passed to the nested adapter. The "more" text
        // below links to the rest.
        uiHolder?.firstRecyclerView?.adapter = ProductListAdapter().apply {
          this.products  = eventSearchResultModel.prodInfoList.take(20)
          this.listener = ProductClickListener(context, 1)
        }

        // allCount is a string, and a non-numeric value counts as 0. For example, "35" shows the
        // more link, while "20" or "" hides it.
        if ((eventSearchResultModel.allCount.toIntOrNull() ?: 0) > 20)
        {
          uiHolder?.thirdText?.isVisible = true
          uiHolder?.thirdText?.setOnClickListener(
            ClickHandler(context, 26)
          )
        }
        else
        {
          uiHolder?.thirdText?.isGone = true
        }
      }
      else
      {
        uiHolder?.secondLinearLayout?.isGone = true
      }

      // Because && binds tighter than ||, this hides when both banners and the event section are
      // absent, or when the feature list is empty on its own.
      uiHolder?.secondView?.isGone = (banners.isEmpty() && (eventTitleImage == null || eventSearchResultModel.prodInfoList.isEmpty()) || featureProdInfoList.isEmpty())
      uiHolder?.fourthText?.isVisible = !featureProdInfoList.isEmpty()
      // The empty-state text appears only when all three sections (banners, event, feature
      // products) have nothing to show.
      uiHolder?.firstText?.isVisible = banners.isEmpty() && (eventTitleImage == null || eventSearchResultModel.prodInfoList.isEmpty()) && featureProdInfoList.isEmpty()
    }
    else if (getItemViewType(position) == 1)
    {
      val uiHolder = binding as? RecyclerHolder
      val context = itemView.context

      // position - 1 skips the header. The cast throws if an element of the list is any other
      // type.
      val prodInfo = featureProdInfoList[position - 1] as ProductListCondIdJson.ProdInfo

      // The spinner is shown and the old image cleared first, because a recycled holder still
      // shows the previous product's picture until the new load answers.
      uiHolder?.progressBar?.isVisible = true
      uiHolder?.prodImage?.setImageDrawable(null)

      // The returned handle is kept on the holder so onViewRecycled can cancel it.
      holder.loadRequest = d_2.o(
        context,
        prodInfo.prodImg,
        itemView.findViewTreeLifecycleOwner(),
        ResponseCallback(uiHolder, 25)
      )

      // ssvProdType arrives as a string. A non-numeric value or an unlisted number clears the
      // icon, so no stale icon survives recycling.
      when (prodInfo.ssvProdType.toIntOrNull()) {
        8 -> uiHolder?.ssvTypeIcon?.setImageResource(R.drawable.img_list_netggv)
        7 -> uiHolder?.ssvTypeIcon?.setImageResource(R.drawable.img_list_netssv)
        3 -> uiHolder?.ssvTypeIcon?.setImageResource(R.drawable.img_list_ggv)
        1 -> uiHolder?.ssvTypeIcon?.setImageResource(R.drawable.img_list_ssv)
        9  -> uiHolder?.ssvTypeIcon?.setImageResource(R.drawable.sdays_banner)
        11 -> uiHolder?.ssvTypeIcon?.setImageResource(R.drawable.ssv_advance_reservation_banner)
        50 -> uiHolder?.ssvTypeIcon?.setImageResource(R.drawable.img_list_hpv)
        51 -> uiHolder?.ssvTypeIcon?.setImageResource(R.drawable.monthlypush_banner)
          0 -> uiHolder?.ssvTypeIcon?.setImageResource(R.drawable.weeklypush_banner)
        else -> uiHolder?.ssvTypeIcon?.setImageDrawable(null)
      }

      uiHolder?.outStockImage?.isVisible = (prodInfo.nostockName.isNotEmpty() || prodInfo.nostockName.isNotEmpty())

      // Each optional text is shown with its value or set gone, so a recycled row never keeps text
      // from the product it showed before.
      if (prodInfo.prodNo.isNotEmpty())
      {
        uiHolder?.prodNo?.isVisible = true
        uiHolder?.prodNo?.text = context.getString(R.string.product_no, prodInfo.prodNo)
      }
      else
      {
        uiHolder?.prodNo?.isGone = true
      }

      if (prodInfo.prodName.isNotEmpty())
      {
        uiHolder?.prodName?.isVisible = true
        uiHolder?.prodName?.text = prodInfo.prodName
      }
      else
      {
        uiHolder?.prodName?.isGone = true
      }

      // Icons are split by dispPlcDiv "1" and "2", and icons with any other value are dropped. A
      // non-numeric prioritySeq becomes priority 0.
      val iconsLine1 = prodInfo.iconList.filter { it.dispPlcDiv == "1" }.map {
        ProdIcon().apply {
          iconRefNo = it.iconRefNo
          dispPlcDiv = it.dispPlcDiv.toIntOrNull() ?: 0
          priority = it.prioritySeq.toIntOrNull() ?: 0
          iconImg = it.iconImg
        }
      }
      uiHolder?.prodIconLine1?.setProdIcons(iconsLine1)

      val iconsLine2 = prodInfo.iconList.filter { it.dispPlcDiv == "2" }.map {
        ProdIcon().apply {
          iconRefNo = it.iconRefNo
          dispPlcDiv = it.dispPlcDiv.toIntOrNull() ?: 0
          priority = it.prioritySeq.toIntOrNull() ?: 0
          iconImg = it.iconImg
        }
      }
      uiHolder?.prodIconLine2?.setProdIcons(iconsLine2)

      if (prodInfo.sellTypeDivWords.isNotEmpty())
      {
        uiHolder?.sellTypeDivWords?.isVisible = true
        uiHolder?.sellTypeDivWords?.text = prodInfo.sellTypeDivWords
      }
      else
      {
        uiHolder?.sellTypeDivWords?.isGone = true
      }

      // These three price views are reset before ProductUtils.bindPriceViews receives them, so a
      // recycled row starts hidden.
      uiHolder?.strikePriceName?.isGone = true
      uiHolder?.price1?.isGone = true
      uiHolder?.offRate?.isGone = true

      // JSON prices are converted to ProdPrice, with a non-numeric dispPriceDiv read as 0.
      ProductUtils.bindPriceViews(
        context,
        prodInfo.prodPriceList.map {
          ProdPrice().apply {
            price1 = it.price1
            priceName = it.priceName
            priceName2 = it.priceName2
            dispPriceDiv = it.dispPriceDiv.toIntOrNull() ?: 0
          }
        },
        uiHolder?.limitedTimePriceLastDay,
        uiHolder?.limitedPriceLabel,
        uiHolder?.strikePriceName,
        uiHolder?.price1,
        uiHolder?.offRate,
        2,
        ProdInfo().apply {
          // The ProdInfo is built only to pass these limited-time fields, both icon lists and
          // offRate to bindPriceViews. No other fields are set.
          this.limitedTimeWeekOfferTitle = prodInfo.limitedTimeWeekOfferTitle
          this.limitedTimePriceMessageLastDay = prodInfo.limitedTimePriceMessageLastDay
          this.limitedPriceLabel = prodInfo.limitedPriceLabel
          this.iconList1 = iconsLine1
          this.iconList2 = iconsLine2
          this.offRate = prodInfo.offRate
        },
        false
      )

      // reviewMaintenanceFlag が「1」のとき、プロダクト一覧にレビュー情報を表示しない。
      if (reviewMaintenanceFlag != "1" &&
          ((prodInfo.reviewCount.toIntOrNull() ?: 0) > 0))
      {
        // Stars need a non-empty average and a non-empty minReviewCount, and the count must be
        // strictly greater. With a minimum of "5", a count of "5" gives the long text and "6"
        // gives stars.
        if ((prodInfo.reviewAverage.isNotEmpty() && minReviewCount.isNotEmpty()) &&
            ((prodInfo.reviewCount.toIntOrNull() ?: 0) > (minReviewCount.toIntOrNull() ?: 0)))
        {
          // レビュー数表示
          uiHolder?.ratingArea?.isVisible = true
          // A non-numeric average shows 0 stars instead of failing.
          uiHolder?.ratingBar?.rating = prodInfo.reviewAverage.toFloatOrNull() ?: 0f
          uiHolder?.ratingTotal?.text = String.format(context.getString(R.string.product_review_count_short), prodInfo.reviewCount)
          uiHolder?.ratingInfo?.isGone = true
        }
        else
        {
          // rating_infoを表示
          uiHolder?.ratingArea?.isGone = true
          uiHolder?.ratingInfo?.isVisible = true
          uiHolder?.ratingInfo?.text = String.format(context.getString(R.string.product_review_count_long), prodInfo.reviewCount)
        }
      }
      else
      {
        // Both rating views are hidden when the flag is "1" or when reviewCount is zero or
        // non-numeric.
        uiHolder?.ratingArea?.isGone = true
        uiHolder?.ratingInfo?.isGone = true
      }

      // タップ時
      uiHolder?.root?.setOnClickListener(ClickDispatcher(20, context, prodInfo))
    }
  }

  /**
   * Builds each holder kind once, and binding later only fills in values.
   */
  override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : BaseViewHolder
  {
    return when (viewType) {
      0 -> {
        val view = ViewInflater.inflate(parent, R.layout.top_feature_fragment_content, parent, false)
        // Each child is looked up and cast. A null result throws a NullPointerException naming the
        // resource id through missingViewError, and a view of another type fails the cast instead.
        val holder = ListViewHolder(
          view as LinearLayout,
          ViewFinder.findView(R.id.imageViewEventTitle, view) as ImageView? ?: throw missingViewError(view, R.id.imageViewEventTitle),
          ViewFinder.findView(R.id.linearLayoutPickupBanner, view) as LinearLayout? ?: throw missingViewError(view, R.id.linearLayoutPickupBanner),
          ViewFinder.findView(R.id.linearlayoutEvent, view) as LinearLayout? ?: throw missingViewError(view, R.id.linearlayoutEvent),
          ViewFinder.findView(R.id.recyclerViewEvent, view) as RecyclerView? ?: throw missingViewError(view, R.id.recyclerViewEvent),
          ViewFinder.findView(R.id.recyclerViewPickupBanner, view) as RecyclerView? ?: throw missingViewError(view, R.id.recyclerViewPickupBanner),
          ViewFinder.findView(R.id.textViewError, view) as TextView? ?: throw missingViewError(view, R.id.textViewError),
          ViewFinder.findView(R.id.textViewEventTitle, view) as TextView? ?: throw missingViewError(view, R.id.textViewEventTitle),
          ViewFinder.findView(R.id.textViewMoreEventList, view) as TextView? ?: throw missingViewError(view, R.id.textViewMoreEventList),
          ViewFinder.findView(R.id.textViewProdListTitle, view) as TextView? ?: throw missingViewError(view, R.id.textViewProdListTitle),
          ViewFinder.findView(R.id.viewDividerEventLayout, view) ?: throw missingViewError(view, R.id.viewDividerEventLayout),
          ViewFinder.findView(R.id.viewDividerFeatureProdList, view) ?: throw missingViewError(view, R.id.viewDividerFeatureProdList)
        )

        FeatureViewHolder(holder)
      }

      1 -> {
        val view = ViewInflater.inflate(parent, R.layout.feature_prod_list_item, parent, false)
        val holder = RecyclerHolder(
          view as LinearLayout,
          ViewFinder.findView(R.id.imageViewOutStock, view) as ImageView? ?: throw missingViewError(view, R.id.imageViewOutStock),
          ViewFinder.findView(R.id.imageViewProdImage, view) as ImageView? ?: throw missingViewError(view, R.id.imageViewProdImage),
          ViewFinder.findView(R.id.imageViewSsvProdTypeIcon, view) as ImageView? ?: throw missingViewError(view, R.id.imageViewSsvProdTypeIcon),
          ViewFinder.findView(R.id.linearLayoutRatingArea, view) as LinearLayout? ?: throw missingViewError(view, R.id.linearLayoutRatingArea),
          ViewFinder.findView(R.id.prodIconLayoutLine1, view) as ProdIconLayout? ?: throw missingViewError(view, R.id.prodIconLayoutLine1),
          ViewFinder.findView(R.id.prodIconLayoutLine2, view) as ProdIconLayout? ?: throw missingViewError(view, R.id.prodIconLayoutLine2),
          ViewFinder.findView(R.id.progressBarProdImage, view) as ProgressBar? ?: throw missingViewError(view, R.id.progressBarProdImage),
          ViewFinder.findView(R.id.ratingBar, view) as RatingBar? ?: throw missingViewError(view, R.id.ratingBar),
          ViewFinder.findView(R.id.textViewLimitedPriceLabel, view) as TextView? ?: throw missingViewError(view, R.id.textViewLimitedPriceLabel),
          ViewFinder.findView(R.id.textViewLimitedTimePriceMessageLastDay, view) as TextView? ?: throw missingViewError(view, R.id.textViewLimitedTimePriceMessageLastDay),
          ViewFinder.findView(R.id.textViewOffRate, view) as TextView? ?: throw missingViewError(view, R.id.textViewOffRate),
          ViewFinder.findView(R.id.textViewPrice1, view) as TextView? ?: throw missingViewError(view, R.id.textViewPrice1),
          ViewFinder.findView(R.id.textViewProdNo, view) as TextView? ?: throw missingViewError(view, R.id.textViewProdNo),
          ViewFinder.findView(R.id.textViewProdTitle, view) as TextView? ?: throw missingViewError(view, R.id.textViewProdTitle),
          ViewFinder.findView(R.id.textViewRatingInfo, view) as TextView? ?: throw missingViewError(view, R.id.textViewRatingInfo),
          ViewFinder.findView(R.id.textViewRatingTotal, view) as TextView? ?: throw missingViewError(view, R.id.textViewRatingTotal),
          ViewFinder.findView(R.id.textViewSellTypeDivWords, view) as TextView? ?: throw missingViewError(view, R.id.textViewSellTypeDivWords),
          ViewFinder.findView(R.id.textViewStrikePriceName, view) as TextViewStrike? ?: throw missingViewError(view, R.id.textViewStrikePriceName)
        )

        // The product image is a square 40% of the screen width. For example, on a 1080-pixel
        // screen it is 432x432, the type icon is 302 wide (432 × 0.7 = 302.4, truncated), and the
        // out-of-stock image is 216 wide.
        val width = AppUtils.getScreenWidth(parent.context)
        val prodImageLp = holder.prodImage.layoutParams
        prodImageLp.width = (width * 0.4).toInt()
        prodImageLp.height = prodImageLp.width
        holder.prodImage.layoutParams = prodImageLp

        val ssvIconLp = holder.ssvTypeIcon.layoutParams
        // The width is read back from prodImage, so the overlay sizes always scale from the image
        // width set above.
        ssvIconLp.width = (holder.prodImage.layoutParams.width * 0.7).toInt()
        holder.ssvTypeIcon.layoutParams = ssvIconLp

        val outOfStockLp = holder.outStockImage.layoutParams
        outOfStockLp.width = (holder.prodImage.layoutParams.width * 0.5).toInt()
        holder.outStockImage.layoutParams = outOfStockLp

        FeatureViewHolder(holder)
      }

      2 -> {
        // A blank view sized to the screen width and the cart button height. It reserves space at
        // the end of the list and has no content.
        FeatureViewHolder(View(parent.context).also {
          it.layoutParams = ViewGroup.LayoutParams(
            AppUtils.getScreenWidth(parent.context),
            parent.context.resources.getDimensionPixelOffset(R.dimen.cart_button_height)
          )
        })
      }

      else -> {
        // An indeterminate spinner with 10dp above and below, centered horizontally when its
        // parent applies FrameLayout gravity.
        val progressBar = ProgressBar(parent.context)
        val lp = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
          Gravity.CENTER_HORIZONTAL
        )
        lp.setMargins(0, AppUtils.dpToPx(parent.context, 10f), 0, AppUtils.dpToPx(parent.context, 10f))

        progressBar.layoutParams = lp
        progressBar.indeterminateDrawable = ContextCompat.getDrawable(parent.context, R.drawable.d_progress_indeterminate)

        FeatureViewHolder(progressBar)
      }
    }
  }

  // 必須のViewがレイアウトに無いときの例外
  private fun missingViewError(view : View, id : Int) : NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

  /**
   * The pending image load is cancelled so a late response cannot fill a row already rebound to
   * another product. Holders without a request have a null loadRequest and are skipped.
   */
  override fun onViewRecycled(viewHolder : BaseViewHolder)
  {
    (viewHolder as FeatureViewHolder).loadRequest?.cancel()
  }

  override fun onViewAttachedToWindow(holder : BaseViewHolder)
  {
    // Only attaching the footer, the last position, triggers paging or completion logic.
    if ((holder as FeatureViewHolder).bindingAdapterPosition == itemCount - 1)
    {
      val fragment = controller!!.owner as TopFeatureFragment

      if (fragment.allLoaded)
      {
        // The completion events fire only when loading is finished, allCount is all digits, the
        // loaded products reach that count, and resetPending is still false. The regex guard keeps
        // toInt from throwing. For example, allCount "40" with 40 products fires.
        if (fragment.products.isNotEmpty() &&
            fragment.listCond!!.allCount.matches(Regex("""\d+""")) &&
            fragment.products.size >= fragment.listCond!!.allCount.toInt() &&
            !fragment.resetPending)
        {
          AnalyticsTracker.trackAction(
            "TodaysItem_View_Complete",
            ArgMap().apply { put("&&events", "event94") }
          )

          AnalyticsEvents.trackEvent(
            "view_complete",
            ArgMap().apply { put("content_type", "todays_item") }
          )

          // Setting resetPending stops the events from firing again when the footer is reattached.
          fragment.resetPending = true
        }
      }
      else if (!fragment.reloadPending)
      {
        // Set before any request starts, so reattaching the footer while requests are in flight
        // does not start duplicate loads. Nothing in this class clears it.
        fragment.reloadPending = true

        // If the date has moved past lastRefresh, the fragment reloads through loadData. Otherwise
        // the review data and the next product page are requested here.
        if (LocalDate.now().isAfter(fragment.lastRefresh))
        {
          fragment.loadData()
        }
        else
        {
          // Both flags are reset before the two requests below are issued.
          fragment.prodListLoaded = false
          fragment.historyLoaded  = false

          d_2.q(
            fragment.context,
            ReviewJson.TYPE,
            "https://www.store.example/sn/review/review.json",
            null,
            fragment,
            ApiResponseHandler(fragment, 0)
          )

          d_2.q(
            fragment.context,
            ProductListCondIdJson.TYPE,
            "https://api.store.example/product/prodlist/condid",
            ArgMap().apply {
              // The page number comes from the fragment with 20 items per page. The other
              // parameters are fixed values sent as they are.
              put("page", fragment.page)
              put("viewNumber", 20)
              put("webcondId", "kikanP")
              put("icon", "000009")
              put("sort", "0")
              put("showOutStock", "0")
              put("searchOnDesc", "0")
            },
            fragment,
            ApiResponseHandler(fragment, 1)
          )
        }
      }
    }
  }
}
