/*
 * Zero-argument factory whose shared INSTANCE returns a new DefaultState on every call.
 */
package app.layout.lambdas

import kotlin.jvm.internal.Lambda

class StateFactory(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? = DefaultState()

    companion object {
        @JvmField
        val INSTANCE = StateFactory(0)
    }
}
