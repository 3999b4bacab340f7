package tracking

import analytics.EventCategory

/** A KARTE event of a category (identify, view) with its values. */
class EventRecord(@JvmField val category: EventCategory, @JvmField val values: Map<*, *>)
