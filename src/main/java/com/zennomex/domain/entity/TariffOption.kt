package com.zennomex.domain.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zennomex.data.db.entity.TariffOptionEntity

/**
 * An extra the rider can add to an order, as the server sends it and the database keeps it.
 */
data class TariffOption(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("title") val title: String,
    @Expose @SerializedName("description") val description: String?
) {
    constructor(entity: TariffOptionEntity) : this(entity.id, entity.title, entity.description)
}
