/*
 * Holds the entered PIN and the connection status. Defaults are an empty PIN and an Error with no
 * error type.
 */
package pin

internal data class PinScreenState(
    val pin: String = "",
    val connectionState: ConnectionState = ConnectionState.Error(null),
)
