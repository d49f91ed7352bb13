/*
 * Creates an AppNotificationRepositoryImpl from a single mapper provider, reading that provider on
 * each get call. create only stores the provider.
 */
package com.zennomex.repository.notifications;

import com.zennomex.notifications.AppNotificationRepositoryImpl;

import com.zennomex.mapping.AppNotificationMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppNotificationRepositoryImplFactory implements Factory<AppNotificationRepositoryImpl> {
  private final Provider<AppNotificationMapper> mapperProvider;

  public AppNotificationRepositoryImplFactory(Provider<AppNotificationMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public AppNotificationRepositoryImpl get() {
    return new AppNotificationRepositoryImpl(mapperProvider.get());  }

  public static AppNotificationRepositoryImplFactory create(
      Provider<AppNotificationMapper> mapperProvider) {
    return new AppNotificationRepositoryImplFactory(mapperProvider);
  }
}
