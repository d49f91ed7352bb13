// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Google Play services
// on the device; Robolectric has none. Written for this app from its callers; it keeps the library's class and
// member names, with only the members the app calls.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Makes CameraUpdates. Zoom levels are kept within the map's minimum zoom preference and 21. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, map) -> withZoom(current, current.target, map.clampZoom(zoom)));
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((current, map) ->
                withZoom(current, current.target, map.clampZoom(current.zoom + amount)));
    }

    /** Zooms so that the map point under focus stays under it. */
    public static CameraUpdate zoomBy(float amount, Point focus) {
        return new CameraUpdate((current, map) -> {
            float zoom = map.clampZoom(current.zoom + amount);
            LatLng focusLatLng = map.getProjection().fromScreenLocation(focus);
            Projection zoomed = map.projectionFor(current.target, zoom);
            Point moved = zoomed.toScreenLocation(focusLatLng);
            Point center = zoomed.toScreenLocation(current.target);
            LatLng target = zoomed.fromScreenLocation(
                    new Point(center.x + moved.x - focus.x, center.y + moved.y - focus.y));
            return withZoom(current, target, zoom);
        });
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, map) -> withZoom(current, latLng, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, map) -> withZoom(current, latLng, map.clampZoom(zoom)));
    }

    /** Fits the bounds into the map view, less the map's padding and this padding on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, map) -> {
            if (map.getWidth() == 0 || map.getHeight() == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be"
                        + " 0. Most likely, layout has not yet occured for the map view.");
            }
            return fit(current, map, bounds, map.getPaddedWidth() - 2 * padding,
                    map.getPaddedHeight() - 2 * padding);
        });
    }

    /** Fits the bounds into a width x height area less padding on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, map) -> fit(current, map, bounds, width - 2 * padding,
                height - 2 * padding));
    }

    private static CameraPosition fit(CameraPosition current, GoogleMap map, LatLngBounds bounds,
                                      int areaWidth, int areaHeight) {
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        if (east < west) east += 1.0;
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        double spanX = (east - west) * Projection.worldSize(0f, map.getDensity());
        double spanY = (south - north) * Projection.worldSize(0f, map.getDensity());
        double scale = Math.min(
                spanX > 0 ? Math.max(areaWidth, 1) / spanX : Double.MAX_VALUE,
                spanY > 0 ? Math.max(areaHeight, 1) / spanY : Double.MAX_VALUE);
        float zoom = map.clampZoom(scale == Double.MAX_VALUE ? Float.MAX_VALUE
                : (float) (Math.log(scale) / Math.log(2.0)));
        LatLng center = new LatLng(Projection.latitude((north + south) / 2), (west + east) / 2 * 360.0 - 180.0);
        return withZoom(current, center, zoom);
    }

    private static CameraPosition withZoom(CameraPosition current, LatLng target, float zoom) {
        return new CameraPosition(target, zoom, current.tilt, current.bearing);
    }
}
