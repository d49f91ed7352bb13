/*
 * Dialog state that carries the arguments for the canceled-order screen.
 */
package com.zennomex.presentation.main.commands

import com.zennomex.presentation.ordercanceled.OrderCanceledArgs

class OrderCanceledState(
    val orderCanceledArgs: OrderCanceledArgs
) : DialogState()
