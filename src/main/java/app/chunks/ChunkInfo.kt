package app.chunks

/** A loaded media chunk and its extras (its "chunkSequenceNumber" among them). */
class ChunkInfo(@JvmField val extras: Map<String, Any?>)
