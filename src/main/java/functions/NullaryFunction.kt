package functions

import app.types.Producer

interface NullaryFunction<R: Any?> : Producer<R> {
    operator fun invoke(): R
}
