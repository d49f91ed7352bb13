/*
 * The onboarding kinds; OnboardingManager covers each one in exhaustive when branches.
 */
package com.zennomex.presentation.onboarding

enum class OnboardingType {
    FOLLOW_ME, GOOGLE_PAY, CARPOOL, COMBO
}
