/*
 * Dialog state that carries a single message string to show.
 */
package com.zennomex.presentation.main.commands

class MessageState(val message: String) : DialogState()
