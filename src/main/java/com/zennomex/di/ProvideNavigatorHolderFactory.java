/*
 * Exposes the NavigatorHolder that NavigationModule.getNavigatorHolder() returns. Each get() asks
 * the module again rather than storing the holder, so the module decides whether callers share one
 * instance.
 */
package com.zennomex.di;

public final class ProvideNavigatorHolderFactory implements dagger.internal.Factory<ru.terrakok.cicerone.NavigatorHolder> {
  private final NavigationModule module;

  public ProvideNavigatorHolderFactory(NavigationModule navigationModule) {
    this.module = navigationModule;
  }

  public static ProvideNavigatorHolderFactory create(NavigationModule navigationModule) {
    return new ProvideNavigatorHolderFactory(navigationModule);
  }

  /**
   * Throws NullPointerException if getNavigatorHolder() returns null.
   */
  public static ru.terrakok.cicerone.NavigatorHolder provideNavigatorHolder(NavigationModule navigationModule) {
    return dagger.internal.Preconditions
                                 .checkNotNull(navigationModule.getNavigatorHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ru.terrakok.cicerone.NavigatorHolder get() {
    return provideNavigatorHolder(this.module);
  }
}
