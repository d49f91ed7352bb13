/*
 * Builds a DeviceInfoImpl on request by reading one value from each of four providers and passing
 * them to its constructor. The static create method only stores the providers. Nothing is resolved
 * until get is called, and every get call asks all four providers again.
 */
package com.zennomex.device2;

import android.content.Context;

import com.zennomex.logger.AmplitudeLoggerInitializer;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.util.DeviceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<DeviceInfoImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AmplitudeLoggerInitializer> loggerProvider;

  private final Provider<DeviceHelper> deviceHelperProvider;

  public DeviceInfoFactory(Provider<Context> contextProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AmplitudeLoggerInitializer> loggerProvider,
      Provider<DeviceHelper> deviceHelperProvider) {
    this.contextProvider = contextProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.loggerProvider = loggerProvider;
    this.deviceHelperProvider = deviceHelperProvider;
  }

  @Override
  public DeviceInfoImpl get() {
    // The providers are read here rather than in the constructor, so the new object receives
    // whatever each provider returns at call time. The order is context, preferences, analytics
    // initializer, device helper.
    return new DeviceInfoImpl(contextProvider.get(), appPrefsProvider.get(), loggerProvider.get(), deviceHelperProvider.get());  }

  public static DeviceInfoFactory create(Provider<Context> contextProvider,
      Provider<AppPrefs> appPrefsProvider, Provider<AmplitudeLoggerInitializer> loggerProvider,
      Provider<DeviceHelper> deviceHelperProvider) {
    return new DeviceInfoFactory(contextProvider, appPrefsProvider, loggerProvider, deviceHelperProvider);
  }
}
