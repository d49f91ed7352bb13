/*
 * Dialog state that carries a single message string to show.
 */
package com.zennomex.presentation.main.commands

class AlertState(val message: String) : DialogState()
