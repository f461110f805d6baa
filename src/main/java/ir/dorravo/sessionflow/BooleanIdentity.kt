/*
 * Function object that returns its Boolean argument unchanged.
 */
package ir.dorravo.sessionflow

internal object BooleanIdentity: (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return value
    }
}
