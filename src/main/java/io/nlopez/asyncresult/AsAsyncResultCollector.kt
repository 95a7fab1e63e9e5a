package io.nlopez.asyncresult

import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that wraps values in Success
 */
public class AsAsyncResultCollector<T>(
    private val collector: FlowCollector<AsyncResult<T>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every upstream value becomes Success, so this never emits Loading or Error.
        collector.emit(Success(value))
    }
}
