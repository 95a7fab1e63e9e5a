package io.nlopez.asyncresult

/** Thrown by [RetryableFlowCollector] to ask that the source be collected again. */
internal class RetryTriggerException : Exception()
