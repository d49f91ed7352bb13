/*
 * Adapts OrderRepositoryImpl.applyTrack into an RxJava Function that fills the captured
 * OrderEntity.Builder with GetOrderTrackData.
 */
package com.zennomex.domain.order;

import com.zennomex.api.entities.GetOrderTrackData;
import com.zennomex.domain.entity.OrderEntity;

import io.reactivex.functions.Function;

public final class OrderTrackApplier implements Function {

    public final OrderEntity.Builder builder;

    public OrderTrackApplier(OrderEntity.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        OrderEntity.Builder builder = this.builder;
        OrderRepositoryImpl.applyTrack(builder, (GetOrderTrackData) obj);
        return builder;
    }
}
