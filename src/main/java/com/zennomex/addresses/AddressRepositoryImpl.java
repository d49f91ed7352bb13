/*
 * Adapts the search API, the address searcher, location, client-info and order state to the
 * AddressRepository contract. Most methods forward directly to api or remoteDataSource.
 * searchAddresses splits the searcher's list and converts each entry to a presentation item.
 * confirmPlaceAddress sends history only when location is enabled. The nearby and route calls try
 * the last known location from currentLatLng first, then fall back to a null location.
 */
package com.zennomex.addresses;

import android.location.Location;

import com.zennomex.api.entities.AddressSuggestType;
import com.zennomex.api.entities.ResultIntData;
import com.zennomex.api.entities.SetFavoriteResultData;
import com.zennomex.api.entities.ws.WsSearchAddressMetaData;
import com.zennomex.search.AddressSearcher;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.domain.entity.AddressEntity;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.entity.AddressMetricInfo;
import com.zennomex.entity.AddressRole;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.map.LatLng;
import com.zennomex.presentation.entity.FoundAddressItem;
import com.zennomex.presentation.entity.FoundSuggestItem;
import com.zennomex.presentation.entity.SearchAddressItem;

import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Completable;
import kotlin.Triple;

public class AddressRepositoryImpl implements AddressRepository {
   private final com.zennomex.search.AddressRepository api;
   private final ClientInfoStore gpsChecker;
   private final LocationProvider locationService;
   private final AddressSearcher remoteDataSource;
   private final OrderRepository orderRepository;

   public AddressRepositoryImpl(com.zennomex.search.AddressRepository api, AddressSearcher remoteDataSource, LocationProvider locationService, ClientInfoStore gpsChecker, OrderRepository orderRepository, ErrorLogger errorLogger) {
      this.api = api;
      this.remoteDataSource = remoteDataSource;
      this.locationService = locationService;
      this.gpsChecker = gpsChecker;
      this.orderRepository = orderRepository;
   }

   // Emits the last known location, or completes empty when there is none.
   private Maybe<LatLng> currentLatLng() {
      // The location is read when the Maybe is subscribed, not when currentLatLng is called.
      // Nothing is emitted once the subscriber has disposed.
      return Maybe.create(emitter -> {
         Location location = this.locationService.getLastLocation();
         if(location != null) {
            if(!emitter.isDisposed()) {
               emitter.onSuccess(new LatLng(location.getLatitude(), location.getLongitude()));
            }
         } else if(!emitter.isDisposed()) {
            emitter.onComplete();
         }
      });
   }

   @Override
   public Single<ResultIntData> findAddressCount(String query) {
      return this.api.deleteFavorite(query);
   }

   @Override
   public Single<List<SearchAddressItem>> searchAddresses(String query, boolean hasTariffs, AddressRole addressRole, PlaceObject place, PlaceObject otherPlace) {
      // The searcher's single list becomes a stream of its elements, each mapped below, then
      // gathered back with toList. Order is kept, and an empty list yields an empty list.
      return this.remoteDataSource.searchAddresses(query, hasTariffs, addressRole, place, otherPlace).toObservable().flatMapIterable(ListFlattener.INSTANCE).map(rawItem -> {
         // ListFlattener is a raw Function, so elements arrive as Object and are cast back to the
         // triple of place, suggestion type and metadata.
         Triple<PlaceObject, AddressSuggestType, WsSearchAddressMetaData> item = (Triple<PlaceObject, AddressSuggestType, WsSearchAddressMetaData>) rawItem;
         // Only ADDRESS entries become FoundAddressItem; any other suggestion type becomes
         // FoundSuggestItem, which has no address type.
         if(item.getSecond() == AddressSuggestType.ADDRESS) {
            SearchAddressItem.AddressType2 addressType = SearchAddressItem.AddressType2.FOUND_ADDRESS;
            // The metadata's address spec picks the subtype, e.g. LAST_ADDRESS shows as HISTORY.
            // Specs not listed keep FOUND_ADDRESS.
            switch(((WsSearchAddressMetaData)item.getThird()).getAddressSpec()) {
            case FAVORITE:
               addressType = SearchAddressItem.AddressType2.FAVORITE;
               break;
            case HOME:
               addressType = SearchAddressItem.AddressType2.HOME;
               break;
            case JOB:
               addressType = SearchAddressItem.AddressType2.JOB;
               break;
            case LAST_ADDRESS:
               addressType = SearchAddressItem.AddressType2.HISTORY;
               break;
            default:
               break;
            }

            return new FoundAddressItem(item.getFirst(), item.getThird(), addressType);
         }

         return new FoundSuggestItem(item.getFirst(), item.getThird());
      }).toList();
   }

