/*
 * Wraps the list of promo cards read from the cards key, extending BaseApiResponse.
 */
package com.zennomex.api.entities.promocard

import com.zennomex.api.entities.BaseApiResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromoCardsDto(
    @Expose @SerializedName("cards") val cards: List<PromoCardDto>?
): BaseApiResponse()
