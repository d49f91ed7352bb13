/*
 * Room database holding log messages and their key/value extras at schema version 5. ProviderList
 * columns are stored through StringListConverter, and the single DAO is the only access path.
 */
package com.zennomex.logging.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [LogMessage::class, LogMessageExtra::class], version = 5, exportSchema = false)
@TypeConverters(value = [StringListConverter::class])
abstract class LogsDatabase : RoomDatabase() {
    abstract fun getMessageDao(): LogMessageDao
}
