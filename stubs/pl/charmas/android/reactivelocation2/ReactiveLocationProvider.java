// Stand-in for android-reactive-location2 (pl.charmas.android), whose provider works through Google Play services'
// fused location, which Robolectric lacks. Written for this app from its callers; it keeps the library's class
// and member names, with only the members the app calls.
// The device's position is what setLocation gives (none until then); the location settings count as satisfied.
package pl.charmas.android.reactivelocation2;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;
import io.reactivex.Observable;

/** Reads the device's position as Rx streams, like the fused location provider. */
public class ReactiveLocationProvider {

    private static volatile Location position;

    public ReactiveLocationProvider(Context context, ReactiveLocationProviderConfiguration configuration) {
    }

    /** Only tests and the start command call this (nothing in the app does): the device is now at this position. */
    public static void setLocation(double latitude, double longitude) {
        position = fix(latitude, longitude);
    }

    /** Only tests and the start command call this: the device has no position any more. */
    public static void clear() {
        position = null;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The last position the device had, then completes; completes empty when it has none. */
    public Observable<Location> getLastKnownLocation() {
        return Observable.defer(() -> {
            Location current = position;
            return current == null ? Observable.<Location>empty() : Observable.just(new Location(current));
        });
    }

    /**
     * A fresh fix of the current position at once and then every request.getInterval() ms, each stamped with its
     * own time; no fix while the device has no position. Never completes.
     */
    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return Observable.interval(0, request.getInterval(), TimeUnit.MILLISECONDS)
                .flatMapMaybe(tick -> {
                    Location current = position;
                    return current == null ? Maybe.<Location>empty()
                            : Maybe.just(fix(current.getLatitude(), current.getLongitude()));
                });
    }

    /** Answers once: SUCCESS with usable GPS and network location. */
    public Observable<LocationSettingsResult> checkLocationSettings(LocationSettingsRequest request) {
        return Observable.fromCallable(() -> new LocationSettingsResult(Status.RESULT_SUCCESS,
                new LocationSettingsStates(true, true, false, true, true, false)));
    }
}
