/*
 * Stores one key/value pair attached to a log message in table message_context. message_id must
 * match an existing message id, and deleting that message removes its pairs by cascade.
 */
package com.zennomex.logging.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "message_context",
    foreignKeys = [
        ForeignKey(
            entity = LogMessage::class,
            parentColumns = ["id"],
            childColumns = ["message_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class LogMessageExtra(
    @ColumnInfo(name = "message_id", index = true)
    val messageId: Long,
    val key: String,
    val value: String
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var rowId: Long = 0
}
