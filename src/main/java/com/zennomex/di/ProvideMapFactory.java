/*
 * Supplies the MapFactory returned by ContextModule.provideMapProvider(). get() forwards the held
 * module to the static provideMap, which null-checks the result.
 */
package com.zennomex.di;

import com.zennomex.map.MapFactory;

public final class ProvideMapFactory implements dagger.internal.Factory<MapFactory> {
  private final ContextModule module;

  public ProvideMapFactory(ContextModule contextModule) {
    this.module = contextModule;
  }

  public static ProvideMapFactory create(ContextModule contextModule) {
    return new ProvideMapFactory(contextModule);
  }

  /**
   * A null from provideMapProvider() surfaces here as a NullPointerException with the given
   * message.
   */
  public static MapFactory provideMap(ContextModule contextModule) {
    return dagger.internal.Preconditions
                            .checkNotNull(contextModule.provideMapProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MapFactory get() {
    return provideMap(this.module);
  }
}
