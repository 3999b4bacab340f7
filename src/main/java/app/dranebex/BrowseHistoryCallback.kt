/*
 * Handles a browse-history result for TopFragment by turning each history product into a
 * ProductItem, storing the list in the fragment's pending field and showing up to nine items in
 * its third recycler view. When the history is missing, has no products or the call fails, pending
 * becomes null and no view is touched.
 */
package app.dranebex

import jp.bravevel.shopchannel.utils.AppLog
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.top.model.HistoryModel
import jp.bravevel.shopchannel.top.model.ProductItem
import android.content.Intent
import app.text.span.ViewFinder
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity
import app.listing.ProductAdapter
import rxlifecycle.LifecycleValueObserver

class BrowseHistoryCallback(
    @JvmField val fragment: TopFragment,
    lifecycleOwner: TopFragment,
) : LifecycleValueObserver(lifecycleOwner) {

    override fun onValue(result: Any?) {
        // The base class's owner field (an Object) hides a property of that name here.
        val owner = fragment
        // The cast throws ClassCastException for any value that is not a HistoryModel.
        val value = result as HistoryModel
        if (value.browseHistory == null) {
            owner.pending = null
            return
        }
        val prodList = value.browseHistory.prodList
        AppLog.d("Recommend", "onSuccess: history status:" + value.statusCode)
        AppLog.d("Recommend", "onSuccess: history title:" + value.title)
        AppLog.d("Recommend", "onSuccess: history message:" + value.message)
        // The list stays null when prodList is null or empty, so that case ends like a missing
        // history, with pending null.
        var list: MutableList<ProductItem>? = null
        if (prodList != null && prodList.size != 0) {
            list = mutableListOf()
            for (prod in prodList) {
                // Only the fields assigned below are copied from the history product.
                val item = ProductItem()
                item.prodNo = prod.prodNo
                item.prodImg = prod.prodImg
                item.prodName = prod.prodName
                item.limitedTimePriceMessageLastDay = prod.limitedTimePriceMessageLastDay
                item.limitedPriceLabel = prod.limitedPriceLabel
                item.limitedTimeWeekOfferTitle = prod.limitedTimeWeekOfferTitle
                item.offRate = prod.offRate
                item.prodPriceList = prod.prodPriceList
                item.prodDetailUrl = prod.prodDetailUrl
                item.nostockName = prod.nostockName
                item.saleStartDate = prod.saleStartDate
                item.iconList = prod.iconList
                list.add(item)
            }
        }
        owner.pending = list
        // Returns here for a missing or empty prodList, before any adapter or view is touched.
        if (owner.pending == null) {
            return
        }
        val adapter = ProductAdapter(false, true) { item ->
            // A tapped history product opens its detail screen.
            if (ViewFinder.isClickAllowed(2000L)) {
                owner.startActivity(Intent(owner.context, C02ProductDetailActivity::class.java).putExtra("EX_PROD_NO", (item as ProductItem).prodNo))
            }
        }
        // The adapter never gets more than nine items. With 12 products, items 0 to 8 are shown,
        // the count text becomes "12" and tvExpand gets the expand label. With nine or fewer, all
        // are shown and the count text is cleared.
        if (owner.pending!!.size <= 9) {
            adapter.setItems(owner.pending!!, true)
            owner.binding!!.firstProductRecommend.setText("")
        } else {
            // subList returns a view backed by pending, so later changes to pending show through
            // in the adapter's items.
            adapter.setItems(owner.pending!!.subList(0, 9), true)
            owner.binding!!.firstProductRecommend.setText(owner.pending!!.size.toString())
            owner.binding!!.firstProductRecommend.tvExpand.setText(R.string.expand_text_plain)
        }
        // Clears tvExpand's drawables on all four sides in both branches.
        owner.binding!!.firstProductRecommend.tvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        owner.binding!!.thirdRecyclerView.setAdapter(adapter)
    }

    /**
     * A failed history call leaves pending null, the same as an empty result.
     */
    override fun onError(tr: Throwable) {
        fragment.pending = null
    }
}
