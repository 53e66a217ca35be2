/*
 * Combines the send and receive sides into one channel type and defines a default buffer size.
 */
package app.channels

import common.ViewFinder

public interface Channel<E> : ChannelOps<E>, ReceiveChannel<E> {
    public companion object {
        /**
         * Passes a property key, a default of 64 and a range of 1 to Int.MAX_VALUE - 1, then
         * narrows the Long result to Int.
         */
        @JvmField
        val DEFAULT_BUFFER: Int = ViewFinder.systemProp(
                "kotlinx.coroutines.channels.defaultBuffer",
                64,
                1, Int.MAX_VALUE - 1L
        ).toInt()

    }
}
