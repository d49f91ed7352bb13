package com.zennomex.presentation.main.commands

/**
 * Dialog state holding the title, description and both button labels.
 */
class ConfirmDialogState(
    val title: String,
    val description: String,
    val continueButtonText: String,
    val cancelButtonText: String
) : DialogState()
