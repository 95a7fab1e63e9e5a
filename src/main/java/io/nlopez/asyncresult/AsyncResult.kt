package io.nlopez.asyncresult

/** The state of an asynchronous result: [Loading], [Success] or [Error]. */
public sealed class AsyncResult<out T>

/** The result is not there yet. */
public data object Loading : AsyncResult<Nothing>()

/** The result arrived as [value]. */
public data class Success<T>(public val value: T) : AsyncResult<T>()

/** The result failed because of [throwable]. */
public data class Error(public val throwable: Throwable) : AsyncResult<Nothing>()
