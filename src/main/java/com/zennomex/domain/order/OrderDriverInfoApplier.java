package com.zennomex.domain.order;

import com.zennomex.domain.entity.DriverInfoEntity;
import com.zennomex.domain.entity.OrderEntity;

import e.a.k0.n;

/**
 * Applies driver info to the builder given at construction. Every call mutates and returns that
 * same builder.
 */
public final class OrderDriverInfoApplier implements n {

    public final OrderEntity.Builder builder;

    public OrderDriverInfoApplier(OrderEntity.Builder builder) {
        this.builder = builder;
    }

    /**
     * The input must be a DriverInfoEntity; any other type throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        OrderEntity.Builder builder = this.builder;
        OrderRepositoryImpl.applyDriverInfo(builder, (DriverInfoEntity) obj);
        return builder;
    }
}
