/*
 * Declares two callbacks with no arguments, a primary and a secondary map action.
 */
package com.zennomex.presentation.main.map

interface MapActionListener {

    fun onPrimaryAction()

    fun onSecondaryAction()
}
