/*
 * Dialog state that carries the arguments for the paid-cancellation screen.
 */
package com.zennomex.presentation.main.commands

import com.zennomex.presentation.main.mainfragment.paidcancellation.PaidCancellationArgs

class PaidCancellationState(
    val args: PaidCancellationArgs
) : DialogState()
