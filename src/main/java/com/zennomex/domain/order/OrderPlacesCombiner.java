/*
 * Adapts OrderRepositoryImpl.applyDeeplinkPoints into an RxJava BiFunction that combines two
 * streams. Nine values are captured at construction. Each apply forwards them unchanged and then
 * appends the two emitted items.
 */
package com.zennomex.domain.order;

import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.entity.ParsedDeeplinkDestinationsResult;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class OrderPlacesCombiner implements BiFunction {

    public final OrderRepositoryImpl orderRepository;

    public final Integer number;

    public final String firstText;

    public final String secondText;

    public final String thirdText;

    public final String fourthText;

    public final ParsedDeeplinkDestinationsResult destinationsResult;

    public final boolean firstFlag;

    public final boolean secondFlag;

    /**
     * Parameters are stored in the order applyDeeplinkPoints takes them. number is a boxed
     * Integer, so it can hold null.
     */
    public OrderPlacesCombiner(OrderRepositoryImpl orderRepository, Integer number, String firstText, String secondText, String thirdText, String fourthText, ParsedDeeplinkDestinationsResult destinationsResult, boolean firstFlag, boolean secondFlag) {
        this.orderRepository = orderRepository;
        this.number = number;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.destinationsResult = destinationsResult;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final Object apply(Object obj, Object obj2) throws Exception {
        return this.orderRepository.applyDeeplinkPoints(this.number, this.firstText, this.secondText, this.thirdText, this.fourthText, this.destinationsResult, this.firstFlag, this.secondFlag, (List) obj, (PlaceObject) obj2);
    }
}
