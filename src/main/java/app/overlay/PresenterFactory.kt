/*
 * Supplier that builds a new PresentationStore for type 0 and a new PresentationRegistry for any
 * other type, on each invoke.
 */
package app.overlay

private class PresenterFactory(private val type: Int) : () -> Any {
    override fun invoke(): Any =
        when (type) {
            0 -> PresentationStore()
            else -> PresentationRegistry()
        }

    companion object {
        val EMPTY_PRESENTER = PresenterFactory(0)
        val NEW_PRESENTER = PresenterFactory(1)
    }
}
