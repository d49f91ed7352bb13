package com.zennomex.addresses;

import com.zennomex.api.entities.ResultIntData;
import com.zennomex.api.entities.SetFavoriteResultData;
import com.zennomex.api.entities.ws.WsSearchAddressMetaData;
import com.zennomex.domain.entity.AddressEntity;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.entity.AddressMetricInfo;
import com.zennomex.entity.AddressRole;
import com.zennomex.presentation.entity.SearchAddressItem;

import e.a.c0;
import e.a.t;

import java.util.List;

public interface AddressRepository {
   c0<ResultIntData> findAddressCount(String query);

   c0<List<SearchAddressItem>> searchAddresses(String query, boolean hasTariffs, AddressRole addressRole, PlaceObject place, PlaceObject otherPlace);

   e.a.b_2 reportAddressSelection(WsSearchAddressMetaData searchAddressTag, AddressMetricInfo metricInfo);

   void clearCache();

   e.a.b_2 confirmPlaceAddress(PlaceObject placeObject, AddressMetricInfo metricInfo);

   /**
    * In AddressRepositoryImpl, fetch is passed unchanged to each favorites lookup, with or without
    * a known location.
    */
   c0<List<AddressEntity>> getNearbyAddresses(boolean fetch);

   /**
    * Results depend on the preparing order's pick-up and drop-off points, not only on query.
    */
   c0<List<AddressEntity>> getRouteSuggestions(String query);

   t<List<AddressEntity>> observeAddresses();

   c0<SetFavoriteResultData> setFavoriteAddress(AddressEntity address);
}
