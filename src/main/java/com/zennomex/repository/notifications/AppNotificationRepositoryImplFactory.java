package com.zennomex.repository.notifications;

import com.zennomex.mapping.AppNotificationMapper;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() creates a new repository with whatever mapper the provider currently supplies.
 */
public final class AppNotificationRepositoryImplFactory implements c_2<AppNotificationRepositoryImpl> {
  private final a_2<AppNotificationMapper> mapperProvider;

  public AppNotificationRepositoryImplFactory(a_2<AppNotificationMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public AppNotificationRepositoryImpl get() {
    return new AppNotificationRepositoryImpl(mapperProvider.get());  }

  public static AppNotificationRepositoryImplFactory create(
      a_2<AppNotificationMapper> mapperProvider) {
    return new AppNotificationRepositoryImplFactory(mapperProvider);
  }
}
