/*
 * Profile fields, each supplying its own validation rule.
 */
package com.zennomex.entity

import com.zennomex.util2.EmailValidator
import com.zennomex.util2.NameValidator

/**
 * Поле профиля пользователя.
 */
enum class UserProfileField {
    /**
     * имя
     */
    USER_NAME {
        // Null fails, and an empty name passes without calling NameValidator.
        override fun validate(value: String?): Boolean {
            return value != null && (value.isEmpty() || NameValidator.isValidName(value))
        }
    },

    /**
     * email
     */
    USER_EMAIL {
        // Null fails and empty passes; otherwise only the trimmed text reaches EmailValidator.
        override fun validate(value: String?): Boolean {
            return value != null && (value.isEmpty() || EmailValidator.isValidEmail(value.trim()))
        }
    };

    abstract fun validate(value: String?): Boolean
}
