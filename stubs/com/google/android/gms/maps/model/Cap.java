// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Google Play services
// on the device; Robolectric has none. Written for this app from its callers; it keeps the library's class and
// member names, with only the members the app calls.
package com.google.android.gms.maps.model;

/** How a polyline ends. */
public class Cap {

    static final int TYPE_BUTT_CAP = 0;
    static final int TYPE_ROUND_CAP = 2;
    static final int TYPE_CUSTOM_CAP = 3;

    private final int type;

    protected Cap(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "[Cap: type=" + type + "]";
    }
}
