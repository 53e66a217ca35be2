/*
 * A functional interface for a no-argument call returning R, so a lambda can implement it.
 */
package functions

import app.types.Producer

fun interface NullaryFunction<R: Any?> : Producer<R> {
    operator fun invoke(): R
}
