/*
 * Supplies the ActiveOrdersTracker from the static AppModuleFacade.provideOrderStateStore(). The
 * factory holds no state, so create() returns the single INSTANCE to all callers.
 */
package com.zennomex.di;

import com.zennomex.orders.internal.ActiveOrdersTracker;

public final class ProvideOrderStateStoreFactory implements dagger.internal.Factory<ActiveOrdersTracker> {
  private static final ProvideOrderStateStoreFactory INSTANCE = new ProvideOrderStateStoreFactory();

  public static ProvideOrderStateStoreFactory create() {
    return INSTANCE;
  }

  /**
   * Throws NullPointerException if the facade returns null.
   */
  public static ActiveOrdersTracker provideOrderStateStore() {
    return dagger.internal.Preconditions.checkNotNull(AppModuleFacade.provideOrderStateStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ActiveOrdersTracker get() {
    return provideOrderStateStore();
  }
}
