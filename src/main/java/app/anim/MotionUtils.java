/*
 * Holds shared interpolator instances and small interpolation helpers; lerpInRange turns a
 * position within a range into a fraction and defers to lerp.
 */
package app.anim;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import easing.TableInterpolator;

import text.TextBuilder;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final TableInterpolator fastOutSlowIn = new TableInterpolator(TableInterpolator.FAST_OUT_SLOW_IN_VALUES);
    public static final TableInterpolator fastOutLinearIn = new TableInterpolator(TableInterpolator.FAST_OUT_LINEAR_IN_VALUES);
    public static final TableInterpolator linearOutSlowIn = new TableInterpolator(TableInterpolator.LINEAR_OUT_SLOW_IN_VALUES);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float start, float end, float fraction) {
        // The result comes from TextBuilder.scaledOffset given end, start, the fraction and start
        // again; nothing here clamps the fraction.
        return TextBuilder.scaledOffset(end, start, fraction, start);
    }

    // Interpolates between start and end while value moves from startValue to endValue, clamped at both ends.
    public static float lerpInRange(float start, float end, float startValue, float endValue, float value) {
        if (value <= startValue) {
            return start;
        }
        if (value >= endValue) {
            return end;
        }
        // Example: start 0, end 100, range 10 to 20 and value 15 give a fraction of 0.5, which is
        // passed to lerp.
        return lerp(start, end, (value - startValue) / (endValue - startValue));
    }

    /**
     * The arguments are ordered start, fraction, end. For 10, 0.25, 20 the offset round(2.5) is 3,
     * giving 13; fractions outside 0 to 1 extrapolate.
     */
    public static int lerpInt(int start, float fraction, int end) {
        return Math.round(fraction * (end - start)) + start;
    }
}
