package com.zennomex.presentation.splash.fragment;

import com.zennomex.presentation.splash.presenter.SplashPresenter;
import com.zennomex.util.DeeplinkParser;
import com.zennomex.util.ResourceUtils;

public final class SplashMembersInjector {
  /**
   * Stores the DeeplinkParser in deeplinkParser without checks.
   */
  public static void setRouter(SplashView instance, DeeplinkParser deeplinkParser) {
    instance.deeplinkParser = deeplinkParser;
  }

  public static void setPresenter(SplashView instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Fills resourceUtils, and since the three setters touch separate fields, call order doesn't
   * matter.
   */
  public static void setResources(SplashView instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
