/*
 * Room access to log rows. Each read loads every message with its extras inside one transaction.
 * insert returns the new row id, which the extras passed to insertExtras must carry as messageId.
 * Deletes by id or by minimum level cascade to the extras.
 */
package com.zennomex.logging.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface LogMessageDao {
    @Transaction
    @Query("SELECT * FROM message ORDER BY timestamp")
    fun getAllWithExtras(): List<LogMessageWithExtras>

    /**
     * This query has no ORDER BY, so unlike getAllWithExtras its row order is not defined.
     */
    @Transaction
    @Query("SELECT * FROM message WHERE level >= :level")
    fun getWithExtrasByLevel(level: Int): List<LogMessageWithExtras>

    @Insert
    fun insert(message: LogMessage): Long

    @Insert
    fun insertExtras(extras: List<LogMessageExtra>)

    @Query("DELETE FROM message WHERE id IN (:ids)")
    fun deleteByIds(ids: List<Long>)

    @Query("DELETE FROM message WHERE level >= :level")
    fun deleteByLevel(level: Int)

    @Query("SELECT COUNT(*) FROM message")
    fun getCount(): Int
}
