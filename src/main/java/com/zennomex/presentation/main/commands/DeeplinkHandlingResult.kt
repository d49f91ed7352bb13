package com.zennomex.presentation.main.commands

/**
 * [DeeplinkHandlingResult] displays if deeplink params was set correctly
 */
data class DeeplinkHandlingResult(
    val isPickUpCorrect: Boolean,
    val isDestinationsCorrect: Boolean,
    val isDropOffCorrect: Boolean
)
