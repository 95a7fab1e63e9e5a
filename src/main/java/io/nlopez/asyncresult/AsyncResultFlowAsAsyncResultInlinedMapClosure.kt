package io.nlopez.asyncresult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow implementation that wraps a Flow and transforms its values into Success
 */
public class AsyncResultFlowAsAsyncResultInlinedMapClosure<T>(
    private val flow: Flow<T>,
) : Flow<AsyncResult<T>> {
    override suspend fun collect(collector: FlowCollector<AsyncResult<T>>) {
        // Upstream exceptions propagate unchanged; only emitted values are wrapped in Success.
        flow.collect(AsAsyncResultCollector(collector))
    }
}
