/*
 * Holds one shared, mutable slot for a set of three nullable reflected methods.
 */
package app.reflect

import java.lang.reflect.Method

object ReflectionCache {

    class MethodRefs(
        @JvmField val callerMethod: Method?, @JvmField val sourceMethod: Method?, @JvmField val topMethod: Method?)

    // Holder with no methods set
    @JvmField
    val EMPTY = MethodRefs(null, null, null)

    /**
     * Null until some code assigns it; EMPTY is a separate value whose three methods are all null.
     */
    @JvmField
    var refs: MethodRefs? = null
}
