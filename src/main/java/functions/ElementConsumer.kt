package functions

/** Takes each element of a JSON array (JsonUtils.forEachElement). */
fun interface ElementConsumer {
    fun accept(element: Any?)
}
