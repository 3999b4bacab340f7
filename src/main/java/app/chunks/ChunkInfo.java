package app.chunks;

import java.util.HashMap;
import java.util.Map;

/**
 * A chunk whose extras carry its "chunkSequenceNumber" (an Integer); ItemComparator kind 6 orders by
 * it.
 */
public class ChunkInfo {
    public final Map<String, Object> extras = new HashMap<>();
}
