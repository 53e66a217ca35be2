/*
 * A Producer of R that callers invoke with four arguments through operator invoke.
 */
package functions

import app.types.Producer

interface QuaternaryFunction<P1, P2, P3, P4, R: Any?> : Producer<R> {
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4): R
}
