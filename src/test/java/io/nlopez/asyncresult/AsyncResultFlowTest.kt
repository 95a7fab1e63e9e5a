/*
 * Checks each operator by collecting small fixed or counting flows inside runBlocking and
 * comparing the whole emitted list with the expected one. The retry tests count how often the
 * source is collected through a captured variable, because every retry collects the source again
 * from its start.
 */
package io.nlopez.asyncresult

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Tests of the library's flows and operators. */
internal class AsyncResultFlowTest {
    private val boom = Error(IllegalStateException("boom"))

    @Test
    internal fun wrapsEachValueAsSuccessInOrder() = runBlocking {
        val results = AsyncResultFlowAsAsyncResultInlinedMapClosure(flowOf(1, 2, 3)).toList()
        assertEquals(listOf(Success(1), Success(2), Success(3)), results)
    }

    @Test
    internal fun skipsLoadingAndPassesTheRestInOrder() = runBlocking {
        val source = flowOf(Loading, Success(1), Loading, boom, Loading)
        val results = AsyncResultFlowSkipWhileLoadingInlinedFilterClosure(source).toList()
        assertEquals(listOf(Success(1), boom), results)
    }

    @Test
    internal fun putsTheLatestSuccessInPlaceOfLoading() = runBlocking {
        // The first Loading stays Loading because nothing is cached yet. Each later Loading
        // becomes Success(1), and boom passes through unchanged.
        val cached = flowOf(Loading, Success(1), Loading, boom, Loading).cacheLatestSuccess()
        val expected = listOf(Loading, Success(1), Success(1), boom, Success(1))
        // A second collection starts with nothing cached again.
        repeat(2) { assertEquals(expected, cached.toList()) }
    }

    @Test
    internal fun retriesUntilTheSourceSucceeds() = runBlocking {
        var collections = 0
        // Errors on the first two collections and succeeds on the third, so only two of the three
        // allowed retries are used.
        val source = flow { emit(if (++collections < 3) boom else Success(1)) }
        assertEquals(listOf(Success(1)), source.retryOnError(maxRetries = 3).toList())
        assertEquals(3, collections)
    }

    @Test
    internal fun givesTheErrorWhenNoRetryIsLeftOrThePredicateRefuses() = runBlocking {
        var collections = 0
        val source = flow { emit(Error(IllegalStateException("${++collections}"))) }
        // The source always errors, so the first collection plus two retries makes three, and the
        // final Error carries the message "3".
        val usedUp = source.retryOnError(maxRetries = 2).toList().single() as Error
        assertEquals("3" to 3, usedUp.throwable.message to collections)

        // Reset because the same counter is captured by source. With a refusing predicate no retry
        // happens, so the result is "1" after one collection.
        collections = 0
        val refused = source.retryOnError(maxRetries = 2) { false }.toList().single() as Error
        assertEquals("1" to 1, refused.throwable.message to collections)
    }
}
