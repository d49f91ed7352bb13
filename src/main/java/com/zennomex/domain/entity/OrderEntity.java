/*
 * Holds one order's display data and moves it between Android components as a Parcelable.
 * Instances come either from the nested Builder, whose build() passes every collected value into
 * the private constructor, or from CREATOR, which rebuilds them from a Parcel. Most fields are
 * public and final. destinationsLocations, track, price and rating are private and have setters,
 * so they can change after construction. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same sequence, which differs from the Builder's constructor order.
 */
package com.zennomex.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennomex.entity.CmOrder;
import com.zennomex.entity.OrderStatus;
import com.zennomex.map.LatLng;

import java.util.Date;
import java.util.List;

public class OrderEntity implements Parcelable {

    public final CmOrder order;
    public final String date;
    public final String auto;
    public final String carNumber;
    public final String driverName;
    public final String driverPhotoLink;
    public final Date dateTime;
    public final String orderId;
    public final OrderStatus status;
    public final LatLng pickUpLocation;
    public final LatLng deliveryDropOffLocation;
    /**
     * These four fields are the only mutable state. Their setters replace the reference, and lists
     * are stored as passed, not copied.
     */
    private List<LatLng> destinationsLocations;
    private List<LatLng> track;
    private String price;
    private int rating;

