/*
 * Adapts OrderRepositoryImpl.applyPlace into an RxJava Function that pairs a captured PlaceObject
 * with each emitted list.
 */
package com.zennomex.domain.order;

import com.zennomex.domain.entity.PlaceObject;

import io.reactivex.functions.Function;

import java.util.List;

public final class OrderPlaceApplier implements Function {

    public final PlaceObject placeObject;

    public OrderPlaceApplier(PlaceObject placeObject) {
        this.placeObject = placeObject;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        PlaceObject placeObject = this.placeObject;
        List list = (List) obj;
        OrderRepositoryImpl.applyPlace(placeObject, list);
        return list;
    }
}
