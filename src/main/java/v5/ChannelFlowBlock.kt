/*
 * Wraps a producer block as a ChannelFlow: collecting runs the block in a producer scope, so
 * whatever it sends reaches the collector through a channel sized by capacity and
 * onBufferOverflow.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package v5

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

internal open class ChannelFlowBlock<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ProducerScope<T>) = block(scope)

    /**
     * When fused with operators such as buffer or flowOn, the flow is rebuilt here with the same
     * block.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelFlowBlock(block, context, capacity, onBufferOverflow)

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
