package com.zennomex.di;

/**
 * Supplies whatever NavigationModule.getNavigatorHolder() returns. The result goes through
 * checkNotNull before it reaches injection sites.
 */
public final class ProvideNavigatorHolderFactory implements d.b.Factory<j.b.a.e_2> {
  private final NavigationModule module;

  public ProvideNavigatorHolderFactory(NavigationModule navigationModule) {
    this.module = navigationModule;
  }

  public static ProvideNavigatorHolderFactory create(NavigationModule navigationModule) {
    return new ProvideNavigatorHolderFactory(navigationModule);
  }

  public static j.b.a.e_2 provideNavigatorHolder(NavigationModule navigationModule) {
    return d.b.Preconditions
                                 .checkNotNull(navigationModule.getNavigatorHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public j.b.a.e_2 get() {
    return provideNavigatorHolder(this.module);
  }
}
