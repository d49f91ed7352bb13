/*
 * Exposes ContextModule.getAppContext() as the Context binding, so each injected Context is
 * whatever that method returns; get() adds only a null check.
 */
package com.zennomex.di;

import android.content.Context;

public final class ProvideContextFactory implements dagger.internal.Factory<Context> {
  private final ContextModule module;

  public ProvideContextFactory(ContextModule contextModule) {
    this.module = contextModule;
  }

  public static ProvideContextFactory create(ContextModule contextModule) {
    return new ProvideContextFactory(contextModule);
  }

  /**
   * Throws NullPointerException if getAppContext() returns null.
   */
  public static Context provideContext(ContextModule contextModule) {
    return dagger.internal.Preconditions
                          .checkNotNull(contextModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideContext(this.module);
  }
}
