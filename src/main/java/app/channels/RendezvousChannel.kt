/*
 * A channel whose mode decides whether pending elements are queued. In mode 0, offerInternal
 * retries the base offer. When that offer fails, it links a SendEasy node at the queue tail unless
 * a Receiver already sits there. completeSenders then reports queued SendEasy elements to the
 * undelivered-element handler and resumes the other waiters with the result. Any other mode leaves
 * both steps to AbstractChannel.
 */
package app.channels

import kotlinx.coroutines.internal.UndeliveredElementException

import app.ads.support.AdsUtils
import util.Preconditions

class RendezvousChannel(
    onUndeliveredElement: ((Any?) -> Unit)?,
    @JvmField val mode: Int
) : AbstractChannel<Any?>(onUndeliveredElement) {

    // mode 0 buffers without limit, any other mode has no buffer at all
    override val isBufferAlwaysEmpty: Boolean get() = true
    override val isBufferEmpty: Boolean get() = true
    override val isBufferAlwaysFull: Boolean get() = mode != 0
    override val isBufferFull: Boolean get() = mode != 0

    override fun offerInternal(element: Any?): Any {
        // Non-zero modes use the base offer unchanged.
        if (mode != 0) return super.offerInternal(element)
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === AdsUtils.OFFER_SUCCESS -> return AdsUtils.OFFER_SUCCESS
                result === AdsUtils.OFFER_FAILED -> { // append to the queue unless a receiver waits at its tail
                    val node = AbstractSendChannel.SendEasy(element)
                    var receiver: Receiver<*>? = null
                    while (true) {
                        // A Receiver at the tail means the node must not be queued behind it.
                        val prev = queue.prevNode()
                        if (prev is Receiver<*>) {
                            receiver = prev
                            break
                        }
                        // When addNext returns false, the loop reads the tail again.
                        if (prev.addNext(node, queue)) break
                    }
                    // No receiver was found, so the node is linked and the element counts as
                    // accepted.
                    if (receiver == null) return AdsUtils.OFFER_SUCCESS
                    // A Receiver that is not a ResultCallback falls through, and the outer loop
                    // retries the base offer.
                    if (receiver is ResultCallback<*>) return receiver
                }
                // A ResultCallback from the base offer is passed back to the caller.
                result is ResultCallback<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }

    /**
     * In mode 0, first is null, one Waiter or a list of them. Each SendEasy element goes to
     * onUndeliveredElement, and every other waiter is resumed with result.
     */
    override fun completeSenders(first: Any?, result: ResultCallback<*>) {
        if (mode != 0) {
            super.completeSenders(first, result)
            return
        }
        var exception: UndeliveredElementException? = null
        when (first) {
            null -> return
            !is ArrayList<*> -> {
                val waiter = first as Waiter
                if (waiter is AbstractSendChannel.SendEasy<*>) {
                    // A single waiter starts with no earlier exception.
                    exception = onUndeliveredElement?.let { handler ->
                        Preconditions.callUndeliveredElementCatchingException(handler, waiter.element, null)
                    }
                } else waiter.resumeReceiver(result)
            }
            else -> first.asReversed().forEach {
                // The list is walked in reverse, and each handler call receives the exception from
                // the call before it.
                val waiter = it as Waiter
                if (waiter is AbstractSendChannel.SendEasy<*>) {
                    exception = onUndeliveredElement?.let { handler ->
                        Preconditions.callUndeliveredElementCatchingException(handler, waiter.element, exception)
                    }
                } else waiter.resumeReceiver(result)
            }
        }
        // Thrown only after every waiter has been handled.
        if (exception != null) throw exception!!
    }
}
