/*
 * Holds the changeable display state of one address marker on the map: its state, location,
 * category, main and secondary texts, marker label and drop-off flag, and passes it between
 * Android components as a Parcelable. New instances start in PROGRESS state with category
 * NOT_SPECIFIED, and location stays null unless the constructor is given one. The fixedInfo flag
 * guards mainText and text, and their setters return whether the change was applied. writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same order.
 */
package com.zennomex.presentation.main.map.mapdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennomex.entity.AddressCategory;
import com.zennomex.map.LatLng;
import com.zennomex.util.MapHelper;

/**
 * Данные, используемые для отображения маркера адреса на карте
 */
public class AddressMarkerData implements Parcelable {

    public enum MarkerState {
        PROGRESS,
        INFO,
        BLOCK
    }

    /**
     * Android uses this to rebuild instances from a Parcel; it hands the Parcel to the protected
     * constructor, so the read order lives there.
     */
    public static final Creator<AddressMarkerData> CREATOR = new Creator<AddressMarkerData>() {
        @Override
        public AddressMarkerData createFromParcel(Parcel in) {
            return new AddressMarkerData(in);
        }

        @Override
        public AddressMarkerData[] newArray(int size) {
            return new AddressMarkerData[size];
        }
    };

    private MarkerState state = MarkerState.PROGRESS;
    private LatLng location;
    private AddressCategory addressSpec = AddressCategory.NOT_SPECIFIED;
    private String mainText;
    private String text;
    private String markerText;
    private boolean dropOffMarker;

    private boolean fixedInfo;

    public AddressMarkerData() {
    }

    public AddressMarkerData(LatLng location) {
        this.location = location;
    }

    protected AddressMarkerData(Parcel in) {
        // Reads must mirror the write order in writeToParcel; valueOf throws
        // IllegalArgumentException if the stored name matches no MarkerState constant.
        state = MarkerState.valueOf(in.readString());
        location = in.readParcelable(LatLng.class.getClassLoader());
        addressSpec = (AddressCategory) in.readSerializable();
        mainText = in.readString();
        text = in.readString();
        markerText = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        dropOffMarker = in.readByte() != 0;

        fixedInfo = in.readByte() != 0;
    }

    public AddressCategory getAddressSpec() {
        return addressSpec;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getMainText() {
        return mainText;
    }

    public String getMarkerText() {
        return markerText;
    }

    public MarkerState getState() {
        return state;
    }

    public String getText() {
        return text;
    }

    /**
     * @param state состояние маркера адреса
     */
    public void setState(MarkerState state) {
        this.state = state;
    }

    /**
     * @param addressSpec тип точки адреса
     */
    public void setAddressSpec(AddressCategory addressSpec) {
        this.addressSpec = addressSpec;
    }

    /**
     * @return false, если не удалось установить id
     */
    public boolean setMainText(String id) {
        // When info is fixed the old value is kept and false is returned; e.g. after
        // setFixedInfo(true), setMainText("a") returns false and getMainText still gives the
        // earlier value.
        if (fixedInfo) {
            return false;
        }

        this.mainText = id;
        return true;
    }

    /**
     * @return false, если не удалось установить адрес
     */
    public boolean setText(String address) {
        if (fixedInfo) {
            return false;
        }

        this.text = address;
        return true;
    }

    /**
     * @param markerText текст на маркере
     */
    public void setMarkerText(String markerText) {
        this.markerText = markerText;
    }

    /**
     * @param dropOffMarker "финишный" маркер
     */
    public void setDropOffMarker(boolean dropOffMarker) {
        this.dropOffMarker = dropOffMarker;
    }

    /**
     * @param fixedInfo true, если нельзя менять основную информацию
     */
    public void setFixedInfo(boolean fixedInfo) {
        // Once set, later setMainText and setText calls are refused until this is called again with false.
        this.fixedInfo = fixedInfo;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside quotes, and location is formatted through
        // MapHelper rather than its own toString.
        return "{\"AddressMarkerData\":{"
                + "\"state\":\"" + state + "\", "
                + "\"location\":\"" + MapHelper.formatLatLng(location) + "\", "
                + "\"addressSpec\":\"" + addressSpec + "\", "
                + "\"mainText\":\"" + mainText + "\", "
                + "\"text\":\"" + text + "\", "
                + "\"markerText\":\"" + markerText + "\", "
                + "\"dropOffMarker\":\"" + dropOffMarker + "\", "
                + "\"fixedInfo\":\"" + fixedInfo + "\""
                + "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // state is written by name, so it must not be null here; setState(null) would make this
        // throw NullPointerException.
        dest.writeString(state.name());
        dest.writeParcelable(location, flags);
        dest.writeSerializable(addressSpec);
        dest.writeString(mainText);
        dest.writeString(text);
        dest.writeString(markerText);
        dest.writeByte((byte) (dropOffMarker ? 1 : 0));

        // fixedInfo is written last, matching the last read in the Parcel constructor.
        dest.writeByte((byte) (fixedInfo ? 1 : 0));
    }
}
