/*
 * PIN action carrying a string that PinViewModel appends while the PIN holds fewer than four
 * characters.
 */
package pin

internal data class Number(
    val number: String
) : PinAction()
