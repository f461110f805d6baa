/*
 * Function object that returns the negation of its Boolean argument.
 */
package ir.dorravo.sessionflow

internal object InvertBoolean : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return !value
    }
}
