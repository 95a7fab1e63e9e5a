/*
 * Runs the library's entry points over fixed flows inside runBlocking and prints each collected
 * list.
 */
package io.nlopez.asyncresult

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking

/** Sends a few values through the library's public entries and prints what comes out. */
public fun main(): Unit = runBlocking {
    println("as AsyncResult: " + AsyncResultFlowAsAsyncResultInlinedMapClosure(flowOf(1, 2, 3)).toList())
    val results = flowOf(Loading, Success(1), Loading, Error(IllegalStateException("boom")), Loading)
    println("skip while Loading: " + AsyncResultFlowSkipWhileLoadingInlinedFilterClosure(results).toList())
    println("cache latest Success: " + results.cacheLatestSuccess().toList())
    var attempts = 0
    // Errors on attempts 1 and 2, then emits Success(3). With three retries allowed, the printed
    // list holds only Success(3).
    val flaky = flow { emit(if (++attempts < 3) Error(IllegalStateException("attempt $attempts")) else Success(attempts)) }
    println("retry on Error: " + flaky.retryOnError(maxRetries = 3).toList())
}
