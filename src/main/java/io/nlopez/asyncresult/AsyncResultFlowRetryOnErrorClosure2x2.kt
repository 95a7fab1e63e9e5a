package io.nlopez.asyncresult

import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that forwards every result downstream unchanged.
 */
internal class AsyncResultFlowRetryOnErrorClosure2x2<T>(private val collector: FlowCollector<AsyncResult<T>>) : FlowCollector<AsyncResult<T>> {
    override suspend fun emit(value: AsyncResult<T>) {
        // Pure pass-through: no filtering, caching or retry happens here.
        collector.emit(value)
    }
}
