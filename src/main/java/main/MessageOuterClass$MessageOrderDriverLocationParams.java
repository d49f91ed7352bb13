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
 * Protobuf type {@code MessageOrderDriverLocationParams}
 */
public final class MessageOuterClass$MessageOrderDriverLocationParams extends
        GeneratedMessageLite<
                MessageOuterClass$MessageOrderDriverLocationParams, MessageOuterClass$MessageOrderDriverLocationParams.MessageOrderDriverLocationParamsBuilder> implements
        MessageLiteOrBuilder {
    private MessageOuterClass$MessageOrderDriverLocationParams() {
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

    public static MessageOuterClass$MessageOrderDriverLocationParams parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$MessageOrderDriverLocationParams parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOrderDriverLocationParamsBuilder newBuilder() {
        return (MessageOrderDriverLocationParamsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageOrderDriverLocationParamsBuilder newBuilder(MessageOuterClass$MessageOrderDriverLocationParams prototype) {
        return (MessageOrderDriverLocationParamsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class MessageOrderDriverLocationParamsBuilder extends
            GeneratedMessageLite.Builder<
                    MessageOuterClass$MessageOrderDriverLocationParams, MessageOrderDriverLocationParamsBuilder> implements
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
        public MessageOuterClass$MessageOrderDriverLocationParams.MessageOrderDriverLocationParamsBuilder setOrderId2(
                String value) {
            q();
            ((MessageOuterClass$MessageOrderDriverLocationParams) instance).setOrderId(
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
                return new MessageOuterClass$MessageOrderDriverLocationParams();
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
                Parser<MessageOuterClass$MessageOrderDriverLocationParams> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageOuterClass$MessageOrderDriverLocationParams.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            MessageOuterClass$MessageOrderDriverLocationParams>(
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

    public static MessageOuterClass$MessageOrderDriverLocationParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final MessageOuterClass$MessageOrderDriverLocationParams DEFAULT_INSTANCE;

    static {
        MessageOuterClass$MessageOrderDriverLocationParams defaultInstance = new MessageOuterClass$MessageOrderDriverLocationParams();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                MessageOuterClass$MessageOrderDriverLocationParams.class, defaultInstance);
    }

    private static volatile Parser<MessageOuterClass$MessageOrderDriverLocationParams> PARSER;

    public static Parser<MessageOuterClass$MessageOrderDriverLocationParams> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
