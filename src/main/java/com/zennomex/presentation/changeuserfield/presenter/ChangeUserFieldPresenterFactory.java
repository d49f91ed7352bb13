/*
 * Builds ChangeUserFieldPresenterImpl instances for Dagger from five Providers that are stored
 * when the factory is made. The constructor or the static create stores them. Each get() call then
 * asks every Provider for a value and passes the five results by position to the presenter
 * constructor, so nothing is cached here between calls.
 */
package com.zennomex.presentation.changeuserfield.presenter;

import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeUserFieldPresenterFactory  implements Factory<ChangeUserFieldPresenterImpl> {
  /**
   * Field names do not match their types here: this one holds the CallbackRegistry provider, and
   * the other four fields likewise carry names unrelated to what they hold.
   */
  private final Provider<CallbackRegistry> interactor;

  private final Provider<ClientInteractor> validator;

  private final Provider<ResourceProvider> router;

  private final Provider<DeviceHelper> analytics;

  private final Provider<AppPrefs> repository;

  public ChangeUserFieldPresenterFactory(Provider<CallbackRegistry> interactor,
      Provider<ClientInteractor> validator, Provider<ResourceProvider> router,
      Provider<DeviceHelper> analytics, Provider<AppPrefs> repository) {
    this.interactor = interactor;
    this.validator = validator;
    this.router = router;
    this.analytics = analytics;
    this.repository = repository;
  }

  @Override
  public ChangeUserFieldPresenterImpl get() {
    // Argument order is fixed by the constructor: CallbackRegistry, ClientInteractor,
    // ResourceProvider, DeviceHelper, AppPrefs. Go by the types, not the field names.
    return new ChangeUserFieldPresenterImpl(interactor.get(), validator.get(), router.get(), analytics.get(), repository.get());
  }

  /**
   * Static alternative to the constructor with the same parameter order. It does not check its
   * arguments, so a null Provider only fails later, when get() dereferences it.
   */
  public static ChangeUserFieldPresenterFactory create(Provider<CallbackRegistry> interactor,
      Provider<ClientInteractor> validator, Provider<ResourceProvider> router,
      Provider<DeviceHelper> analytics, Provider<AppPrefs> repository) {
    return new ChangeUserFieldPresenterFactory(interactor, validator, router, analytics, repository);
  }
}
