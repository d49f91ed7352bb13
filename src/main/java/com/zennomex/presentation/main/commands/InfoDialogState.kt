package com.zennomex.presentation.main.commands

/**
 * Dialog state that holds a title and a description to show.
 */
class InfoDialogState(
    val title: String,
    val description: String
) : DialogState()
