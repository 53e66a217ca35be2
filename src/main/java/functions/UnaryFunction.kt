/*
 * A Producer of R with a one-argument invoke that is not marked operator, so callers call it by
 * name.
 */
package functions

import app.types.Producer

interface UnaryFunction<P1, R: Any?> : Producer<R> {
    fun invoke(arg1: P1): R
}
