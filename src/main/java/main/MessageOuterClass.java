package main;

import com.google.protobuf.AbstractMessageLite;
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
 * Protobuf-lite messages of the drivers and rider websockets (one wrapper Message with a type and an
 * encoded body, and one message per body type).
 */
public final class MessageOuterClass {

    private MessageOuterClass() {
    }

    public static final class Message extends GeneratedMessageLite<MessageOuterClass.Message, MessageOuterClass.Message.Builder> implements MessageLiteOrBuilder {
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;
        public static final int NUMBER_FIELD_NUMBER = 2;
        private int number_;
        public static final int DEBUG_FIELD_NUMBER = 3;
        private boolean debug_;
        public static final int BODY_FIELD_NUMBER = 4;
        private ByteString body_;

        private Message() {
            this.body_ = ByteString.EMPTY;
        }

        public MessageType getType() {
            MessageType messageType = MessageType.forNumber(this.type_);
            return messageType == null ? MessageType.UNRECOGNIZED : messageType;
        }

        public int getTypeValue() {
            return this.type_;
        }

        private void setType(MessageType messageType) {
            this.type_ = messageType.getNumber();
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        private void clearType() {
            this.type_ = 0;
        }

        public int getNumber() {
            return this.number_;
        }

        private void setNumber(int value) {
            this.number_ = value;
        }

        private void clearNumber() {
            this.number_ = 0;
        }

        public boolean getDebug() {
            return this.debug_;
        }

        private void setDebug(boolean value) {
            this.debug_ = value;
        }

        private void clearDebug() {
            this.debug_ = false;
        }

        public ByteString getBody() {
            return this.body_;
        }

        private void setBody(ByteString value) {
            Objects.requireNonNull(value);
            this.body_ = value;
        }

        private void clearBody() {
            this.body_ = getDefaultInstance().getBody();
        }

        public static MessageOuterClass.Message parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (MessageOuterClass.Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.Message parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MessageOuterClass.Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.Message parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (MessageOuterClass.Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.Message parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MessageOuterClass.Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.Message parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (MessageOuterClass.Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.Message parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MessageOuterClass.Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.Message parseFrom(InputStream input) throws IOException {
            return (MessageOuterClass.Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.Message parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MessageOuterClass.Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.Message parseDelimitedFrom(InputStream input) throws IOException {
            return (MessageOuterClass.Message) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.Message parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MessageOuterClass.Message) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.Message parseFrom(CodedInputStream input) throws IOException {
            return (MessageOuterClass.Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.Message parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MessageOuterClass.Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MessageOuterClass.Message prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MessageOuterClass.Message();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                        "type_",
                        "number_",
                        "debug_",
                        "body_",
                    };
                    String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\f\u0002\u0004" +
                            "\u0003\u0007\u0004\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<MessageOuterClass.Message> parser = PARSER;
                    if (parser == null) {
                        synchronized (MessageOuterClass.Message.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<MessageOuterClass.Message>(DEFAULT_INSTANCE);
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

        private static final MessageOuterClass.Message DEFAULT_INSTANCE;
        static {
            MessageOuterClass.Message defaultInstance = new MessageOuterClass.Message();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.Message.class, defaultInstance);
        }

        public static MessageOuterClass.Message getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<MessageOuterClass.Message> PARSER;

        public static Parser<MessageOuterClass.Message> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<
            MessageOuterClass.Message, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setType(MessageType value) {
                copyOnWrite();
                instance.setType((MessageType) value);
                return this;
            }

            public Builder setNumber(int value) {
                copyOnWrite();
                instance.setNumber(value);
                return this;
            }

            public Builder setBody(ByteString value) {
                copyOnWrite();
                instance.setBody(value);
                return this;
            }
        }
    }

    /**
     * Protobuf type {@code main.MessageAreaDriversLocation}
     */
    public static final class MessageAreaDriversLocation extends
            GeneratedMessageLite<MessageOuterClass.MessageAreaDriversLocation, MessageOuterClass.MessageAreaDriversLocation.Builder> implements
            // @@protoc_insertion_point(message_implements:main.MessageAreaDriversLocation)
            MessageLiteOrBuilder {
        private MessageAreaDriversLocation() {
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
                MessageOuterClass.MessageAreaDriversLocation.DriverOrBuilder {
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
                return location_ == null ? MessageOuterClass.MessageAreaDriversLocation.Location.getDefaultInstance() : location_;
            }
            /**
             * <code>.main.MessageAreaDriversLocation.Location location = 2;</code>
             */
            private void setLocation(MessageOuterClass.MessageAreaDriversLocation.Location value) {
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
            private void mergeLocation(MessageOuterClass.MessageAreaDriversLocation.Location value) {
                Objects.requireNonNull(value);
                if (location_ != null &&
                        location_ != MessageOuterClass.MessageAreaDriversLocation.Location.getDefaultInstance()) {
                    location_ =
                            MessageOuterClass.MessageAreaDriversLocation.Location.newBuilder(location_).mergeFrom(value).buildPartial();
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
                    MessageOuterClass.MessageAreaDriversLocation.DriverOrBuilder {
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
        private MessageOuterClass.MessageDriverSearchAreaParams params_;
        /**
         * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
         */
        public boolean hasParams() {
            return params_ != null;
        }
        /**
         * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
         */
        public MessageOuterClass.MessageDriverSearchAreaParams getParams() {
            return params_ == null ? MessageOuterClass.MessageDriverSearchAreaParams.getDefaultInstance() : params_;
        }
        /**
         * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
         */
        private void setParams(MessageOuterClass.MessageDriverSearchAreaParams value) {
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
        private void mergeParams(MessageOuterClass.MessageDriverSearchAreaParams value) {
            Objects.requireNonNull(value);
            if (params_ != null &&
                    params_ != MessageOuterClass.MessageDriverSearchAreaParams.getDefaultInstance()) {
                params_ =
                        MessageOuterClass.MessageDriverSearchAreaParams.newBuilder(params_).mergeFrom(value).buildPartial();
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
        public MessageOuterClass.MessageAreaDriversLocation.Driver getDrivers(int index) {
            return drivers_.get(index);
        }
        /**
         * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
         */
        public MessageOuterClass.MessageAreaDriversLocation.DriverOrBuilder getDriversOrBuilder(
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
                int index, MessageOuterClass.MessageAreaDriversLocation.Driver value) {
            Objects.requireNonNull(value);
            ensureDriversIsMutable();
            drivers_.set(index, value);
        }
        /**
         * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
         */
        private void addDrivers(MessageOuterClass.MessageAreaDriversLocation.Driver value) {
            Objects.requireNonNull(value);
            ensureDriversIsMutable();
            drivers_.add(value);
        }
        /**
         * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
         */
        private void addDrivers(
                int index, MessageOuterClass.MessageAreaDriversLocation.Driver value) {
            Objects.requireNonNull(value);
            ensureDriversIsMutable();
            drivers_.add(index, value);
        }
        /**
         * <code>repeated .main.MessageAreaDriversLocation.Driver drivers = 2;</code>
         */
        private void addAllDrivers(
                Iterable<? extends MessageOuterClass.MessageAreaDriversLocation.Driver> values) {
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

        public static MessageOuterClass.MessageAreaDriversLocation parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MessageOuterClass.MessageAreaDriversLocation parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(MessageOuterClass.MessageAreaDriversLocation prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code main.MessageAreaDriversLocation}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MessageOuterClass.MessageAreaDriversLocation, Builder> implements
                // @@protoc_insertion_point(builder_implements:main.MessageAreaDriversLocation)
                MessageLiteOrBuilder {
            // Construct using main.MessageOuterClass.MessageAreaDriversLocation.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
             */
            public Builder setParams(MessageOuterClass.MessageDriverSearchAreaParams value) {
                copyOnWrite();
                instance.setParams(value);
                return this;
            }
            /**
             * <code>.main.MessageDriverSearchAreaParams params = 1;</code>
             */
            public Builder mergeParams(MessageOuterClass.MessageDriverSearchAreaParams value) {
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
                    Iterable<? extends MessageOuterClass.MessageAreaDriversLocation.Driver> values) {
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
                    return new MessageOuterClass.MessageAreaDriversLocation();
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
                    Parser<MessageOuterClass.MessageAreaDriversLocation> parser = PARSER;
                    if (parser == null) {
                        synchronized (MessageOuterClass.MessageAreaDriversLocation.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<MessageOuterClass.MessageAreaDriversLocation>(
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
        private static final MessageOuterClass.MessageAreaDriversLocation DEFAULT_INSTANCE;
        static {
            MessageOuterClass.MessageAreaDriversLocation defaultInstance = new MessageOuterClass.MessageAreaDriversLocation();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MessageOuterClass.MessageAreaDriversLocation.class, defaultInstance);
        }

        public static MessageOuterClass.MessageAreaDriversLocation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<MessageOuterClass.MessageAreaDriversLocation> PARSER;

        public static Parser<MessageOuterClass.MessageAreaDriversLocation> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class MessageDriverSearchAreaParams extends GeneratedMessageLite<MessageOuterClass.MessageDriverSearchAreaParams, MessageOuterClass.MessageDriverSearchAreaParams.SearchAreaParamsBuilder>
            implements MessageLiteOrBuilder {

        public static final class SearchAreaParamsBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageDriverSearchAreaParams, MessageOuterClass.MessageDriverSearchAreaParams.SearchAreaParamsBuilder>
                implements MessageLiteOrBuilder {
            private SearchAreaParamsBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        public static final class BoundingBox extends GeneratedMessageLite<MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox, MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder>
                implements MessageLiteOrBuilder {

            public static final class BoundingBoxBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox, MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder>
                    implements MessageLiteOrBuilder {
                private BoundingBoxBuilder() {
                    super(DEFAULT_INSTANCE);
                }
            }

            public static final int BOTTOM_RIGHT_FIELD_NUMBER = 2;
            private static final MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox DEFAULT_INSTANCE;
            private static volatile Parser<MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox> PARSER;
            public static final int TOP_LEFT_FIELD_NUMBER = 1;
            private Location bottomRight_;
            private Location topLeft_;

            static {
                MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox defaultInstance = new MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(
                        MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.class,
                        defaultInstance);
            }

            private BoundingBox() {}

            private void clearBottomRight() {
                this.bottomRight_ = null;
            }

            private void clearTopLeft() {
                this.topLeft_ = null;
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private void mergeBottomRight(Location value) {
                value.getClass();
                Location location = this.bottomRight_;
                if (location == null || location == Location.getDefaultInstance()) {
                    this.bottomRight_ = value;
                    return;
                }
                GeneratedMessageLite.Builder<Location, ?> createBuilder
                        = Location.newBuilder(this.bottomRight_);
                createBuilder.mergeFrom(value);
                this.bottomRight_
                        = (Location)((Location.LocationBuilder) createBuilder).buildPartial();
            }

            private void mergeTopLeft(Location value) {
                value.getClass();
                Location location = this.topLeft_;
                if (location == null || location == Location.getDefaultInstance()) {
                    this.topLeft_ = value;
                    return;
                }
                GeneratedMessageLite.Builder<Location, ?> createBuilder
                        = Location.newBuilder(this.topLeft_);
                createBuilder.mergeFrom(value);
                this.topLeft_
                        = (Location)((Location.LocationBuilder) createBuilder).buildPartial();
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder newBuilder() {
                return (MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder) DEFAULT_INSTANCE.createBuilder();
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Parser<MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void setBottomRight(Location value) {
                value.getClass();
                this.bottomRight_ = value;
            }

            private void setTopLeft(Location value) {
                value.getClass();
                this.topLeft_ = value;
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox();
                    case NEW_BUILDER:
                        return new MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder();
                    case BUILD_MESSAGE_INFO:
                        Object[] fieldNames = {"topLeft_", "bottomRight_"};
                        return GeneratedMessageLite.newMessageInfo(
                                DEFAULT_INSTANCE,
                                "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\t", fieldNames);
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser parser = PARSER;
                        if (parser == null) {
                            synchronized (MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    case GET_MEMOIZED_IS_INITIALIZED:
                        return (byte) 1;
                    case SET_MEMOIZED_IS_INITIALIZED:
                        return null;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            public Location getBottomRight() {
                Location location = this.bottomRight_;
                return location == null ? Location.getDefaultInstance() : location;
            }

            public Location getTopLeft() {
                Location location = this.topLeft_;
                return location == null ? Location.getDefaultInstance() : location;
            }

            public boolean hasBottomRight() {
                return this.bottomRight_ != null;
            }

            public boolean hasTopLeft() {
                return this.topLeft_ != null;
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder newBuilder(MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox prototype) {
                return (MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
        }

        public static final class Location extends GeneratedMessageLite<MessageOuterClass.MessageDriverSearchAreaParams.Location, MessageOuterClass.MessageDriverSearchAreaParams.Location.LocationBuilder>
                implements MessageLiteOrBuilder {

            public static final class LocationBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageDriverSearchAreaParams.Location, MessageOuterClass.MessageDriverSearchAreaParams.Location.LocationBuilder>
                    implements MessageLiteOrBuilder {
                private LocationBuilder() {
                    super(DEFAULT_INSTANCE);
                }
            }

            private static final MessageOuterClass.MessageDriverSearchAreaParams.Location DEFAULT_INSTANCE;
            public static final int LATITUDE_FIELD_NUMBER = 1;
            public static final int LONGITUDE_FIELD_NUMBER = 2;
            private static volatile Parser<MessageOuterClass.MessageDriverSearchAreaParams.Location> PARSER;
            private double latitude_;
            private double longitude_;

            static {
                Location defaultInstance = new Location();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(
                        MessageOuterClass.MessageDriverSearchAreaParams.Location.class,
                        defaultInstance);
            }

            private Location() {}

            private void clearLatitude() {
                this.latitude_ = 0.0;
            }

            private void clearLongitude() {
                this.longitude_ = 0.0;
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location.LocationBuilder newBuilder() {
                return (MessageOuterClass.MessageDriverSearchAreaParams.Location.LocationBuilder) DEFAULT_INSTANCE.createBuilder();
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Parser<MessageOuterClass.MessageDriverSearchAreaParams.Location> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void setLatitude(double value) {
                this.latitude_ = value;
            }

            private void setLongitude(double value) {
                this.longitude_ = value;
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Location();
                    case NEW_BUILDER:
                        return new LocationBuilder();
                    case BUILD_MESSAGE_INFO:
                        Object[] fieldNames = {"latitude_", "longitude_"};
                        return GeneratedMessageLite.newMessageInfo(
                                DEFAULT_INSTANCE,
                                "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\0\u0002\0", fieldNames);
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser parser = PARSER;
                        if (parser == null) {
                            synchronized (Location.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    case GET_MEMOIZED_IS_INITIALIZED:
                        return (byte) 1;
                    case SET_MEMOIZED_IS_INITIALIZED:
                        return null;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            public double getLatitude() {
                return this.latitude_;
            }

            public double getLongitude() {
                return this.longitude_;
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location.LocationBuilder newBuilder(MessageOuterClass.MessageDriverSearchAreaParams.Location prototype) {
                return (MessageOuterClass.MessageDriverSearchAreaParams.Location.LocationBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static MessageOuterClass.MessageDriverSearchAreaParams.Location parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
        }

        public static final int BOUNDING_BOX_FIELD_NUMBER = 3;
        public static final int CENTER_FIELD_NUMBER = 1;
        private static final MessageOuterClass.MessageDriverSearchAreaParams DEFAULT_INSTANCE;
        private static volatile Parser<MessageOuterClass.MessageDriverSearchAreaParams> PARSER;
        public static final int RADIUS_FIELD_NUMBER = 2;
        private MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox boundingBox_;
        private MessageOuterClass.MessageDriverSearchAreaParams.Location center_;
        private int radius_;

        static {
            MessageOuterClass.MessageDriverSearchAreaParams defaultInstance = new MessageOuterClass.MessageDriverSearchAreaParams();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MessageOuterClass.MessageDriverSearchAreaParams.class,
                    defaultInstance);
        }

        private MessageDriverSearchAreaParams() {}

        private void clearBoundingBox() {
            this.boundingBox_ = null;
        }

        private void clearCenter() {
            this.center_ = null;
        }

        private void clearRadius() {
            this.radius_ = 0;
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeBoundingBox(MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox value) {
            value.getClass();
            MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox boundingBox = this.boundingBox_;
            if (boundingBox == null || boundingBox == MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.getDefaultInstance()) {
                this.boundingBox_ = value;
                return;
            }
            GeneratedMessageLite.Builder<MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox, ?> createBuilder
                    = MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.newBuilder(this.boundingBox_);
            createBuilder.mergeFrom(value);
            this.boundingBox_
                    = (MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox)((MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder) createBuilder).buildPartial();
        }

        private void mergeCenter(MessageOuterClass.MessageDriverSearchAreaParams.Location value) {
            value.getClass();
            MessageOuterClass.MessageDriverSearchAreaParams.Location location = this.center_;
            if (location == null || location == MessageOuterClass.MessageDriverSearchAreaParams.Location.getDefaultInstance()) {
                this.center_ = value;
                return;
            }
            GeneratedMessageLite.Builder<MessageOuterClass.MessageDriverSearchAreaParams.Location, ?> createBuilder
                    = MessageOuterClass.MessageDriverSearchAreaParams.Location.newBuilder(this.center_);
            createBuilder.mergeFrom(value);
            this.center_
                    = (MessageOuterClass.MessageDriverSearchAreaParams.Location)((MessageOuterClass.MessageDriverSearchAreaParams.Location.LocationBuilder) createBuilder).buildPartial();
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams.SearchAreaParamsBuilder newBuilder() {
            return (MessageOuterClass.MessageDriverSearchAreaParams.SearchAreaParamsBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<MessageOuterClass.MessageDriverSearchAreaParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setBoundingBox(MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox value) {
            value.getClass();
            this.boundingBox_ = value;
        }

        private void setCenter(MessageOuterClass.MessageDriverSearchAreaParams.Location value) {
            value.getClass();
            this.center_ = value;
        }

        private void setRadius(int value) {
            this.radius_ = value;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MessageOuterClass.MessageDriverSearchAreaParams();
                case NEW_BUILDER:
                    return new MessageOuterClass.MessageDriverSearchAreaParams.SearchAreaParamsBuilder();
                case BUILD_MESSAGE_INFO:
                    Object[] fieldNames = {"center_", "radius_", "boundingBox_"};
                    return GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u000b\u0003\t", fieldNames);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (MessageOuterClass.MessageDriverSearchAreaParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox getBoundingBox() {
            MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox boundingBox = this.boundingBox_;
            return boundingBox == null ? MessageOuterClass.MessageDriverSearchAreaParams.BoundingBox.getDefaultInstance() : boundingBox;
        }

        public MessageOuterClass.MessageDriverSearchAreaParams.Location getCenter() {
            MessageOuterClass.MessageDriverSearchAreaParams.Location location = this.center_;
            return location == null ? MessageOuterClass.MessageDriverSearchAreaParams.Location.getDefaultInstance() : location;
        }

        public int getRadius() {
            return this.radius_;
        }

        public boolean hasBoundingBox() {
            return this.boundingBox_ != null;
        }

        public boolean hasCenter() {
            return this.center_ != null;
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams.SearchAreaParamsBuilder newBuilder(MessageOuterClass.MessageDriverSearchAreaParams prototype) {
            return (MessageOuterClass.MessageDriverSearchAreaParams.SearchAreaParamsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageDriverSearchAreaParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public static final class MessageDriverStatus extends GeneratedMessageLite<MessageOuterClass.MessageDriverStatus, MessageOuterClass.MessageDriverStatus.MessageDriverStatusBuilder> implements MessageLiteOrBuilder {
        public static final int ACCURACY_OK_FIELD_NUMBER = 4;
        public static final int CURRENT_LOCATION_OK_FIELD_NUMBER = 1;
        private static final MessageOuterClass.MessageDriverStatus DEFAULT_INSTANCE = new MessageOuterClass.MessageDriverStatus();
        public static final int GPS_TIME_OK_FIELD_NUMBER = 3;
        public static final int LOCATION_OK_FIELD_NUMBER = 2;
        private static volatile Parser<MessageOuterClass.MessageDriverStatus> PARSER;
        private boolean accuracyOk_;
        private boolean currentLocationOk_;
        private boolean gpsTimeOk_;
        private boolean locationOk_;

        static {
            GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageDriverStatus.class, DEFAULT_INSTANCE);
        }

        private MessageDriverStatus() {
        }

        private void clearAccuracyOk() {
            this.accuracyOk_ = false;
        }

        private void clearCurrentLocationOk() {
            this.currentLocationOk_ = false;
        }

        private void clearGpsTimeOk() {
            this.gpsTimeOk_ = false;
        }

        private void clearLocationOk() {
            this.locationOk_ = false;
        }

        public static MessageOuterClass.MessageDriverStatus getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MessageDriverStatusBuilder newBuilder() {
            return (MessageDriverStatusBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MessageOuterClass.MessageDriverStatus parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageDriverStatus parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<MessageOuterClass.MessageDriverStatus> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAccuracyOk(boolean value) {
            this.accuracyOk_ = value;
        }

        private void setCurrentLocationOk(boolean value) {
            this.currentLocationOk_ = value;
        }

        private void setGpsTimeOk(boolean value) {
            this.gpsTimeOk_ = value;
        }

        private void setLocationOk(boolean value) {
            this.locationOk_ = value;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MessageOuterClass.MessageDriverStatus();
                case NEW_BUILDER:
                    return new MessageDriverStatusBuilder();
                case BUILD_MESSAGE_INFO: {
                    Object[] fields = {"currentLocationOk_", "locationOk_", "gpsTimeOk_", "accuracyOk_"};
                    // Encoded schema: four boolean fields numbered 1 to 4
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007", fields);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<MessageOuterClass.MessageDriverStatus> parser = PARSER;
                    if (parser == null) {
                        synchronized (MessageOuterClass.MessageDriverStatus.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public boolean getAccuracyOk() {
            return this.accuracyOk_;
        }

        public boolean getCurrentLocationOk() {
            return this.currentLocationOk_;
        }

        public boolean getGpsTimeOk() {
            return this.gpsTimeOk_;
        }

        public boolean getLocationOk() {
            return this.locationOk_;
        }

        public static MessageDriverStatusBuilder newBuilder(MessageOuterClass.MessageDriverStatus prototype) {
            return (MessageDriverStatusBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static MessageOuterClass.MessageDriverStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageDriverStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageDriverStatus parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageDriverStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageDriverStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageDriverStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageDriverStatus parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageDriverStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageDriverStatus parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageDriverStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class MessageDriverStatusBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageDriverStatus, MessageDriverStatusBuilder> implements MessageLiteOrBuilder {
            private MessageDriverStatusBuilder() {
                super(MessageOuterClass.MessageDriverStatus.DEFAULT_INSTANCE);
            }
        }
    }

    public static final class MessageLocation extends GeneratedMessageLite<MessageOuterClass.MessageLocation, MessageOuterClass.MessageLocation.MessageLocationBuilder>
        implements MessageLiteOrBuilder {
       public static final int LOCATION_FIELD_NUMBER = 1;
       private Location location_;

       public static final int SPEED_FIELD_NUMBER = 2;
       private int speed_;
       public static final int DIRECTION_FIELD_NUMBER = 3;
       private double direction_;
       public static final int QUALITY_INFO_FIELD_NUMBER = 4;
       private QualityInfo qualityInfo_;
       public static final int ORDER_ID_FIELD_NUMBER = 5;
       private String orderId_ = "";
       public static final int IS_BUSY_FIELD_NUMBER = 6;
       private boolean isBusy_;
       public static final int ATTRIBUTES_FIELD_NUMBER = 7;
       private Attributes attributes_;
       private static final main.MessageOuterClass.MessageLocation DEFAULT_INSTANCE = new main.MessageOuterClass.MessageLocation();
       private static volatile Parser<main.MessageOuterClass.MessageLocation> PARSER;

       private MessageLocation() {
       }

       public boolean hasLocation() {
          return this.location_ != null;
       }

       public main.MessageOuterClass.MessageLocation.Location getLocation() {
          return this.location_ == null ? main.MessageOuterClass.MessageLocation.Location.getDefaultInstance() : this.location_;
       }

       private void setLocation(Location value) {
          value.getClass();
          this.location_ = value;
       }

       private void mergeLocation(Location value) {
          value.getClass();
          if (this.location_ != null && this.location_ != main.MessageOuterClass.MessageLocation.Location.getDefaultInstance()) {
             this.location_ = Location.newBuilder(this.location_).mergeFrom(value).buildPartial();
          } else {
             this.location_ = value;
          }

       }

       private void clearLocation() {
          this.location_ = null;
       }

       public int getSpeed() {
          return this.speed_;
       }

       private void setSpeed(int value) {
          this.speed_ = value;
       }

       private void clearSpeed() {
          this.speed_ = 0;
       }

       public double getDirection() {
          return this.direction_;
       }

       private void setDirection(double value) {
          this.direction_ = value;
       }

       private void clearDirection() {
          this.direction_ = 0.0D;
       }

       public boolean hasQualityInfo() {
          return this.qualityInfo_ != null;
       }

       public main.MessageOuterClass.MessageLocation.QualityInfo getQualityInfo() {
          return this.qualityInfo_ == null ? QualityInfo.getDefaultInstance() : this.qualityInfo_;
       }

       private void setQualityInfo(QualityInfo value) {
          value.getClass();
          this.qualityInfo_ = value;
       }

       private void mergeQualityInfo(QualityInfo value) {
          value.getClass();
          if (this.qualityInfo_ != null && this.qualityInfo_ != QualityInfo.getDefaultInstance()) {
             this.qualityInfo_ = QualityInfo.newBuilder(this.qualityInfo_).mergeFrom(value).buildPartial();
          } else {
             this.qualityInfo_ = value;
          }

       }

       private void clearQualityInfo() {
          this.qualityInfo_ = null;
       }

       public String getOrderId() {
          return this.orderId_;
       }

       public ByteString getOrderIdBytes() {
          return ByteString.copyFromUtf8(this.orderId_);
       }

       private void setOrderId(String value) {
          value.getClass();
          this.orderId_ = value;
       }

       private void clearOrderId() {
          this.orderId_ = getDefaultInstance().getOrderId();
       }

       private void setOrderIdBytes(ByteString value) {
          AbstractMessageLite.checkByteStringIsUtf8(value);
          this.orderId_ = value.toStringUtf8();
       }

       public boolean getIsBusy() {
          return this.isBusy_;
       }

       private void setIsBusy(boolean value) {
          this.isBusy_ = value;
       }

       private void clearIsBusy() {
          this.isBusy_ = false;
       }

       public boolean hasAttributes() {
          return this.attributes_ != null;
       }

       public main.MessageOuterClass.MessageLocation.Attributes getAttributes() {
          return this.attributes_ == null ? main.MessageOuterClass.MessageLocation.Attributes.getDefaultInstance() : this.attributes_;
       }

       private void setAttributes(Attributes value) {
          value.getClass();
          this.attributes_ = value;
       }

       private void mergeAttributes(Attributes value) {
          value.getClass();
          if (this.attributes_ != null && this.attributes_ != main.MessageOuterClass.MessageLocation.Attributes.getDefaultInstance()) {
             this.attributes_ = Attributes.newBuilder(this.attributes_).mergeFrom(value).buildPartial();
          } else {
             this.attributes_ = value;
          }

       }

       private void clearAttributes() {
          this.attributes_ = null;
       }

       public static main.MessageOuterClass.MessageLocation parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
       }

       public static main.MessageOuterClass.MessageLocation parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
       }

       public static main.MessageOuterClass.MessageLocation parseFrom(ByteString data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
       }

       public static main.MessageOuterClass.MessageLocation parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
       }

       public static main.MessageOuterClass.MessageLocation parseFrom(byte[] data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
       }

       public static main.MessageOuterClass.MessageLocation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
       }

       public static main.MessageOuterClass.MessageLocation parseFrom(InputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
       }

       public static main.MessageOuterClass.MessageLocation parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
       }

       public static main.MessageOuterClass.MessageLocation parseDelimitedFrom(InputStream input) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
       }

       public static main.MessageOuterClass.MessageLocation parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
       }

       public static main.MessageOuterClass.MessageLocation parseFrom(CodedInputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
       }

       public static main.MessageOuterClass.MessageLocation parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
       }

       public static main.MessageOuterClass.MessageLocation.MessageLocationBuilder newBuilder() {
          return (main.MessageOuterClass.MessageLocation.MessageLocationBuilder)DEFAULT_INSTANCE.createBuilder();
       }

       public static main.MessageOuterClass.MessageLocation.MessageLocationBuilder newBuilder(main.MessageOuterClass.MessageLocation prototype) {
          return (main.MessageOuterClass.MessageLocation.MessageLocationBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
       }

       public static main.MessageOuterClass.MessageLocation getDefaultInstance() {
          return DEFAULT_INSTANCE;
       }

       public static Parser<main.MessageOuterClass.MessageLocation> parser() {
          return DEFAULT_INSTANCE.getParserForType();
       }

       @Override
       protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
          switch(method) {
          case NEW_MUTABLE_INSTANCE:
             return new main.MessageOuterClass.MessageLocation();
          case NEW_BUILDER:
             return new main.MessageOuterClass.MessageLocation.MessageLocationBuilder();
          case BUILD_MESSAGE_INFO: {
             Object[] objects = {"location_", "speed_", "direction_", "qualityInfo_", "orderId_", "isBusy_", "attributes_"};
             // Encoded field layout read by the protobuf runtime
             return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                   "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\t\u0002\u0004\u0003\0\u0004\t\u0005\u0208\u0006\u0007\u0007\t",
                   objects);
          }
          case GET_DEFAULT_INSTANCE:
             return DEFAULT_INSTANCE;
          case GET_PARSER: {
             Parser<main.MessageOuterClass.MessageLocation> parser = PARSER;
             if(parser == null) {
                synchronized(main.MessageOuterClass.MessageLocation.class) {
                   parser = PARSER;
                   if(parser == null) {
                      parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                      PARSER = parser;
                   }
                }
             }

             return parser;
          }
          case GET_MEMOIZED_IS_INITIALIZED:
             return Byte.valueOf((byte)1);
          case SET_MEMOIZED_IS_INITIALIZED:
             return null;
          default:
             throw new UnsupportedOperationException();
          }
       }

       static {
          GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageLocation.class, DEFAULT_INSTANCE);
       }

       public static final class MessageLocationBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageLocation, MessageLocationBuilder> implements MessageLiteOrBuilder {
          private MessageLocationBuilder() {
             super(DEFAULT_INSTANCE);
          }

          public MessageOuterClass.MessageLocation.MessageLocationBuilder setLocation(Location value) {
             this.copyOnWrite();
             ((MessageOuterClass.MessageLocation)this.instance).setLocation(value);
             return this;
          }

          public MessageOuterClass.MessageLocation.MessageLocationBuilder setQualityInfo(QualityInfo value) {
             this.copyOnWrite();
             ((MessageOuterClass.MessageLocation)this.instance).setQualityInfo(value);
             return this;
          }
       }

       public static final class Attributes extends GeneratedMessageLite<MessageOuterClass.MessageLocation.Attributes, MessageOuterClass.MessageLocation.Attributes.AttributesBuilder> implements MessageLiteOrBuilder {
          public static final int AUTOGET_FIELD_NUMBER = 1;
          private String autoget_ = "";
          public static final int TOKEN_STATUS_FIELD_NUMBER = 2;
          private String tokenStatus_ = "";
          public static final int IS_ARCHIVE_FIELD_NUMBER = 3;
          private boolean isArchive_;
          private static final main.MessageOuterClass.MessageLocation.Attributes DEFAULT_INSTANCE = new main.MessageOuterClass.MessageLocation.Attributes();
          private static volatile Parser<MessageOuterClass.MessageLocation.Attributes> PARSER;

          private Attributes() {
          }

          public String getAutoget() {
             return this.autoget_;
          }

          public ByteString getAutogetBytes() {
             return ByteString.copyFromUtf8(this.autoget_);
          }

          private void setAutoget(String value) {
             value.getClass();
             this.autoget_ = value;
          }

          private void clearAutoget() {
             this.autoget_ = getDefaultInstance().getAutoget();
          }

          private void setAutogetBytes(ByteString value) {
             AbstractMessageLite.checkByteStringIsUtf8(value);
             this.autoget_ = value.toStringUtf8();
          }

          public String getTokenStatus() {
             return this.tokenStatus_;
          }

          public ByteString getTokenStatusBytes() {
             return ByteString.copyFromUtf8(this.tokenStatus_);
          }

          private void setTokenStatus(String value) {
             value.getClass();
             this.tokenStatus_ = value;
          }

          private void clearTokenStatus() {
             this.tokenStatus_ = getDefaultInstance().getTokenStatus();
          }

          private void setTokenStatusBytes(ByteString value) {
             AbstractMessageLite.checkByteStringIsUtf8(value);
             this.tokenStatus_ = value.toStringUtf8();
          }

          public boolean getIsArchive() {
             return this.isArchive_;
          }

          private void setIsArchive(boolean value) {
             this.isArchive_ = value;
          }

          private void clearIsArchive() {
             this.isArchive_ = false;
          }

          public static MessageOuterClass.MessageLocation.Attributes parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseFrom(ByteString data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseFrom(byte[] data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseFrom(InputStream input) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseDelimitedFrom(InputStream input) throws IOException {
             return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseFrom(CodedInputStream input) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
          }

          public static MessageOuterClass.MessageLocation.Attributes parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static MessageOuterClass.MessageLocation.Attributes.AttributesBuilder newBuilder() {
             return (MessageOuterClass.MessageLocation.Attributes.AttributesBuilder)DEFAULT_INSTANCE.createBuilder();
          }

          public static MessageOuterClass.MessageLocation.Attributes.AttributesBuilder newBuilder(MessageOuterClass.MessageLocation.Attributes prototype) {
             return (MessageOuterClass.MessageLocation.Attributes.AttributesBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
          }

          public static MessageOuterClass.MessageLocation.Attributes getDefaultInstance() {
             return DEFAULT_INSTANCE;
          }

          public static Parser<MessageOuterClass.MessageLocation.Attributes> parser() {
             return DEFAULT_INSTANCE.getParserForType();
          }

          @Override
          protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
             switch(method) {
             case NEW_MUTABLE_INSTANCE:
                return new main.MessageOuterClass.MessageLocation.Attributes();
             case NEW_BUILDER:
                return new main.MessageOuterClass.MessageLocation.Attributes.AttributesBuilder();
             case BUILD_MESSAGE_INFO: {
                Object[] objects = {"autoget_", "tokenStatus_", "isArchive_"};
                // Encoded field layout read by the protobuf runtime
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                      "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0007", objects);
             }
             case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
             case GET_PARSER: {
                Parser<main.MessageOuterClass.MessageLocation.Attributes> parser = PARSER;
                if(parser == null) {
                   synchronized(main.MessageOuterClass.MessageLocation.Attributes.class) {
                      parser = PARSER;
                      if(parser == null) {
                         parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                         PARSER = parser;
                      }
                   }
                }

                return parser;
             }
             case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte)1);
             case SET_MEMOIZED_IS_INITIALIZED:
                return null;
             default:
                throw new UnsupportedOperationException();
             }
          }

          static {
             GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageLocation.Attributes.class, DEFAULT_INSTANCE);
          }

          public static final class AttributesBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageLocation.Attributes, MessageOuterClass.MessageLocation.Attributes.AttributesBuilder> implements MessageLiteOrBuilder {
             private AttributesBuilder() {
                super(DEFAULT_INSTANCE);
             }
          }
       }

       public static final class QualityInfo extends GeneratedMessageLite<MessageOuterClass.MessageLocation.QualityInfo, MessageOuterClass.MessageLocation.QualityInfo.QualityInfoBuilder> implements MessageLiteOrBuilder {
          public static final int SOURCE_FIELD_NUMBER = 1;
          private int source_;
          public static final int QUALITY_FIELD_NUMBER = 2;
          private int quality_;
          public static final int ACCURACY_FIELD_NUMBER = 3;
          private double accuracy_;
          public static final int SINCE_LAST_FIX_FIELD_NUMBER = 4;
          private int sinceLastFix_;
          public static final int LOCATION_ADJUSTED_FIELD_NUMBER = 5;
          private Location locationAdjusted_;
          public static final int RAW_TIME_FIELD_NUMBER = 6;
          private long rawTime_;
          public static final int SPEED_FIELD_NUMBER = 7;
          private SpeedQuality speed_;
          private static final main.MessageOuterClass.MessageLocation.QualityInfo DEFAULT_INSTANCE = new main.MessageOuterClass.MessageLocation.QualityInfo();
          private static volatile Parser<MessageOuterClass.MessageLocation.QualityInfo> PARSER;

          private QualityInfo() {
          }

          public int getSourceValue() {
             return this.source_;
          }

          private void setSourceValue(int value) {
             this.source_ = value;
          }

          public LocationSource getSource() {
             LocationSource result = LocationSource.forNumber(this.source_);
             return result == null?LocationSource.UNRECOGNIZED:result;
          }

          private void setSource(LocationSource value) {
             this.source_ = value.getNumber();
          }

          private void clearSource() {
             this.source_ = 0;
          }

          public int getQuality() {
             return this.quality_;
          }

          private void setQuality(int value) {
             this.quality_ = value;
          }

          private void clearQuality() {
             this.quality_ = 0;
          }

          public double getAccuracy() {
             return this.accuracy_;
          }

          private void setAccuracy(double value) {
             this.accuracy_ = value;
          }

          private void clearAccuracy() {
             this.accuracy_ = 0.0D;
          }

          public int getSinceLastFix() {
             return this.sinceLastFix_;
          }

          private void setSinceLastFix(int value) {
             this.sinceLastFix_ = value;
          }

          private void clearSinceLastFix() {
             this.sinceLastFix_ = 0;
          }

          public boolean hasLocationAdjusted() {
             return this.locationAdjusted_ != null;
          }

          public main.MessageOuterClass.MessageLocation.Location getLocationAdjusted() {
             return this.locationAdjusted_ == null?main.MessageOuterClass.MessageLocation.Location.getDefaultInstance():this.locationAdjusted_;
          }

          private void setLocationAdjusted(Location value) {
             value.getClass();
             this.locationAdjusted_ = value;
          }

          private void mergeLocationAdjusted(Location value) {
             value.getClass();
             if(this.locationAdjusted_ != null && this.locationAdjusted_ != main.MessageOuterClass.MessageLocation.Location.getDefaultInstance()) {
                this.locationAdjusted_ = Location.newBuilder(this.locationAdjusted_).mergeFrom(value).buildPartial();
             } else {
                this.locationAdjusted_ = value;
             }

          }

          private void clearLocationAdjusted() {
             this.locationAdjusted_ = null;
          }

          public long getRawTime() {
             return this.rawTime_;
          }

          private void setRawTime(long value) {
             this.rawTime_ = value;
          }

          private void clearRawTime() {
             this.rawTime_ = 0L;
          }

          public boolean hasSpeed() {
             return this.speed_ != null;
          }

          public main.MessageOuterClass.MessageLocation.SpeedQuality getSpeed() {
             return this.speed_ == null?SpeedQuality.getDefaultInstance():this.speed_;
          }

          private void setSpeed(SpeedQuality value) {
             value.getClass();
             this.speed_ = value;
          }

          private void mergeSpeed(SpeedQuality value) {
             value.getClass();
             if(this.speed_ != null && this.speed_ != SpeedQuality.getDefaultInstance()) {
                this.speed_ = SpeedQuality.newBuilder(this.speed_).mergeFrom(value).buildPartial();
             } else {
                this.speed_ = value;
             }

          }

          private void clearSpeed() {
             this.speed_ = null;
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseFrom(InputStream input) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseDelimitedFrom(InputStream input) throws IOException {
             return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseFrom(CodedInputStream input) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo.QualityInfoBuilder newBuilder() {
             return (main.MessageOuterClass.MessageLocation.QualityInfo.QualityInfoBuilder)DEFAULT_INSTANCE.createBuilder();
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo.QualityInfoBuilder newBuilder(main.MessageOuterClass.MessageLocation.QualityInfo prototype) {
             return (main.MessageOuterClass.MessageLocation.QualityInfo.QualityInfoBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
          }

          public static main.MessageOuterClass.MessageLocation.QualityInfo getDefaultInstance() {
             return DEFAULT_INSTANCE;
          }

          public static Parser<MessageOuterClass.MessageLocation.QualityInfo> parser() {
             return DEFAULT_INSTANCE.getParserForType();
          }

          @Override
          protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
             switch(method) {
             case NEW_MUTABLE_INSTANCE:
                return new main.MessageOuterClass.MessageLocation.QualityInfo();
             case NEW_BUILDER:
                return new main.MessageOuterClass.MessageLocation.QualityInfo.QualityInfoBuilder();
             case BUILD_MESSAGE_INFO: {
                Object[] objects = {"source_", "quality_", "accuracy_", "sinceLastFix_", "locationAdjusted_", "rawTime_", "speed_"};
                // Encoded field layout read by the protobuf runtime
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                      "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\f\u0002\u0004\u0003\0\u0004\u0004\u0005\t\u0006\u0002\u0007\t",
                      objects);
             }
             case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
             case GET_PARSER: {
                Parser<main.MessageOuterClass.MessageLocation.QualityInfo> parser = PARSER;
                if(parser == null) {
                   synchronized(main.MessageOuterClass.MessageLocation.QualityInfo.class) {
                      parser = PARSER;
                      if(parser == null) {
                         parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                         PARSER = parser;
                      }
                   }
                }

                return parser;
             }
             case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte)1);
             case SET_MEMOIZED_IS_INITIALIZED:
                return null;
             default:
                throw new UnsupportedOperationException();
             }
          }

          static {
             GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageLocation.QualityInfo.class, DEFAULT_INSTANCE);
          }

          public static final class QualityInfoBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageLocation.QualityInfo, MessageOuterClass.MessageLocation.QualityInfo.QualityInfoBuilder> implements MessageLiteOrBuilder {
             private QualityInfoBuilder() {
                super(DEFAULT_INSTANCE);
             }

             public MessageOuterClass.MessageLocation.QualityInfo.QualityInfoBuilder setSource(int value) {
                this.copyOnWrite();
                ((MessageOuterClass.MessageLocation.QualityInfo)this.instance).setSourceValue(value);
                return this;
             }

             public MessageOuterClass.MessageLocation.QualityInfo.QualityInfoBuilder setAccuracy(double value) {
                this.copyOnWrite();
                ((MessageOuterClass.MessageLocation.QualityInfo)this.instance).setAccuracy(value);
                return this;
             }
          }
       }

       public static final class SpeedQuality extends GeneratedMessageLite<MessageOuterClass.MessageLocation.SpeedQuality, MessageOuterClass.MessageLocation.SpeedQuality.SpeedQualityBuilder> implements MessageLiteOrBuilder {
          public static final int HASSPEED_FIELD_NUMBER = 1;
          private boolean hasSpeed_;
          public static final int HASACCURACY_FIELD_NUMBER = 2;
          private boolean hasAccuracy_;
          public static final int ACCURACY_FIELD_NUMBER = 3;
          private double accuracy_;
          private static final main.MessageOuterClass.MessageLocation.SpeedQuality DEFAULT_INSTANCE = new main.MessageOuterClass.MessageLocation.SpeedQuality();
          private static volatile Parser<MessageOuterClass.MessageLocation.SpeedQuality> PARSER;

          private SpeedQuality() {
          }

          public boolean getHasSpeed() {
             return this.hasSpeed_;
          }

          private void setHasSpeed(boolean value) {
             this.hasSpeed_ = value;
          }

          private void clearHasSpeed() {
             this.hasSpeed_ = false;
          }

          public boolean getHasAccuracy() {
             return this.hasAccuracy_;
          }

          private void setHasAccuracy(boolean value) {
             this.hasAccuracy_ = value;
          }

          private void clearHasAccuracy() {
             this.hasAccuracy_ = false;
          }

          public double getAccuracy() {
             return this.accuracy_;
          }

          private void setAccuracy(double value) {
             this.accuracy_ = value;
          }

          private void clearAccuracy() {
             this.accuracy_ = 0.0D;
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseFrom(ByteString data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseFrom(byte[] data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseFrom(InputStream input) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseDelimitedFrom(InputStream input) throws IOException {
             return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseFrom(CodedInputStream input) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static MessageOuterClass.MessageLocation.SpeedQuality.SpeedQualityBuilder newBuilder() {
             return (MessageOuterClass.MessageLocation.SpeedQuality.SpeedQualityBuilder)DEFAULT_INSTANCE.createBuilder();
          }

          public static MessageOuterClass.MessageLocation.SpeedQuality.SpeedQualityBuilder newBuilder(MessageOuterClass.MessageLocation.SpeedQuality prototype) {
             return (MessageOuterClass.MessageLocation.SpeedQuality.SpeedQualityBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
          }

          public static main.MessageOuterClass.MessageLocation.SpeedQuality getDefaultInstance() {
             return DEFAULT_INSTANCE;
          }

          public static Parser<MessageOuterClass.MessageLocation.SpeedQuality> parser() {
             return DEFAULT_INSTANCE.getParserForType();
          }

          @Override
          protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
             switch(method) {
             case NEW_MUTABLE_INSTANCE:
                return new main.MessageOuterClass.MessageLocation.SpeedQuality();
             case NEW_BUILDER:
                return new MessageOuterClass.MessageLocation.SpeedQuality.SpeedQualityBuilder();
             case BUILD_MESSAGE_INFO: {
                Object[] objects = {"hasSpeed_", "hasAccuracy_", "accuracy_"};
                // Encoded field layout read by the protobuf runtime
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                      "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0007\u0002\u0007\u0003\0", objects);
             }
             case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
             case GET_PARSER: {
                Parser<main.MessageOuterClass.MessageLocation.SpeedQuality> parser = PARSER;
                if(parser == null) {
                   synchronized(main.MessageOuterClass.MessageLocation.SpeedQuality.class) {
                      parser = PARSER;
                      if(parser == null) {
                         parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                         PARSER = parser;
                      }
                   }
                }

                return parser;
             }
             case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte)1);
             case SET_MEMOIZED_IS_INITIALIZED:
                return null;
             default:
                throw new UnsupportedOperationException();
             }
          }

          static {
             GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageLocation.SpeedQuality.class, DEFAULT_INSTANCE);
          }

          public static final class SpeedQualityBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageLocation.SpeedQuality, MessageOuterClass.MessageLocation.SpeedQuality.SpeedQualityBuilder> implements MessageLiteOrBuilder {
             private SpeedQualityBuilder() {
                super(DEFAULT_INSTANCE);
             }
          }
       }

       public static final class Location extends GeneratedMessageLite<MessageOuterClass.MessageLocation.Location, MessageOuterClass.MessageLocation.Location.LocationBuilder> implements MessageLiteOrBuilder {
          public static final int TIME_FIELD_NUMBER = 3;
          private long time_;
          public static final int LATITUDE_FIELD_NUMBER = 1;
          private double latitude_;
          public static final int LONGITUDE_FIELD_NUMBER = 2;
          private double longitude_;
          private static final main.MessageOuterClass.MessageLocation.Location DEFAULT_INSTANCE = new main.MessageOuterClass.MessageLocation.Location();
          private static volatile Parser<MessageOuterClass.MessageLocation.Location> PARSER;

          private Location() {
          }

          public long getTime() {
             return this.time_;
          }

          private void setTime(long value) {
             this.time_ = value;
          }

          private void clearTime() {
             this.time_ = 0L;
          }

          public double getLatitude() {
             return this.latitude_;
          }

          private void setLatitude(double value) {
             this.latitude_ = value;
          }

          private void clearLatitude() {
             this.latitude_ = 0.0D;
          }

          public double getLongitude() {
             return this.longitude_;
          }

          private void setLongitude(double value) {
             this.longitude_ = value;
          }

          private void clearLongitude() {
             this.longitude_ = 0.0D;
          }

          public static main.MessageOuterClass.MessageLocation.Location parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseFrom(ByteString data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseFrom(byte[] data) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseFrom(InputStream input) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseDelimitedFrom(InputStream input) throws IOException {
             return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseFrom(CodedInputStream input) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
          }

          public static main.MessageOuterClass.MessageLocation.Location parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
             return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static MessageOuterClass.MessageLocation.Location.LocationBuilder newBuilder() {
             return (MessageOuterClass.MessageLocation.Location.LocationBuilder)DEFAULT_INSTANCE.createBuilder();
          }

          public static MessageOuterClass.MessageLocation.Location.LocationBuilder newBuilder(MessageOuterClass.MessageLocation.Location prototype) {
             return (MessageOuterClass.MessageLocation.Location.LocationBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
          }

          public static main.MessageOuterClass.MessageLocation.Location getDefaultInstance() {
             return DEFAULT_INSTANCE;
          }

          public static Parser<MessageOuterClass.MessageLocation.Location> parser() {
             return DEFAULT_INSTANCE.getParserForType();
          }

          @Override
          protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
             switch(method) {
             case NEW_MUTABLE_INSTANCE:
                return new main.MessageOuterClass.MessageLocation.Location();
             case NEW_BUILDER:
                return new MessageOuterClass.MessageLocation.Location.LocationBuilder();
             case BUILD_MESSAGE_INFO: {
                Object[] objects = {"latitude_", "longitude_", "time_"};
                // Encoded field layout read by the protobuf runtime
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                      "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\0\u0002\0\u0003\u0002", objects);
             }
             case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
             case GET_PARSER: {
                Parser<main.MessageOuterClass.MessageLocation.Location> parser = PARSER;
                if(parser == null) {
                   synchronized(main.MessageOuterClass.MessageLocation.Location.class) {
                      parser = PARSER;
                      if(parser == null) {
                         parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                         PARSER = parser;
                      }
                   }
                }

                return parser;
             }
             case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte)1);
             case SET_MEMOIZED_IS_INITIALIZED:
                return null;
             default:
                throw new UnsupportedOperationException();
             }
          }

          static {
             GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageLocation.Location.class, DEFAULT_INSTANCE);
          }

          public static final class LocationBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageLocation.Location, MessageOuterClass.MessageLocation.Location.LocationBuilder> implements MessageLiteOrBuilder {
             private LocationBuilder() {
                super(DEFAULT_INSTANCE);
             }

             public MessageOuterClass.MessageLocation.Location.LocationBuilder setTime(long value) {
                this.copyOnWrite();
                ((MessageOuterClass.MessageLocation.Location)this.instance).setTime(value);
                return this;
             }

             public MessageOuterClass.MessageLocation.Location.LocationBuilder setLatitude(double value) {
                this.copyOnWrite();
                ((MessageOuterClass.MessageLocation.Location)this.instance).setLatitude(value);
                return this;
             }

             public MessageOuterClass.MessageLocation.Location.LocationBuilder setLongitude(double value) {
                this.copyOnWrite();
                ((MessageOuterClass.MessageLocation.Location)this.instance).setLongitude(value);
                return this;
             }
          }
       }
    }

    /**
     * Protobuf type {@code MessageOrderDriverLocation}
     */
    public static final class MessageOrderDriverLocation extends
            GeneratedMessageLite<MessageOuterClass.MessageOrderDriverLocation, MessageOuterClass.MessageOrderDriverLocation.MessageOrderDriverLocationBuilder> implements
            MessageLiteOrBuilder {
        private MessageOrderDriverLocation() {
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
                        Location.newBuilder(location_).mergeFrom(value).buildPartial();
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

        public static MessageOuterClass.MessageOrderDriverLocation parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderDriverLocation parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOrderDriverLocationBuilder newBuilder() {
            return (MessageOrderDriverLocationBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MessageOrderDriverLocationBuilder newBuilder(MessageOuterClass.MessageOrderDriverLocation prototype) {
            return (MessageOrderDriverLocationBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class MessageOrderDriverLocationBuilder extends
                GeneratedMessageLite.Builder<
                        MessageOuterClass.MessageOrderDriverLocation, MessageOrderDriverLocationBuilder> implements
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
                    return new MessageOuterClass.MessageOrderDriverLocation();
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
                    Parser<MessageOuterClass.MessageOrderDriverLocation> parser = PARSER;
                    if (parser == null) {
                        synchronized (MessageOuterClass.MessageOrderDriverLocation.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<
                                                MessageOuterClass.MessageOrderDriverLocation>(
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

        public static MessageOuterClass.MessageOrderDriverLocation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final MessageOuterClass.MessageOrderDriverLocation DEFAULT_INSTANCE;

        static {
            MessageOuterClass.MessageOrderDriverLocation defaultInstance = new MessageOuterClass.MessageOrderDriverLocation();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MessageOuterClass.MessageOrderDriverLocation.class, defaultInstance);
        }

        private static volatile Parser<MessageOuterClass.MessageOrderDriverLocation> PARSER;

        public static Parser<MessageOuterClass.MessageOrderDriverLocation> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Protobuf type {@code MessageOrderDriverLocationParams}
     */
    public static final class MessageOrderDriverLocationParams extends
            GeneratedMessageLite<
                    MessageOuterClass.MessageOrderDriverLocationParams, MessageOuterClass.MessageOrderDriverLocationParams.MessageOrderDriverLocationParamsBuilder> implements
            MessageLiteOrBuilder {
        private MessageOrderDriverLocationParams() {
        }

        public static final int ORDER_ID_FIELD_NUMBER = 1;
        private String orderId_ = "";

        /**
         * <code>string orderId = 1;</code>
         *
         * @return The orderId.
         */
        public String getOrderId() {
            return orderId_;
        }

        /**
         * <code>string orderId = 1;</code>
         *
         * @return The bytes for orderId.
         */
        public ByteString
        getOrderIdBytes() {
            return ByteString.copyFromUtf8(orderId_);
        }

        /**
         * <code>string orderId = 1;</code>
         *
         * @param value The orderId to set.
         */
        private void setOrderId(
                String value) {
            value.getClass();

            orderId_ = value;
        }

        /**
         * <code>string orderId = 1;</code>
         */
        private void clearOrderId() {

            orderId_ = getDefaultInstance().getOrderId();
        }

        /**
         * <code>string orderId = 1;</code>
         *
         * @param value The bytes for orderId to set.
         */
        private void setOrderIdBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            orderId_ = value.toStringUtf8();

        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderDriverLocationParams parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOrderDriverLocationParamsBuilder newBuilder() {
            return (MessageOrderDriverLocationParamsBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MessageOrderDriverLocationParamsBuilder newBuilder(MessageOuterClass.MessageOrderDriverLocationParams prototype) {
            return (MessageOrderDriverLocationParamsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class MessageOrderDriverLocationParamsBuilder extends
                GeneratedMessageLite.Builder<
                        MessageOuterClass.MessageOrderDriverLocationParams, MessageOrderDriverLocationParamsBuilder> implements
                MessageLiteOrBuilder {
            private MessageOrderDriverLocationParamsBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>string orderId = 1;</code>
             *
             * @param value The orderId to set.
             * @return This builder for chaining.
             */
            public MessageOuterClass.MessageOrderDriverLocationParams.MessageOrderDriverLocationParamsBuilder setOrderId(
                    String value) {
                copyOnWrite();
                ((MessageOuterClass.MessageOrderDriverLocationParams) instance).setOrderId(
                        value);
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MessageOuterClass.MessageOrderDriverLocationParams();
                }
                case NEW_BUILDER: {
                    return new MessageOrderDriverLocationParamsBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "orderId_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<MessageOuterClass.MessageOrderDriverLocationParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (MessageOuterClass.MessageOrderDriverLocationParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<
                                                MessageOuterClass.MessageOrderDriverLocationParams>(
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

        public static MessageOuterClass.MessageOrderDriverLocationParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final MessageOuterClass.MessageOrderDriverLocationParams DEFAULT_INSTANCE;

        static {
            MessageOuterClass.MessageOrderDriverLocationParams defaultInstance = new MessageOuterClass.MessageOrderDriverLocationParams();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MessageOuterClass.MessageOrderDriverLocationParams.class, defaultInstance);
        }

        private static volatile Parser<MessageOuterClass.MessageOrderDriverLocationParams> PARSER;

        public static Parser<MessageOuterClass.MessageOrderDriverLocationParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class MessageOrderDriverLocationUnknown extends
            GeneratedMessageLite<MessageOuterClass.MessageOrderDriverLocationUnknown, MessageOuterClass.MessageOrderDriverLocationUnknown.DriverLocationUnknownBuilder> implements
            MessageLiteOrBuilder {
        private static final MessageOuterClass.MessageOrderDriverLocationUnknown DEFAULT_INSTANCE;
        private static volatile Parser<MessageOuterClass.MessageOrderDriverLocationUnknown> PARSER;

        static {
            MessageOuterClass.MessageOrderDriverLocationUnknown messageOrderDriverLocationUnknown = new MessageOuterClass.MessageOrderDriverLocationUnknown();
            DEFAULT_INSTANCE = messageOrderDriverLocationUnknown;
            GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageOrderDriverLocationUnknown.class, messageOrderDriverLocationUnknown);
        }

        private MessageOrderDriverLocationUnknown() {
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown.DriverLocationUnknownBuilder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseDelimitedFrom(InputStream inputStream)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Parser<MessageOuterClass.MessageOrderDriverLocationUnknown> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object object, Object object2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MessageOuterClass.MessageOrderDriverLocationUnknown();
                case NEW_BUILDER:
                    return new DriverLocationUnknownBuilder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // Lazily creates the shared parser with double-checked locking.
                    Parser<MessageOuterClass.MessageOrderDriverLocationUnknown> parser = PARSER;
                    if (parser == null) {
                        synchronized (MessageOuterClass.MessageOrderDriverLocationUnknown.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown.DriverLocationUnknownBuilder newBuilder(MessageOuterClass.MessageOrderDriverLocationUnknown messageOrderDriverLocationUnknown) {
            return DEFAULT_INSTANCE.createBuilder(messageOrderDriverLocationUnknown);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseFrom(ByteBuffer byteBuffer)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static MessageOuterClass.MessageOrderDriverLocationUnknown parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        }

        public static final class DriverLocationUnknownBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageOrderDriverLocationUnknown, MessageOuterClass.MessageOrderDriverLocationUnknown.DriverLocationUnknownBuilder> implements MessageLiteOrBuilder {
            private DriverLocationUnknownBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

    }

    public static final class MessageOrderRiderLocation extends
            GeneratedMessageLite<MessageOuterClass.MessageOrderRiderLocation, MessageOuterClass.MessageOrderRiderLocation.RiderLocationBuilder> implements
            MessageLiteOrBuilder {
        public static final int LOCATION_FIELD_NUMBER = 2;
        private static final MessageOuterClass.MessageOrderRiderLocation DEFAULT_INSTANCE;
        private static volatile Parser<MessageOuterClass.MessageOrderRiderLocation> PARSER;
        public static final int RIDER_HASH_ID_FIELD_NUMBER = 1;
        private Location location_;
        private String riderHashId_;

        static {
            MessageOuterClass.MessageOrderRiderLocation messageOrderRiderLocation = new MessageOuterClass.MessageOrderRiderLocation();
            DEFAULT_INSTANCE = messageOrderRiderLocation;
            GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageOrderRiderLocation.class, messageOrderRiderLocation);
        }

        private MessageOrderRiderLocation() {
            this.riderHashId_ = "";
        }

        private void clearLocation() {
            this.location_ = null;
        }

        private void clearRiderHashId() {
            this.riderHashId_ = MessageOuterClass.MessageOrderRiderLocation.getDefaultInstance().getRiderHashId();
        }

        public static MessageOuterClass.MessageOrderRiderLocation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeLocation(Location location) {
            location.getClass();
            Location location2 = this.location_;
            if (location2 == null || location2 == Location.getDefaultInstance()) {
                this.location_ = location;
                return;
            }
            this.location_ = (Location)((Location.LocationBuilder)Location.newBuilder(this.location_).mergeFrom(location)).buildPartial();
        }

        public static MessageOuterClass.MessageOrderRiderLocation.RiderLocationBuilder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Parser<MessageOuterClass.MessageOrderRiderLocation> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setLocation(Location location) {
            location.getClass();
            this.location_ = location;
        }

        private void setRiderHashId(String string) {
            string.getClass();
            this.riderHashId_ = string;
        }

        private void setRiderHashIdBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.riderHashId_ = byteString.toStringUtf8();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object object, Object object2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MessageOuterClass.MessageOrderRiderLocation();
                case NEW_BUILDER:
                    return new RiderLocationBuilder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\t", new Object[]{"riderHashId_", "location_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // Lazily creates the shared parser with double-checked locking.
                    Parser<MessageOuterClass.MessageOrderRiderLocation> parser = PARSER;
                    if (parser == null) {
                        synchronized (MessageOuterClass.MessageOrderRiderLocation.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public Location getLocation() {
            Location location = this.location_;
            if (location == null) {
                location = Location.getDefaultInstance();
            }
            return location;
        }

        public String getRiderHashId() {
            return this.riderHashId_;
        }

        public ByteString getRiderHashIdBytes() {
            return ByteString.copyFromUtf8(this.riderHashId_);
        }

        public boolean hasLocation() {
            if (this.location_ != null) return true;
            return false;
        }

        public static MessageOuterClass.MessageOrderRiderLocation.RiderLocationBuilder newBuilder(MessageOuterClass.MessageOrderRiderLocation messageOrderRiderLocation) {
            return DEFAULT_INSTANCE.createBuilder(messageOrderRiderLocation);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static MessageOuterClass.MessageOrderRiderLocation parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        }

        public static final class RiderLocationBuilder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageOrderRiderLocation, MessageOuterClass.MessageOrderRiderLocation.RiderLocationBuilder> implements MessageLiteOrBuilder {
            private RiderLocationBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        public static final class Location extends GeneratedMessageLite<Location, Location.LocationBuilder> implements MessageLiteOrBuilder {
            public static final int LATITUDE_FIELD_NUMBER = 1;
            public static final int LONGITUDE_FIELD_NUMBER = 2;
            private static final Location DEFAULT_INSTANCE;
            private static volatile Parser<Location> PARSER;
            public static final int TIME_FIELD_NUMBER = 3;
            private double latitude_;
            private double longitude_;
            private long time_;

            static {
                Location location = new Location();
                DEFAULT_INSTANCE = location;
                GeneratedMessageLite.registerDefaultInstance(Location.class, location);
            }

            private Location() {
            }

            private void clearLatitude() {
                this.latitude_ = 0.0;
            }

            private void clearLongitude() {
                this.longitude_ = 0.0;
            }

            private void clearTime() {
                this.time_ = 0L;
            }

            public static Location getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Location.LocationBuilder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static Location parseDelimitedFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static Parser<Location> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void setLatitude(double value) {
                this.latitude_ = value;
            }

            private void setLongitude(double value) {
                this.longitude_ = value;
            }

            private void setTime(long value) {
                this.time_ = value;
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object object, Object object2) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Location();
                    case NEW_BUILDER:
                        return new LocationBuilder();
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0000\u0002\u0000\u0003\u0002", new Object[]{"latitude_", "longitude_", "time_"});
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER: {
                        // Lazily creates the shared parser with double-checked locking.
                        Parser<Location> parser = PARSER;
                        if (parser == null) {
                            synchronized (Location.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    case GET_MEMOIZED_IS_INITIALIZED:
                        return (byte) 1;
                    case SET_MEMOIZED_IS_INITIALIZED:
                        return null;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            public double getLatitude() {
                return this.latitude_;
            }

            public double getLongitude() {
                return this.longitude_;
            }

            public long getTime() {
                return this.time_;
            }

            public static Location.LocationBuilder newBuilder(Location location) {
                return DEFAULT_INSTANCE.createBuilder(location);
            }

            public static Location parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
            }

            public static Location parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
            }

            public static Location parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
            }

            public static Location parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
            }

            public static Location parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
            }

            public static Location parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Location parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Location parseFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static Location parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
            }

            public static Location parseFrom(CodedInputStream codedInputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
            }

            public static Location parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
            }

            public static final class LocationBuilder extends GeneratedMessageLite.Builder<Location, Location.LocationBuilder> implements MessageLiteOrBuilder {
                private LocationBuilder() {
                    super(DEFAULT_INSTANCE);
                }
            }

        }

    }

    public static final class MessageOrderRiderLocationParams extends GeneratedMessageLite<MessageOuterClass.MessageOrderRiderLocationParams, MessageOuterClass.MessageOrderRiderLocationParams.Builder> implements MessageLiteOrBuilder {
        private static final MessageOuterClass.MessageOrderRiderLocationParams DEFAULT_INSTANCE;
        public static final int ORDER_ID_FIELD_NUMBER = 1;
        private static volatile Parser<MessageOuterClass.MessageOrderRiderLocationParams> PARSER;
        private String orderId_ = "";

        public static final class Builder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageOrderRiderLocationParams, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(MessageOuterClass.MessageOrderRiderLocationParams.DEFAULT_INSTANCE);
            }
        }

        private MessageOrderRiderLocationParams() {
        }

        static {
            MessageOuterClass.MessageOrderRiderLocationParams messageOuterClass$MessageOrderRiderLocationParams = new MessageOuterClass.MessageOrderRiderLocationParams();
            DEFAULT_INSTANCE = messageOuterClass$MessageOrderRiderLocationParams;
            GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageOrderRiderLocationParams.class, messageOuterClass$MessageOrderRiderLocationParams);
        }

        public String getOrderId() {
            return this.orderId_;
        }

        public ByteString getOrderIdBytes() {
            return ByteString.copyFromUtf8(this.orderId_);
        }

        private void setOrderId(String value) {
            value.getClass();
            this.orderId_ = value;
        }

        private void clearOrderId() {
            this.orderId_ = getDefaultInstance().getOrderId();
        }

        private void setOrderIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.orderId_ = value.toStringUtf8();
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderRiderLocationParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MessageOuterClass.MessageOrderRiderLocationParams prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Parser<MessageOuterClass.MessageOrderRiderLocationParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MessageOuterClass.MessageOrderRiderLocationParams();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Encoded field layout read by the lite runtime
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", new Object[]{"orderId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MessageOuterClass.MessageOrderRiderLocationParams> tmp = PARSER;
                    if (tmp == null) {
                        synchronized (MessageOuterClass.MessageOrderRiderLocationParams.class) {
                            tmp = PARSER;
                            if (tmp == null) {
                                tmp = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmp;
                            }
                        }
                    }
                    return tmp;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    public static final class MessageOrderRiderLocationUnknown extends GeneratedMessageLite<MessageOuterClass.MessageOrderRiderLocationUnknown, MessageOuterClass.MessageOrderRiderLocationUnknown.Builder> implements MessageLiteOrBuilder {
        private static final MessageOuterClass.MessageOrderRiderLocationUnknown DEFAULT_INSTANCE;
        private static volatile Parser<MessageOuterClass.MessageOrderRiderLocationUnknown> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageOrderRiderLocationUnknown, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(MessageOuterClass.MessageOrderRiderLocationUnknown.DEFAULT_INSTANCE);
            }
        }

        private MessageOrderRiderLocationUnknown() {
        }

        static {
            MessageOuterClass.MessageOrderRiderLocationUnknown messageOuterClass$MessageOrderRiderLocationUnknown = new MessageOuterClass.MessageOrderRiderLocationUnknown();
            DEFAULT_INSTANCE = messageOuterClass$MessageOrderRiderLocationUnknown;
            GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageOrderRiderLocationUnknown.class, messageOuterClass$MessageOrderRiderLocationUnknown);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageOrderRiderLocationUnknown parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MessageOuterClass.MessageOrderRiderLocationUnknown prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Parser<MessageOuterClass.MessageOrderRiderLocationUnknown> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MessageOuterClass.MessageOrderRiderLocationUnknown();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Message without fields: empty layout, no field names
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MessageOuterClass.MessageOrderRiderLocationUnknown> tmp = PARSER;
                    if (tmp == null) {
                        synchronized (MessageOuterClass.MessageOrderRiderLocationUnknown.class) {
                            tmp = PARSER;
                            if (tmp == null) {
                                tmp = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmp;
                            }
                        }
                    }
                    return tmp;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    public static final class MessageResponse extends GeneratedMessageLite<MessageOuterClass.MessageResponse, MessageOuterClass.MessageResponse.Builder> implements MessageLiteOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        private static final MessageOuterClass.MessageResponse DEFAULT_INSTANCE;
        private static volatile Parser<MessageOuterClass.MessageResponse> PARSER;
        public static final int TYPE_FIELD_NUMBER = 2;
        private int code_;
        private int type_;

        public static final class Builder extends GeneratedMessageLite.Builder<MessageOuterClass.MessageResponse, Builder> implements MessageLiteOrBuilder {
            public Builder setCode(ResponseCode value) {
                copyOnWrite();
                instance.setCode(value);
                return this;
            }

            public Builder setType(MessageType value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            private Builder() {
                super(MessageOuterClass.MessageResponse.DEFAULT_INSTANCE);
            }
        }

        private MessageResponse() {
        }

        static {
            MessageOuterClass.MessageResponse messageOuterClass$MessageResponse = new MessageOuterClass.MessageResponse();
            DEFAULT_INSTANCE = messageOuterClass$MessageResponse;
            GeneratedMessageLite.registerDefaultInstance(MessageOuterClass.MessageResponse.class, messageOuterClass$MessageResponse);
        }

        public int getCodeValue() {
            return this.code_;
        }

        private void setCodeValue(int value) {
            this.code_ = value;
        }

        public ResponseCode getCode() {
            ResponseCode result = ResponseCode.forNumber(this.code_);
            return result == null ? ResponseCode.UNRECOGNIZED : result;
        }

        private void setCode(ResponseCode value) {
            this.code_ = value.getNumber();
        }

        private void clearCode() {
            this.code_ = 0;
        }

        public int getTypeValue() {
            return this.type_;
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        public MessageType getType() {
            MessageType result = MessageType.forNumber(this.type_);
            return result == null ? MessageType.UNRECOGNIZED : result;
        }

        private void setType(MessageType value) {
            this.type_ = value.getNumber();
        }

        private void clearType() {
            this.type_ = 0;
        }

        public static MessageOuterClass.MessageResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MessageOuterClass.MessageResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass.MessageResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass.MessageResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageResponse parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass.MessageResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass.MessageResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MessageOuterClass.MessageResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Parser<MessageOuterClass.MessageResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MessageOuterClass.MessageResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Encoded field layout read by the lite runtime: two enum fields
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\f", new Object[]{"code_", "type_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MessageOuterClass.MessageResponse> tmp = PARSER;
                    if (tmp == null) {
                        synchronized (MessageOuterClass.MessageResponse.class) {
                            tmp = PARSER;
                            if (tmp == null) {
                                tmp = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmp;
                            }
                        }
                    }
                    return tmp;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }
}
