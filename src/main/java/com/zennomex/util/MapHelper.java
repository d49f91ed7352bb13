/*
 * Collects map helpers built on MapDelegate: a bearing, padding chosen by distance, marker
 * placement, and drawing an order with its pickup, drop-off and intermediate pins plus its track.
 * showOrderOnMap clears the map, adds markers, then moves the camera more than once, so the last
 * move wins. zoomToRoute draws the track and fits the camera to the extreme points from
 * findExtremePoints, using builders from MapFactoryHolder.INSTANCE.
 */
package com.zennomex.util;

import android.text.TextUtils;

import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.entity.OrderStatus;
import com.zennomex.map.CameraUpdateFactory;
import com.zennomex.map.LatLng;
import com.zennomex.map.LatLngBounds;
import com.zennomex.map.MapDelegate;
import com.zennomex.map.MapFactory;
import com.zennomex.map.MapFactoryHolder;
import com.zennomex.map.MapMarker;
import com.zennomex.map.MapMarkerOptionsBuilder;
import com.zennomex.map.MapPolylineOptions;
import com.zennomex.map.MapType;
import com.zennomex.ui.Dimens;

import java.util.List;

import pro.taxi777.Taxi777.R;

@Deprecated
public final class MapHelper {
    /**
     * Рассчитывает азимут движения по двум соседним точкам
     */
    public static float calculateBearing(double startLatitude, double startLongitude, double destinationLatitude, double destinationLongitude) {
        // Uses the initial great-circle bearing formula, atan2 of the east and north components,
        // with both latitudes and the longitude difference in radians.
        double latitude1 = Math.toRadians(startLatitude);
        double latitude2 = Math.toRadians(destinationLatitude);
        double longDiff = Math.toRadians(destinationLongitude) - Math.toRadians(startLongitude);
        double y = Math.sin(longDiff) * Math.cos(latitude2);
        double x = Math.cos(latitude1) * Math.sin(latitude2) - Math.sin(latitude1) * Math.cos(latitude2) * Math.cos(longDiff);
        // atan2 gives -180..180 degrees, so adding 360 and taking the remainder maps it into
        // 0..360; e.g. from (0,0) to (0,1) gives 90, the reverse gives -90 and then 270.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360.0d) % 360.0d);
    }

    public static int getPaddingByDistance(LatLng start, LatLng end) {
        float distance = distanceBetween(start, end);
        // A distance of exactly 1000 still gets 500; anything farther gets 1000.
        return distance <= 1000 ? 500 : 1000;
    }

    @Deprecated
    public static float calculateDistanceLegacy(double startLatitude, double startLongitude, double destinationLatitude, double destinationLongitude) {
        return com.zennomex.map.geo.GeoUtils.distanceMeters(startLatitude, startLongitude, destinationLatitude, destinationLongitude);
    }

    @Deprecated
    private static float distanceBetween(LatLng start, LatLng end) {
        return com.zennomex.map.geo.GeoUtils.distanceMeters(start, end);
    }

