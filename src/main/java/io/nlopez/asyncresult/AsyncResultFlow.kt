package io.nlopez.asyncresult

import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits the latest [Success] in place of a later [Loading]; each collection starts with nothing cached. */
public fun <T> Flow<AsyncResult<T>>.cacheLatestSuccess(): Flow<AsyncResult<T>> = flow {
    // The cache is created inside flow, so each collection gets its own empty reference.
    this@cacheLatestSuccess.collect(AsyncResultFlowCacheLatestSuccessClosure1x1(AtomicReference(null), this))
}

/**
 * Collects the source again, after [retryDelay], on an [Error] that [predicate] accepts, up to [maxRetries] times;
 * each collection of the returned flow counts its own retries.
 */
public fun <T> Flow<AsyncResult<T>>.retryOnError(
    maxRetries: Int,
    retryDelay: Duration = Duration.ZERO,
    predicate: (Error) -> Boolean = { true },
): Flow<AsyncResult<T>> = flow {
    // Built once per collection, outside the loop, so the retry count and last Error carry over
    // between re-collections of the source.
    val collector = RetryableFlowCollector(
        AtomicReference(0),
        maxRetries,
        predicate,
        AtomicReference<Error?>(null),
        retryDelay,
        AsyncResultFlowRetryOnErrorClosure2x2(this),
    )
    while (true) {
        try {
            return@flow this@retryOnError.collect(collector)
        } catch (e: RetryTriggerException) {
            // Collect the source again from its start.
        }
    }
}
