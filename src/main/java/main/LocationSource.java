package main;

import com.google.protobuf.Internal;

/**
 * Provider of a rider location in MessageLocation.QualityInfo. The numbers are the ones
 * LocationSourceMapper sends: 0 no provider, 1 gps, 2 network, 3 any other provider, 4 fused.
 */
public enum LocationSource implements Internal.EnumLite {
    NO_PROVIDER(0),
    GPS(1),
    NETWORK(2),
    OTHER(3),
    FUSED(4),
    UNRECOGNIZED(-1);

    private static final Internal.EnumLiteMap<LocationSource> internalValueMap =
        new Internal.EnumLiteMap<LocationSource>() {
            @Override
            public LocationSource findValueByNumber(int number) {
                return LocationSource.forNumber(number);
            }
        };

    private final int value;

    LocationSource(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /** Null for a number no constant has, which the message reads as UNRECOGNIZED. */
    public static LocationSource forNumber(int value) {
        return value >= 0 && value <= 4 ? values()[value] : null;
    }

    public static Internal.EnumLiteMap<LocationSource> internalGetValueMap() {
        return internalValueMap;
    }
}
