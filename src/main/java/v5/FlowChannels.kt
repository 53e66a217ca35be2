/*
 * Forwards each channel element to a collector until the channel closes, rethrowing a close cause
 * or any emit failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package v5

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

object FlowChannels {
    suspend fun <T> emitAll(collector: ScanFragment<T>, channel: ReceiveChannel<T>, consume: Boolean) {
        // An LCollector is rejected before the try, so nothing is received and the channel is not
        // cancelled.
        if (collector is LCollector) throw NullPointerException()
        var cause: Throwable? = null
        try {
            while (true) {
                val result = channel.receiveCatching()
                if (result.isClosed) {
                    result.exceptionOrNull()?.let { throw it }
                    break
                }
                collector.emit(result.getOrThrow())
            }
        } catch (e: Throwable) {
            cause = e
            throw e
        } finally {
            // With consume set, the channel is cancelled on every exit, passing any failure as
            // cause.
            if (consume) channel.cancelConsumed(cause)
        }
    }
}
