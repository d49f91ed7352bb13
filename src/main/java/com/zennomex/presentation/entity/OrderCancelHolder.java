/*
 * Holds one OrderCancelData behind a getter and setter; the constructor sets nothing, so
 * getOrderCancelData returns null until setOrderCancelData is called.
 */
package com.zennomex.presentation.entity;

import com.zennomex.api.entities.OrderCancelData;

public class OrderCancelHolder {

    private OrderCancelData orderCancelData;

    public OrderCancelHolder(String value) {
    }

    public OrderCancelData getOrderCancelData() {
        return this.orderCancelData;
    }

    public void setOrderCancelData(OrderCancelData orderCancelData) {
        this.orderCancelData = orderCancelData;
    }
}
