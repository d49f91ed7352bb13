package com.zennomex.navigation2.voice

/**
 * Gets the text the voice input dialog recognised.
 */
interface RouteViewListener {
    fun onSearchQueryChanged(text: String)
}
