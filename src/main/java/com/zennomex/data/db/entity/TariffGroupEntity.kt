package com.zennomex.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * DB entity for the table_tariff_group.
 */
@Entity(tableName = "table_tariff_group")
data class TariffGroupEntity(

    @PrimaryKey
    val id: Int,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "default_icon_type")
    val defaultIconType: Int?

)
