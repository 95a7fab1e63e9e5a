package io.nlopez.asyncresult

import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Internal FlowCollector that handles retry logic for a flow. */
internal class RetryableFlowCollector<T>(
    private val retryCount: AtomicReference<Int>,
    private val maxRetries: Int,
    private val predicate: (Error) -> Boolean,
    private val lastError: AtomicReference<Error?>,
    private val retryDelay: Duration,
    private val collector: FlowCollector<AsyncResult<T>>,
) : FlowCollector<AsyncResult<T>> {
    override suspend fun emit(value: AsyncResult<T>) {
        // Errors are retried only while retryCount is below maxRetries and predicate accepts them;
        // with maxRetries 2, the third Error is emitted.
        if (value is Error && retryCount.get() < maxRetries && predicate(value)) {
            // Store the error and increment retry count
            lastError.set(value)
            retryCount.set(retryCount.get() + 1)

            // Apply delay if configured
            if (retryDelay > Duration.ZERO) {
                // Waiting before the throw delays the retry itself; zero or negative delays are
                // skipped.
                delay(retryDelay)
            }

            // Throw a special exception to trigger retry
            throw RetryTriggerException()
        } else {
            // Emit the value downstream
            collector.emit(value)
        }
    }
}
