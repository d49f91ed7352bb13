/*
 * RxJava Function that passes its input, cast to a List, to OrdersRepositoryImpl.filterOrders and
 * returns the same list instance. Any value that call returns is ignored.
 */
package com.zennomex.orders.internal;

import io.reactivex.functions.Function;

import java.util.List;

public final class OrderListFilter implements Function {
    public static final OrderListFilter instance = new OrderListFilter();

    private OrderListFilter() {}

    @Override
    public final Object apply(Object orders) throws Exception {
        List orderList = (List) orders;
        OrdersRepositoryImpl.filterOrders(orderList);
        return orderList;
    }
}
