/*
 * Renders server responses into one section of the top screen, and for other type values runs the
 * privacy-policy version check. The type passed to the constructor picks the same branch in
 * onValue and onError, so each instance serves exactly one section. onValue casts the emitted
 * value to that section's model and binds it through the fragment's binding. A null or empty
 * payload is not rendered: onValue calls onError directly and returns, so an empty response and a
 * failed request leave the section in the same cleared state. The fragment fields notices and
 * showing, and the activity's dialog and two subjects, are state shared with the host.
 */
package app.dranebex

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import click.ItemClickListener
import app.listeners.ClickHandler
import app.listeners.ResultListener
import app.listing.ProductAdapter
import app.core.AppHelpers
import app.task.TaskRunner
import app.text.span.ViewFinder
import app.ui.MultiTypeItemAdapter
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity
import jp.bravevel.shopchannel.top.model.NowOnAirItem
import jp.bravevel.shopchannel.top.model.NowOnAirModel
import jp.bravevel.shopchannel.top.model.OnAirDetailModel
import jp.bravevel.shopchannel.top.model.ProductItem
import jp.bravevel.shopchannel.top.model.TodayProductModel
import jp.bravevel.shopchannel.top.model.Version
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity
import rxlifecycle.LifecycleValueObserver

/**
 * One class serves five sections. type picks the branch in both onValue and onError. target must be a
 * TopFragment for types 0 to 3 and a TopTabViewPagerActivity for any other type, or the cast
 * throws ClassCastException.
 */
class TopDataObserver(val type: Int, val target: Any, lifecycleOwner: Any) : LifecycleValueObserver(lifecycleOwner as LifecycleOwner) {

