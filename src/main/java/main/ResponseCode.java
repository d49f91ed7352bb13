package main;

import com.google.protobuf.Internal;

/**
 * Result code of a MessageResponse.
 *
 * The numbers are not in the code: the constants are numbered in the order the code lists them
 * (DriverTracker checks SUCCESS, DriverWebSocketClient also sends FAIL), from 0.
 */
public enum ResponseCode implements Internal.EnumLite {
    SUCCESS(0),
    FAIL(1),
    UNRECOGNIZED(-1);

    private static final Internal.EnumLiteMap<ResponseCode> internalValueMap =
        new Internal.EnumLiteMap<ResponseCode>() {
            @Override
            public ResponseCode findValueByNumber(int number) {
                return ResponseCode.forNumber(number);
            }
        };

    private final int value;

    ResponseCode(int value) {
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
    public static ResponseCode forNumber(int value) {
        switch (value) {
            case 0: return SUCCESS;
            case 1: return FAIL;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<ResponseCode> internalGetValueMap() {
        return internalValueMap;
    }
}
