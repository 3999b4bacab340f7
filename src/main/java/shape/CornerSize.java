/*
 * Turns a corner size into pixels from a long size value and a density.
 */
package shape;

import androidx.compose.ui.unit.Density;

public interface CornerSize {
    float toPixels(long j, Density density);
}
