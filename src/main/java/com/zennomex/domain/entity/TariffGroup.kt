package com.zennomex.domain.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zennomex.data.db.entity.TariffGroupEntity

/**
 * A tariff group as the server sends it and the database keeps it.
 */
data class TariffGroup(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("title") val title: String,
    @Expose @SerializedName("default_icon_type") val defaultIconType: Int?
) {
    constructor(entity: TariffGroupEntity) : this(entity.id, entity.title, entity.defaultIconType)
}
