// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Google Play services
// on the device; Robolectric has none. Written for this app from its callers; it keeps the library's class and
// member names, with only the members the app calls.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between screen pixels and map points for the camera at the time the projection was taken. The map is
 * Web Mercator: at zoom z the world is 256 dp * 2^z wide, and the camera target sits at the centre of the map
 * view less its padding.
 */
public final class Projection {

    static final double MAX_LATITUDE = 85.05112878;

    private final LatLng target;
    private final double worldSize;
    private final int width;
    private final int height;
    private final double centerX;
    private final double centerY;

    Projection(LatLng target, float zoom, float density, int width, int height,
               int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.target = target;
        this.worldSize = worldSize(zoom, density);
        this.width = width;
        this.height = height;
        this.centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2.0;
        this.centerY = paddingTop + (height - paddingTop - paddingBottom) / 2.0;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = (worldX(location.longitude) - worldX(target.longitude)) * worldSize;
        // The world wraps around: take the copy of the point nearest to the camera target.
        if (dx > worldSize / 2) dx -= worldSize;
        if (dx < -worldSize / 2) dx += worldSize;
        double dy = (worldY(location.latitude) - worldY(target.latitude)) * worldSize;
        return new Point((int) Math.round(centerX + dx), (int) Math.round(centerY + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(target.longitude) + (point.x - centerX) / worldSize;
        double y = worldY(target.latitude) + (point.y - centerY) / worldSize;
        return new LatLng(latitude(y), x * 360.0 - 180.0);
    }

    /** All corners are (0, 0) until the map view has a size, as with the library. */
    public VisibleRegion getVisibleRegion() {
        if (width == 0 || height == 0) {
            LatLng zero = new LatLng(0.0, 0.0);
            return new VisibleRegion(zero, zero, zero, zero, new LatLngBounds(zero, zero));
        }
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = LatLngBounds.builder()
                .include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    /** Width in pixels of the whole world at this zoom. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** Longitude as a fraction of the world width, 0 at -180. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude as a fraction of the world height, 0 at the top. */
    static double worldY(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitude(double worldY) {
        double y = Math.max(0.0, Math.min(1.0, worldY));
        return 90.0 - 360.0 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
    }
}
