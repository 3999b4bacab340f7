/*
 * Wraps one Composer in a data class, so equality follows the composer's equality.
 */
package app.core2

public data class SkippableUpdater(
    val composer: Composer
)
