/*
 * Maps referral info from the API into the app entity, copying each field directly except
 * cardTitle. When the response leaves cardTitle null, it falls back to a string resource; an empty
 * but non-null title is kept.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.ReferralInfoDto
import com.zennomex.entity.ReferralInfo
import com.zennomex.util.ResourceProvider

import pro.taxi777.Taxi777.R

class ReferralInfoMapper(
    private val resourceUtils: ResourceProvider
) {

    fun mapReferralInfo(data: ReferralInfoDto): ReferralInfo {
        return ReferralInfo(
            title = data.title,
            cardTitle =
                data.cardTitle ?: resourceUtils.getString(R.string.referral_card_default_card_title),
            fullDescription = data.fullDescription,
            shortDescription = data.shortDescription,
            shareDescription = data.shareDescription,
            invitationCode = data.invitationCode
        )
    }
}
