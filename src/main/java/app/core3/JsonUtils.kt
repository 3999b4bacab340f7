/*
 * Converts org.json trees into plain Kotlin maps and lists, prunes nulls and merges maps.
 * unwrapJson and toMap call each other. Objects become insertion-ordered LinkedHashMaps and arrays
 * become ArrayLists. sanitizeJson handles both the JSON and the Kotlin forms, and deepMerge folds
 * one map into another in place.
 */
package app.core3

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONObject

import functions.ElementConsumer

/**
 * Small JSON conversion helpers.
 */
object JsonUtils {

    // Matches strings made only of printable ASCII characters.
    val printableAsciiPattern: Pattern = Pattern.compile("^[\\u0020-\\u007E]+$")

    /**
     * Array elements are unwrapped one by one, so a JSON null inside an array becomes a null list
     * entry rather than being dropped.
     */
    fun unwrapJson(jSONObject: Any?): Any? = when (jSONObject) {
        is JSONObject -> toMap(jSONObject)
        is JSONArray -> {
            val returnObject = ArrayList<Any?>()
            for (i in 0 until jSONObject.length()) {
                returnObject.add(unwrapJson(jSONObject.get(i)))
            }
            returnObject
        }
        null -> null
        // JSONObject.NULL is the org.json marker for a JSON null, and it maps to Kotlin null here.
        JSONObject.NULL -> null
        else -> jSONObject
    }

    @Throws(IOException::class)
    fun readString(inputStream: InputStream): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Reads the whole stream into memory in 4096-byte chunks. The stream is left open for the
        // caller to close.
        inputStream.copyTo(byteArrayOutputStream, 4096)
        return try {
            byteArrayOutputStream.toString("UTF-8")
        } catch (unused: UnsupportedEncodingException) {
            // Falls back to the platform default charset if UTF-8 is reported as unsupported.
            byteArrayOutputStream.toString()!!
        }
    }

    /**
     * Builds a new map and leaves the argument unchanged. Key order is kept.
     */
    fun removeNullValues(linkedHashMap: LinkedHashMap<Any?, Any?>): LinkedHashMap<Any?, Any?> {
        val returnObject = LinkedHashMap<Any?, Any?>()
        for ((key, v) in linkedHashMap) {
            if (v != null) {
                returnObject[key] = v
            }
        }
        return returnObject
    }

    /**
     * Elements are passed raw, without unwrapping, so a JSONObject.NULL reaches the consumer as
     * is.
     */
    fun forEachElement(jSONArray: JSONArray, consumer: ElementConsumer) {
        for (i in 0 until jSONArray.length()) {
            consumer.accept(jSONArray.get(i))
        }
    }

    /**
     * Drops null results at every level but keeps emptied containers; an object whose values all
     * drop out becomes an empty object. A Date becomes whole epoch seconds, so 1500 ms gives 1.
     */
    fun sanitizeJson(obj: Any?): Any? = when (obj) {
        is JSONObject -> {
            val returnObject = JSONObject()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()!!
                // opt gives null only for a missing key. JSONObject.NULL is not null, so it passes
                // through the else branch and is kept.
                val sanitizedEntry = obj.opt(key) ?: continue
                val sanitizedValue = sanitizeJson(sanitizedEntry) ?: continue
                returnObject.put(key, sanitizedValue)
            }
            returnObject
        }
        is JSONArray -> {
            val returnObject = JSONArray()
            for (i in 0 until obj.length()) {
                val sanitizedEntry = sanitizeJson(obj.get(i)) ?: continue
                returnObject.put(sanitizedEntry)
            }
            returnObject
        }
        is Map<*, *> -> {
            // Every value is sanitized first, and then only the non-null results are copied. For
            // example, {a: null, b: [null]} becomes {b: []}.
            val mutableMap = LinkedHashMap<Any?, Any?>(obj.size)
            for ((key, v) in obj) {
                mutableMap[key] = sanitizeJson(v)
            }
            val filterNot = LinkedHashMap<Any?, Any?>()
            for ((key, v) in mutableMap) {
                if (v != null) {
                    filterNot[key] = v
                }
            }
            filterNot
        }
        is List<*> -> {
            val returnObject = ArrayList<Any>()
            for (sanitizedEntry in obj) {
                val sanitizeJson = sanitizeJson(sanitizedEntry)
                if (sanitizeJson != null) {
                    returnObject.add(sanitizeJson)
                }
            }
            returnObject
        }
        is Date -> obj.time / 1000
        else -> obj
    }

    /**
     * Changes existingMap and returns it. A key that is absent or null in existingMap takes the
     * update. Two maps are merged recursively, and in any other case the updated value replaces
     * the old one, even when that value is null.
     */
    fun deepMerge(
        existingMap: LinkedHashMap<String, Any?>,
        updatedMap: Map<String, Any?>
    ): Map<String, Any?> {
        for ((key, value) in updatedMap) {
            val existing = existingMap[key]
            when {
                existing == null -> existingMap[key] = value
                existing is Map<*, *> && value is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    val mergedValue = LinkedHashMap(existing as Map<String, Any?>)
                    @Suppress("UNCHECKED_CAST")
                    deepMerge(mergedValue, value as Map<String, Any?>)
                    existingMap[key] = mergedValue
                }
                else -> existingMap[key] = value
            }
        }
        return existingMap
    }

    fun toMap(jsonObject: JSONObject): LinkedHashMap<String, Any?> {
        val returnObject = LinkedHashMap<String, Any?>()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()!!
            // Keys whose opt value is null are skipped. JSON nulls are kept as keys mapped to
            // Kotlin null through unwrapJson.
            val value = jsonObject.opt(key) ?: continue
            returnObject[key] = unwrapJson(value)
        }
        return returnObject
    }
}
