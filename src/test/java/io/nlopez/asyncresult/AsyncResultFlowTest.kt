package io.nlopez.asyncresult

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
        val cached = flowOf(Loading, Success(1), Loading, boom, Loading).cacheLatestSuccess()
        val expected = listOf(Loading, Success(1), Success(1), boom, Success(1))
        // A second collection starts with nothing cached again.
        repeat(2) { assertEquals(expected, cached.toList()) }
    }
}
