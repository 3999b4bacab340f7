package tags

/** Stand-in for the SDK's tag entry that ResultHandler.cacheEntry keys by its first id. */
class TagEntry(@JvmField val ids: List<Long>)
