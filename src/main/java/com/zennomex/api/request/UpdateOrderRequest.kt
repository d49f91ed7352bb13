/*
 * An "updateorder" BaseOrderRequest with no fields of its own and a fixed toString.
 */
package com.zennomex.api.request

class UpdateOrderRequest : BaseOrderRequest("updateorder") {

    override fun toString(): String = "{UpdateOrderRequest}"
}
