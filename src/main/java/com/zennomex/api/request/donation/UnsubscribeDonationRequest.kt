package com.zennomex.api.request.donation

/**
 * Unsubscribing needs no parameters; the body is sent as {}.
 */
class UnsubscribeDonationRequest
