/*
 * Supplies the RouteMapper from AppModule.provideServiceStatusMapper(). That method takes no other
 * bindings, so only the module is held and get() forwards it to the static method.
 */
package com.zennomex.di;

import com.zennomex.di.driver.RouteMapper;

public final class ProvideServiceStatusMapperFactory implements dagger.internal.Factory<RouteMapper> {
  private final AppModule module;

  public ProvideServiceStatusMapperFactory(AppModule appModule) {
    this.module = appModule;
  }

  public static ProvideServiceStatusMapperFactory create(AppModule appModule) {
    return new ProvideServiceStatusMapperFactory(appModule);
  }

  /**
   * A null from the module throws NullPointerException with the given message.
   */
  public static RouteMapper provideServiceStatusMapper(AppModule appModule) {
    return dagger.internal.Preconditions
                             .checkNotNull(appModule.provideServiceStatusMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RouteMapper get() {
    return provideServiceStatusMapper(this.module);
  }
}
