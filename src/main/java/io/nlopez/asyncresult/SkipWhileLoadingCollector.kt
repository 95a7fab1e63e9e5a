package io.nlopez.asyncresult

import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that filters out Loading states from the flow
 */
public class SkipWhileLoadingCollector<T>(
    private val collector: FlowCollector<AsyncResult<T>>,
) : FlowCollector<AsyncResult<T>> {
    override suspend fun emit(value: AsyncResult<T>) {
        // Success, Error and other states pass through; a flow of only Loading emits nothing.
        if (value !is Loading) {
            collector.emit(value)
        }
    }
}
