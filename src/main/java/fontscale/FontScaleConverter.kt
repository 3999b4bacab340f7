/*
 * Converts font sizes between sp and dp through two paired tables, where index i of fromSpValues
 * matches index i of toDpValues. Each direction passes the same two tables to interpolate, in
 * opposite order. Equality and hashing compare table contents, not array identity.
 */
package fontscale

class FontScaleConverter(
    @JvmField val fromSpValues: FloatArray,
    @JvmField val toDpValues: FloatArray,
) : FontScaleSource {
  init {
    // Tables of unequal length, or empty tables, throw IllegalArgumentException at construction.
    require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
      "Array lengths must match and be nonzero"
    }
  }

  override fun Float.spToDp() = interpolate(this, toDpValues, fromSpValues)

  override fun Float.dpToSp() = interpolate(this, fromSpValues, toDpValues)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (other !is FontScaleConverter) return false

    return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
  }

  /**
   * Built from both content hashes, so converters that are equal also hash equally.
   */
  override fun hashCode() = 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()

  override fun toString() =
      "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, toDpValues=${toDpValues.contentToString()}}"
}
