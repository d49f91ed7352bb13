/*
 * Converts donation API responses into domain objects and logs through ErrorLogger whenever a
 * required field is missing. mapAboutDonation drives the main path. It maps each donation value
 * through mapDonationValue and returns null for the whole response if any value fails or if more
 * than one value is selected. Foundations and legal-info links are filtered item by item, so a bad
 * one is simply dropped. mapRecommendDonation works on its own, and the mapper keeps no state
 * other than the logger.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.donation.AboutDonationResponse
import com.zennomex.api.entities.donation.DonationValueDto
import com.zennomex.api.entities.donation.FoundationDto
import com.zennomex.api.entities.donation.LegalInfoDto
import com.zennomex.api.entities.donation.LegalInfoLinkDto
import com.zennomex.api.entities.donation.RecommendDonationResponse
import com.zennomex.domain.entity.DonationDetails
import com.zennomex.domain.entity.DonationValue
import com.zennomex.domain.entity.FoundationEntity
import com.zennomex.domain.entity.LegalInfoEntity
import com.zennomex.domain.entity.LegalInfoLinkEntity
import com.zennomex.domain.entity.RecommendDonationData
import com.zennomex.errorlogging.ErrorLogger

class DonationMapper(
    private val errorLogger: ErrorLogger
) {

    /**
     * Returns null on the first value that cannot be mapped or on a second selected value; having
     * no selected value at all is accepted. For example, values flagged selected true, false, true
     * fail on the third one.
     */
    fun mapAboutDonation(response: AboutDonationResponse): DonationDetails? {
        // Records whether a selected value has already been seen, so the at-most-one-selected rule
        // is checked in a single pass.
        var hasSelectedValue = false
        val donationValues = mutableListOf<DonationValue>()
        response.donations.forEach { value ->
            val donationValue = mapDonationValue(value)
            if (donationValue == null) {
                errorLogger.logMessage("Fail to map about donation response: $response")
                // This return is non-local from the forEach lambda, so it leaves mapAboutDonation
                // entirely and discards the values collected so far.
                return null
            } else {
                if (donationValue.isSelected) {
                    if (hasSelectedValue) {
                        errorLogger.logMessage("Fail to map about donation response (several selected items): $response")
                        return null
                    } else {
                        hasSelectedValue = true
                    }
                }
                donationValues.add(donationValue)
            }
        }
        // Unlike donation values, foundations that fail mapping are only skipped by mapNotNull
        // (mapFoundation logs each one), and a missing list becomes empty.
        val foundations = response.foundations?.mapNotNull(::mapFoundation) ?: emptyList()
        // Only the links of the mapped legal-info entity are kept; a missing legalInfo or an empty
        // link list gives an empty list.
        val legalInfoLinks = response.legalInfo?.let(::mapLegalInfo)?.legalInfoLinks ?: emptyList()
        val description = response.description
        val advantagesDescription = response.advantages?.description
        val advantages = response.advantages?.advantages ?: emptyList()
        return DonationDetails(description, advantagesDescription, advantages, foundations, legalInfoLinks, donationValues, response.isSubscription )
    }

    /**
     * Only percent and isSelected are required; amount is passed through without any check.
     */
    fun mapDonationValue(data: DonationValueDto): DonationValue? {
        if (data.percent == null || data.isSelected == null) {
            errorLogger.logMessage("Fail to map donation value: $data")
            return null
        }
        return DonationValue(data.percent, data.amount, data.isSelected)
    }

    fun mapFoundation(data: FoundationDto): FoundationEntity? {
        if (data.title == null || data.subTitle == null || data.description == null || data.logoLink == null || data.imageLink == null || data.link == null) {
            errorLogger.logMessage("Fail to map foundation: $data")
            return null
        }
        return FoundationEntity(
            data.title,
            data.subTitle,
            data.description,
            data.logoLink,
            data.imageLink,
            data.link
        )
    }

    fun mapLegalInfo(data: LegalInfoDto): LegalInfoEntity {
        return LegalInfoEntity(data.links?.mapNotNull(::mapLegalInfoLink) ?: emptyList())
    }

    fun mapLegalInfoLink(data: LegalInfoLinkDto): LegalInfoLinkEntity? {
        if (data.title == null || data.link == null) {
            errorLogger.logMessage("Fail to legal info link: $data")
            return null
        }
        return LegalInfoLinkEntity(data.title, data.link)
    }

    fun mapRecommendDonation(response: RecommendDonationResponse): RecommendDonationData? {
        // The donation and current percent are required before the toInt conversions below;
        // bannerDescription and isSubscription are passed through unchecked.
        if (response.donation == null || response.currentPercent == null) {
            errorLogger.logMessage("Fail to map recommend donation response: $response")
            return null
        }
        return RecommendDonationData(response.bannerDescription, response.donation.toInt(), response.currentPercent.toInt(), response.isSubscription)
    }
}
