// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Google Play services
// on the device; Robolectric has none. Written for this app from its callers; it keeps the library's class and
// member names, with only the members the app calls.
package com.google.android.gms.maps;

/** Options for a map made in code. */
public final class GoogleMapOptions {

    private Boolean liteMode;
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;

    public GoogleMapOptions liteMode(boolean enabled) {
        this.liteMode = enabled;
        return this;
    }

    public GoogleMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public Boolean getLiteMode() {
        return liteMode;
    }

    public int getMapType() {
        return mapType;
    }
}
