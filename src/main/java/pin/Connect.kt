/*
 * PIN action carrying the number that PinViewModel passes to startAuthorization.
 */
package pin

internal data class Connect(
    val number: String
) : PinAction()
