package com.zennomex.presentation.changeuserfield.view;

import com.zennomex.presentation.changeuserfield.presenter.ChangeUserFieldPresenter;
import com.zennomex.util.ResourceProvider;

public final class ChangeUserFieldMembersInjector {
  /**
   * Writes the passed ResourceProvider straight into the fragment's resourceUtils field, replacing
   * any earlier value.
   */
  public static void injectRouter(ChangeUserFieldFragment instance, ResourceProvider resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectPresenter(ChangeUserFieldFragment instance,
      ChangeUserFieldPresenter presenter) {
    instance.presenter = presenter;
  }
}
