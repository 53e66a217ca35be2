/*
 * Adapts a NullaryFunction into a zero-arity Kotlin Lambda that runs the block, discards its
 * result and returns app.types.Unit.
 */
package app.billing

import functions.NullaryFunction
import kotlin.jvm.internal.Lambda

class ThunkLambda(val block: NullaryFunction<app.types.Unit>) : Lambda<app.types.Unit>(0), NullaryFunction<app.types.Unit> {
  override fun invoke(): app.types.Unit {
    block.invoke()
    return app.types.Unit
  }
}
