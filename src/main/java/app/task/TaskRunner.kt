/*
 * Runs one small UI job per instance: the constructor stores a target and an integer kind, and
 * run() casts the target to the type that kind needs and acts on it. The jobs refresh a search
 * list, restart into the tab screen, hide a progress frame, scroll views, shorten a text view,
 * start a resize animation, re-enable an image and dispose a subscription. Instances share no
 * state, and each run() reads only its own two fields.
 */
package app.task

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dranebex.DraneBexTopFragment
import app.dranebex.TopDataObserver
import app.dranebex.TopFragment
import app.ui2.AnimationUpdateListener
import io.reactivex.rxjava3.disposables.Disposable
import jp.bravevel.shopchannel.MyApplication
import jp.bravevel.shopchannel.activity.B0201SearchActivity
import jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity
import jp.bravevel.shopchannel.activity.RootActivity
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity
import jp.bravevel.shopchannel.views.C02ProductPartA
import util.AppUtils

/**
 * One Runnable for many small jobs: kind picks the branch, and target must be of the type that
 * branch casts to, or run() throws ClassCastException. Any other kind does nothing (the SDK- and
 * library-internal kinds that nothing here constructs are gone).
 */
class TaskRunner : Runnable {
    @JvmField
    val kind: Int

    /**
     * Nullable, but every handled kind casts with a non-null `as`, so a null target fails in
     * run(); only unhandled kinds tolerate null.
     */
    @JvmField
    val target: Any?

    override fun run() {
        when (this.kind) {
            2 -> (target as B0201SearchActivity).bodyAdapter?.notifyDataSetChanged()
            3 -> {
                // The on-air screen's 5-minute refresh (ActionTimerTask kind 0): reload, and arm
                // the next refresh.
                val activity = target as D0101ProgramOnAirActivity
                activity.onLoginRequired()
            }
            5 -> {
                val activity = target as RootActivity
                // Set before the start so the next top screen sees a cold launch; CLEAR_TOP drops
                // activities above an existing TopTabViewPagerActivity, and finish() keeps back
                // from returning here.
                MyApplication.isColdLaunch = true
                activity.startActivity(Intent(activity, TopTabViewPagerActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                activity.finish()
            }
            6 -> (target as DraneBexTopFragment).binding.frameLayoutProgress.visibility = View.GONE
            7 -> {
                val fragment = (target as TopDataObserver).target as TopFragment
                val layoutParams = fragment.binding.sixthRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
                // Aligns the list's top margin with the scroll top: top 800 and margin 24 give
                // scrollTo(0, 776).
                fragment.binding.scrollView.scrollTo(0, fragment.binding.sixthRecyclerView.top - layoutParams.topMargin)
            }
            11 -> {
                val textView = target as TextView
                if (textView.lineCount > 2) {
                    // End offset of the second line; four characters before it are cut to make
                    // room for the ellipsis, e.g. an end of 40 keeps characters 0 to 35.
                    val lineEnd = textView.layout.getLineEnd(1)
                    textView.text = textView.text.subSequence(0, lineEnd - 4).toString().trim { it <= ' ' } + "..."
                }
            }
            12 -> {
                val activity = target as DraneBexProfileDetailsActivity
                var index = 0
                // Looks for the first program whose flag is "1"; none found, or a match at index
                // 0, means no scroll.
                while (activity.profileDetails.programList.size > index) {
                    if ("1" != activity.profileDetails.programList[index].programDispFlg) {
                        index++
                        continue
                    }
                    if (index != 0) {
                        // A 1080 px screen gives 432 px items; index 3 scrolls 144 + 2 * 432 =
                        // 1008 px.
                        val itemWidth = (AppUtils.getScreenWidth(activity) / 2.5).toInt()
                        (activity.binding.dividerK as RecyclerView).scrollBy(itemWidth / 3 + (index - 1) * itemWidth, 0)
                    }
                    break
                }
            }
            21 -> {
                val sizes = IntArray(2)
                val productPart = target as C02ProductPartA
                val expandView = productPart.zoomButton
                sizes[0] = expandView.width
                sizes[1] = expandView.height
                // Animates an int from the button's width to its height over 500 ms.
                val animator = ValueAnimator.ofInt(*sizes)
                animator.addUpdateListener(AnimationUpdateListener(productPart, 0))
                animator.duration = 500L
                animator.start()
            }
            22 -> {
                val view: View = target as ImageView
                view.isEnabled = true
            }
            23 -> (target as Disposable).dispose()
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
}
