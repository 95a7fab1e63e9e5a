package io.nlopez.asyncresult

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits the latest [Success] in place of a later [Loading]; each collection starts with nothing cached. */
public fun <T> Flow<AsyncResult<T>>.cacheLatestSuccess(): Flow<AsyncResult<T>> = flow {
    this@cacheLatestSuccess.collect(AsyncResultFlowCacheLatestSuccessClosure1x1(AtomicReference(null), this))
}
