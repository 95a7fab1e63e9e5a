package io.nlopez.asyncresult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow implementation that wraps a Flow<AsyncResult> and filters out Loading states
 */
public class AsyncResultFlowSkipWhileLoadingInlinedFilterClosure<T>(
    private val flow: Flow<AsyncResult<T>>,
) : Flow<AsyncResult<T>> {
    override suspend fun collect(collector: FlowCollector<AsyncResult<T>>) {
        // The filter keeps no state, so nothing carries over between separate collect calls.
        flow.collect(SkipWhileLoadingCollector(collector))
    }
}
