/*
 * RxJava Function that casts its input to a List, hands it to
 * OrdersRepositoryImpl.deduplicateOrders and returns that same list instance. Any value that call
 * returns is not used. An input that is not a List throws ClassCastException.
 */
package com.zennomex.orders.internal;

import io.reactivex.functions.Function;

import java.util.List;

public final class OrderListDeduplicator implements Function {
    private OrderListDeduplicator() {}

    @Override
    public final Object apply(Object orders) throws Exception {
        List orderList = (List) orders;
        OrdersRepositoryImpl.deduplicateOrders(orderList);
        return orderList;
    }

    public static final OrderListDeduplicator instance = new OrderListDeduplicator();
}
