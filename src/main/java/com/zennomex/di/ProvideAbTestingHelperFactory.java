/*
 * Supplies the TariffsDataCache from the static AppModuleFacade.provideAbTestingHelper() to
 * Dagger. The factory holds no module and no dependencies, so create() hands every caller the one
 * shared instance.
 */
package com.zennomex.di;

import com.zennomex.analytics2.TariffsDataCache;

public final class ProvideAbTestingHelperFactory implements dagger.internal.Factory<TariffsDataCache> {
  private static final ProvideAbTestingHelperFactory INSTANCE = new ProvideAbTestingHelperFactory();

  public static ProvideAbTestingHelperFactory create() {
    return INSTANCE;
  }

  /**
   * Throws NullPointerException if the facade returns null.
   */
  public static TariffsDataCache provideAbTestingHelper() {
    return dagger.internal.Preconditions.checkNotNull(AppModuleFacade.provideAbTestingHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TariffsDataCache get() {
    return provideAbTestingHelper();
  }
}
