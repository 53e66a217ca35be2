/*
 * Wraps a no-argument action, so invoking this object simply runs it.
 */
package app.action2

class CallbackAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
