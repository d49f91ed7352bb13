/*
 * Pairs a chosen donation percent with whether it is a subscription.
 */
package com.zennomex.domain.entity

data class DonationSubscriptionState(val donationPercent: Int, val isSubscription: Boolean)
