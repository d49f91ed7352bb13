package com.zennomex.search;

import android.location.Location;

import com.zennomex.api.entities.ResultIntData;
import com.zennomex.api.entities.SetFavoriteResultData;
import com.zennomex.domain.entity.AddressEntity;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.entity.AddressMetricInfo;
import com.zennomex.map.LatLng;

import e.a.b_2;
import e.a.c0;
import e.a.t;

import java.util.List;

public interface AddressRepository {
    c0<ResultIntData> deleteFavorite(String id);

    b_2 sendAddressHistory(PlaceObject placeObject, Location location, AddressMetricInfo metricInfo);

    /**
     * Any of the coordinates may be null. In AddressRepositoryImpl, a null waypoint list and an
     * empty one are sent differently.
     */
    c0<List<AddressEntity>> loadLastAddresses(String name, LatLng fromLatLng, LatLng toLatLng, LatLng viaLatLng, List<LatLng> waypoints);

    b_2 clearCache();

    t<List<AddressEntity>> observeFavorites();

    c0<SetFavoriteResultData> setFavorite(AddressEntity addressEntity);

    /**
     * When forceNetwork is false, AddressRepositoryImpl may answer from its cached list. latLng
     * may be null.
     */
    c0<List<AddressEntity>> getFavorites(LatLng latLng, boolean forceNetwork);
}
