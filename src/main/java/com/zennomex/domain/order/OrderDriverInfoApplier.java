/*
 * Adapts OrderRepositoryImpl.applyDriverInfo into an RxJava Function that fills the captured
 * OrderEntity.Builder with driver data.
 */
package com.zennomex.domain.order;

import com.zennomex.domain.entity.DriverInfoEntity;
import com.zennomex.domain.entity.OrderEntity;

import io.reactivex.functions.Function;

public final class OrderDriverInfoApplier implements Function {

    public final OrderEntity.Builder builder;

    public OrderDriverInfoApplier(OrderEntity.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        OrderEntity.Builder builder = this.builder;
        OrderRepositoryImpl.applyDriverInfo(builder, (DriverInfoEntity) obj);
        return builder;
    }
}
