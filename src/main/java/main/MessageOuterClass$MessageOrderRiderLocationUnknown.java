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

public final class MessageOuterClass$MessageOrderRiderLocationUnknown extends GeneratedMessageLite<MessageOuterClass$MessageOrderRiderLocationUnknown, MessageOuterClass$MessageOrderRiderLocationUnknown.Builder> implements MessageLiteOrBuilder {
    private static final MessageOuterClass$MessageOrderRiderLocationUnknown DEFAULT_INSTANCE;
    private static volatile Parser<MessageOuterClass$MessageOrderRiderLocationUnknown> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageOrderRiderLocationUnknown, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MessageOuterClass$MessageOrderRiderLocationUnknown.DEFAULT_INSTANCE);
        }
    }

    private MessageOuterClass$MessageOrderRiderLocationUnknown() {
    }

    static {
        MessageOuterClass$MessageOrderRiderLocationUnknown messageOuterClass$MessageOrderRiderLocationUnknown = new MessageOuterClass$MessageOrderRiderLocationUnknown();
        DEFAULT_INSTANCE = messageOuterClass$MessageOrderRiderLocationUnknown;
        GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$MessageOrderRiderLocationUnknown.class, messageOuterClass$MessageOrderRiderLocationUnknown);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageOrderRiderLocationUnknown parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MessageOuterClass$MessageOrderRiderLocationUnknown prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<MessageOuterClass$MessageOrderRiderLocationUnknown> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MessageOuterClass$MessageOrderRiderLocationUnknown();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Message without fields: empty layout, no field names
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<MessageOuterClass$MessageOrderRiderLocationUnknown> tmp = PARSER;
                if (tmp == null) {
                    synchronized (MessageOuterClass$MessageOrderRiderLocationUnknown.class) {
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
