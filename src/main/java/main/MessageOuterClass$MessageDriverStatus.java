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

public final class MessageOuterClass$MessageDriverStatus extends GeneratedMessageLite<MessageOuterClass$MessageDriverStatus, MessageOuterClass$MessageDriverStatus.MessageDriverStatusBuilder> implements MessageLiteOrBuilder {
    public static final int ACCURACY_OK_FIELD_NUMBER = 4;
    public static final int CURRENT_LOCATION_OK_FIELD_NUMBER = 1;
    private static final MessageOuterClass$MessageDriverStatus DEFAULT_INSTANCE = new MessageOuterClass$MessageDriverStatus();
    public static final int GPS_TIME_OK_FIELD_NUMBER = 3;
    public static final int LOCATION_OK_FIELD_NUMBER = 2;
    private static volatile Parser<MessageOuterClass$MessageDriverStatus> PARSER;
    private boolean accuracyOk_;
    private boolean currentLocationOk_;
    private boolean gpsTimeOk_;
    private boolean locationOk_;

    static {
        GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$MessageDriverStatus.class, DEFAULT_INSTANCE);
    }

    private MessageOuterClass$MessageDriverStatus() {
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

    public static MessageOuterClass$MessageDriverStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageDriverStatusBuilder newBuilder() {
        return (MessageDriverStatusBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageOuterClass$MessageDriverStatus parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageDriverStatus parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<MessageOuterClass$MessageDriverStatus> parser() {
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
                return new MessageOuterClass$MessageDriverStatus();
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
                Parser<MessageOuterClass$MessageDriverStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageOuterClass$MessageDriverStatus.class) {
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

    public static MessageDriverStatusBuilder newBuilder(MessageOuterClass$MessageDriverStatus prototype) {
        return (MessageDriverStatusBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static MessageOuterClass$MessageDriverStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$MessageDriverStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageDriverStatus parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageDriverStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageDriverStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageDriverStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageDriverStatus parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageDriverStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$MessageDriverStatus parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageDriverStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class MessageDriverStatusBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageDriverStatus, MessageDriverStatusBuilder> implements MessageLiteOrBuilder {
        private MessageDriverStatusBuilder() {
            super(MessageOuterClass$MessageDriverStatus.DEFAULT_INSTANCE);
        }
    }
}
