/*
 * Holds the PIN screen state in Compose mutable state and changes it for each PinAction. Number
 * appends to the PIN, delete trims it, and Connect starts authorization through the shared
 * PinClient with resultCallback. Retry asks the client's handler to retry, and reset restores the
 * defaults.
 */
package pin

import app.dispatch.AppLogHolder
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

internal class PinViewModel(
    private val sessionId: String,
    private val api: PinApi
) : ViewModel() {
  private val _state = mutableStateOf(PinScreenState())
  val state: State<PinScreenState> = _state

  private val resultCallback =
      SessionCallback(
          this,
          1)

  fun dispatchAction(action: PinAction) {
    var newPin = state.value.pin
    when (action) {
      is Number -> {
        // Caps the PIN at four characters, so a fifth digit leaves the state untouched.
        if (newPin.length < 4) {
          newPin = newPin + action.number
          _state.value = state.value.copy(pin = newPin)
        }
      }

      is DeleteAction -> {
        if (!StringExt.isBlank(newPin)) {
          newPin = StringExt.dropLast(1, newPin)
          _state.value = state.value.copy(pin = newPin)
        }
      }

      is Connect -> {
        val pinController = PinClient.instance
        // Without a session id, no authorization is attempted and the state reports
        // UNEXPECTED_ERROR.
        if (StringExt.isBlank(sessionId)) {
          _state.value =
              state.value.copy(connectionState = ConnectionState.Error(PinErrorType.UNEXPECTED_ERROR))
          return
        }

        // When no PinClient instance exists, the call is skipped but the state still becomes Idle.
        pinController?.startAuthorization(1, sessionId, action.number, api, resultCallback)
        _state.value = state.value.copy(connectionState = ConnectionState.Idle)
      }

      is RetryAction -> {
        val pinController = PinClient.instance
        if (pinController != null) {
          // The cast throws ClassCastException if the client's handler is not a PinHandler.
          AppLogHolder.instance
          (pinController.handler as PinHandler).retry(true)
        }
      }

      is ResetAction -> {
        // Replaces the whole state, clearing both the PIN and the connection status.
        _state.value = PinScreenState()
      }
    }
  }
}
