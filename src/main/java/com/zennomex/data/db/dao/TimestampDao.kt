/*
 * Keeps at most one timestamp per table name, since table_name is the primary key. insert replaces
 * any existing row for that name. getTimestamp returns null when there is no row, and delete
 * removes that name's row.
 */
package com.zennomex.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zennomex.data.db.entity.TimestampEntity

/**
 * [TimestampEntity] DAO.
 */
@Dao
interface TimestampDao {

    @Query("SELECT timestamp FROM table_timestamp WHERE table_name = :tableName")
    fun getTimestamp(tableName: String): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(timestamp: TimestampEntity)

    @Query("DELETE FROM table_timestamp WHERE table_name = :tableName")
    fun delete(tableName: String)

}
