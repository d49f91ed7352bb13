package main;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code main.MessageAreaDriversLocation}
 */
public final class MessageOuterClass$MessageAreaDriversLocation extends
        GeneratedMessageLite<MessageOuterClass$MessageAreaDriversLocation, MessageOuterClass$MessageAreaDriversLocation.Builder> implements
        // @@protoc_insertion_point(message_implements:main.MessageAreaDriversLocation)
        MessageLiteOrBuilder {
    private MessageOuterClass$MessageAreaDriversLocation() {
    }
    public interface DriverOrBuilder extends
            // @@protoc_insertion_point(interface_extends:main.MessageAreaDriversLocation.Driver)
            MessageLiteOrBuilder {
    }
    /**
     * Protobuf type {@code main.MessageAreaDriversLocation.Location}
     */
    public static final class Location extends
            GeneratedMessageLite<Location, Location.LocationBuilder> implements
            // @@protoc_insertion_point(message_implements:main.MessageAreaDriversLocation.Location)
            MessageLiteOrBuilder {
        private Location() {
        }
        public static final int LATITUDE_FIELD_NUMBER = 1;
        private double latitude_;
        /**
         * <code>double latitude = 1;</code>
         * @return The latitude.
         */
        public double getLatitude() {
            return latitude_;
        }
        /**
         * <code>double latitude = 1;</code>
         * @param value The latitude to set.
         */
        private void setLatitude(double value) {

            latitude_ = value;
        }
        /**
         * <code>double latitude = 1;</code>
         */
        private void clearLatitude() {

            latitude_ = 0D;
        }

        public static final int LONGITUDE_FIELD_NUMBER = 2;
        private double longitude_;
        /**
         * <code>double longitude = 2;</code>
         * @return The longitude.
         */
        public double getLongitude() {
            return longitude_;
        }
        /**
         * <code>double longitude = 2;</code>
         * @param value The longitude to set.
         */
        private void setLongitude(double value) {

            longitude_ = value;
        }
        /**
         * <code>double longitude = 2;</code>
         */
        private void clearLongitude() {

            longitude_ = 0D;
        }

        public static final int TIME_FIELD_NUMBER = 3;
        private long time_;
        /**
         * <code>int64 time = 3;</code>
         * @return The time.
         */
        public long getTime() {
            return time_;
        }
        /**
         * <code>int64 time = 3;</code>
         * @param value The time to set.
         */
        private void setTime(long value) {

            time_ = value;
        }
        /**
         * <code>int64 time = 3;</code>
         */
        private void clearTime() {

            time_ = 0L;
        }

        public static Location parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Location parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Location parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Location parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Location parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Location parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Location parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Location parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Location parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Location parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Location parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Location parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LocationBuilder newBuilder() {
            return (LocationBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static LocationBuilder newBuilder(Location prototype) {
            return (LocationBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code main.MessageAreaDriversLocation.Location}
         */
        public static final class LocationBuilder extends
                GeneratedMessageLite.Builder<
                        Location, LocationBuilder> implements
                // @@protoc_insertion_point(builder_implements:main.MessageAreaDriversLocation.Location)
                MessageLiteOrBuilder {
            // Construct using main.MessageOuterClass.MessageAreaDriversLocation.Location.newBuilder()
            private LocationBuilder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>double latitude = 1;</code>
             * @param value The latitude to set.
             * @return This builder for chaining.
             */
            public LocationBuilder setLatitude(double value) {
                copyOnWrite();
                instance.setLatitude(value);
                return this;
            }
            /**
             * <code>double latitude = 1;</code>
             * @return This builder for chaining.
             */
            public LocationBuilder clearLatitude() {
                copyOnWrite();
                instance.clearLatitude();
                return this;
            }

            /**
             * <code>double longitude = 2;</code>
             * @param value The longitude to set.
             * @return This builder for chaining.
             */
            public LocationBuilder setLongitude(double value) {
                copyOnWrite();
                instance.setLongitude(value);
                return this;
            }
            /**
             * <code>double longitude = 2;</code>
             * @return This builder for chaining.
             */
            public LocationBuilder clearLongitude() {
                copyOnWrite();
                instance.clearLongitude();
                return this;
            }

            /**
             * <code>int64 time = 3;</code>
             * @param value The time to set.
             * @return This builder for chaining.
             */
            public LocationBuilder setTime(long value) {
                copyOnWrite();
                instance.setTime(value);
                return this;
            }
            /**
             * <code>int64 time = 3;</code>
             * @return This builder for chaining.
             */
            public LocationBuilder clearTime() {
                copyOnWrite();
                instance.clearTime();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:main.MessageAreaDriversLocation.Location)
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Location();
                }
                case NEW_BUILDER: {
                    return new Location.LocationBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "latitude_",
                            "longitude_",
                            "time_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0000\u0002"
                                    + "\u0000\u0003\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Location> parser = PARSER;
                    if (parser == null) {
                        synchronized (Location.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Location>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return Byte.valueOf((byte) 1);
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:main.MessageAreaDriversLocation.Location)
        private static final Location DEFAULT_INSTANCE;
        static {
            Location defaultInstance = new Location();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Location.class, defaultInstance);
        }

        public static Location getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Location> PARSER;

        public static Parser<Location> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Protobuf type {@code main.MessageAreaDriversLocation.Driver}
     */
    public static final class Driver extends
            GeneratedMessageLite<Driver, Driver.DriverBuilder> implements
            // @@protoc_insertion_point(message_implements:main.MessageAreaDriversLocation.Driver)
            MessageOuterClass$MessageAreaDriversLocation.DriverOrBuilder {
        private Driver() {
            driverHashId_ = "";
        }

        public static final int DRIVER_HASH_ID_FIELD_NUMBER = 1;
        private String driverHashId_;
        /**
         * <code>string driver_hash_id = 1;</code>
         * @return The driverHashId.
         */
        public String getDriverHashId() {
            return driverHashId_;
        }
        /**
         * <code>string driver_hash_id = 1;</code>
         * @return The bytes for driverHashId.
         */
        public ByteString
        getDriverHashIdBytes() {
            return ByteString.copyFromUtf8(driverHashId_);
        }
        /**
         * <code>string driver_hash_id = 1;</code>
         * @param value The driverHashId to set.
         */
        private void setDriverHashId(
                String value) {
            Objects.requireNonNull(value);
            driverHashId_ = value;
        }
        /**
         * <code>string driver_hash_id = 1;</code>
         */
        private void clearDriverHashId() {

            driverHashId_ = getDefaultInstance().getDriverHashId();
        }
        /**
         * <code>string driver_hash_id = 1;</code>
         * @param value The bytes for driverHashId to set.
         */
        private void setDriverHashIdBytes(
                ByteString value) {
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            driverHashId_ = value.toStringUtf8();
        }

        public static final int LOCATION_FIELD_NUMBER = 2;
        private Location location_;
        /**
         * <code>.main.MessageAreaDriversLocation.Location location = 2;</code>
         */
        public boolean hasLocation() {
            return location_ != null;
        }
        /**
         * <code>.main.MessageAreaDriversLocation.Location location = 2;</code>
         */
        public Location getLocation() {
            return location_ == null ? MessageOuterClass$MessageAreaDriversLocation.Location.getDefaultInstance() : location_;
        }
        /**
         * <code>.main.MessageAreaDriversLocation.Location location = 2;</code>
         */
        private void setLocation(MessageOuterClass$MessageAreaDriversLocation.Location value) {
            Objects.requireNonNull(value);
            location_ = value;

        }
        /**
         * <code>.main.MessageAreaDriversLocation.Location location = 2;</code>
         */

        private void clearLocation() { location_ = null;
        }
        /**
         * <code>.main.MessageAreaDriversLocation.Location location = 2;</code>
         */
        @SuppressWarnings("ReferenceEquality")
        private void mergeLocation(MessageOuterClass$MessageAreaDriversLocation.Location value) {
            Objects.requireNonNull(value);
            if (location_ != null &&
                    location_ != MessageOuterClass$MessageAreaDriversLocation.Location.getDefaultInstance()) {
                location_ =
                        MessageOuterClass$MessageAreaDriversLocation.Location.newBuilder(location_).mergeFrom(value).x0();
            } else {
                location_ = value;
            }

        }

        public static final int DIRECTION_FIELD_NUMBER = 3;
        private double direction_;
        /**
         * <code>double direction = 3;</code>
         * @return The direction.
         */
        public double getDirection() {
            return direction_;
        }
        /**
         * <code>double direction = 3;</code>
         * @param value The direction to set.
         */
        private void setDirection(double value) {

            direction_ = value;
        }
        /**
         * <code>double direction = 3;</code>
         */
        private void clearDirection() {

            direction_ = 0D;
        }

        public static Driver parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Driver parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Driver parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Driver parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Driver parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Driver parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Driver parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Driver parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Driver parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Driver parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Driver parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Driver parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DriverBuilder newBuilder() {
            return (DriverBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static DriverBuilder newBuilder(Driver prototype) {
            return (DriverBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code main.MessageAreaDriversLocation.Driver}
         */
        public static final class DriverBuilder extends
                GeneratedMessageLite.Builder<
                        Driver, DriverBuilder> implements
                // @@protoc_insertion_point(builder_implements:main.MessageAreaDriversLocation.Driver)
                MessageOuterClass$MessageAreaDriversLocation.DriverOrBuilder {
            // Construct using main.MessageOuterClass.MessageAreaDriversLocation.Driver.newBuilder()
            private DriverBuilder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string driver_hash_id = 1;</code>
             * @param value The driverHashId to set.
             * @return This builder for chaining.
             */
            public DriverBuilder setDriverHashId(
                    String value) {
                copyOnWrite();
                instance.setDriverHashId(value);
                return this;
            }
            /**
             * <code>string driver_hash_id = 1;</code>
             * @return This builder for chaining.
             */
            public DriverBuilder clearDriverHashId() {
                copyOnWrite();
                instance.clearDriverHashId();
                return this;
            }
            /**
             * <code>string driver_hash_id = 1;</code>
             * @param value The bytes for driverHashId to set.
             * @return This builder for chaining.
             */
            public DriverBuilder setDriverHashIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDriverHashIdBytes(value);
                return this;
            }

            /**
             * <code>.main.MessageAreaDriversLocation.Location location = 2;</code>
             */
            public DriverBuilder setLocation(Location value) {
                copyOnWrite();
                instance.setLocation(value);
                return this;
            }
            /**
             * <code>.main.MessageAreaDriversLocation.Location location = 2;</code>
             */
            public DriverBuilder mergeLocation(Location value) {
                copyOnWrite();
                instance.mergeLocation(value);
                return this;
            }
            /**
             * <code>.main.MessageAreaDriversLocation.Location location = 2;</code>
             */
            public DriverBuilder clearLocation() { copyOnWrite();
                instance.clearLocation();
                return this;
            }

            /**
             * <code>double direction = 3;</code>
             * @param value The direction to set.
             * @return This builder for chaining.
             */
            public DriverBuilder setDirection(double value) {
                copyOnWrite();
                instance.setDirection(value);
                return this;
            }
            /**
             * <code>double direction = 3;</code>
             * @return This builder for chaining.
             */
            public DriverBuilder clearDirection() {
                copyOnWrite();
                instance.clearDirection();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:main.MessageAreaDriversLocation.Driver)
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Driver();
                }
                case NEW_BUILDER: {
                    return new Driver .DriverBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "driverHashId_",
                            "location_",
                            "direction_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002"
                                    + "\t\u0003\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Driver> parser = PARSER;
                    if (parser == null) {
                        synchronized (Driver.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Driver>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return Byte.valueOf((byte) 1);
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:main.MessageAreaDriversLocation.Driver)
        private static final Driver DEFAULT_INSTANCE;
        static {
            Driver defaultInstance = new Driver();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Driver.class, defaultInstance);
        }

        public static Driver getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Driver> PARSER;

        public static Parser<Driver> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final int PARAMS_FIELD_NUMBER = 1;
    private MessageOuterClass$MessageDriverSearchAreaParams params_;
    /**
     * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
     */
    public boolean hasParams() {
        return params_ != null;
    }
    /**
     * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
     */
    public MessageOuterClass$MessageDriverSearchAreaParams getParams() {
        return params_ == null ? MessageOuterClass$MessageDriverSearchAreaParams.getDefaultInstance() : params_;
    }
    /**
     * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
     */
    private void setParams(MessageOuterClass$MessageDriverSearchAreaParams value) {
        Objects.requireNonNull(value);
        params_ = value;

    }
    /**
     * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
     */

    private void clearParams() { params_ = null;
    }
    /**
     * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeParams(MessageOuterClass$MessageDriverSearchAreaParams value) {
        Objects.requireNonNull(value);
        if (params_ != null &&
                params_ != MessageOuterClass$MessageDriverSearchAreaParams.getDefaultInstance()) {
            params_ =
                    MessageOuterClass$MessageDriverSearchAreaParams.newBuilder(params_).mergeFrom(value).x0();
        } else {
            params_ = value;
        }

    }

    public static final int DRIVERS_FIELD_NUMBER = 2;
    private Internal.ProtobufList<Driver> drivers_ = emptyProtobufList();
    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    public List<Driver> getDriversList() {
        return drivers_;
    }
    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    public List<? extends DriverOrBuilder>
    getDriversOrBuilderList() {
        return drivers_;
    }
    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    public int getDriversCount() {
        return drivers_.size();
    }
    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    public MessageOuterClass$MessageAreaDriversLocation.Driver getDrivers(int index) {
        return drivers_.get(index);
    }
    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    public MessageOuterClass$MessageAreaDriversLocation.DriverOrBuilder getDriversOrBuilder(
            int index) {
        return drivers_.get(index);
    }
    private void ensureDriversIsMutable() {
        Internal.ProtobufList<Driver> tmp = drivers_;
        if (!tmp.isModifiable()) {
            drivers_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    private void setDrivers(
            int index, MessageOuterClass$MessageAreaDriversLocation.Driver value) {
        Objects.requireNonNull(value);
        ensureDriversIsMutable();
        drivers_.set(index, value);
    }
    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    private void addDrivers(MessageOuterClass$MessageAreaDriversLocation.Driver value) {
        Objects.requireNonNull(value);
        ensureDriversIsMutable();
        drivers_.add(value);
    }
    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    private void addDrivers(
            int index, MessageOuterClass$MessageAreaDriversLocation.Driver value) {
        Objects.requireNonNull(value);
        ensureDriversIsMutable();
        drivers_.add(index, value);
    }
    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    private void addAllDrivers(
            Iterable<? extends MessageOuterClass$MessageAreaDriversLocation.Driver> values) {
        ensureDriversIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, drivers_);
    }
    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    private void clearDrivers() {
        drivers_ = emptyProtobufList();
    }
    /**
     * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
     */
    private void removeDrivers(int index) {
        ensureDriversIsMutable();
        drivers_.remove(index);
    }

    public static MessageOuterClass$MessageAreaDriversLocation parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MessageOuterClass$MessageAreaDriversLocation parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MessageOuterClass$MessageAreaDriversLocation prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code main.MessageAreaDriversLocation}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MessageOuterClass$MessageAreaDriversLocation, Builder> implements
            // @@protoc_insertion_point(builder_implements:main.MessageAreaDriversLocation)
            MessageLiteOrBuilder {
        // Construct using main.MessageOuterClass.MessageAreaDriversLocation.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
         */
        public Builder setParams(MessageOuterClass$MessageDriverSearchAreaParams value) {
            copyOnWrite();
            instance.setParams(value);
            return this;
        }
        /**
         * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
         */
        public Builder mergeParams(MessageOuterClass$MessageDriverSearchAreaParams value) {
            copyOnWrite();
            instance.mergeParams(value);
            return this;
        }
        /**
         * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
         */
        public Builder clearParams() { copyOnWrite();
            instance.clearParams();
            return this;
        }

        /**
         * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
         */
        public Builder setDrivers(
                int index, Driver value) {
            copyOnWrite();
            instance.setDrivers(index, value);
            return this;
        }
        /**
         * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
         */
        public Builder addDrivers(Driver value) {
            copyOnWrite();
            instance.addDrivers(value);
            return this;
        }
        /**
         * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
         */
        public Builder addDrivers(
                int index, Driver value) {
            copyOnWrite();
            instance.addDrivers(index, value);
            return this;
        }
        /**
         * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
         */
        public Builder addAllDrivers(
                Iterable<? extends MessageOuterClass$MessageAreaDriversLocation.Driver> values) {
            copyOnWrite();
            instance.addAllDrivers(values);
            return this;
        }
        /**
         * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
         */
        public Builder clearDrivers() {
            copyOnWrite();
            instance.clearDrivers();
            return this;
        }
        /**
         * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
         */
        public Builder removeDrivers(int index) {
            copyOnWrite();
            instance.removeDrivers(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:main.MessageAreaDriversLocation)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MessageOuterClass$MessageAreaDriversLocation();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "params_",
                        "drivers_",
                        Driver.class,
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0002"
                                + "\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<MessageOuterClass$MessageAreaDriversLocation> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageOuterClass$MessageAreaDriversLocation.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<MessageOuterClass$MessageAreaDriversLocation>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return Byte.valueOf((byte) 1);
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:main.MessageAreaDriversLocation)
    private static final MessageOuterClass$MessageAreaDriversLocation DEFAULT_INSTANCE;
    static {
        MessageOuterClass$MessageAreaDriversLocation defaultInstance = new MessageOuterClass$MessageAreaDriversLocation();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                MessageOuterClass$MessageAreaDriversLocation.class, defaultInstance);
    }

    public static MessageOuterClass$MessageAreaDriversLocation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MessageOuterClass$MessageAreaDriversLocation> PARSER;

    public static Parser<MessageOuterClass$MessageAreaDriversLocation> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
