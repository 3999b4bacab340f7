/*
 * Handles clicks for several different list and screen elements, where mode decides what target,
 * position and data mean and what the click does. Mode 0 toggles gift wrapping for a cart row, 1
 * opens a sale web page or a category screen from a drawer menu, and 2 follows or unfollows a row.
 * Mode 3, mode 4 and any other mode open a styling detail screen for the item at position. Every
 * branch waits for ViewFinder.isClickAllowed to pass, called with 500 in mode 0 and 2000 in the
 * other modes, before it acts.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.adapter.FollowListAdapter
import app.adapter.FollowTexts
import app.adapter.FollowViewHolder
import app.adapter.FrameItemHolder
import app.adapter.FrameItemHolderB
import app.adapter.LabelTriple
import app.adapter.ListItemViewHolder
import app.adapter.StylingData
import app.adapter.TextTriple
import app.analytics.AnalyticsTracker
import app.listeners.ProductListCallback
import app.common.AnalyticsEvents
import app.text.span.ViewFinder
import app.ui2.B0201BodyNativeView
import app.ui2.ParamMap
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.activity.B0302CategoryFromLevel2
import jp.bravevel.shopchannel.activity.E01CartActivity
import jp.bravevel.shopchannel.activity.M01WebViewActivity
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity
import jp.bravevel.shopchannel.models.CartItem
import jp.bravevel.shopchannel.top.model.Banner

/**
 * target and data are untyped and each mode casts them to its own types, so a listener built with
 * a mode that does not match its objects throws ClassCastException on click.
 */
