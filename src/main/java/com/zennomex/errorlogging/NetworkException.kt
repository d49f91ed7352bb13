package com.zennomex.errorlogging

/**
 * Wrapper for [Throwable]s with details of how request failed.
 * @param message Detailed message for diagnosing
 * @param cause Cause exception
 */
class NetworkException(
    message: String,
    cause: Throwable
) : Exception(message, cause)
