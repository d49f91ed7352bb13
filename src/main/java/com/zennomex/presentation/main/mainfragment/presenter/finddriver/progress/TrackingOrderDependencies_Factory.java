/*
 * Produces FindingDriverProgressPresenter instances for Dagger from a Logger provider and a
 * TimeUtils provider kept since construction. Each get call asks both providers, logger first, and
 * returns a new presenter, while create only forwards to the constructor.
 */
package com.zennomex.presentation.main.mainfragment.presenter.finddriver.progress;

import com.zennomex.errorreporting.Logger;
import com.zennomex.errorreporting.TimeUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingOrderDependencies_Factory implements Factory<FindingDriverProgressPresenter> {
  private final Provider<Logger> logger;

  private final Provider<TimeUtils> timeUtils;

  public TrackingOrderDependencies_Factory(Provider<Logger> logger, Provider<TimeUtils> timeUtils) {
    this.logger = logger;
    this.timeUtils = timeUtils;
  }

  public static TrackingOrderDependencies_Factory create(Provider<Logger> logger, Provider<TimeUtils> timeUtils) {
    return new TrackingOrderDependencies_Factory(logger, timeUtils);
  }

  @Override
  public FindingDriverProgressPresenter get() {
    return new FindingDriverProgressPresenter(logger.get(), timeUtils.get());
  }
}
