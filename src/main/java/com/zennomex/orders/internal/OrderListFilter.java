package com.zennomex.orders.internal;

import e.a.k0.n;

import java.util.List;

public final class OrderListFilter implements n {
    public static final OrderListFilter instance = new OrderListFilter();

    private OrderListFilter() {}

    /**
     * The same list goes in and comes out after filterOrders. The cast rejects non-List input.
     */
    @Override
    public final Object apply(Object orders) throws Exception {
        List orderList = (List) orders;
        OrdersRepositoryImpl.filterOrders(orderList);
        return orderList;
    }
}
