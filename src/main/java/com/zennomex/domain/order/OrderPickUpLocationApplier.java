/*
 * Adapts OrderRepositoryImpl.applyPickUpLocation into an RxJava Function that writes a LatLng into
 * the captured OrderEntity.Builder.
 */
package com.zennomex.domain.order;

import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.map.LatLng;

import io.reactivex.functions.Function;

public final class OrderPickUpLocationApplier implements Function {

    public final OrderEntity.Builder builder;

    public OrderPickUpLocationApplier(OrderEntity.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        OrderEntity.Builder builder = this.builder;
        OrderRepositoryImpl.applyPickUpLocation(builder, (LatLng) obj);
        return builder;
    }
}
