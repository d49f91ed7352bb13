/*
 * Reads, bulk-inserts and wipes table_tariff_option. There is no update, so changing stored
 * options takes clear followed by insertAll, or the duplicate ids fail.
 */
package com.zennomex.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zennomex.data.db.entity.TariffOptionEntity

/**
 * [TariffOptionEntity] DAO.
 */
@Dao
interface TariffOptionDao {

    @Query("SELECT * FROM table_tariff_option")
    fun getAll(): List<TariffOptionEntity>

    @Insert
    fun insertAll(list: List<TariffOptionEntity>)

    @Query("DELETE FROM table_tariff_option")
    fun clear()

}
