/*
 * Exposes the CallbackRegistry from NavigationModule.getRouter() as an injectable binding. get()
 * forwards the held module to the static provideRouter, which null-checks the result.
 */
package com.zennomex.di;

import com.zennomex.navigation.CallbackRegistry;

public final class ProvideRouterFactory implements dagger.internal.Factory<CallbackRegistry> {
  private final NavigationModule module;

  public ProvideRouterFactory(NavigationModule navigationModule) {
    this.module = navigationModule;
  }

  public static ProvideRouterFactory create(NavigationModule navigationModule) {
    return new ProvideRouterFactory(navigationModule);
  }

  /**
   * Throws NullPointerException if getRouter() returns null; the module decides whether each call
   * yields the same registry.
   */
  public static CallbackRegistry provideRouter(NavigationModule navigationModule) {
    return dagger.internal.Preconditions
                                  .checkNotNull(navigationModule.getRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CallbackRegistry get() {
    return provideRouter(this.module);
  }
}
