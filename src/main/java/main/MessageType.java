package main;

import com.google.protobuf.Internal;

/**
 * Type of a websocket Message and of the message a MessageResponse answers.
 *
 * The numbers are not in the code: the constants are numbered in the order the code lists them
 * (the parser switch of WsLoggableProtoMessage), from 0.
 */
public enum MessageType implements Internal.EnumLite {
    RESPONSE(0),
    LOCATION(1),
    DRIVER_SEARCH_AREA_PARAMS(2),
    ORDER_DRIVER_LOCAION_PARAMS(3),
    AREA_DRIVERS_LOCATION(4),
    ORDER_DRIVER_LOCATION(5),
    DRIVER_STATUS(6),
    ORDER_RIDER_LOCATION_PARAMS(7),
    ORDER_RIDER_LOCATION(8),
    ORDER_DRIVER_LOCATION_UNKNOWN(9),
    ORDER_RIDER_LOCATION_UNKNOWN(10),
    UNRECOGNIZED(-1);

    private static final Internal.EnumLiteMap<MessageType> internalValueMap =
        new Internal.EnumLiteMap<MessageType>() {
            @Override
            public MessageType findValueByNumber(int number) {
                return MessageType.forNumber(number);
            }
        };

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /** Null for a number no constant has, which the messages read as UNRECOGNIZED. */
    public static MessageType forNumber(int value) {
        for (MessageType type : values()) {
            if (type != UNRECOGNIZED && type.value == value) {
                return type;
            }
        }
        return null;
    }

    public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
        return internalValueMap;
    }
}
