/*
 * The result of an order change: a success flag plus optional update data.
 */
package com.zennomex.presentation.entity

import com.zennomex.api.entities.UpdateOrderData

data class ChangeOrderResultData(
    val isSuccess: Boolean,
    val updateOrderData: UpdateOrderData?
) {
    val hasUpdateOrderData: Boolean
        get() = updateOrderData != null
}
