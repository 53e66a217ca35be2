/*
 * A queue node for a pending channel party, with hooks for resuming, cancelling and taking a
 * result. onCompleted does nothing unless overridden.
 */
package app.channels

import concurrent.Node
import concurrent.Symbol

abstract class Waiter: Node() {

    abstract fun resumeReceiver(closeCause: ResultCallback<*>)
    abstract fun tryResume(): Symbol?
    abstract fun onCancellation()
    abstract fun takeResult(): Any?

    open fun onCompleted() {}
}