    /**
     * Private, so instances come only from Builder.build() or, through the Parcel constructor,
     * from CREATOR. Nothing is null-checked, and rating is 0 when the Builder never sets it.
     */
    private OrderEntity(CmOrder order,
                       String date,
                       String price,
                       String orderId,
                       Date dateTime,
                       OrderStatus status,
                       String auto,
                       LatLng pickUpLocation,
                       LatLng deliveryDropOffLocation,
                       List<LatLng> destinationsLocations,
                       List<LatLng> track,
                       String driverName,
                       String driverPhotoLink,
                       String carNumber,
                       int rating) {
        this.order = order;
        this.date = date;
        this.price = price;
        this.orderId = orderId;
        this.dateTime = dateTime;
        this.status = status;
        this.auto = auto;
        this.pickUpLocation = pickUpLocation;
        this.deliveryDropOffLocation = deliveryDropOffLocation;
        this.destinationsLocations = destinationsLocations;
        this.track = track;
        this.driverName = driverName;
        this.driverPhotoLink = driverPhotoLink;
        this.carNumber = carNumber;
        this.rating = rating;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<LatLng> getDestinationsLocations() {
        return destinationsLocations;
    }

    public String getPrice() {
        return price;
    }

    public int getRating() {
        return rating;
    }

    public List<LatLng> getTrack() {
        return track;
    }

    public void setDestinationsLocations(List<LatLng> destinationsLocations) {
        this.destinationsLocations = destinationsLocations;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setTrack(List<LatLng> track) {
        this.track = track;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(order, i);
        parcel.writeString(date);
        parcel.writeString(auto);
        parcel.writeString(carNumber);
        parcel.writeString(driverName);
        parcel.writeString(driverPhotoLink);
        // rating is the seventh item, a plain int between the strings and dateTime. Moving it here
        // alone would make readInt consume the wrong bytes.
        parcel.writeInt(rating);
        // Date and OrderStatus go through Java serialization, so both must stay Serializable; an
        // enum is Serializable by default.
        parcel.writeSerializable(dateTime);
        parcel.writeString(price);
        parcel.writeString(orderId);
        parcel.writeSerializable(status);
        parcel.writeParcelable(pickUpLocation, i);
        parcel.writeParcelable(deliveryDropOffLocation, i);
        // writeTypedList accepts a null list, and createTypedArrayList then returns null. A null
        // list therefore comes back as null, while an empty one comes back empty.
        parcel.writeTypedList(destinationsLocations);
        parcel.writeTypedList(track);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. It is protected so CREATOR can call
     * it.
     */
    protected OrderEntity(Parcel parcel) {
        // The class loader lets the Parcel find the CmOrder class while unmarshalling.
        order = parcel.readParcelable(CmOrder.class.getClassLoader());
        date = parcel.readString();
        auto = parcel.readString();
        carNumber = parcel.readString();
        driverName = parcel.readString();
        driverPhotoLink = parcel.readString();
        rating = parcel.readInt();
        // These casts rely on the stream layout; a mismatched write order shows up here as a
        // ClassCastException or as wrong data.
        dateTime = (Date) parcel.readSerializable();
        price = parcel.readString();
        orderId = parcel.readString();
        status = (OrderStatus) parcel.readSerializable();
        pickUpLocation = parcel.readParcelable(LatLng.class.getClassLoader());
        deliveryDropOffLocation = parcel.readParcelable(LatLng.class.getClassLoader());
        // Uses LatLng.CREATOR, so LatLng must expose a static Parcelable.Creator.
        destinationsLocations = parcel.createTypedArrayList(LatLng.CREATOR);
        track = parcel.createTypedArrayList(LatLng.CREATOR);
    }

    /**
     * Required by the Parcelable contract; Android looks up this public static field by name to
     * recreate instances.
     */
    public static final Parcelable.Creator<OrderEntity> CREATOR = new Parcelable.Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    /**
     * Mutable staging object. Every setter returns this for chaining, and fields left unset stay
     * null, or 0 for rating.
     */
    public static class Builder {
        private CmOrder order;
        private String date;
        private String price;
        private String orderId;
        private Date dateTime;
        private OrderStatus status;
        private String auto;
        private LatLng pickUpLocation;
        private LatLng deliveryDropOffLocation;
        private List<LatLng> destinationsLocations;
        private List<LatLng> track;
        private String driverName;
        private String driverPhotoLink;
        private String carNumber;
        private int rating;

        /**
         * Private, so builders come only from OrderEntity.newBuilder().
         */
        private Builder() {
        }

        /**
         * Can be called more than once. Each call creates a new OrderEntity, and all of them share
         * the builder's list and object references, because nothing is copied.
         */
        public OrderEntity build() {
            return new OrderEntity(order,
                    date,
                    price,
                    orderId,
                    dateTime,
                    status,
                    auto,
                    pickUpLocation,
                    deliveryDropOffLocation,
                    destinationsLocations,
                    track,
                    driverName,
                    driverPhotoLink,
                    carNumber,
                    rating);
        }

        /**
         * These three getters read the partly filled builder, so code that fills it in stages can
         * check the drop-off location, order id or status before build().
         */
        public LatLng getDeliveryDropOffLocation() {
            return deliveryDropOffLocation;
        }

        public String getOrderId() {
            return orderId;
        }

        public OrderStatus getStatus() {
            return status;
        }

        public Builder setAuto(String auto) {
            this.auto = auto;
            return this;
        }

        public Builder setCarNumber(String carNumber) {
            this.carNumber = carNumber;
            return this;
        }

        public Builder setDate(String date) {
            this.date = date;
            return this;
        }

        public Builder setDateTime(Date dateTime) {
            this.dateTime = dateTime;
            return this;
        }

        public Builder setDeliveryDropOffLocation(LatLng deliveryDropOffLocation) {
            this.deliveryDropOffLocation = deliveryDropOffLocation;
            return this;
        }

        public Builder setDestinationsLocations(List<LatLng> destinationsLocations) {
            this.destinationsLocations = destinationsLocations;
            return this;
        }

        public Builder setDriverName(String driverName) {
            this.driverName = driverName;
            return this;
        }

        public Builder setDriverPhotoLink(String driverPhotoLink) {
            this.driverPhotoLink = driverPhotoLink;
            return this;
        }

        public Builder setOrder(CmOrder order) {
            this.order = order;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setPickUpLocation(LatLng pickUpLocation) {
            this.pickUpLocation = pickUpLocation;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setRating(int rating) {
            this.rating = rating;
            return this;
        }

        public Builder setStatus(OrderStatus status) {
            this.status = status;
            return this;
        }

        public Builder setTrack(List<LatLng> track) {
            this.track = track;
            return this;
        }
    }
}
