/*
 * Holds the referral program texts and the invitation code as an immutable value that is compared
 * on all six fields. cardTitle is private, so outside code cannot read it. It still takes part in
 * equals, hashCode and toString.
 */
package com.zennomex.entity

/**
 * Информация реферальной программы
 *
 * @param title шапка для приглашений
 * @param cardTitle вспомогательный заголовок
 * @param fullDescription полное описание
 * @param shortDescription краткое описание
 * @param shareDescription описание реферального сообщения
 * @param invitationCode код приглашения
 */
class ReferralInfo(
    val title: String,
    private val cardTitle: String,
    val fullDescription: String,
    val shortDescription: String,
    val shareDescription: String,
    val invitationCode: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReferralInfo) return false

        if (title != other.title) return false
        if (cardTitle != other.cardTitle) return false
        if (fullDescription != other.fullDescription) return false
        if (shortDescription != other.shortDescription) return false
        if (shareDescription != other.shareDescription) return false
        if (invitationCode != other.invitationCode) return false

        return true
    }

    /**
     * Mixes the six string hashes in declaration order with multiplier 31; no field is nullable,
     * so no null check is needed.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + cardTitle.hashCode()
        result = 31 * result + fullDescription.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + shareDescription.hashCode()
        result = 31 * result + invitationCode.hashCode()
        return result
    }

    /**
     * The printed name is ReferralInfoEntity rather than the class name, and the output exposes
     * the invitation code and the private cardTitle.
     */
    override fun toString(): String =
        "ReferralInfoEntity(title=$title, " +
            "cardTitle=$cardTitle, " +
            "fullDescription=$fullDescription, " +
            "shortDescription=$shortDescription, " +
            "shareDescription=$shareDescription, " +
            "invitationCode=$invitationCode)"
}
