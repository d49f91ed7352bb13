/*
 * Declares the address operations the rest of the app uses: counting by query, search, reporting
 * which result was picked, confirming a place, nearby and route-based suggestions, favorites and a
 * cache reset. Results come back as RxJava Single, Completable or Observable values, and
 * clearCache is the only synchronous member.
 */
package com.zennomex.addresses;

import com.zennomex.api.entities.ResultIntData;
import com.zennomex.api.entities.SetFavoriteResultData;
import com.zennomex.api.entities.ws.WsSearchAddressMetaData;
import com.zennomex.domain.entity.AddressEntity;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.entity.AddressMetricInfo;
import com.zennomex.entity.AddressRole;
import com.zennomex.presentation.entity.SearchAddressItem;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;
import io.reactivex.Completable;

public interface AddressRepository {
   /**
    * AddressRepositoryImpl answers this by passing the query to the search API's deleteFavorite
    * call and returning that Single unchanged.
    */
   Single<ResultIntData> findAddressCount(String query);

   Single<List<SearchAddressItem>> searchAddresses(String query, boolean hasTariffs, AddressRole addressRole, PlaceObject place, PlaceObject otherPlace);

   Completable reportAddressSelection(WsSearchAddressMetaData searchAddressTag, AddressMetricInfo metricInfo);

   void clearCache();

   Completable confirmPlaceAddress(PlaceObject placeObject, AddressMetricInfo metricInfo);

   Single<List<AddressEntity>> getNearbyAddresses(boolean fetch);

   Single<List<AddressEntity>> getRouteSuggestions(String query);

   Observable<List<AddressEntity>> observeAddresses();

   Single<SetFavoriteResultData> setFavoriteAddress(AddressEntity address);
}
