package main;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code MessageOrderDriverLocation}
 */
public final class MessageOuterClass$MessageOrderDriverLocation extends
        GeneratedMessageLite<MessageOuterClass$MessageOrderDriverLocation, MessageOuterClass$MessageOrderDriverLocation.MessageOrderDriverLocationBuilder> implements
        MessageLiteOrBuilder {
    private MessageOuterClass$MessageOrderDriverLocation() {
    }

    public static final class Location extends
            GeneratedMessageLite<Location, Location.LocationBuilder> implements
            MessageLiteOrBuilder {
        private Location() {
        }

        public static final int LATITUDE_FIELD_NUMBER = 1;
        private double latitude_;

        /**
         * <code>double latitude = 1;</code>
         *
         * @return The latitude.
         */
        public double getLatitude() {
            return latitude_;
        }

        /**
         * <code>double latitude = 1;</code>
         *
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
         *
         * @return The longitude.
         */
        public double getLongitude() {
            return longitude_;
        }

        /**
         * <code>double longitude = 2;</code>
         *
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
         *
         * @return The time.
         */
        public long getTime() {
            return time_;
        }

        /**
         * <code>int64 time = 3;</code>
         *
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

        public static Location parseFrom(
                ByteString data)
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Location parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Location.LocationBuilder newBuilder() {
            return (Location.LocationBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Location.LocationBuilder newBuilder(Location prototype) {
            return (Location.LocationBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class LocationBuilder extends
                GeneratedMessageLite.Builder<
                        Location, Location.LocationBuilder> implements
                MessageLiteOrBuilder {
            private LocationBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Location();
                }
                case NEW_BUILDER: {
                    return new Location.LocationBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "latitude_",
                            "longitude_",
                            "time_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0000\u0002" +
                                    "\u0000\u0003\u0002";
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
                                        new DefaultInstanceBasedParser<
                                                Location>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static Location getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Location DEFAULT_INSTANCE;

        static {
            Location defaultInstance = new Location();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Location.class, defaultInstance);
        }

        private static volatile Parser<Location> PARSER;

        public static Parser<Location> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final int DRIVER_HASH_ID_FIELD_NUMBER = 1;
    private String driverHashId_ = "";

    /**
     * <code>string driverHashId = 1;</code>
     *
     * @return The driverHashId.
     */
    public String getDriverHashId() {
        return driverHashId_;
    }

    /**
     * <code>string driverHashId = 1;</code>
     *
     * @return The bytes for driverHashId.
     */
    public ByteString
    getDriverHashIdBytes() {
        return ByteString.copyFromUtf8(driverHashId_);
    }

    /**
     * <code>string driverHashId = 1;</code>
     *
     * @param value The driverHashId to set.
     */
    private void setDriverHashId(
            String value) {
        value.getClass();

        driverHashId_ = value;
    }

    /**
     * <code>string driverHashId = 1;</code>
     */
    private void clearDriverHashId() {

        driverHashId_ = getDefaultInstance().getDriverHashId();
    }

    /**
     * <code>string driverHashId = 1;</code>
     *
     * @param value The bytes for driverHashId to set.
     */
    private void setDriverHashIdBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        driverHashId_ = value.toStringUtf8();

    }

    public static final int LOCATION_FIELD_NUMBER = 2;
    private Location location_;

    /**
     * <code>MessageOrderDriverLocation.Location location = 2;</code>
     */
    public boolean hasLocation() {
        return location_ != null;
    }

    /**
     * <code>MessageOrderDriverLocation.Location location = 2;</code>
     *
     * @return The location.
     */
    public Location getLocation() {
        return location_ == null ? Location.getDefaultInstance() : location_;
    }

    /**
     * <code>MessageOrderDriverLocation.Location location = 2;</code>
     */
    private void setLocation(Location value) {
        value.getClass();
        location_ = value;

    }

    /**
     * <code>MessageOrderDriverLocation.Location location = 2;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeLocation(Location value) {
        value.getClass();
        if (location_ != null &&
                location_ != Location.getDefaultInstance()) {
            location_ =
                    Location.newBuilder(location_).mergeFrom(value).x0();
        } else {
            location_ = value;
        }

    }

    /**
     * <code>MessageOrderDriverLocation.Location location = 2;</code>
     */
    private void clearLocation() {
        location_ = null;

    }

    public static final int DIRECTION_FIELD_NUMBER = 3;
    private double direction_;

    /**
     * <code>double direction = 3;</code>
     *
     * @return The direction.
     */
    public double getDirection() {
        return direction_;
    }

    /**
     * <code>double direction = 3;</code>
     *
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

    public static final int SIMULATION_FIELD_NUMBER = 4;
    private boolean simulation_;

    /**
     * <code>bool simulation = 4;</code>
     *
     * @return The simulation.
     */
    public boolean getSimulation() {
        return simulation_;
    }

    /**
     * <code>bool simulation = 4;</code>
     *
     * @param value The simulation to set.
     */
    private void setSimulation(boolean value) {

        simulation_ = value;
    }

    /**
     * <code>bool simulation = 4;</code>
     */
    private void clearSimulation() {

        simulation_ = false;
    }

    public static final int SIMULATION_ETA_FIELD_NUMBER = 5;
    private int simulationEta_;

    /**
     * <code>uint32 simulationEta = 5;</code>
     *
     * @return The simulationEta.
     */
    public int getSimulationEta() {
        return simulationEta_;
    }

    /**
     * <code>uint32 simulationEta = 5;</code>
     *
     * @param value The simulationEta to set.
     */
    private void setSimulationEta(int value) {

        simulationEta_ = value;
    }

    /**
     * <code>uint32 simulationEta = 5;</code>
     */
    private void clearSimulationEta() {

        simulationEta_ = 0;
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageOrderDriverLocation parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOrderDriverLocationBuilder newBuilder() {
        return (MessageOrderDriverLocationBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageOrderDriverLocationBuilder newBuilder(MessageOuterClass$MessageOrderDriverLocation prototype) {
        return (MessageOrderDriverLocationBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class MessageOrderDriverLocationBuilder extends
            GeneratedMessageLite.Builder<
                    MessageOuterClass$MessageOrderDriverLocation, MessageOrderDriverLocationBuilder> implements
            MessageLiteOrBuilder {
        private MessageOrderDriverLocationBuilder() {
            super(DEFAULT_INSTANCE);
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MessageOuterClass$MessageOrderDriverLocation();
            }
            case NEW_BUILDER: {
                return new MessageOrderDriverLocationBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "driverHashId_",
                        "location_",
                        "direction_",
                        "simulation_",
                        "simulationEta_",
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\t\u0003\u0000\u0004\u0007\u0005\u000b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<MessageOuterClass$MessageOrderDriverLocation> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageOuterClass$MessageOrderDriverLocation.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            MessageOuterClass$MessageOrderDriverLocation>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static MessageOuterClass$MessageOrderDriverLocation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final MessageOuterClass$MessageOrderDriverLocation DEFAULT_INSTANCE;

    static {
        MessageOuterClass$MessageOrderDriverLocation defaultInstance = new MessageOuterClass$MessageOrderDriverLocation();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                MessageOuterClass$MessageOrderDriverLocation.class, defaultInstance);
    }

    private static volatile Parser<MessageOuterClass$MessageOrderDriverLocation> PARSER;

    public static Parser<MessageOuterClass$MessageOrderDriverLocation> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
