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
import java.util.Objects;

public final class MessageOuterClass$Message extends GeneratedMessageLite<MessageOuterClass$Message, MessageOuterClass$Message.Builder> implements MessageLiteOrBuilder {
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    public static final int NUMBER_FIELD_NUMBER = 2;
    private int number_;
    public static final int DEBUG_FIELD_NUMBER = 3;
    private boolean debug_;
    public static final int BODY_FIELD_NUMBER = 4;
    private ByteString body_;

    private MessageOuterClass$Message() {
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

    public static MessageOuterClass$Message parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (MessageOuterClass$Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$Message parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MessageOuterClass$Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$Message parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (MessageOuterClass$Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$Message parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MessageOuterClass$Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$Message parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (MessageOuterClass$Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$Message parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MessageOuterClass$Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$Message parseFrom(InputStream input) throws IOException {
        return (MessageOuterClass$Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$Message parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MessageOuterClass$Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$Message parseDelimitedFrom(InputStream input) throws IOException {
        return (MessageOuterClass$Message) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$Message parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MessageOuterClass$Message) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$Message parseFrom(CodedInputStream input) throws IOException {
        return (MessageOuterClass$Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$Message parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MessageOuterClass$Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MessageOuterClass$Message prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MessageOuterClass$Message();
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
                Parser<MessageOuterClass$Message> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageOuterClass$Message.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser<MessageOuterClass$Message>(DEFAULT_INSTANCE);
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

    private static final MessageOuterClass$Message DEFAULT_INSTANCE;
    static {
        MessageOuterClass$Message defaultInstance = new MessageOuterClass$Message();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$Message.class, defaultInstance);
    }

    public static MessageOuterClass$Message getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MessageOuterClass$Message> PARSER;

    public static Parser<MessageOuterClass$Message> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<
        MessageOuterClass$Message, Builder> implements MessageLiteOrBuilder {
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
