package com.zennomex.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * DB entity for the table_supported_tariffs_data.
 */
@Entity(tableName = "table_supported_tariffs_data")
data class SupportedTariffDataEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long?,

    @ColumnInfo(name = "tariff_group_id")
    val tariffGroupId: Int,

    @ColumnInfo(name = "tariff_option_id")
    val tariffOptionId: Int?,

    @ColumnInfo(name = "tariff_data")
    val serializedTariffData: String?

)
