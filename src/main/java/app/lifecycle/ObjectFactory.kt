/*
 * Zero-argument function that returns a new DefaultModel on every invoke, with one shared Default
 * instance.
 */
package app.lifecycle

import app.model.DefaultModel
import kotlin.jvm.internal.l_2

class ObjectFactory(arity: Int) : l_2(arity), () -> Any? {
    override fun invoke(): Any? = DefaultModel()

    companion object {
        @JvmField
        val Default = ObjectFactory(0)
    }
}
