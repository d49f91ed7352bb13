/*
 * Cleans and checks phone number strings. stripPhoneFormatting removes dashes, plus signs,
 * parentheses and spaces, and the other methods work on that stripped form to format, normalize or
 * test a number.
 */
package com.zennomex.util2

object PhoneNumberUtils {

    @JvmStatic
    fun stripPhoneFormatting(phoneNumber: String?) = phoneNumber?.replace("[-+() ]".toRegex(), "") ?: ""

    @JvmStatic
    fun normalizePhoneNumber(phoneNumber: String?): String {
        // Null or empty input gives just the plus sign.
        if (phoneNumber == null || phoneNumber.isEmpty()) return "+"
        val phone = stripPhoneFormatting(phoneNumber)
        // Numbers starting with 79 get the grouped mask; any other number only gets a leading
        // plus.
        return if (phone.startsWith("79")) formatPhoneNumber(phone) else "+$phone"
    }

    fun formatPhoneNumber(phoneNumber: String): String {
        var position = 0
        val formattedNumber = StringBuilder("+")
        phoneNumber.take(11).forEach {
            formattedNumber.append(it).append(
                when (position++) {
                    0 -> " ("
                    3 -> ") "
                    8, 6 -> "-"
                    else -> ""
                }
            )
        }
        return formattedNumber.toString()
    }

    fun isEmptyOrSevenPrefix(phoneNumber: String?): Boolean {
        val phone = stripPhoneFormatting(phoneNumber)
        // True for null, for input made only of formatting characters, and for a bare 7.
        return phone.isEmpty() || phone == "7"
    }

    fun isPhoneLengthValid(phoneNumber: String?): Boolean {
        return phoneNumber != null && !phoneNumber.isBlank() && stripPhoneFormatting(phoneNumber).length >= 11
    }

    fun isRussianMobile(phoneNumber: String?): Boolean {
        val strippedPhone = stripPhoneFormatting(phoneNumber)
        // Needs exactly eleven characters after stripping, starting with 79.
        return strippedPhone.length == 11 && strippedPhone.startsWith("79")
    }
}
