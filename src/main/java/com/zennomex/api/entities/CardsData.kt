/*
 * Wraps the card list from a Gson response; cards stays null when the key is absent.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CardsData(
        @SerializedName("cards") @Expose val cards: List<CardInfo>?
) {
    override fun toString() = "CardsData(cards=$cards)"
}
