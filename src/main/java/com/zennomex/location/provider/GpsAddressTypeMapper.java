/*
 * Stateless Rx mapping function, shared through INSTANCE, that always marks the result's place as
 * the current GPS location, changing it in place and returning the same object.
 */
package com.zennomex.location.provider;

import com.zennomex.domain.entity.AddressType;
import com.zennomex.domain.entity.IdentifiedPlaceResult;

import io.reactivex.functions.Function;

public final class GpsAddressTypeMapper implements Function {
    public static final GpsAddressTypeMapper INSTANCE = new GpsAddressTypeMapper();

    private GpsAddressTypeMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        IdentifiedPlaceResult identifiedPlaceResult = (IdentifiedPlaceResult) obj;
        identifiedPlaceResult.getPlace().setAddressType(AddressType.CURRENT_GPS_LOCATION);
        return identifiedPlaceResult;
    }
}
