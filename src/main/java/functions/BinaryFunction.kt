/*
 * A Producer of R that callers invoke with two arguments through operator invoke.
 */
package functions

import app.types.Producer

interface BinaryFunction<P1, P2, R: Any?> : Producer<R> {
    operator fun invoke(arg1: P1, arg2: P2): R
}
