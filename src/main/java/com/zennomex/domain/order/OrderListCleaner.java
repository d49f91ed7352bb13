/*
 * Wraps OrderRepositoryImpl.removeFakeOrders as a stateless RxJava Function applied to order
 * lists.
 */
package com.zennomex.domain.order;

import io.reactivex.functions.Function;

import java.util.List;

public final class OrderListCleaner implements Function {

    /**
     * Holds no state, so this one shared instance serves every stream.
     */
    public static final OrderListCleaner INSTANCE = new OrderListCleaner();

    private OrderListCleaner() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // The stream gets back the same list object that removeFakeOrders received, not a new one.
        List list = (List) obj;
        OrderRepositoryImpl.removeFakeOrders(list);
        return list;
    }
}
