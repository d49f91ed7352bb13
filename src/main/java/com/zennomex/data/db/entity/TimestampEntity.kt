package com.zennomex.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * DB entity for the table_timestamp.
 */
@Entity(tableName = "table_timestamp")
data class TimestampEntity(

    @PrimaryKey
    @ColumnInfo(name = "table_name")
    val tableName: String,

    @ColumnInfo(name = "timestamp")
    val timestamp: Long

)
