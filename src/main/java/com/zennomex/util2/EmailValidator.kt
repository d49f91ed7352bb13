/*
 * Trims the input, then requires the whole string to match a local part, an @, one or more
 * dot-ended labels and an alphabetic last label.
 */
package com.zennomex.util2

object EmailValidator {
    @JvmStatic
    fun isValidEmail(email: String): Boolean {
        val EMAIL_ADDRESS = Regex(
            "[a-zA-Z0-9\\-\\._%+]+" +
                "@" +
                "([a-zA-Z0-9\\-]+\\.)+" +
                "[A-Za-z]+")

        return EMAIL_ADDRESS.matches(email.trim())
    }
}
