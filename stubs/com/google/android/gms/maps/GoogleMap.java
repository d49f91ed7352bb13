// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Google Play services
// on the device; Robolectric has none. Written for this app from its callers; it keeps the library's class and
// member names, with only the members the app calls.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one MapView. Its camera, markers and polylines are plain state; nothing is drawn. A camera change
 * (moveCamera, animateCamera, or a drag on the MapView) takes effect at once: the move-started and move listeners
 * are told at once, and the camera-idle listener (and an animation's callback) from the main looper, once per
 * burst of changes.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    static final float MAX_ZOOM = 21f;
    private static final float DEFAULT_MIN_ZOOM = 2f;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Marker.Owner markerOwner = markers::remove;
    private final Polyline.Owner polylineOwner = polylines::remove;

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), DEFAULT_MIN_ZOOM, 0f, 0f);
    private int mapType;
    private float minZoom = DEFAULT_MIN_ZOOM;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean loaded;

    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;

    /** The callback of the animation still running, and the idle report waiting for the main looper. */
    private CancelableCallback runningAnimation;
    private Runnable pendingIdle;

    GoogleMap(MapView mapView, int mapType) {
        this.mapView = mapView;
        this.mapType = mapType;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    /** The animation ends at once; the callback hears onFinish, or onCancel if another change comes first. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        changeCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylineOwner, options);
        polylines.add(polyline);
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerOwner, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    /** Nothing is drawn, so there are no buildings or location dot to show. */
    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projectionFor(cameraPosition.target, cameraPosition.zoom);
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        this.onCameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        this.onCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** Called once the map view has a size; at once (from the main looper) if it already has one. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.onMapLoadedCallback = callback;
        if (loaded && callback != null) {
            mainHandler.post(() -> {
                if (onMapLoadedCallback == callback) callback.onMapLoaded();
            });
        }
    }

    /** The camera target stays at the centre of the area inside the padding. */
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /** False when the style isn't a JSON array of style rules; nothing is drawn, so the style isn't kept. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style == null) {
            return true;
        }
        try {
            new JSONArray(style.toString());
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public void setMinZoomPreference(float minZoomPreference) {
        this.minZoom = Math.max(DEFAULT_MIN_ZOOM, Math.min(MAX_ZOOM, minZoomPreference));
        if (cameraPosition.zoom < minZoom) {
            cameraPosition = new CameraPosition(cameraPosition.target, minZoom, cameraPosition.tilt,
                    cameraPosition.bearing);
        }
    }

    // --- used by the other stand-in classes of this package ---

    float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(MAX_ZOOM, zoom));
    }

    int getWidth() {
        return mapView.getWidth();
    }

    int getHeight() {
        return mapView.getHeight();
    }

    int getPaddedWidth() {
        return mapView.getWidth() - paddingLeft - paddingRight;
    }

    int getPaddedHeight() {
        return mapView.getHeight() - paddingTop - paddingBottom;
    }

    float getDensity() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    Projection projectionFor(LatLng target, float zoom) {
        return new Projection(target, zoom, getDensity(), getWidth(), getHeight(),
                paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /** The map view got a size: the map counts as loaded. */
    void onSized() {
        if (loaded) return;
        loaded = true;
        OnMapLoadedCallback callback = onMapLoadedCallback;
        if (callback != null) {
            mainHandler.post(() -> {
                if (onMapLoadedCallback == callback) callback.onMapLoaded();
            });
        }
    }

    /** A drag on the map view starts. */
    void onGestureStarted() {
        cancelRunningAnimation();
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
    }

    /** The drag moved the camera target to this point. */
    void onGestureMoved(LatLng target) {
        cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    /** The drag ended. */
    void onGestureEnded() {
        scheduleIdle();
    }

    /** A tap at this point of the map view: the top marker within 24 dp of it, if any, is clicked. */
    boolean onTap(int x, int y) {
        Projection projection = getProjection();
        float radius = 24 * getDensity();
        Marker hit = null;
        for (Marker marker : markers) {
            android.graphics.Point point = projection.toScreenLocation(marker.getPosition());
            double distance = Math.hypot(point.x - x, point.y - y);
            if (distance <= radius && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        return hit != null && onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(hit);
    }

    private void changeCamera(CameraUpdate update, int reason, CancelableCallback callback) {
        CameraPosition next = update.change.apply(cameraPosition, this);
        cancelRunningAnimation();
        runningAnimation = callback;
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(reason);
        }
        cameraPosition = next;
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        scheduleIdle();
    }

    private void cancelRunningAnimation() {
        CancelableCallback running = runningAnimation;
        runningAnimation = null;
        if (running != null) {
            running.onCancel();
        }
    }

    private void scheduleIdle() {
        if (pendingIdle != null) {
            mainHandler.removeCallbacks(pendingIdle);
        }
        pendingIdle = () -> {
            pendingIdle = null;
            CancelableCallback finished = runningAnimation;
            runningAnimation = null;
            if (finished != null) {
                finished.onFinish();
            }
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        };
        mainHandler.post(pendingIdle);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
