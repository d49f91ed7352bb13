/*
 * Maps a card's payment network to its label string resource; VISA, MASTER_CARD, MAESTRO and MIR
 * have their own labels, and any other type gets the unknown-card label.
 */
package com.zennomex.util2

import com.zennomex.api.entities.CardInfo
import pro.taxi777.Taxi777.R

object CardLabelUtils {

    @JvmStatic
    fun getCardTypeLabelRes(cardInfo: CardInfo): Int {
        return when (cardInfo.type) {
            CardInfo.CardType.VISA -> R.string.card_visa_label
            CardInfo.CardType.MASTER_CARD -> R.string.card_master_card_label
            CardInfo.CardType.MAESTRO -> R.string.card_maestro_label
            CardInfo.CardType.MIR -> R.string.card_mir_label
            else -> R.string.card_unknown_label
        }
    }
}
