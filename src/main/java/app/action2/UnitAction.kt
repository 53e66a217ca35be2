/*
 * A function object that forwards each invocation straight to the wrapped action.
 */
package app.action2

class UnitAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
