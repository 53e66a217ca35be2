/*
 * Wraps a no-argument block so that invoking this runs it.
 */
package app.billing

class UnitThunkLambda(val block: () -> Unit) : () -> Unit {
  override fun invoke() {
    block.invoke()
  }
}
