/*
 * Sets the presenter field of a PaidCancellationFragment to the given PaidCancellationPresenter,
 * replacing any earlier value, with no null check.
 */
package com.zennomex.presentation.main.mainfragment.paidcancellation.injection;

import com.zennomex.presentation.main.mainfragment.paidcancellation.presenter.PaidCancellationPresenter;

public final class PaidCancellationMembersInjector {
  public static void injectDependency(PaidCancellationFragment instance,
      PaidCancellationPresenter dependency) {
    instance.presenter = dependency;
  }
}
