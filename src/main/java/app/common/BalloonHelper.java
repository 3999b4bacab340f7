/*
 * Builds a pink, wrap-content tooltip balloon and shows it above an anchor view, first hiding
 * whatever balloon the caller passes in. The caller keeps the returned balloon and hands it back
 * on the next call, which is the only state between calls.
 */
package app.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

public abstract class BalloonHelper {

    /**
     * The previous balloon's content and arrow are only made invisible, not dismissed.
     * buttonAction decides whether a tap on the balloon or outside it closes the new one;
     * otherwise it goes away only after the 2000 ms auto-dismiss.
     */
    public static Balloon showBalloon(Context context, LifecycleOwner lifecycleOwner, Balloon balloon, String label, boolean buttonAction, View view) {
        if (balloon != null && balloon.isShowing()) {
            balloon.getContentView().setVisibility(View.INVISIBLE);
            balloon.getBalloonArrowView().setVisibility(View.INVISIBLE);
        }
        // Integer.MIN_VALUE makes the balloon wrap its content
        Balloon nextBalloon = new Balloon.Builder(context)
                .setLifecycleOwner(lifecycleOwner)
                .setArrowSize(16)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setWidth(Integer.MIN_VALUE)
                .setHeight(Integer.MIN_VALUE)
                .setPaddingHorizontal(12)
                .setPaddingVertical(10)
                .setElevation(0)
                .setText(label)
                .setTextSize(14f)
                .setTextTypeface(Typeface.BOLD)
                .setTextColor(Color.parseColor("#ffffff"))
                .setBackgroundColor(Color.parseColor("#f17fbf"))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setAutoDismissDuration(2000L)
                .setDismissWhenClicked(buttonAction)
                .setDismissWhenTouchOutside(buttonAction)
                .build();
        // showAlignTop places the balloon above the anchor, and ArrowOrientation.BOTTOM makes its
        // arrow point down at the view, aligned to the anchor by ALIGN_ANCHOR.
        nextBalloon.showAlignTop(view);
        return nextBalloon;
    }
}
