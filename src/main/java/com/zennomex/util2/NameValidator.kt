/*
 * Accepts a trimmed, non-empty name made of Latin or Cyrillic letters, whitespace, apostrophes and
 * hyphens.
 */
package com.zennomex.util2

object NameValidator {

    fun isValidName(name: String): Boolean {
        return name.trim().matches(NAME_PATTERN.toRegex())
    }

    private const val NAME_PATTERN = "[a-zA-Zа-яА-Я\\s'\\-]+"
}
