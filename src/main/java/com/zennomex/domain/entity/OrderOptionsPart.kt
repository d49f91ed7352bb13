package com.zennomex.domain.entity

/**
 * The parts of OrderOptions a change can touch.
 */
enum class OrderOptionsPart {
    ORDER_OPTIONS_DATA, SUPPORTED_TARIFF_OPTIONS, TARIFF_OPTIONS, CHILD_SEATS, COMMENT
}
