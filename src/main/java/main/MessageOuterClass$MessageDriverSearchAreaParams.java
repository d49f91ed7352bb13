package main;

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

public final class MessageOuterClass$MessageDriverSearchAreaParams extends GeneratedMessageLite<MessageOuterClass$MessageDriverSearchAreaParams, MessageOuterClass$MessageDriverSearchAreaParams.SearchAreaParamsBuilder>
        implements MessageLiteOrBuilder {

    public static final class SearchAreaParamsBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageDriverSearchAreaParams, MessageOuterClass$MessageDriverSearchAreaParams.SearchAreaParamsBuilder>
            implements MessageLiteOrBuilder {
        private SearchAreaParamsBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static final class BoundingBox extends GeneratedMessageLite<MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox, MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder>
            implements MessageLiteOrBuilder {

        public static final class BoundingBoxBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox, MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder>
                implements MessageLiteOrBuilder {
            private BoundingBoxBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        public static final int BOTTOM_RIGHT_FIELD_NUMBER = 2;
        private static final MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox DEFAULT_INSTANCE;
        private static volatile Parser<MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox> PARSER;
        public static final int TOP_LEFT_FIELD_NUMBER = 1;
        private Location bottomRight_;
        private Location topLeft_;

        static {
            MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox defaultInstance = new MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.class,
                    defaultInstance);
        }

        private BoundingBox() {}

        private void clearBottomRight() {
            this.bottomRight_ = null;
        }

        private void clearTopLeft() {
            this.topLeft_ = null;
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox getDefaultInstance() {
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
                    = (Location)((Location.LocationBuilder) createBuilder).x0();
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
                    = (Location)((Location.LocationBuilder) createBuilder).x0();
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder newBuilder() {
            return (MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox> parser() {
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
                    return new MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox();
                case NEW_BUILDER:
                    return new MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder();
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
                        synchronized (MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.class) {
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

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder newBuilder(MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox prototype) {
            return (MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public static final class Location extends GeneratedMessageLite<MessageOuterClass$MessageDriverSearchAreaParams.Location, MessageOuterClass$MessageDriverSearchAreaParams.Location.LocationBuilder>
            implements MessageLiteOrBuilder {

        public static final class LocationBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageDriverSearchAreaParams.Location, MessageOuterClass$MessageDriverSearchAreaParams.Location.LocationBuilder>
                implements MessageLiteOrBuilder {
            private LocationBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        private static final MessageOuterClass$MessageDriverSearchAreaParams.Location DEFAULT_INSTANCE;
        public static final int LATITUDE_FIELD_NUMBER = 1;
        public static final int LONGITUDE_FIELD_NUMBER = 2;
        private static volatile Parser<MessageOuterClass$MessageDriverSearchAreaParams.Location> PARSER;
        private double latitude_;
        private double longitude_;

        static {
            Location defaultInstance = new Location();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MessageOuterClass$MessageDriverSearchAreaParams.Location.class,
                    defaultInstance);
        }

        private Location() {}

        private void clearLatitude() {
            this.latitude_ = 0.0;
        }

        private void clearLongitude() {
            this.longitude_ = 0.0;
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location.LocationBuilder newBuilder() {
            return (MessageOuterClass$MessageDriverSearchAreaParams.Location.LocationBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<MessageOuterClass$MessageDriverSearchAreaParams.Location> parser() {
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

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location.LocationBuilder newBuilder(MessageOuterClass$MessageDriverSearchAreaParams.Location prototype) {
            return (MessageOuterClass$MessageDriverSearchAreaParams.Location.LocationBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageOuterClass$MessageDriverSearchAreaParams.Location parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public static final int BOUNDING_BOX_FIELD_NUMBER = 3;
    public static final int CENTER_FIELD_NUMBER = 1;
    private static final MessageOuterClass$MessageDriverSearchAreaParams DEFAULT_INSTANCE;
    private static volatile Parser<MessageOuterClass$MessageDriverSearchAreaParams> PARSER;
    public static final int RADIUS_FIELD_NUMBER = 2;
    private MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox boundingBox_;
    private MessageOuterClass$MessageDriverSearchAreaParams.Location center_;
    private int radius_;

    static {
        MessageOuterClass$MessageDriverSearchAreaParams defaultInstance = new MessageOuterClass$MessageDriverSearchAreaParams();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                MessageOuterClass$MessageDriverSearchAreaParams.class,
                defaultInstance);
    }

    private MessageOuterClass$MessageDriverSearchAreaParams() {}

    private void clearBoundingBox() {
        this.boundingBox_ = null;
    }

    private void clearCenter() {
        this.center_ = null;
    }

    private void clearRadius() {
        this.radius_ = 0;
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBoundingBox(MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox value) {
        value.getClass();
        MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox boundingBox = this.boundingBox_;
        if (boundingBox == null || boundingBox == MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.getDefaultInstance()) {
            this.boundingBox_ = value;
            return;
        }
        GeneratedMessageLite.Builder<MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox, ?> createBuilder
                = MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.newBuilder(this.boundingBox_);
        createBuilder.mergeFrom(value);
        this.boundingBox_
                = (MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox)((MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.BoundingBoxBuilder) createBuilder).x0();
    }

    private void mergeCenter(MessageOuterClass$MessageDriverSearchAreaParams.Location value) {
        value.getClass();
        MessageOuterClass$MessageDriverSearchAreaParams.Location location = this.center_;
        if (location == null || location == MessageOuterClass$MessageDriverSearchAreaParams.Location.getDefaultInstance()) {
            this.center_ = value;
            return;
        }
        GeneratedMessageLite.Builder<MessageOuterClass$MessageDriverSearchAreaParams.Location, ?> createBuilder
                = MessageOuterClass$MessageDriverSearchAreaParams.Location.newBuilder(this.center_);
        createBuilder.mergeFrom(value);
        this.center_
                = (MessageOuterClass$MessageDriverSearchAreaParams.Location)((MessageOuterClass$MessageDriverSearchAreaParams.Location.LocationBuilder) createBuilder).x0();
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams.SearchAreaParamsBuilder newBuilder() {
        return (MessageOuterClass$MessageDriverSearchAreaParams.SearchAreaParamsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<MessageOuterClass$MessageDriverSearchAreaParams> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setBoundingBox(MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox value) {
        value.getClass();
        this.boundingBox_ = value;
    }

    private void setCenter(MessageOuterClass$MessageDriverSearchAreaParams.Location value) {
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
                return new MessageOuterClass$MessageDriverSearchAreaParams();
            case NEW_BUILDER:
                return new MessageOuterClass$MessageDriverSearchAreaParams.SearchAreaParamsBuilder();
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
                    synchronized (MessageOuterClass$MessageDriverSearchAreaParams.class) {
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

    public MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox getBoundingBox() {
        MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox boundingBox = this.boundingBox_;
        return boundingBox == null ? MessageOuterClass$MessageDriverSearchAreaParams.BoundingBox.getDefaultInstance() : boundingBox;
    }

    public MessageOuterClass$MessageDriverSearchAreaParams.Location getCenter() {
        MessageOuterClass$MessageDriverSearchAreaParams.Location location = this.center_;
        return location == null ? MessageOuterClass$MessageDriverSearchAreaParams.Location.getDefaultInstance() : location;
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

    public static MessageOuterClass$MessageDriverSearchAreaParams.SearchAreaParamsBuilder newBuilder(MessageOuterClass$MessageDriverSearchAreaParams prototype) {
        return (MessageOuterClass$MessageDriverSearchAreaParams.SearchAreaParamsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageDriverSearchAreaParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
