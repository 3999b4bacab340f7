/*
 * Forwards every PinAction to the view model's dispatchAction, whatever the kind value is.
 */
package pin

internal class ActionDispatcher(private val store: PinViewModel, private val kind: Int) :
    Function1<PinAction, Unit> {
  override fun invoke(action: PinAction) {
    when (kind) {
      0 -> store.dispatchAction(action)
      else -> store.dispatchAction(action)
    }
  }
}
