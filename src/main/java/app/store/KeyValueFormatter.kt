/*
 * Makes one parameterised SQL condition out of a field, operator and value triple.
 */
package app.store

class KeyValueFormatter : (Triple<String, QueryOperator, String>) -> CharSequence {

    companion object {
        val instance = KeyValueFormatter()
    }

    /**
     * Only the field name and the operator symbol appear, and the value is bound apart as a query
     * argument. For example, ("state", an operator with symbol "=", "1") gives "state = ?".
     */
    override fun invoke(condition: Triple<String, QueryOperator, String>): CharSequence {
        val str = condition.first
        val b = StringBuilder().append(str).append(' ').append(condition.second.symbol).append(" ?").toString()
        return b
    }
}