    /**
     * If the emitted value is not the model expected for this type, the cast throws
     * ClassCastException before anything is bound.
     */
    override fun onValue(t: Any) {
        when (type) {
            0 -> {
                val response = t as NowOnAirModel
                val fragment = target as TopFragment
                // A null or empty list goes to onError, which binds null into the now-on-air view
                // instead of leaving old data in place.
                if (response.prodList == null || response.prodList.isEmpty()) {
                    onError(Throwable("now on air is empty"))
                    return
                }

                // Only the first product is shown, and the check above guarantees it exists.
                val nowOnAirItem = response.prodList?.get(0) as NowOnAirItem
                fragment.binding.bindNowOnAir(nowOnAirItem)
                fragment.binding.nowOnAirDetail.textH.setOnClickListener(ClickHandler(this, 15))
                // This listener, unlike the one above, is also handed the item that was just
                // bound.
                fragment.binding.nowOnAirDetail.layoutG.setOnClickListener(ClickDispatcher(1, this, nowOnAirItem))
            }

            1 -> {
                val response = t as OnAirDetailModel
                val fragment = target as TopFragment
                // The list is stored on the fragment before the emptiness check, so a null or
                // empty list is kept there too.
                fragment.notices = response.prodInfoList
                if (fragment.notices == null || fragment.notices.size == 0) {
                    onError(Throwable("on air detail response is empty"))
                    return
                }

                fragment.binding.thirdText.visibility = View.VISIBLE
                val mAdapter = ProductAdapter(true, false) { item ->
                    // A tapped on-air product opens its detail screen.
                    if (ViewFinder.isClickAllowed(2000L)) {
                        fragment.startActivity(Intent(fragment.context, C02ProductDetailActivity::class.java).putExtra("EX_PROD_NO", (item as ProductItem).prodNo))
                    }
                }
                // At most three products are listed at first. With 5 notices, the first three are
                // shown, the label gets the text "5" and the expand button is set up. With 3 or
                // fewer, all of them are shown and the label is cleared.
                if (fragment.notices.size <= 3) {
                    mAdapter.setItems(fragment.notices, false)
                    fragment.binding.secondProductRecommend.setText("")
                } else {
                    mAdapter.setItems(fragment.notices.subList(0, 3), false)
                    fragment.binding.secondProductRecommend.setText(fragment.notices.size.toString())
                    fragment.setExpandButton(fragment.binding.secondProductRecommend.tvExpand, false)
                }

                fragment.binding.fifthRecyclerView.adapter = mAdapter
            }

            2 -> {
                val response = t as TodayProductModel
                val fragment = target as TopFragment
                val valueItem = response.prodList
                if (valueItem == null || valueItem.isEmpty()) {
                    onError(Throwable("todays value is empty"))
                    return
                }

                fragment.binding.fourthLabel.setText(fragment.getString(R.string.a01_01_top_title_today))
                // The list is handed to the adapter as received, with no cap on its length.
                val mAdapter = MultiTypeItemAdapter(valueItem, ResultListener(this, 20), 3)
                fragment.binding.sixthRecyclerView.adapter = mAdapter
                // The delayed task is posted only while showing is true, and the flag is then
                // cleared, so a later emission does not post it again. The task runs on the main
                // looper after 300 ms.
                if (fragment.showing) {
                    if (fragment.binding != null) {
                        Handler(Looper.getMainLooper()).postDelayed(TaskRunner(this, 7), 300)
                    }
                    fragment.showing = false
                }
            }

            3 -> {
                val response = t as TodayProductModel
                val fragment = target as TopFragment
                // This uses the same model type as type 2, but the list comes from
                // convertToProdRelatedItemList, and the emptiness check applies to that converted
                // list.
                val weeklyList = response.convertToProdRelatedItemList()
                if (weeklyList == null || weeklyList.isEmpty()) {
                    onError(Throwable("weekly value is empty"))
                    return
                }

                fragment.binding.fourthText.visibility = View.VISIBLE
                fragment.binding.firstRecommendView.visibility = View.VISIBLE
                fragment.binding.fourthText.setText(fragment.getString(R.string.a01_01_top_title_week_month))
                fragment.binding.firstRecommendView.setOnClickListener(ClickHandler(this, 16))
                fragment.binding.firstRecommendView.setItemsWithFeature(weeklyList, false, false)
                fragment.binding.firstRecommendView.setHorizontalScrollBarEnabled(true)
                // The view's own title is hidden because fourthText, set above, carries the
                // heading.
                fragment.binding.firstRecommendView.titleView.visibility = View.GONE
            }

            else -> {
                val version = t as Version
                val activity = target as TopTabViewPagerActivity
                // A stored value of 0 always shows the dialog. For example, stored 2 and server
                // "3" shows it, while stored 3 and server "3" skips it. toInt throws
                // NumberFormatException if the server version is not numeric.
                val cfgVersion: Int = AppHelpers.getIntPref(activity, "Privacy_Policy_Version")
                if (cfgVersion == 0 || cfgVersion < version.version.toInt()) {
                    val dialogView: View = LayoutInflater.from(activity).inflate(R.layout.z0101_privacy_dialog_layout, null)
                    val privacyDialogLoadSuccess = dialogView.findViewById<TextView>(R.id.z0101_check_tv)!!
                    val privacyDialogAgreeButton = dialogView.findViewById<Button>(R.id.z0101_btn)!!
                    privacyDialogLoadSuccess.setOnClickListener(ItemClickListener(this, 10))
                    privacyDialogAgreeButton.setOnClickListener(ClickDispatcher(26, this, version))
                    // The dialog is kept on the activity, and setCancelable(false) means back or
                    // an outside touch cannot close it, so only the two listeners above act on it.
                    activity.dialog = Dialog(activity, R.style.Theme_Dialog_NoTitle)
                    activity.dialog!!.setContentView(dialogView)
                    activity.dialog!!.setCancelable(false)
                    activity.dialog!!.show()
                } else {
                    // updateAvailableSubject is emitted here only when no dialog is shown, but
                    // refreshSubject is emitted on both paths.
                    activity.updateAvailableSubject.onNext(true)
                }
                activity.refreshSubject.onNext(true)
            }
        }
    }

    /**
     * Each branch undoes what onValue sets up for the same type. The method runs both for upstream
     * errors and for the empty checks in onValue.
     */
    override fun onError(e: Throwable) {
        when (type) {
            0 -> (target as TopFragment).binding.bindNowOnAir(null)
            1 -> {
                val fragment = target as TopFragment
                // A fresh ProductAdapter with no items replaces whatever list was bound before.
                fragment.binding.fifthRecyclerView.adapter = ProductAdapter()
                fragment.binding.secondProductRecommend.setText("")
                fragment.binding.thirdText.visibility = View.GONE
            }

            2 -> {
                val fragment = target as TopFragment
                fragment.binding.fourthLabel.setText("")
                fragment.binding.sixthRecyclerView.adapter = MultiTypeItemAdapter(ArrayList<Any>(), null, 3)
                // Clearing showing here means that a later successful emission does not post the
                // delayed task.
                fragment.showing = false
            }

            3 -> {
                val fragment = target as TopFragment
                fragment.binding.fourthText.visibility = View.GONE
                fragment.binding.firstRecommendView.visibility = View.GONE
            }

            else -> {
                // A failed version check emits both subjects, so the host carries on as if no
                // dialog were needed.
                val activity = target as TopTabViewPagerActivity
                activity.refreshSubject.onNext(true)
                activity.updateAvailableSubject.onNext(true)
            }
        }
    }
}
