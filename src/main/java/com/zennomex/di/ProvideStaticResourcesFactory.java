/*
 * Supplies the SchedulerProvider returned by ContextModule.provideStaticResources(). The factory
 * holds just the module and passes it to the static provideStaticResources on each get().
 */
package com.zennomex.di;

import com.zennomex.navigation.SchedulerProvider;

public final class ProvideStaticResourcesFactory implements dagger.internal.Factory<SchedulerProvider> {
  private final ContextModule module;

  public ProvideStaticResourcesFactory(ContextModule contextModule) {
    this.module = contextModule;
  }

  public static ProvideStaticResourcesFactory create(ContextModule contextModule) {
    return new ProvideStaticResourcesFactory(contextModule);
  }

  /**
   * Fails with NullPointerException when provideStaticResources() returns null, so injection never
   * receives null from here.
   */
  public static SchedulerProvider provideStaticResources(ContextModule contextModule) {
    return dagger.internal.Preconditions
                                    .checkNotNull(contextModule.provideStaticResources(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SchedulerProvider get() {
    return provideStaticResources(this.module);
  }
}
