/*
 * Corner size given as a fixed length, independent of the size value passed to toPixels. It is
 * compared and hashed by that length alone.
 */
package shape;

import androidx.compose.ui.unit.Density;
import unit.ResultStatus;

import platform.CornerSizeMarker;

public final class AbsoluteCornerSize implements CornerSize, CornerSizeMarker {
    public final float size;

    public AbsoluteCornerSize(float f) {
        this.size = f;
    }

    @Override // shape.CornerSize
    public final float toPixels(long j, Density density) {
        // The size is in dp and is converted with the density. j is ignored.
        return this.size * density.getDensity();
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once; otherwise the other object must be an
        // AbsoluteCornerSize whose size ResultStatus.areEqual accepts.
        if (this != obj) {
            if (!(obj instanceof AbsoluteCornerSize)) {
                return false;
            }
            if (!ResultStatus.areEqual(this.size, ((AbsoluteCornerSize) obj).size)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    @Override
    public final String toString() {
        // e.g. size 4 prints CornerSize(size = 4.0.dp).
        StringBuilder sb = new StringBuilder("CornerSize(size = ");
        sb.append(this.size);
        sb.append(".dp)");
        return sb.toString();
    }
}
