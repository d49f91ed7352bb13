/*
 * Pairs a message with its extras, which Room loads by matching message_id to id.
 */
package com.zennomex.logging.db

import androidx.room.Embedded
import androidx.room.Relation

data class LogMessageWithExtras(
    @Embedded
    val message: LogMessage
) {
    @Relation(parentColumn = "id", entityColumn = "message_id", entity = LogMessageExtra::class)
    lateinit var extras: List<LogMessageExtra>
}
