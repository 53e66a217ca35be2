/*
 * A Producer of R with eleven parameter types that declares no members of its own.
 */
package functions

import app.types.Producer

interface UndecaryFunction<
    P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R: Any?
    > : Producer<R>
