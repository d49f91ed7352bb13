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

public final class MessageOuterClass$MessageOrderDriverLocationUnknown extends
        GeneratedMessageLite<MessageOuterClass$MessageOrderDriverLocationUnknown, MessageOuterClass$MessageOrderDriverLocationUnknown.DriverLocationUnknownBuilder> implements
        MessageLiteOrBuilder {
    private static final MessageOuterClass$MessageOrderDriverLocationUnknown DEFAULT_INSTANCE;
    private static volatile Parser<MessageOuterClass$MessageOrderDriverLocationUnknown> PARSER;

    static {
        MessageOuterClass$MessageOrderDriverLocationUnknown messageOrderDriverLocationUnknown = new MessageOuterClass$MessageOrderDriverLocationUnknown();
        DEFAULT_INSTANCE = messageOrderDriverLocationUnknown;
        GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$MessageOrderDriverLocationUnknown.class, messageOrderDriverLocationUnknown);
    }

    private MessageOuterClass$MessageOrderDriverLocationUnknown() {
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown.DriverLocationUnknownBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseDelimitedFrom(InputStream inputStream)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Parser<MessageOuterClass$MessageOrderDriverLocationUnknown> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object object, Object object2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MessageOuterClass$MessageOrderDriverLocationUnknown();
            case NEW_BUILDER:
                return new DriverLocationUnknownBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Lazily creates the shared parser with double-checked locking.
                Parser<MessageOuterClass$MessageOrderDriverLocationUnknown> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageOuterClass$MessageOrderDriverLocationUnknown.class) {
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

    public static MessageOuterClass$MessageOrderDriverLocationUnknown.DriverLocationUnknownBuilder newBuilder(MessageOuterClass$MessageOrderDriverLocationUnknown messageOrderDriverLocationUnknown) {
        return DEFAULT_INSTANCE.createBuilder(messageOrderDriverLocationUnknown);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseFrom(ByteBuffer byteBuffer)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static MessageOuterClass$MessageOrderDriverLocationUnknown parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static final class DriverLocationUnknownBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageOrderDriverLocationUnknown, MessageOuterClass$MessageOrderDriverLocationUnknown.DriverLocationUnknownBuilder> implements MessageLiteOrBuilder {
        private DriverLocationUnknownBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
