/*
 * Gives each sign-in method a success message string resource and an optional badge icon; SBER_ID
 * is the only one with a badge.
 */
package com.zennomex.domain.auth

import pro.taxi777.Taxi777.R

enum class AuthProvider(val successLoginMessageResId: Int, val badgeIconResId: Int?) {
    SBER_ID(R.string.sber_id_success_message, R.drawable.ic_sber_id),
    MAIL_ID(R.string.mail_id_success_message, null),
    MAIN(R.string.phone_success_message, null)
}
