/*
 * RxJava Function that casts its input to a List, runs OrdersRepositoryImpl.normalizeOrders on it
 * and emits that same list object. Any value the call returns is dropped.
 */
package com.zennomex.orders.internal;

import io.reactivex.functions.Function;

import java.util.List;

public final class OrderListNormalizer implements Function {
    private OrderListNormalizer() {}

    @Override
    public final Object apply(Object orders) throws Exception {
        List orderList = (List) orders;
        OrdersRepositoryImpl.normalizeOrders(orderList);
        return orderList;
    }

    public static final OrderListNormalizer instance = new OrderListNormalizer();
}
