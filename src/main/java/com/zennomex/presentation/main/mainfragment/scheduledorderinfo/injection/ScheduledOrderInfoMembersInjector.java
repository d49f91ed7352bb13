/*
 * Sets the presenter field of a ScheduledOrderInfoDialog to the given ScheduledOrderInfoPresenter,
 * replacing any earlier value, with no null check.
 */
package com.zennomex.presentation.main.mainfragment.scheduledorderinfo.injection;

import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.presenter.ScheduledOrderInfoPresenter;

public final class ScheduledOrderInfoMembersInjector {
  public static void injectDependency(ScheduledOrderInfoDialog instance,
      ScheduledOrderInfoPresenter dependency) {
    instance.presenter = dependency;
  }
}
