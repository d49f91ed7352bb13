package com.zennomex.entity

/**
 * Точность наименования адреса
 */
enum class AddressFinality {

    /**
     * Declaration order sets ordinal and compareTo, so reordering constants changes both.
     */
    FINAL_ADDRESS,

    NOT_FINAL_ADDRESS,

    /** точность не определена */
    UNKNOWN_ADDRESS
}
