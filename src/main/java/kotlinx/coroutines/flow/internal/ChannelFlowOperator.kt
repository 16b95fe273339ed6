package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.newCoroutineContext

/**
 * Holds an [upstream] flow together with the context, capacity and buffer overflow parameters
 * that were used to compose it, and collects it through [flowCollect].
 *
 * @suppress **This an internal API and should not be used from general code.**
 */
@PublishedApi
@OptIn(ExperimentalStdlibApi::class, ExperimentalCoroutinesApi::class)
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val upstream: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Subclasses collect the upstream into collector here, in the coroutine that calls this.
     */
    public abstract suspend fun flowCollect(collector: FlowCollector<T>)

    // Changes collecting context upstream to the specified newContext, while collecting in the original context
    private suspend fun collectWithContextUndispatched(
        newContext: CoroutineContext,
        collector: FlowCollector<T>
    ) {
        // The upstream runs in newContext without a dispatch. The thread context elements of
        // newContext are passed so they apply while it runs.
        withContextUndispatched(newContext, collector, threadContextElements(newContext)) { flowCollect(it) }
    }

    final override suspend fun collect(collector: FlowCollector<T>) {
        // OPTIONAL_CHANNEL means no buffer was requested, so the channel can be skipped when the
        // context allows it.
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            // No channel is required: try to collect directly or without a dispatch
            val collectContext = currentCoroutineContext()
            val newContext = collectContext.newCoroutineContext(context)
            // Merging context adds nothing here, so collect in the caller's coroutine with no
            // extra coroutine or channel.
            if (newContext == collectContext) {
                flowCollect(collector)
                return
            }
            // Same dispatcher: run the upstream in the new context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Other collectors are wrapped with collectContext so that downstream emissions
                // run in the collector's own context again.
                collectWithContextUndispatched(
                    newContext,
                    // These collectors do not depend on the emitting context
                    when (collector) {
                        is SendingCollector<*>, is NopCollector -> collector
                        else -> UndispatchedContextCollector(collector, collectContext)
                    }
                )
                return
            }
        }

        // Otherwise collect through a channel
        super.collect(collector)
    }

    /**
     * When a channel is used, every upstream value is sent into the producer scope's channel.
     */
    public final override suspend fun produceImpl(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    final override fun toString(): String = "$upstream -> ${super.toString()}"
}
