package app.layout.lambdas

import actions.ActionItem
import kotlin.jvm.internal.Lambda
import platform.InspectorData

/**
 * Kind 0 records the "offset" inspector entry; every other kind forwards the action to [content].
 */
class ActionDispatcher(
    @JvmField val content: (Any?) -> Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Kind 0 names the inspector entry "offset" and stores content under that key.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> kotlin.run {
            val info = p1 as InspectorData
            info.name = "offset"
            info.properties.set("offset", content)
            Unit
        }
        else -> kotlin.run {
            val action = p1 as ActionItem
            // The return value of content is discarded; this always yields Unit.
            content(action)
            Unit
        }
    }
}
