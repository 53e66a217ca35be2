/*
 * Converts reflection Variance to TypeVariance one-to-one; the exhaustive when stops compiling if
 * Variance gains constants.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

fun Variance.toTypeVariance(): TypeVariance =
  when (this) {
    Variance.IN_VARIANCE -> TypeVariance.IN
    Variance.OUT_VARIANCE -> TypeVariance.OUT
    Variance.INVARIANT -> TypeVariance.INV
  }
