package com.zennomex.presentation.changeuserfield.presenter;

import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceUtils;
import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;
import f.a.a_2;

/**
 * Builds a new ChangeUserFieldPresenterImpl on every get() call; nothing is cached between calls.
 */
public final class ChangeUserFieldPresenterFactory  implements c_2<ChangeUserFieldPresenterImpl> {
  private final a_2<CallbackRegistry> interactor;

  private final a_2<ClientInteractor> validator;

  private final a_2<ResourceUtils> router;

  private final a_2<DeviceHelper> analytics;

  private final a_2<AppPrefs> repository;

  public ChangeUserFieldPresenterFactory(a_2<CallbackRegistry> interactor,
      a_2<ClientInteractor> validator, a_2<ResourceUtils> router,
      a_2<DeviceHelper> analytics, a_2<AppPrefs> repository) {
    this.interactor = interactor;
    this.validator = validator;
    this.router = router;
    this.analytics = analytics;
    this.repository = repository;
  }

  @Override
  public ChangeUserFieldPresenterImpl get() {
    // Argument order is fixed by the constructor: CallbackRegistry, ClientInteractor,
    // ResourceUtils, DeviceHelper, AppPrefs. Go by the types, not the field names.
    return new ChangeUserFieldPresenterImpl(interactor.get(), validator.get(), router.get(), analytics.get(), repository.get());
  }

  /**
   * Same as calling the constructor; the holders are only stored here and are not read until
   * get().
   */
  public static ChangeUserFieldPresenterFactory create(a_2<CallbackRegistry> interactor,
      a_2<ClientInteractor> validator, a_2<ResourceUtils> router,
      a_2<DeviceHelper> analytics, a_2<AppPrefs> repository) {
    return new ChangeUserFieldPresenterFactory(interactor, validator, router, analytics, repository);
  }
}
