/*
 * Adapts a no-argument callback to (Int) -> Unit and ignores the Int.
 */
package app.startup2

class IntCallbackLambda(private val callbackLambda: () -> Unit): (Int) -> Unit {
    override fun invoke(p1: Int) {
        callbackLambda()
    }
}
