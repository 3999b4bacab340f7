/*
 * Corner size given as a percentage, which toPixels scales against LifecycleListener.minDimension
 * of the size value, ignoring the density.
 */
package shape;

import geometry.LifecycleListener;

import androidx.compose.ui.unit.Density;

import platform.CornerSizeMarker;

public final class PercentCornerSize implements CornerSize, CornerSizeMarker {
    public final float percent;

    public PercentCornerSize(float f) {
        this.percent = f;
        // Both bounds are inclusive, so 0 and 100 are accepted; anything outside them throws from
        // the constructor.
        if (f < 0.0f || f > 100.0f) {
            throw new IllegalArgumentException("The percent should be in the range of [0, 100]");
        }
    }

    @Override // shape.CornerSize
    public final float toPixels(long j, Density density) {
        // e.g. 25 percent with minDimension 80 gives 0.25 * 80 = 20 pixels.
        return (this.percent / 100.0f) * LifecycleListener.minDimension(j);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        // Float.compare keeps equals consistent with Float.hashCode: 0.0 and -0.0 differ, and NaN
        // equals NaN.
        return Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CornerSize(size = ");
        sb.append(this.percent);
        sb.append("%)");
        return sb.toString();
    }
}
