/*
 * Enumerates the kinds of action, with UNKNOWN as a third option.
 */
package com.zennomex.entity

/**
 * Тип действия
 */
enum class ActionType {
    PAYMENT,
    ROUTE,
    UNKNOWN
}
