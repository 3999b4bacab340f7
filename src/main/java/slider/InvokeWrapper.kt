/*
 * Runs the wrapped action on every call, whatever value kind holds.
 */
package slider

internal class InvokeWrapper(private val action: () -> Unit, private val kind: Int) : () -> Unit {
  override fun invoke() :Unit {
    when (kind) { 0 -> { action.invoke() } 1 -> { action.invoke() } else -> { action.invoke() } }
  }
}
