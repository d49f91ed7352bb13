package com.zennomex.auth

/**
 * Request for checkPhoneV2: the CheckPhoneRequest fields plus the temp token.
 */
class TempTokenRequest(
    phone: String,
    code: String,
    sessionId: String,
    tempToken: String
)
