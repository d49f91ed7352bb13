/*
 * Reads, bulk-inserts and wipes table_supported_tariffs_data. insertAll uses the default abort
 * strategy, so a duplicate id fails the insert. A null id lets Room generate one.
 */
package com.zennomex.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zennomex.data.db.entity.SupportedTariffDataEntity

/**
 * [SupportedTariffDataEntity] DAO.
 */
@Dao
interface SupportedTariffDataDao {

    @Query("SELECT * FROM table_supported_tariffs_data")
    fun getAll(): List<SupportedTariffDataEntity>

    @Insert
    fun insertAll(list: List<SupportedTariffDataEntity>)

    @Query("DELETE FROM table_supported_tariffs_data")
    fun clear()

}
