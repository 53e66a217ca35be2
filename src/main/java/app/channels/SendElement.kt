/*
 * A suspended send whose value goes to an undelivered-element handler when it completes. A
 * successful tryResumeSend triggers that handler. Any exception the handler raises goes to the
 * coroutine's exception handler, not to the caller.
 */
package app.channels

import app.ads.support.AdsUtils
import coroutines.CancellableContinuation
import util.Preconditions

class SendElement<E>(
    value: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : Send<E>(value, cont) {
    override fun onCompleted() {
        val context = cont.context
        Preconditions.callUndeliveredElementCatchingException(onUndeliveredElement, value, null)?.let {
            // report the failure to the coroutine's exception handler
            AdsUtils.handleCoroutineException(context, it)
        }
    }

    override fun tryResumeSend(): Boolean {
        // The handler runs only when the base resume succeeds.
        if (!super.tryResumeSend())return false
        onCompleted()
        return true
    }

}
