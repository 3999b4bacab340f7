package analytics

/** The page view the KARTE events belong to; a new screen starts a new one. */
class PageViewState {
    var pvId: String = ""
    var viewName: String? = null

    fun reset() {
        viewName = null
    }
}
