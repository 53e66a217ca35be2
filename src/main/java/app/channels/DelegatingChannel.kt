/*
 * Runs a coroutine that delegates the Channel interface to a wrapped channel and cancels that
 * channel when it is cancelled itself. cancelInternal supplies a default exception when none is
 * given. completeExceptionally then converts the cause once and passes that same exception to the
 * channel and to this coroutine's completion.
 */
package app.channels

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.JobCancellationException

import coroutines.AbstractCoroutine

@Suppress("UNCHECKED_CAST", "LeakingThis")
open class DelegatingChannel<E>(
    context: CoroutineContext,
    @JvmField val _channel: Channel<E>
) : AbstractCoroutine<Unit>(context, initParentJob = true), Channel<E> by _channel {
    final override fun cancelInternal(cause: CancellationException?) {
        // Returns early once the coroutine is cancelled, so later cancel calls do nothing.
        if (isCancelled) {
            // already handled
            return
        }
        val exceptionToHandle = cause ?: JobCancellationException(jobName(), null, this)
        completeExceptionally(exceptionToHandle)
    }

    final override fun completeExceptionally(cause: Throwable): Unit {
        // cancel the wrapped channel and this coroutine with the same exception
        val cancelException = cause.toCancellationException(null)
        _channel.cancelInternal(cancelException)
        handleCompletion(cancelException)
    }
}
