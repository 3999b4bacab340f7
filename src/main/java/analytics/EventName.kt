package analytics

/** The name of a KARTE event (track, view, identify or a custom name). */
class EventName(@JvmField val value: String)
