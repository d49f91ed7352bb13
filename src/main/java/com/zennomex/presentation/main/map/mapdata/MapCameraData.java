package com.zennomex.presentation.main.map.mapdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennomex.map.LatLng;
import com.zennomex.map.LatLngBounds;
import com.zennomex.map.MapFactory;

/**
 * Данные для управления положением камеры
 */
public class MapCameraData implements Parcelable {

    @SuppressWarnings("WeakerAccess")
    public static final Creator<MapCameraData> CREATOR = new Creator<MapCameraData>() {
        @Override
        public MapCameraData createFromParcel(Parcel in) {
            return new MapCameraData(in);
        }

        @Override
        public MapCameraData[] newArray(int size) {
            return new MapCameraData[size];
        }
    };

    /**
     * At most one of location and bounds is ever non-null; zoom is only set together with a
     * location.
     */
    private final LatLng location;
    private final LatLngBounds bounds;
    /**
     * Boxed, so null means no zoom was given; a primitive could not tell that from 0.
     */
    private final Float zoom;

    /**
     * Конструктор для случая, когда нужно навестись на точку
     *
     * @param location из каких координат взять точку
     */
    public MapCameraData(LatLng location) {
        this.location = location;
        this.bounds = null;
        this.zoom = null;
    }

    /**
     * Конструктор для случая, когда нужно переместиться на точку с определенным зумом
     *
     * @param location из каких координат взять точку
     * @param zoom     зум
     */
    public MapCameraData(LatLng location, float zoom) {
        this.location = location;
        this.bounds = null;
        this.zoom = zoom;
    }

    /**
     * Одна непустая точка задает положение камеры, несколько - границы для вписывания
     */
    public MapCameraData(MapFactory mapFactory, LatLng... points) {
        // A null array leaves the camera with neither point nor bounds, and mapFactory is then
        // never used.
        if (points == null) {
            location = null;
            bounds = null;
        } else {
            LatLngBounds.LatLngBoundsBuilder boundsBuilder = mapFactory.createBoundsBuilder();

            int includedPoints = 0;
            LatLng onlyPoint = null;
            // Null entries are skipped. For example, (p1, null) gives location p1, (p1, null, p2)
            // gives bounds over p1 and p2, and all nulls or no points give neither.
            for (LatLng point : points) {
                if (point == null) {
                    continue;
                }

                includedPoints++;
                boundsBuilder.include(point);
                onlyPoint = point;
            }

            if (includedPoints > 0) {
                // The bounds builder is filled even for one point, but build() runs only when two
                // or more points were included.
                if (includedPoints == 1) {
                    location = onlyPoint;
                    bounds = null;
                } else {
                    location = null;
                    bounds = boundsBuilder.build();
                }
            } else {
                location = null;
                bounds = null;
            }
        }

        zoom = null;
    }

    /**
     * Конструктор для случая, когда нужно вписать границы
     *
     * @param bounds границы для вписывания
     */
    public MapCameraData(LatLngBounds bounds) {
        this.location = null;
        this.bounds = bounds;
        this.zoom = null;
    }

    /**
     * Reads must follow exactly the order of writeToParcel.
     */
    protected MapCameraData(Parcel in) {
        location = in.readParcelable(LatLng.class.getClassLoader());
        bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
        zoom = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * @return границы для вписывания
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * @return точка для положения камеры
     */
    public LatLng getLocation() {
        return location;
    }

    /**
     * @return необходимый зум или null
     */
    public Float getZoom() {
        return zoom;
    }

    @Override
    public String toString() {
        return "{\"MapCameraData\":{"
                + "\"location\":" + location + ", "
                + "\"bounds\":" + bounds + ", "
                + "\"zoom\":" + zoom
                + "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeParcelable(bounds, flags);
        // writeValue keeps a null zoom as null, which writeFloat could not.
        dest.writeValue(zoom);
    }
}
