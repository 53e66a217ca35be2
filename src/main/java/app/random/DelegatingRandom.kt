/*
 * Adapts a java.util.Random to kotlin.random.Random. Every call fetches the generator afresh from
 * getDelegate(), which subclasses supply.
 */
package app.random

import kotlin.random.Random

/**
 * Base class for a [Random] that delegates to a [java.util.Random].
 */
abstract class DelegatingRandom : Random() {

    abstract fun getDelegate(): java.util.Random

    /**
     * Keeps the top bitCount bits of a 32-bit int. The mask is all ones for bitCount 1 to 32 and
     * zero for bitCount 0, so 0 bits yields 0. For example, 8 bits means ushr 24.
     */
    final override fun nextBits(bitCount: Int) =
            (getDelegate().nextInt().ushr(32 - bitCount)) and (-bitCount).shr(31)

    final override fun nextBoolean() = getDelegate().nextBoolean()

    final override fun nextBytes(array: ByteArray): ByteArray {
        getDelegate().nextBytes(array)
        return array
    }

    final override fun nextDouble() = getDelegate().nextDouble()

    final override fun nextFloat() = getDelegate().nextFloat()

    final override fun nextInt() = getDelegate().nextInt()

    final override fun nextInt(until: Int) = getDelegate().nextInt(until)

    final override fun nextLong() = getDelegate().nextLong()
}
