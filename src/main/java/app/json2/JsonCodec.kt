package app.json2

import app.listeners.Composer
import app.core.JsonStringBuilder
import f5.JsonDecoder
import f5.JsonReader
import mi.CharArrayStack
import sj.JsonAdapter
import v7.JsonWriter
import vk.NodeSet
import yj.CharArrayPool
import yj.JsonChars
import yj.JsonScope
import zb.JsonConfig
import zj.JsonDefaults

/**
 * Converts objects to and from JSON strings.
 */
public class JsonCodec {
    @JvmField
    val factory: ParserContext = ParserContext()

    @JvmField
    val config: JsonConfig = JsonDefaults.CONFIG

    @JvmField
    val bufferPool: NodeSet = NodeSet(10)

    /**
     * Serializes an object into a JSON string.
     *
     * @param[serializer] the [JsonAdapter] to use to serialize the input [value]
     * @param[value] the object to serialize into JSON
     */
    public fun <T> serialize(
        serializer: JsonAdapter<T>,
        value: T,
    ): String {
        val writer = JsonStringBuilder('\u0000', 17)
        // Reuse a pooled char buffer if one is available
        val pool = CharArrayPool.shared
        var buffer: CharArray? = null
        // The shared pool is locked while a buffer is taken, and its size is subtracted so
        // totalSize matches what remains pooled.
        synchronized(pool) {
            val arrays = pool.arrays as CharArrayStack
            val empty = arrays.isEmpty()
            val taken = (if (empty) null else arrays.removeLast()) as CharArray?
            if (taken != null) {
                pool.totalSize -= taken.size
                buffer = taken
            }
        }
        // Without a pooled buffer, a new 128-char array is used.
        writer.array = buffer ?: CharArray(128)
        try {
            val scope = JsonScope.OBJ
            // There is one initially empty slot per JsonScope entry.
            val modeWriters = arrayOfNulls<JsonWriter>(JsonScope.entries.size)
            JsonWriter(Composer(writer), this, scope, modeWriters).encode(serializer, value)
            return writer.toString()
        } finally {
            // This runs whether or not encoding throws.
            writer.release()
        }
    }

    /**
     * Deserializes a JSON string into an object.
     *
     * @param[deserializer] the [JsonAdapter] to use to deserialize the input [string]
     * @param[string] the JSON string to deserialize into an object
     */
    public fun <T> deserialize(
        deserializer: JsonAdapter<T>,
        string: String,
    ): T {
        val reader = JsonReader(string)
        val result = JsonDecoder(this, JsonScope.OBJ, reader, deserializer.descriptor()).decode(deserializer)
        val source = reader.source as String
        var position = reader.currentPosition
        // Skip trailing whitespace; token class 10 marks the end of input
        var token: Byte
        while (true) {
            token = 10
            // A position of -1 or one past the end means the input is exhausted, and token stays
            // 10.
            if (position == -1 || position >= source.length) {
                reader.currentPosition = source.length
                break
            }
            val next = position + 1
            val ch = source[position]
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                // The position moves one past the offending character, so the message reads it at
                // currentPosition - 1. For example, "{}x" stops at index 2, sets 3, and reports
                // 'x'.
                reader.currentPosition = next
                token = JsonChars.tokenOf(ch)
                break
            }
            position = next
        }
        if (token != 10.toByte()) {
            reader.fail("Expected EOF after parsing, but had ${string[reader.currentPosition - 1]} instead")
        }
        return result
    }

    companion object {
        @JvmField
        val DEFAULT = JsonCodec()
    }
}
