/*
 * Contract for favorite addresses, recent addresses and address history, returning RxJava Single,
 * Completable and Observable values. AddressRepositoryImpl implements it: favorites are cached in
 * memory there, observeFavorites emits each list that is loaded or pruned, and forceNetwork in
 * getFavorites skips the cache.
 */
package com.zennomex.search;

import android.location.Location;

import com.zennomex.api.entities.ResultIntData;
import com.zennomex.api.entities.SetFavoriteResultData;
import com.zennomex.domain.entity.AddressEntity;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.entity.AddressMetricInfo;
import com.zennomex.map.LatLng;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

public interface AddressRepository {
    Single<ResultIntData> deleteFavorite(String id);

    Completable sendAddressHistory(PlaceObject placeObject, Location location, AddressMetricInfo metricInfo);

    Single<List<AddressEntity>> loadLastAddresses(String name, LatLng fromLatLng, LatLng toLatLng, LatLng viaLatLng, List<LatLng> waypoints);

    Completable clearCache();

    Observable<List<AddressEntity>> observeFavorites();

    Single<SetFavoriteResultData> setFavorite(AddressEntity addressEntity);

    Single<List<AddressEntity>> getFavorites(LatLng latLng, boolean forceNetwork);
}
