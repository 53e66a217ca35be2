/*
 * A shared no-op function object: invoking it does nothing and returns Unit.
 */
package app.listener

import functions.NullaryFunction

object UnitSupplier : NullaryFunction<Unit> {
    override fun invoke() {}
}
