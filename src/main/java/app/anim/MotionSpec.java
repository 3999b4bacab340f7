/*
 * Turns an animator resource into per-property motion data. createFromResource inflates the
 * resource, flattens a top-level set to its direct children or wraps a lone animator in a list,
 * and hands that list to fromAnimator. fromAnimator copies each ObjectAnimator's value holders,
 * and its delay, duration, interpolator and repeat settings, into two CompactMap fields keyed by
 * property name. equals, hashCode and toString look only at the timings map.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import maps.CompactMap;

public final class MotionSpec {
    /**
     * Keyed by property name. It is the only field equals and hashCode read, so two specs with the
     * same timings but different values compare equal.
     */
    public final CompactMap timings = new CompactMap(0);
    public final CompactMap propertyValues = new CompactMap(0);

    public static MotionSpec createFromResource(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            if (animator instanceof AnimatorSet) {
                return fromAnimator(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList animators = new ArrayList<>();
                animators.add(animator);
                return fromAnimator(animators);
            }
            return null;
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
            return null;
        }
    }

    public static MotionSpec fromAnimator(ArrayList animators) {
        MotionSpec spec = new MotionSpec();
        int size = animators.size();
        for (int index = 0; index < size; index++) {
            Animator animator = (Animator) animators.get(index);
            // Nested sets and other Animator types are rejected here, so a resource has to be a
            // flat set of object animators.
            if (!(animator instanceof ObjectAnimator)) {
                String message = "Animator must be an ObjectAnimator: " + animator;
                throw new IllegalArgumentException(message);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            String propertyName = objectAnimator.getPropertyName();
            PropertyValuesHolder[] values = objectAnimator.getValues();
            spec.propertyValues.put(propertyName, values);
            // The timing entry reuses the property name as its key, so both maps share the same
            // keys.
            String timingName = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            MotionTiming timing = new MotionTiming();
            timing.repeatCount = 0;
            timing.repeatMode = 1;
            timing.delay = startDelay;
            timing.duration = duration;
            timing.interpolator = interpolator;
            // The animator's own repeat settings replace the defaults 0 and 1 set just above.
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            spec.timings.put(timingName, timing);
        }
        return spec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MotionSpec)) {
            return false;
        }
        MotionSpec spec = (MotionSpec) other;
        return timings.equals(spec.timings);
    }

    @Override
    public final int hashCode() {
        return timings.hashCode();
    }

    @Override
    public final String toString() {
        return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + " timings: " + timings + "}\n";
    }
}