   @Override
   public Completable reportAddressSelection(WsSearchAddressMetaData searchAddressTag, AddressMetricInfo metricInfo) {
      return this.remoteDataSource.sendItemSelected(searchAddressTag, metricInfo);
   }

   @Override
   public void clearCache() {
      // Clearing the cache only closes the address searcher.
      this.remoteDataSource.close();
   }

   @Override
   public Completable confirmPlaceAddress(PlaceObject placeObject, AddressMetricInfo metricInfo) {
      // The enabled check runs on subscription. When it is false, the Completable finishes at once
      // and no history is sent.
      return Single.fromCallable(this.gpsChecker::isLocationEnabled).flatMapCompletable(locationEnabled -> {
         if(!locationEnabled) {
            return Completable.complete();
         }

         // The last location is read here and may be null; it is passed on as is.
         return this.api.sendAddressHistory(placeObject, this.locationService.getLastLocation(), metricInfo);
      });
   }

   @Override
   public Single<List<AddressEntity>> getNearbyAddresses(boolean fetch) {
      // A Single turned into a Maybe always emits, so getFavorites(null, fetch) is used only when
      // no last location exists. That fallback call is made when this method runs, but its Single
      // is subscribed only when needed.
      return this.currentLatLng().flatMap(latLng -> this.api.getFavorites(latLng, fetch).toMaybe()).switchIfEmpty(this.api.getFavorites(null, fetch));
   }

   @Override
   public Single<List<AddressEntity>> getRouteSuggestions(String query) {
      // The preparing order is read when the method is called, not at subscription, so later order
      // edits do not change a request already built.
      PlaceObject pickUpAddress = this.orderRepository.getPreparingOrder().getPickUpAddress();
      LatLng destination = null;
      LatLng pickUp;
      if(pickUpAddress != null) {
         pickUp = pickUpAddress.getLatLng();
      } else {
         pickUp = null;
      }

      List<PlaceObject> dropOffAddresses = this.orderRepository.getPreparingOrder().getDropOffAddresses();
      PlaceObject lastDropOff;
      if(dropOffAddresses.isEmpty()) {
         lastDropOff = null;
      } else {
         // The last drop-off is the destination, e.g. drop-offs [A, B, C] give destination C; no
         // drop-offs give null.
         lastDropOff = dropOffAddresses.get(dropOffAddresses.size() - 1);
      }

      if(lastDropOff != null) {
         destination = lastDropOff.getLatLng();
      }

      ArrayList via = new ArrayList();
      // Drop-offs before the last become via points: [A, B, C] gives via [A, B] as LatLngs, and a
      // single drop-off gives none. Null entries are skipped.
      if(dropOffAddresses.size() > 1) {
         Iterator<PlaceObject> iterator = dropOffAddresses.subList(0, dropOffAddresses.size() - 1).iterator();

         while(iterator.hasNext()) {
            PlaceObject dropOff = iterator.next();
            if(dropOff != null) {
               via.add(dropOff.getLatLng());
            }
         }
      }

      // destination is reassigned above, so the lambda cannot capture it directly; these copies
      // fix the values for it.
      LatLng pickUpLatLng = pickUp;
      LatLng destinationLatLng = destination;
      // Same location fallback as getNearbyAddresses: the route points stay the same, and only the
      // current position becomes null when unknown.
      return this.currentLatLng().flatMap(latLng -> this.api.loadLastAddresses(query, latLng, pickUpLatLng, destinationLatLng, via).toMaybe()).switchIfEmpty(this.api.loadLastAddresses(query, null, pickUpLatLng, destinationLatLng, via));
   }

   @Override
   public Observable<List<AddressEntity>> observeAddresses() {
      return this.api.observeFavorites();
   }

   @Override
   public Single<SetFavoriteResultData> setFavoriteAddress(AddressEntity address) {
      return this.api.setFavorite(address);
   }
}
