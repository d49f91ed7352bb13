/*
 * Rx mapping function that marks a place result's address type as the current GPS location unless
 * it came from a saved address; it changes the PlaceObject in place and returns the same result
 * object.
 */
package com.zennomex.location.provider;

import com.zennomex.domain.entity.AddressType;
import com.zennomex.domain.entity.IdentifiedPlaceResult;
import com.zennomex.domain.entity.PlaceObject;

import io.reactivex.functions.Function;

public final class ConditionalAddressTypeMapper implements Function {

    public final boolean fromSavedAddress;

    public ConditionalAddressTypeMapper(boolean fromSavedAddress) {
        this.fromSavedAddress = fromSavedAddress;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        boolean fromSavedAddress = this.fromSavedAddress;
        IdentifiedPlaceResult result = (IdentifiedPlaceResult) obj;
        PlaceObject placeObject = result.getPlace();
        if (!fromSavedAddress) {
            placeObject.setAddressType(AddressType.CURRENT_GPS_LOCATION);
        }
        return result;
    }
}
