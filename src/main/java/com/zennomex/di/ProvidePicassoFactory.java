/*
 * Supplies Picasso by passing a Context from contextProvider to ContextModule.providePicasso.
 * get() resolves the Context first, then calls the static providePicasso, which rejects a null
 * result.
 */
package com.zennomex.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class ProvidePicassoFactory implements dagger.internal.Factory<Picasso> {
  private final ContextModule module;
  private final javax.inject.Provider<Context> contextProvider;

  public ProvidePicassoFactory(ContextModule contextModule, javax.inject.Provider<Context> provider) {
    this.module = contextModule;
    this.contextProvider = provider;
  }

  public static ProvidePicassoFactory create(ContextModule contextModule, javax.inject.Provider<Context> provider) {
    return new ProvidePicassoFactory(contextModule, provider);
  }

  /**
   * Static entry for callers that already have a Context; throws NullPointerException if the
   * module returns null.
   */
  public static Picasso providePicasso(ContextModule contextModule, Context context) {
    return dagger.internal.Preconditions
                         .checkNotNull(contextModule.providePicasso(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Picasso get() {
    // There is no caching here, so each call goes through the provider and the module again.
    return providePicasso(this.module, this.contextProvider.get());
  }
}
