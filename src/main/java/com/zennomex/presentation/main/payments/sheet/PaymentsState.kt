/*
 * Lists the three display modes that PaymentsFragment.render maps to view visibility: loading, no
 * payments, or a list to choose from.
 */
package com.zennomex.presentation.main.payments.sheet

enum class PaymentsState {
    PAYMENTS_LIST_LOADING,
    PAYMENTS_LIST_EMPTY,
    PAYMENTS_LIST_NOT_EMPTY
}
