/*
 * Confirmation form kinds: CARPOOL, with UNKNOWN as the only other value.
 */
package com.zennomex.api.entities

enum class ConfirmationFormType {
    CARPOOL, UNKNOWN
}
