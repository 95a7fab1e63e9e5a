package io.nlopez.asyncresult

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that caches the latest Success value and emits it
 * in place of a Loading state when one is cached
 */
internal class AsyncResultFlowCacheLatestSuccessClosure1x1<T>(
    private val cachedSuccess: AtomicReference<Success<T>?>,
    private val collector: FlowCollector<AsyncResult<T>>,
) : FlowCollector<AsyncResult<T>> {
    override suspend fun emit(value: AsyncResult<T>) {
        when (value) {
            is Success -> {
                // Cached before forwarding, so the value stays cached even if the downstream emit
                // throws.
                cachedSuccess.set(value)
                collector.emit(value)
            }
            is Loading -> {
                // Re-emit cached value instead of Loading
                val cached = cachedSuccess.get()
                // Until the first Success, Loading passes through; an Error does not clear the
                // cached value.
                if (cached != null) {
                    collector.emit(cached)
                } else {
                    collector.emit(value)
                }
            }

            else -> collector.emit(value)
        }
    }
}
