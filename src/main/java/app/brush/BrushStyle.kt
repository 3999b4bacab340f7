/*
 * Pairs a Shader2 with an alpha as a style source that paints with the shader as its brush and
 * reports ColorUtils.UNSPECIFIED as its color.
 */
package app.brush

import app.graphics.Brush
import app.graphics.ColorUtils
import app.graphics.Shader2

internal class BrushStyle(val value: Shader2, override val alpha: Float) : BrushStyleSource {
    override val color: Long
        get() = ColorUtils.UNSPECIFIED

    override val brush: Brush
        get() = this.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (value != other.value) return false
        // compareTo counts NaN equal to NaN and 0.0 unequal to -0.0, which matches the bit-based
        // Float hashCode used below.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String =
        "BrushStyle(value=$value, alpha=$alpha)"
}
