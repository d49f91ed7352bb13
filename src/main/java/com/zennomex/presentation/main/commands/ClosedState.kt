/*
 * Dialog state with no data, marking the dialog as closed.
 */
package com.zennomex.presentation.main.commands

class ClosedState : DialogState()
