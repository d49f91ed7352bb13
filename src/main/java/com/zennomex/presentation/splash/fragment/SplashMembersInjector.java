/*
 * Fills three SplashFragment fields by direct assignment: deeplinkUtils, presenter and
 * resourceUtils. Each setter writes only its own field, so they can run in any order, and a
 * repeated call overwrites the earlier value.
 */
package com.zennomex.presentation.splash.fragment;

import com.zennomex.presentation.splash.presenter.SplashPresenter;
import com.zennomex.util.DeeplinkParser;
import com.zennomex.util.ResourceProvider;

public final class SplashMembersInjector {
  /**
   * Stores the DeeplinkParser in deeplinkUtils without checks.
   */
  public static void setRouter(SplashFragment instance, DeeplinkParser deeplinkParser) {
    instance.deeplinkUtils = deeplinkParser;
  }

  public static void setPresenter(SplashFragment instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setResources(SplashFragment instance, ResourceProvider resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
