/*
 * Reads, bulk-inserts and wipes table_tariff_group. insertAll uses the default abort strategy, so
 * inserting an id that is already present fails rather than overwriting.
 */
package com.zennomex.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zennomex.data.db.entity.TariffGroupEntity

/**
 * [TariffGroupEntity] DAO.
 */
@Dao
interface TariffGroupDao {

    @Query("SELECT * FROM table_tariff_group")
    fun getAll(): List<TariffGroupEntity>

    @Insert
    fun insertAll(list: List<TariffGroupEntity>)

    @Query("DELETE FROM table_tariff_group")
    fun clear()

}
