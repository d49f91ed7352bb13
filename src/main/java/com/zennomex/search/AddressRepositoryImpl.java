/*
 * Keeps favorite addresses in an in-memory list tied to the location they were loaded for, and
 * forwards the other address calls to ApiRepository. fetchFavorites is the only code that fills
 * the list: it reads the cache or the network, publishes each result to favoritesSubject and calls
 * markStopped. The constructor may start a forced network preload and registers its Disposable
 * through setInitDisposable. getFavorites calls stopInitialization before fetching, so a preload
 * that has not yet completed is disposed first.
 */
package com.zennomex.search;

import android.location.Location;
import android.text.TextUtils;

import com.zennomex.api.entities.LocationEntity;
import com.zennomex.api.entities.ResultIntData;
import com.zennomex.api.entities.SetFavoriteResultData;
import com.zennomex.api.request.UpdateUserAddressHistoryRequest;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.domain.entity.AddressEntity;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.entity.AddressMetricInfo;
import com.zennomex.entity.PlaceSource;
import com.zennomex.map.LatLng;
import com.zennomex.rx.BehaviorRelay;
import com.zennomex.rx.ClientInfoConsumer;
import com.zennomex.retry.BaseRepository;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.mapping.AddressMapper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class AddressRepositoryImpl extends BaseRepository implements AddressRepository {
    private final AddressMapper cache;
    /**
     * True once a network load has filled favoriteCache. It is needed because lastLatLng is null
     * both before any load and after a load made without a location.
     */
    private boolean cacheLoaded;
    private final ApiRepository api;
    private final List<AddressEntity> favoriteCache = new ArrayList();
    /**
     * Receives every list that fetchFavorites returns and the pruned copy after a deletion;
     * observeFavorites exposes it to callers.
     */
    private final ClientInfoConsumer<List<AddressEntity>> favoritesSubject = BehaviorRelay.create();
    private LatLng lastLatLng;

    public AddressRepositoryImpl(LocationProvider locationProvider, ClientInfoStore config, AddressMapper cacheMapper, ApiRepository api) {
        this.cache = cacheMapper;
        this.api = api;
        // Preloads favorites for the last known location, or without one if it is unknown
        if (config.isLocationEnabled()) {
            // Emits the last known position, or completes empty when none is known. switchIfEmpty
            // then falls back to a fetch with a null location, and both branches force the
            // network.
            Single<List<AddressEntity>> cacheStream = Maybe.<LatLng>create(emitter -> {
                Location lastLocation = locationProvider.getLastLocation();
                if (lastLocation != null) {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }).flatMap(latLng -> fetchFavorites(latLng, true).toMaybe()).switchIfEmpty(fetchFavorites(null, true));
            AddressRepositoryImpl repository = this;
            // The Disposable goes to setInitDisposable so a later getFavorites can cancel this
            // preload, and subscribeOn runs the location lookup and the request on the IO
            // scheduler.
            cacheStream.doOnSubscribe(disposable -> repository.setInitDisposable(disposable))
                    .subscribeOn(Schedulers.io())
                    .subscribe(list -> {
                        Timber.d("Loaded favorite addresses size: %d", Integer.valueOf(list.size()));
                    }, Timber::e);
        }
    }

    private Maybe<List<AddressEntity>> loadFromCache(LatLng latLng) {
        return Maybe.create(emitter -> {
            // An empty cached list counts as a miss. For example, a load that returned zero
            // favorites is discarded here, and the next non-forced fetch goes to the network. A
            // miss also resets all cache state.
            if (isCacheValidFor(latLng) && !this.favoriteCache.isEmpty()) {
                if (!emitter.isDisposed()) {
                    // A copy is emitted, so later removals or clears leave what subscribers
                    // already hold unchanged.
                    emitter.onSuccess(new ArrayList<>(this.favoriteCache));
                }
            } else {
                this.favoriteCache.clear();
                this.lastLatLng = null;
                this.cacheLoaded = false;
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        });
    }

    // Without a location only a cache that was loaded without one is valid
    private boolean isCacheValidFor(LatLng latLng) {
        if (latLng == null) {
            if (this.lastLatLng == null) {
                return this.cacheLoaded;
            }
            return false;
        } else if (this.lastLatLng != null) {
            return true;
        } else {
            return false;
        }
    }

    // Loads from the network when forced, else the cached list first with the network as fallback
    private Single<List<AddressEntity>> fetchFavorites(LatLng latLng, boolean forceNetwork) {
        Maybe<List<AddressEntity>> cache = loadFromCache(latLng);
        // On success the network result replaces the whole cache and records the location it was
        // loaded for. It also sets cacheLoaded so that a null-location load is recognized later.
        Single<List<AddressEntity>> network = this.api.getFavoriteAddresses(latLng).map(this.cache::toEntities).doOnSuccess(addresses -> {
            Timber.d("Cache favorite addresses for latLng=%s, size=%d", String.valueOf(latLng), Integer.valueOf(addresses.size()));
            this.favoriteCache.clear();
            this.favoriteCache.addAll(addresses);
            this.lastLatLng = latLng;
            this.cacheLoaded = true;
        });
        // When not forced, concat subscribes to the cache first and reaches the network only if
        // the cache completes empty; firstOrError makes the first list the result.
        return Single.just(Boolean.valueOf(forceNetwork)).flatMap(useNetwork -> {
            if (useNetwork.booleanValue()) {
                return network;
            }
            return Maybe.concat(cache, network.toMaybe()).firstOrError();
        }).doOnSuccess(result -> {
            Timber.d("Favorite addresses are loaded: %d", Integer.valueOf(result.size()));
            this.favoritesSubject.accept(result);
            markStopped();
        });
    }

    @Override
    public Single<ResultIntData> deleteFavorite(String id) {
        return this.api.removeFavoriteAddress(id).doOnSuccess(result -> {
            // The cache changes only when the server reports success. Then every entry with that
            // id is removed, duplicates included, and a copy is published. id must be non-null
            // while the cache has entries, because id.equals is called on it.
            if (result.isSuccessful()) {
                Iterator it = this.favoriteCache.iterator();
                while (it.hasNext()) {
                    if (id.equals(((AddressEntity) it.next()).getId())) {
                        it.remove();
                    }
                }
                this.favoritesSubject.accept(new ArrayList<>(this.favoriteCache));
            }
        });
    }

    @Override
    public Completable sendAddressHistory(PlaceObject placeObject, Location location, AddressMetricInfo metricInfo) {
        return Maybe.<UpdateUserAddressHistoryRequest>create(emitter -> {
            // An address without coordinates or text completes the Maybe empty, so
            // flatMapCompletable completes without calling updateUserAddressHistory.
            if (placeObject.getLatLng() == null) {
                Timber.d("Attempt to send address without coordinates");
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                    return;
                }
            }
            if (placeObject.getAddress() == null) {
                Timber.d("Attempt to send empty address");
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                    return;
                }
            }
            // A null location is sent as null, while a null address kind or screen name is sent as
            // an empty string.
            UpdateUserAddressHistoryRequest request = new UpdateUserAddressHistoryRequest(new LocationEntity(placeObject.getLatLng()), location != null ? new LocationEntity(location) : null, metricInfo.getPickPosition(), metricInfo.getAddressKind() != null ? metricInfo.getAddressKind().getQueryValue() : "", placeObject.getAddress(), PlaceSource.fromPlace(placeObject).getSourceTextValue(), metricInfo.getScreenName() != null ? metricInfo.getScreenName() : "", metricInfo.getActionCount(), metricInfo.getTimeElapsed(), metricInfo.getUserAddressType());
            if (!emitter.isDisposed()) {
                emitter.onSuccess(request);
            }
        }).flatMapCompletable(this.api::updateUserAddressHistory);
    }

    @Override
    public Single<List<AddressEntity>> loadLastAddresses(String name, LatLng fromLatLng, LatLng toLatLng, LatLng viaLatLng, List<LatLng> waypointLatLngList) {
        String fromJoinedString = null;
        String from = fromLatLng != null ? fromLatLng.toCommaSeparatedString() : null;
        String to = toLatLng != null ? toLatLng.toCommaSeparatedString() : null;
        String via = viaLatLng != null ? viaLatLng.toCommaSeparatedString() : null;
        List<String> viaList = new ArrayList();
        // Null points are skipped, so two points give their two comma-separated strings joined by
        // a pipe.
        if (waypointLatLngList != null) {
            for (LatLng point : waypointLatLngList) {
                if (point != null) {
                    viaList.add(point.toCommaSeparatedString());
                }
            }
        }
        // A null waypoint list sends null, but an empty list sends an empty joined string.
        if (waypointLatLngList != null) {
            fromJoinedString = TextUtils.join("|", viaList);
        }
        return this.api.getLastAddresses(name, from, to, via, fromJoinedString).map(lastAddressData -> {
            return this.cache.toEntities(lastAddressData.getAddresses());
        }).doOnSuccess(list -> {
            Timber.d("Last addresses data are loaded");
        });
    }

    @Override
    public Completable clearCache() {
        // Nothing is published to favoritesSubject, so observers keep the last list they received.
        // The next non-forced fetch finds the cache invalid and goes to the network.
        return Completable.fromAction(() -> {
            this.lastLatLng = null;
            this.cacheLoaded = false;
            this.favoriteCache.clear();
        });
    }

    @Override
    public Observable<List<AddressEntity>> observeFavorites() {
        return this.favoritesSubject.observe();
    }

    @Override
    public Single<SetFavoriteResultData> setFavorite(AddressEntity address) {
        Single<SetFavoriteResultData> request = this.api.setFavoriteAddress(this.cache.toDto(address));
        // The refresh is built before the request, but flatMap subscribes to it only after the set
        // call succeeds. It forces a network load for the new address's position, and a failed set
        // call skips it.
        Single<List<AddressEntity>> refresh = getFavorites(new LatLng(address.getLatitude(), address.getLongitude()), true);
        // Reloads the favorites, then passes the original result on
        return request.flatMap(data -> refresh.map(list -> data));
    }

    @Override
    public Single<List<AddressEntity>> getFavorites(LatLng latLng, boolean forceNetwork) {
        // Stopping first disposes a preload that has not yet completed, so the preload cannot
        // replace the cache after this fetch.
        return stopInitialization().andThen(fetchFavorites(latLng, forceNetwork));
    }
}