    /**
     * Returns null without touching the map when either the map or the position is null; otherwise
     * the camera first moves to zoom 17 on the position if asked, then the marker is added and
     * returned.
     */
    public static MapMarker addMarker(MapDelegate googleMap, LatLng position, int iconRes, boolean anchor, boolean cameraTo) {
        if (googleMap != null && position != null) {
            MapMarkerOptionsBuilder markerOptions = new MapMarkerOptionsBuilder();
            markerOptions.setPosition(position);
            markerOptions.setColor(iconRes);
            if (anchor) {
                // Anchor 0.5, 0.5 centres the icon on the position.
                markerOptions.setAnchor(0.5f, 0.5f);
            }

            if (cameraTo){
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17));
            }
            return googleMap.addMarker(markerOptions);
        }

        return null;
    }

    public static void showOrderOnMap(MapDelegate googleMap, OrderEntity order, int color) {
        // clear
        googleMap.clear();

        // add pickup address
        addMarker(googleMap, order.pickUpLocation, R.drawable.pin_pick_up, true, false);

        // With a drop-off, the camera first fits the pickup, the drop-off and every intermediate
        // destination; without one it centres on the pickup at zoom 17.
        if (order.deliveryDropOffLocation != null){
            addMarker(googleMap, order.deliveryDropOffLocation, R.drawable.pin_drop_off, true, false);

            LatLngBounds.LatLngBoundsBuilder builder =
                    MapFactoryHolder.INSTANCE.getMapFactory().createBoundsBuilder()
                            .include(order.pickUpLocation)
                            .include(order.deliveryDropOffLocation);
            if (DialogUtils.isNotEmpty(order.getDestinationsLocations())) {
                for (LatLng destination : order.getDestinationsLocations()) {
                    addMarker(googleMap, destination, R.drawable.pin_intermediate, true, false);
                    builder.include(destination);
                }
            }
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), Dimens.SPACING_LARGE));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(order.pickUpLocation, 17));
        }

        // This later camera move replaces the one above: statuses CC and NC end at the pickup at
        // zoom 17, while others fit the track through zoomToRoute, which leaves the earlier camera
        // alone when the track is null or empty.
        if (order.status == OrderStatus.CC || order.status == OrderStatus.NC) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(order.pickUpLocation, 17));
        } else {
            zoomToRoute(googleMap, order.getTrack(), order.deliveryDropOffLocation, Dimens.SPACING_LARGE, color);
        }

        googleMap.setCameraListener(MapType.NORMAL);
    }


    /**
     * Draws the track as a polyline, with the drop-off appended as its last point when present,
     * then fits the camera to the drop-off and the line's extreme points; a null or empty list
     * skips both steps.
     */
    public static void zoomToRoute(MapDelegate mapDelegate, List<LatLng> points, LatLng dropOffPointForOrder, int padding, int color) {
        if (points != null && !points.isEmpty()) {
            final MapFactory mapFactory = MapFactoryHolder.INSTANCE.getMapFactory();
            MapPolylineOptions mapPolylineOptions = mapFactory.createPolylineOptions();
            mapPolylineOptions.setColor(color);
            mapPolylineOptions.setWidth(Dimens.SPACING_MEDIUM);
            mapPolylineOptions.setPoints(points);
            if (dropOffPointForOrder != null){
                mapPolylineOptions.add(dropOffPointForOrder);
            }
            mapDelegate.addPolyline(mapPolylineOptions);

            LatLngBounds.LatLngBoundsBuilder builder = mapFactory.createBoundsBuilder();
            LatLng[] extremePoints = findExtremePoints(mapPolylineOptions.getPoints());
            if (dropOffPointForOrder != null){
                builder.include(dropOffPointForOrder);
            }
            // findExtremePoints returns null for fewer than two points, so the first and last
            // entries of points are used instead; with a single point both are the same location.
            if (extremePoints != null) {
                for (LatLng point : extremePoints) {
                    builder.include(point);
                }
            } else {
                builder.include(points.get(0));
                builder.include(points.get(points.size() - 1));
            }
            mapDelegate.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
        }
    }

    /**
     * {0, 1, 2, 3} - indexes of minimal latitude, minimal longitude, maximal latitude and maximal longitude
     */
    public static LatLng[] findExtremePoints(List<LatLng> points) {
        // Seeds all four slots with the first point, so one point can fill several slots; strict
        // comparisons keep the earlier point on ties.
        if (points == null || points.size() <= 1) {
            return null;
        }
        final LatLng point = points.get(0);
        final LatLng[] extremePoints = {point, point, point, point};
        final int size = points.size();
        for (int i = 1; i < size; i++) {
            final LatLng currentPoint = points.get(i);
            if (currentPoint.getLatitude() > extremePoints[2].getLatitude()) {
                extremePoints[2] = currentPoint;
            } else if (currentPoint.getLatitude() < extremePoints[0].getLatitude()) {
                extremePoints[0] = currentPoint;
            }

            if (currentPoint.getLongitude() > extremePoints[3].getLongitude()) {
                extremePoints[3] = currentPoint;
            } else if (currentPoint.getLongitude() < extremePoints[1].getLongitude()) {
                extremePoints[1] = currentPoint;
            }
        }
        return extremePoints;
    }

    public static boolean areBothNotEmpty(String firstCoord, String secondCoord) {
        return !TextUtils.isEmpty(firstCoord) && !TextUtils.isEmpty(secondCoord);
    }

    public static boolean areCoordinatesEqual(double sourceLatitude,
                                       double destinationLatitude,
                                       double sourceLongitude,
                                       double destinationLongitude) {
        // Argument order is source latitude, destination latitude, then the two longitudes.
        // Comparing raw bits counts NaN as equal to NaN and 0.0 as different from -0.0.
        return Double.doubleToLongBits(sourceLatitude) == Double.doubleToLongBits(destinationLatitude) &&
                Double.doubleToLongBits(sourceLongitude) == Double.doubleToLongBits(destinationLongitude);
    }

    public static boolean hasMultiplePoints(List<LatLng> points) {
        return points != null && points.size() > 1;
    }

    public static String formatCoordinates(double latitude, double longitude) {
        // Joins the default double strings with a comma and no space, e.g. 55.5 and 37.25 give
        // (55.5,37.25).
        return "(" + latitude + "," + longitude + ")";
    }

    public static String formatLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return formatCoordinates(latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * Turns off every gesture and on-map control listed and sets a minimum zoom of 19, so the map
     * stays a fixed close-up view.
     */
    public static void disableMapControls(MapDelegate googleMap) {
        MapDelegate.UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setIndoorLevelPickerEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        googleMap.setMinZoomPreference(19);
    }
}
