package com.zennomex.device2;

import android.content.Context;

import com.zennomex.logger.AmplitudeLoggerInitializer;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.util.DeviceHelper;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a new DeviceInfoImpl on every get(). Each dependency is pulled from its provider at that
 * moment, so the providers decide whether instances are shared.
 */
public final class DeviceInfoFactory implements c_2<DeviceInfoImpl> {
  private final a_2<Context> contextProvider;

  private final a_2<AppPrefs> appPrefsProvider;

  private final a_2<AmplitudeLoggerInitializer> loggerProvider;

  private final a_2<DeviceHelper> deviceHelperProvider;

  public DeviceInfoFactory(a_2<Context> contextProvider, a_2<AppPrefs> appPrefsProvider,
      a_2<AmplitudeLoggerInitializer> loggerProvider,
      a_2<DeviceHelper> deviceHelperProvider) {
    this.contextProvider = contextProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.loggerProvider = loggerProvider;
    this.deviceHelperProvider = deviceHelperProvider;
  }

  @Override
  public DeviceInfoImpl get() {
    return new DeviceInfoImpl(contextProvider.get(), appPrefsProvider.get(), loggerProvider.get(), deviceHelperProvider.get());  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static DeviceInfoFactory create(a_2<Context> contextProvider,
      a_2<AppPrefs> appPrefsProvider, a_2<AmplitudeLoggerInitializer> loggerProvider,
      a_2<DeviceHelper> deviceHelperProvider) {
    return new DeviceInfoFactory(contextProvider, appPrefsProvider, loggerProvider, deviceHelperProvider);
  }
}
