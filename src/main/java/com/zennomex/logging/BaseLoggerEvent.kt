/*
 * Carries one log entry's text, source, optional parameters and severity level.
 */
package com.zennomex.logging

data class BaseLoggerEvent(
    val message: String,
    val type: LogMessage.LogSource,
    val params: Map<String, Any>?,
    val logLevel: LogMessage.LogLevel
)
