package analytics

/** The KARTE events that are not plain named events. */
enum class EventCategory(val eventName: String) {
    Identify("identify"),
    View("view")
}
