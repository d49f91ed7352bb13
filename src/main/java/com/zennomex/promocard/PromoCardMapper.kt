/*
 * Converts a promo-cards response into domain card entities and reports problems to the error
 * logger instead of throwing. mapCards walks the DTO list and drops cards that lack a type or a
 * title. Cards whose background, icon or link checks fail are logged but still built. Each card
 * becomes the entity variant that matches its type. Link and resource URL validity are stored as
 * isValidUrl flags on the entities, so consumers decide how to treat bad links.
 */
package com.zennomex.promocard

import android.webkit.URLUtil
import com.zennomex.api.entities.promocard.PromoCardDto
import com.zennomex.api.entities.promocard.PromoCardResourceDto
import com.zennomex.api.entities.promocard.PromoCardType.TITLE
import com.zennomex.api.entities.promocard.PromoCardType.TITLE_SUBTITLE
import com.zennomex.api.entities.promocard.PromoCardType.TITLE_SUBTITLE_ICON
import com.zennomex.api.entities.promocard.PromoCardType.TITLE_SUBTITLE_ICON_100
import com.zennomex.api.entities.promocard.PromoCardType.UNKNOWN
import com.zennomex.api.entities.promocard.PromoCardsDto
import com.zennomex.domain.entity.promocard.PromoCardEntity
import com.zennomex.domain.entity.promocard.PromoCardResourceEntity
import com.zennomex.domain.entity.promocard.PromoCardTitleEntity
import com.zennomex.domain.entity.promocard.PromoCardTitleSubtitleEntity
import com.zennomex.domain.entity.promocard.PromoCardTitleSubtitleIcon100Entity
import com.zennomex.domain.entity.promocard.PromoCardTitleSubtitleIconEntity
import com.zennomex.domain.entity.promocard.PromoCardsEntity
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException
import com.zennomex.util.DeeplinkParser

class PromoCardMapper(
    private val errorLogger: ErrorLogger,
    private val deeplinkUtils: DeeplinkParser
) {

    fun mapCards(promoCardsDto: PromoCardsDto): PromoCardsEntity {
        // A null or empty list is logged as one mapping error and yields an entity with an empty
        // card list, not null.
        if (promoCardsDto.cards.isNullOrEmpty()) {
            errorLogger.recordThrowable(MappingException("Fail to map promo cards dto: $promoCardsDto"))
            return PromoCardsEntity(cards = emptyList())
        }

        val cards = ArrayList<PromoCardEntity>()
        for (cardDto in promoCardsDto.cards) {
            // Skipped cards are logged. This check guarantees that title is non-null for the
            // title!! calls below.
            if (isIncomplete(cardDto)) {
                errorLogger.recordThrowable(MappingException("Invalid promo card dto: $cardDto"))
                continue
            }

            // For example, a TITLE card with a valid link but no background is logged here and
            // still produced, with a null background.
            if (isCorruptedCard(cardDto)) {
                errorLogger.recordThrowable(MappingException("Corrupted promo card dto: $cardDto"))
                //Will still try to map card
            }

            // isIncomplete has already rejected a null type; the elvis lets the when match on a
            // non-null value. UNKNOWN reaches the else branch and is dropped without any log,
            // since isCorruptedCard returns false for it.
            when (cardDto.type ?: continue) {
                TITLE -> {
                    cards.add(
                        PromoCardTitleEntity(
                            advTag = cardDto.advTag,
                            background = mapResource(cardDto.background),
                            title = cardDto.title!!,
                            url = cardDto.url,
                            isValidUrl = hasValidUrl(cardDto)
                        )
                    )
                }
                TITLE_SUBTITLE -> {
                    cards.add(
                        PromoCardTitleSubtitleEntity(
                            advTag = cardDto.advTag,
                            background = mapResource(cardDto.background),
                            title = cardDto.title!!,
                            url = cardDto.url,
                            isValidUrl = hasValidUrl(cardDto),
                            subTitle = cardDto.subTitle
                        )
                    )
                }
                TITLE_SUBTITLE_ICON -> {
                    cards.add(
                        PromoCardTitleSubtitleIconEntity(
                            advTag = cardDto.advTag,
                            background = mapResource(cardDto.background),
                            title = cardDto.title!!,
                            url = cardDto.url,
                            isValidUrl = hasValidUrl(cardDto),
                            subTitle = cardDto.subTitle,
                            icon = mapResource(cardDto.icon)
                        )
                    )
                }
                // Built from the same fields as TITLE_SUBTITLE_ICON; only the entity class
                // differs.
                TITLE_SUBTITLE_ICON_100 -> {
                    cards.add(
                        PromoCardTitleSubtitleIcon100Entity(
                            advTag = cardDto.advTag,
                            background = mapResource(cardDto.background),
                            title = cardDto.title!!,
                            url = cardDto.url,
                            isValidUrl = hasValidUrl(cardDto),
                            subTitle = cardDto.subTitle,
                            icon = mapResource(cardDto.icon)
                        )
                    )
                }
                else -> Unit
            }
        }

        return PromoCardsEntity(cards = cards)
    }

    /**
     * A null resource maps to null. Otherwise the id string is parsed into a ResourceId and the
     * url is flagged with URLUtil.isValidUrl, which returns false for a null or empty url.
     */
    private fun mapResource(resourceDto: PromoCardResourceDto?): PromoCardResourceEntity? = resourceDto?.let {
        PromoCardResourceEntity(
            resourceId = PromoCardResourceEntity.ResourceId.parseFromString(it.id),
            url = it.url,
            isValidUrl = URLUtil.isValidUrl(it.url)
        )
    }

    /**
     * Returns true when a typed card lacks a usable background or, for the icon types, an icon
     * with an id and a valid url. A null type falls through to true.
     */
    private fun isCorruptedCard(cardDto: PromoCardDto): Boolean {
        when (cardDto.type) {
            TITLE, TITLE_SUBTITLE -> return hasInvalidBackground(cardDto)
            // For example, a TITLE_SUBTITLE_ICON card with a valid background and link but an icon
            // url of "abc" fails isValidUrl and counts as corrupted.
            TITLE_SUBTITLE_ICON, TITLE_SUBTITLE_ICON_100 -> return (hasInvalidBackground(cardDto)
                || cardDto.icon?.id == null
                || cardDto.icon?.url == null
                || !URLUtil.isValidUrl(cardDto.icon?.url))
            UNKNOWN -> return false
            null -> Unit
        }

        return true
    }

    /**
     * Only type and title are required; background, url and icon may be null and still produce a
     * card.
     */
    private fun isIncomplete(cardDto: PromoCardDto): Boolean = cardDto.type == null || cardDto.title == null

    /**
     * Because this check includes the card's own link, a bad link is reported as corruption for
     * every non-UNKNOWN type, even when the background itself is fine.
     */
    private fun hasInvalidBackground(promoCardDto: PromoCardDto): Boolean = promoCardDto.background == null
        || promoCardDto.background.id == null
        || promoCardDto.background.url == null
        || !URLUtil.isValidUrl(promoCardDto.background.url)
        || !hasValidUrl(promoCardDto)

    /**
     * The referral check runs first, so a referral deeplink is accepted without being passed to
     * URLUtil.
     */
    private fun hasValidUrl(promoCardDto: PromoCardDto): Boolean = promoCardDto.url != null
        //Referral deeplinks count as valid too
        && (deeplinkUtils.isReferralDeeplink(promoCardDto.url) || URLUtil.isValidUrl(promoCardDto.url))
}
