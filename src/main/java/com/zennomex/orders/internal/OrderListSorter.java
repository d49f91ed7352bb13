/*
 * RxJava Function that hands its input, cast to a List, to OrdersRepositoryImpl.sortOrders and
 * returns the same list instance. Any value that call returns is discarded.
 */
package com.zennomex.orders.internal;

import io.reactivex.functions.Function;

import java.util.List;

public final class OrderListSorter implements Function {
    private OrderListSorter() {}

    @Override
    public final Object apply(Object orders) throws Exception {
        List orderList = (List) orders;
        OrdersRepositoryImpl.sortOrders(orderList);
        return orderList;
    }

    public static final OrderListSorter instance = new OrderListSorter();
}
