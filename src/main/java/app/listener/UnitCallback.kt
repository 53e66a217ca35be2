/*
 * A no-argument callback that does nothing, for places that require () -> Unit.
 */
package app.listener

class UnitCallback : Function0<Unit> {
    override fun invoke() {
    }
}
