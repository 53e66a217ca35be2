/*
 * A single shared no-argument function object whose invoke always returns null.
 */
package v5

import kotlin.jvm.internal.Lambda

object NullaryLambda : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = null
}
