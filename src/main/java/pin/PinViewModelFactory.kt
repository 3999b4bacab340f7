/*
 * Creates PinViewModel instances that carry the given session id and api, for use by
 * ViewModelProvider.
 */
package pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class PinViewModelFactory(
    private val sessionId: String,
    private val api: PinApi
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Any class not assignable from PinViewModel gets IllegalArgumentException.
    if (modelClass.isAssignableFrom(PinViewModel::class.java)) {
      @Suppress("UNCHECKED_CAST")
      return PinViewModel(sessionId, api) as T
    }
    throw IllegalArgumentException("Unknown ViewModel class")
  }
}
