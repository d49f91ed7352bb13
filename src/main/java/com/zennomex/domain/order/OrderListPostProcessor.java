/*
 * Wraps OrderRepositoryImpl.enrichPlacesWithEntrance as a stateless RxJava Function applied to
 * lists.
 */
package com.zennomex.domain.order;

import io.reactivex.functions.Function;

import java.util.List;

public final class OrderListPostProcessor implements Function {

    /**
     * Holds no state, so this one shared instance serves every stream.
     */
    public static final OrderListPostProcessor INSTANCE = new OrderListPostProcessor();

    private OrderListPostProcessor() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // The stream gets back the same list object that enrichPlacesWithEntrance received, not a
        // new one.
        List list = (List) obj;
        OrderRepositoryImpl.enrichPlacesWithEntrance(list);
        return list;
    }
}
