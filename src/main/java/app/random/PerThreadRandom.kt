/*
 * Gives each thread its own java.util.Random, created on that thread's first call.
 */
package app.random

internal class PerThreadRandom : DelegatingRandom() {

    val randomHolder = PerThreadRandomStorage()

    override fun getDelegate(): java.util.Random = randomHolder.get()

    class PerThreadRandomStorage : ThreadLocal<java.util.Random>() {
        override fun initialValue() = java.util.Random()
    }
}
