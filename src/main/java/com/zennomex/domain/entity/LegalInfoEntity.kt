/*
 * Wraps the list of legal document links as a single value.
 */
package com.zennomex.domain.entity

data class LegalInfoEntity(
    val legalInfoLinks: List<LegalInfoLinkEntity>
)
