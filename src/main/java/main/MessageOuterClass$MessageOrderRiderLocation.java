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

public final class MessageOuterClass$MessageOrderRiderLocation extends
        GeneratedMessageLite<MessageOuterClass$MessageOrderRiderLocation, MessageOuterClass$MessageOrderRiderLocation.RiderLocationBuilder> implements
        MessageLiteOrBuilder {
    public static final int LOCATION_FIELD_NUMBER = 2;
    private static final MessageOuterClass$MessageOrderRiderLocation DEFAULT_INSTANCE;
    private static volatile Parser<MessageOuterClass$MessageOrderRiderLocation> PARSER;
    public static final int RIDER_HASH_ID_FIELD_NUMBER = 1;
    private Location location_;
    private String riderHashId_;

    static {
        MessageOuterClass$MessageOrderRiderLocation messageOrderRiderLocation = new MessageOuterClass$MessageOrderRiderLocation();
        DEFAULT_INSTANCE = messageOrderRiderLocation;
        GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$MessageOrderRiderLocation.class, messageOrderRiderLocation);
    }

    private MessageOuterClass$MessageOrderRiderLocation() {
        this.riderHashId_ = "";
    }

    private void clearLocation() {
        this.location_ = null;
    }

    private void clearRiderHashId() {
        this.riderHashId_ = MessageOuterClass$MessageOrderRiderLocation.getDefaultInstance().getRiderHashId();
    }

    public static MessageOuterClass$MessageOrderRiderLocation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeLocation(Location location) {
        location.getClass();
        Location location2 = this.location_;
        if (location2 == null || location2 == Location.getDefaultInstance()) {
            this.location_ = location;
            return;
        }
        this.location_ = (Location)((Location.LocationBuilder)Location.newBuilder(this.location_).mergeFrom(location)).x0();
    }

    public static MessageOuterClass$MessageOrderRiderLocation.RiderLocationBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Parser<MessageOuterClass$MessageOrderRiderLocation> parser() {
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
                return new MessageOuterClass$MessageOrderRiderLocation();
            case NEW_BUILDER:
                return new RiderLocationBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\t", new Object[]{"riderHashId_", "location_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Lazily creates the shared parser with double-checked locking.
                Parser<MessageOuterClass$MessageOrderRiderLocation> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageOuterClass$MessageOrderRiderLocation.class) {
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

    public static MessageOuterClass$MessageOrderRiderLocation.RiderLocationBuilder newBuilder(MessageOuterClass$MessageOrderRiderLocation messageOrderRiderLocation) {
        return DEFAULT_INSTANCE.createBuilder(messageOrderRiderLocation);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static MessageOuterClass$MessageOrderRiderLocation parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static final class RiderLocationBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageOrderRiderLocation, MessageOuterClass$MessageOrderRiderLocation.RiderLocationBuilder> implements MessageLiteOrBuilder {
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
