/*
 * Builds ZeroCoordinateLogger objects for a Dagger graph from an ErrorLogger provider and a
 * MapFactory provider, and pulls both dependencies each time a logger is made.
 */
package com.zennomex.util2;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.map.MapFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorLogMapFactory implements Factory<ZeroCoordinateLogger> {
    private final Provider<ErrorLogger> errorLogger;
    private final Provider<MapFactory> mapManager;

    public ErrorLogMapFactory(Provider<ErrorLogger> provider, Provider<MapFactory> provider2) {
        this.errorLogger = provider;
        this.mapManager = provider2;
    }

    public static ErrorLogMapFactory create(Provider<ErrorLogger> provider, Provider<MapFactory> provider2) {
        return new ErrorLogMapFactory(provider, provider2);
    }

    @Override
    public ZeroCoordinateLogger get() {
        // Each call asks both providers again and returns a new logger; nothing is cached here, so
        // any sharing depends on what the providers return.
        return new ZeroCoordinateLogger(this.errorLogger.get(), this.mapManager.get());
    }
}
