/*
 * Applies results and errors from several top-screen requests to a TopFragment's views, with type
 * choosing the branch that runs. The branches that cast the response to Throwable are error
 * handlers. The branches that ignore the response reset a section by binding an adapter with no
 * items and hiding the view. Success branches for banner lists and notices throw an Exception when
 * the data is empty instead of binding nothing. Some branches write fragment fields (viewMode,
 * banners, recommendations) and then call setupFlipper with them, so the fragment's state and the
 * views change together.
 */
package app.dranebex

import android.view.View
import io.reactivex.rxjava3.functions.Consumer
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.models.ProdPrice
import jp.bravevel.shopchannel.models.ProdRelatedItem
import jp.bravevel.shopchannel.top.model.CategoryModel
import jp.bravevel.shopchannel.top.model.CommonBannerList
import jp.bravevel.shopchannel.top.model.ImportantNoticeList
import jp.bravevel.shopchannel.top.model.RecommendModel
import jp.bravevel.shopchannel.views.RecommendView
import app.listing.CategoryAdapter
import app.listing.CommonBannerAdapter
import app.listing.ImportantNoticeAdapter

/**
 * A single instance handles a single case, so every response it accepts must be of the type its
 * branch casts to, or a ClassCastException is thrown.
 */
class TopSectionConsumer(val fragment: TopFragment, val type: Int) : Consumer<Any> {
    override fun accept(response: Any) {
        when (type) {
            0 -> {
                val commonBanners = response as CommonBannerList
                // A null or empty list throws before any adapter is created, so the previous
                // adapter and visibility stay unchanged.
                if (commonBanners.bannerList == null || commonBanners.bannerList.isEmpty()) throw Exception("No valid banner data exists on JSON of underOA2 banners")
                // Setup banners
                val mAdapter = CommonBannerAdapter(
                    fragment.context,
                    fragment.binding.seventhRecyclerView,
                    commonBanners.bannerList,
                    "Top_UnderOA2",
                    false
                )
                fragment.binding.seventhRecyclerView.adapter = mAdapter
                // Visibility follows the adapter's itemCount, not the raw list size.
                if (mAdapter.itemCount > 0) fragment.binding.seventhRecyclerView.visibility = View.VISIBLE else fragment.binding.seventhRecyclerView.visibility =
                    View.GONE
            }
            // This error branch mirrors branch 14. It resets viewMode to 0 and stores an empty
            // banners list, then rebuilds the second flipper from that empty list.
            1 -> {
                val err_commonBanner = response as Throwable
                fragment.viewMode = 0
                fragment.banners = ArrayList<Any>()
                fragment.setupFlipper(fragment.banners, fragment.binding.secondViewFlipper)
            }
            2 -> {
                // This clears the underOA2 section: an adapter built without a list replaces the
                // old one, and the view is hidden.
                val mAdapter1 = CommonBannerAdapter(fragment.context, fragment.binding.seventhRecyclerView, false)
                fragment.binding.seventhRecyclerView.adapter = mAdapter1
                fragment.binding.seventhRecyclerView.visibility = View.GONE
            }
            3 -> {
                val featuredBanners = response as CommonBannerList
                if (featuredBanners.bannerList == null || featuredBanners.bannerList.isEmpty()) throw Exception("No valid banner data exists on JSON of featuredOffer banners")
                // Setup banners
                fragment.binding.secondRecyclerView.visibility = View.VISIBLE
                val mAdapter = CommonBannerAdapter(
                    fragment.context,
                    fragment.binding.secondRecyclerView,
                    featuredBanners.bannerList,
                    "Top_FeaturedOffer",
                    true
                )

                // Title of banner
                if (mAdapter.itemCount > 0) fragment.binding.secondLabel.setText(fragment.getString(R.string.a01_01_top_title_pickup)) else fragment.binding.secondLabel.setText(
                    ""
                )
                // Set adapter
                fragment.binding.secondRecyclerView.adapter = mAdapter
            }
            4 -> {
                // This resets the featured section and also clears its label, unlike the reset in
                // branch 2.
                val mAdapter3 = CommonBannerAdapter(fragment.context, fragment.binding.secondRecyclerView, true)
                fragment.binding.secondRecyclerView.adapter = mAdapter3
                fragment.binding.secondRecyclerView.visibility = View.GONE
                fragment.binding.secondLabel.setText("")
            }
            5 -> {
                // This only updates the adapter already attached to firstRecyclerView. If that
                // adapter is null the !! throws NullPointerException, and if it is some other type
                // the cast throws ClassCastException.
                val categories = response as jp.bravevel.shopchannel.top.model.CategoryModel
                (fragment.binding.firstRecyclerView.adapter as CategoryAdapter?)!!.cateBanners = categories.categories
            }
            6 -> {
                val rcmdModel = response as RecommendModel
                // A null or empty recommendation list clears the label and hides the view, the
                // same as error branch 7.
                if (rcmdModel.recommendProdList != null && !rcmdModel.recommendProdList.isEmpty()) {
                    fragment.binding.thirdLabel.setText(fragment.getString(R.string.a01_01_top_title_recommend))
                    fragment.binding.secondRecommendView.setVisibility(View.VISIBLE)
                    fragment.binding.secondRecommendView.setOnClickListener(TopClickListener(fragment, 3))
                    fragment.binding.secondRecommendView.setDividerVisible(true)
                    val recommendView: RecommendView = fragment.binding.secondRecommendView
                    // Copy each recommended product into a related-item entry
                    val prodRelatedItems = ArrayList<ProdRelatedItem>()
                    for (recommendProd in rcmdModel.recommendProdList) {
                        // Field names change in the copy: prodNo becomes relatedProdNo, price
                        // becomes includeTax and prdImage becomes relatedProdImg. The other fields
                        // keep their names.
                        val item = ProdRelatedItem()
                        item.relatedProdNo = recommendProd.prodNo
                        item.prodName = recommendProd.prodName
                        item.includeTax = recommendProd.price
                        item.relatedProdImg = recommendProd.prdImage
                        item.limitedPriceLabel = recommendProd.limitedPriceLabel
                        item.offRate = recommendProd.offRate
                        item.prodPriceList = ArrayList()
                        // Each price gets a new ProdPrice, and only dispPriceDiv, priceName,
                        // price1 and priceName2 are carried over.
                        for (price in recommendProd.prodPriceList) {
                            val copiedPrice = ProdPrice()
                            copiedPrice.dispPriceDiv = price.dispPriceDiv
                            copiedPrice.priceName = price.priceName
                            copiedPrice.price1 = price.price1
                            copiedPrice.priceName2 = price.priceName2
                            item.prodPriceList.add(copiedPrice)
                        }
                        item.limitedTimePriceMessageLastDay = recommendProd.limitedTimePriceMessageLastDay
                        item.limitedTimeWeekOfferTitle = recommendProd.limitedTimeWeekOfferTitle
                        prodRelatedItems.add(item)
                    }
                    recommendView.setItemsWithFeature(prodRelatedItems, false, false)
                    // The view's own title is hidden because thirdLabel, set above, carries the
                    // heading.
                    fragment.binding.secondRecommendView.titleView.visibility = View.GONE
                    fragment.binding.secondRecommendView.setHorizontalScrollBarEnabled(true)
                } else {
                    fragment.binding.thirdLabel.setText("")
                    fragment.binding.secondRecommendView.setVisibility(View.GONE)
                }
            }
            7 -> {
                val err_recommend = response as Throwable
                fragment.binding.thirdLabel.setText("")
                fragment.binding.secondRecommendView.setVisibility(View.GONE)
            }
            8 -> {
                val commonBanner2 = response as CommonBannerList
                // Unlike the banner branches 0, 3 and 17, there is no emptiness check here. An
                // empty result still reaches setupFlipper and is stored in recommendations.
                fragment.recommendations = commonBanner2.getAvailableBannerList(commonBanner2.bannerList)
                fragment.setupFlipper(fragment.recommendations, fragment.binding.firstViewFlipper)
            }
            9 -> {
                val err_commonBanner2 = response as Throwable
                fragment.recommendations = ArrayList<Any>()
                fragment.setupFlipper(fragment.recommendations, fragment.binding.firstViewFlipper)
            }
            // Types 10 and 12 hide frameLayout on success, whatever the response holds. Error
            // branches 11 and 13 do the same, so frameLayout ends hidden on either path.
            10 -> fragment.binding.frameLayout.setVisibility(View.GONE)
            11 -> {
                val err_importantNoticeList = response as Throwable
                fragment.binding.frameLayout.setVisibility(View.GONE)
            }
            12 -> fragment.binding.frameLayout.setVisibility(View.GONE)
            13 -> {
                val err_timeline = response as Throwable
                fragment.binding.frameLayout.setVisibility(View.GONE)
            }
            14 -> {
                val commonBanner = response as CommonBannerList
                // viewMode and banners are both assigned before setupFlipper runs. Error branch 1
                // sets viewMode to 0 instead of hideBottomMargin.
                fragment.viewMode = commonBanner.hideBottomMargin
                fragment.banners = commonBanner.getAvailableBannerList(commonBanner.bannerList)
                fragment.setupFlipper(fragment.banners, fragment.binding.secondViewFlipper)
            }
            15 -> {
                val importantNoticeList = response as ImportantNoticeList
                val notices = importantNoticeList.getAvailableImportantNotices(importantNoticeList.noticeList)
                // The emptiness check applies to the list returned by
                // getAvailableImportantNotices, not to the raw noticeList. When the check passes,
                // the three views below are shown together.
                if (notices.isEmpty()) throw Exception("No valid data exists on JSON of noticeList")
                val mAdapter = ImportantNoticeAdapter(fragment.context, notices)
                fragment.binding.fourthRecyclerView.setAdapter(mAdapter)
                fragment.binding.fourthRecyclerView.setVisibility(View.VISIBLE)
                fragment.binding.firstView.setVisibility(View.VISIBLE)
                fragment.binding.secondText.setVisibility(View.VISIBLE)
            }
            16 -> {
                // This resets the notices section: an adapter with an empty list, and the same
                // three views hidden.
                val mAdapter = ImportantNoticeAdapter(fragment.context, ArrayList<Any>())
                fragment.binding.fourthRecyclerView.setAdapter(mAdapter)
                fragment.binding.fourthRecyclerView.setVisibility(View.GONE)
                fragment.binding.firstView.setVisibility(View.GONE)
                fragment.binding.secondText.setVisibility(View.GONE)
            }
            17 -> {
                val commonBanners = response as CommonBannerList
                // A null or empty list throws before any adapter is created, leaving
                // eighthRecyclerView as it was.
                if (commonBanners.bannerList == null || commonBanners.bannerList.isEmpty()) throw Exception("No valid banner data exists on JSON of underOA banners")
                // Setup banners
                val mAdapter = CommonBannerAdapter(
                    fragment.context,
                    fragment.binding.eighthRecyclerView,
                    commonBanners.bannerList,
                    "Top_UnderOA",
                    true
                )
                fragment.binding.eighthRecyclerView.adapter = mAdapter
                if (mAdapter.itemCount > 0) fragment.binding.eighthRecyclerView.visibility = View.VISIBLE else fragment.binding.eighthRecyclerView.visibility =
                    View.GONE
            }
            else -> {
                // The else branch takes type 18 and any value not listed above, and clears the
                // underOA section.
                val mAdapter2 = CommonBannerAdapter(fragment.context, fragment.binding.eighthRecyclerView, true)
                fragment.binding.eighthRecyclerView.adapter = mAdapter2
                fragment.binding.eighthRecyclerView.visibility = View.GONE
            }
        }
    }
}
