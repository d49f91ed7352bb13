package com.zennomex.errorlogging

/**
 * Simple wrapper to distinguish between real crashes and intended debug logging.
 */
class DebugException : RuntimeException {

    /**
     * Each constructor matches a RuntimeException one, so message and cause pass through
     * unchanged.
     */
    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)

    constructor(cause: Throwable) : super(cause)
}
