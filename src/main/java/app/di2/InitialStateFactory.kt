/*
 * Supplies a factory whose every call returns a fresh LayoutNode.
 */
package app.di2

class InitialStateFactory : () -> Any? {
    companion object {
        val instance : () -> Any? = InitialStateFactory()
    }
    override fun invoke(): Any? {
        return LayoutNode()
    }
}
