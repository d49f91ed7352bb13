// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Google Play services
// on the device; Robolectric has none. Written for this app from its callers; it keeps the library's class and
// member names, with only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A change of the camera, made by CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera. */
public final class CameraUpdate {

    /** Works out the new camera from the current one and the map's size. */
    interface Change {
        CameraPosition apply(CameraPosition current, GoogleMap map);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
