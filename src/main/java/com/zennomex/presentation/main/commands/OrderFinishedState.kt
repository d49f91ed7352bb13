/*
 * Dialog state that carries the data for the finished-order screen.
 */
package com.zennomex.presentation.main.commands

import com.zennomex.presentation.entity.OrderFinishedData

class OrderFinishedState(
    val data: OrderFinishedData
) : DialogState()
