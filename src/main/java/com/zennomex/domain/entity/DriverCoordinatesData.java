/*
 * Immutable pair of a previous and a current DriverCoordinates value. Both references are final,
 * but either may be null because the constructor does not check them.
 */
package com.zennomex.domain.entity;

import com.zennomex.entity.DriverCoordinates;

public class DriverCoordinatesData {

    public final DriverCoordinates prevCoordinates;
    public final DriverCoordinates currentCoordinates;

    public DriverCoordinatesData(DriverCoordinates prevCoordinates, DriverCoordinates currentCoordinates) {
        this.prevCoordinates = prevCoordinates;
        this.currentCoordinates = currentCoordinates;
    }

    @Override
    public String toString() {
        // Produces JSON-shaped text, but each coordinate is inserted through its own toString
        // without quoting. A null prints as null, and the result is valid JSON only if
        // DriverCoordinates.toString emits JSON.
        return "{\"DriverCoordinatesData\":{" +
                "\"prevCoordinates\":" + prevCoordinates +
                ", \"currentCoordinates\":" + currentCoordinates +
                "}}";
    }
}
