/*
 * The sending side of a channel: suspending and non-suspending send, closing, and close
 * notification.
 */
package app.channels

interface ChannelOps<E> {
    suspend fun send(element: E)
    fun trySend(element: E): ChannelResult<Unit>
    fun close(cause: Throwable? = null): Boolean
    fun invokeOnClose(handler: (Throwable?) -> Unit)
    val isClosedForSend: Boolean
}
