package com.zennomex.domain.entity.sberbank

/**
 * The code and state Sberbank ID returns to the redirect URI.
 */
data class SberbankAuthorizationResult(
    val code: String,
    val state: String
)