class ItemClickListener(
    val target: Any?, val position: Int, val mode: Int,
    val data: Any?
) : View.OnClickListener {

    @Override
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Toggles gift wrapping of the cart item at this position
                val textView: TextView? = target as TextView?
                val multiItemAdapter: MultiItemAdapter = data as MultiItemAdapter
                // A null text view or a null callback activity makes the click do nothing.
                if (textView != null) {
                    val cartItemListener = multiItemAdapter.activity as ProductListCallback?
                    if (cartItemListener != null) {
                        val activity: E01CartActivity = cartItemListener.activity
                        if (ViewFinder.isClickAllowed(500L)) {
                            val productList = activity.cartItems
                            val set = activity.giftInstCodes
                            // The size check ignores a position that is past the end of the
                            // current cart list instead of throwing.
                            if (productList.size > position) {
                                val cartItem: CartItem? = activity.cartItems.get(position) as CartItem?
                                if (cartItem != null) {
                                    val reqPrNo: String = cartItem.reqPrNo
                                    // Membership of reqPrNo in giftInstCodes is the wrapping
                                    // state, so a click removes it or adds it, and the view's
                                    // selected flag and the label are updated to match.
                                    if (set.contains(reqPrNo)) {
                                        set.remove(reqPrNo)
                                        view!!.setSelected(false)
                                        textView.setText(R.string.E01_WrapValueOff)
                                    } else {
                                        set.add(reqPrNo)
                                        view!!.setSelected(true)
                                        textView.setText(R.string.E01_WrapValueOn)
                                    }
                                }
                            }
                        }
                    }
                }
                return
            }
            1 -> {
                val b0201BodyNativeView: B0201BodyNativeView =
                    target as B0201BodyNativeView
                // data holds the menu label, which is sent as prop38 with the drawer search event.
                val s: String? = data as String?
                val context: Context = b0201BodyNativeView.context
                if (ViewFinder.isClickAllowed(2000L)) {
                    val paramMap = ParamMap()
                    paramMap.put(
                        "prop37",
                        "ap_DrawerSearch"
                    )
                    paramMap.put("prop38", s)
                    AnalyticsTracker.trackAction("ap_DrawerSearch", paramMap)
                    // Position 9 opens the sale product list in M01WebViewActivity, titled with
                    // the sale menu string, and returns before the category navigation and
                    // tracking.
                    if (position == 9) {
                        context.startActivity(
                            Intent(context, M01WebViewActivity::class.java)
                                .putExtra(
                                    "EX_URL",
                                    "https://www.store.example/sp/product/prodlist/condid?webcondId=saleall&icon=000015&il=app_findProdMenu&ic=saleall"
                                )
                                .putExtra(
                                    "EX_TITLE_BAR",
                                    context.getString(R.string.B02_01_MenuItemSale)
                                )
                        )
                        return
                    }
                    val i: Int = position
                    val arrayList = b0201BodyNativeView.categoryImages
                    context.startActivity(
                        B0302CategoryFromLevel2.createIntent(
                            context,
                            i,
                            if (arrayList != null && i < arrayList.size) (arrayList.get(
                                position
                            ) as Banner).image else ""
                        )
                    )
                    // The category view is tracked only after the category screen has started,
                    // never for the sale entry.
                    AnalyticsEvents.trackViewCategory(i)
                    return
                }
                return
            }
            2 -> {
                val followListAdapter: FollowListAdapter = target as FollowListAdapter
                if (ViewFinder.isClickAllowed(2000L)) {
                    // A true entry in enabledRows for this position leads to unfollow and a false
                    // entry leads to follow; the row's FollowViewHolder from data is passed along
                    // in both cases.
                    if (followListAdapter.enabledRows[position]) {
                        followListAdapter.unfollow(data as FollowViewHolder, position)
                    } else {
                        followListAdapter.follow(data as FollowViewHolder, position)
                    }
                }
                return
            }
            3 -> {
                // Modes 3, 4 and the default differ only in the holder type, the event name and
                // the item type whose field supplies stylingId.
                val view2: View = (target as FrameItemHolder).view
                val stylingData2: StylingData = data as StylingData
                if (ViewFinder.isClickAllowed(2000L)) {
                    AnalyticsTracker.trackAction(
                        "ss_moviedetail_styling", mapOf(
                            Pair("prop37", "ss_moviedetail_styling"),
                            Pair("prop38", "ss_styling")
                        )
                    )
                    // Here the stylingId comes from the label of the LabelTriple at position in
                    // the styling items.
                    view2.getContext().startActivity(
                        Intent(view2.getContext(), DraneBexStylingDetailsActivity::class.java)
                            .putExtra(
                                "stylingId",
                                (stylingData2.items.get(position) as LabelTriple).label
                            )
                    )
                    return
                }
                return
            }

            4 -> {
                val view3: View = (target as FrameItemHolderB).view
                val stylingData3: StylingData = data as StylingData
                if (ViewFinder.isClickAllowed(2000L)) {
                    AnalyticsTracker.trackAction(
                        "ss_profiledetail_styling", mapOf(
                            Pair("prop37", "ss_profiledetail_styling"),
                            Pair("prop38", "ss_styling")
                        )
                    )
                    // Here the stylingId comes from the label of the FollowTexts item at position.
                    view3.getContext().startActivity(
                        Intent(view3.getContext(), DraneBexStylingDetailsActivity::class.java)
                            .putExtra(
                                "stylingId",
                                (stylingData3.items.get(position) as FollowTexts).label
                            )
                    )
                    return
                }
                return
            }

            else -> {
                val view4: View = (target as ListItemViewHolder).view
                val stylingData4: StylingData = data as StylingData
                if (ViewFinder.isClickAllowed(2000L)) {
                    AnalyticsTracker.trackAction(
                        "ss_stylingdetail_other", mapOf(
                            Pair("prop37", "ss_stylingdetail_other"),
                            Pair("prop38", "ss_styling")
                        )
                    )
                    // The default mode takes the stylingId from the title of the TextTriple at
                    // position.
                    view4.getContext().startActivity(
                        Intent(view4.getContext(), DraneBexStylingDetailsActivity::class.java)
                            .putExtra(
                                "stylingId",
                                (stylingData4.items.get(position) as TextTriple).title
                            )
                    )
                }
                return
            }
        }
    }

    /**
     * Builds a listener fixed to mode 2, for follow list rows.
     */
    constructor(obj: FollowListAdapter, i: Int, obj2: FollowViewHolder) : this(obj, i, 2, obj2)
}
