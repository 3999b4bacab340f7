/*
 * Immutable wrapper around a single string key, compared by value.
 */
package app.core2

public data class OpaqueKey(
    val key: String,
) {

}
