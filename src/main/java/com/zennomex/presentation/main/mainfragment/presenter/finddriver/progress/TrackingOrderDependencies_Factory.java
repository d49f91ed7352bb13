package com.zennomex.presentation.main.mainfragment.presenter.finddriver.progress;

import com.zennomex.errorreporting.Logger;
import com.zennomex.errorreporting.TimeUtils;

import d.b.c_2;

import f.a.a_2;

/**
 * Produces FindingDriverProgressPresenter, a new instance on every get(), from a logger and time
 * utilities.
 */
public final class TrackingOrderDependencies_Factory implements c_2<FindingDriverProgressPresenter> {
  private final a_2<Logger> logger;

  private final a_2<TimeUtils> timeUtils;

  public TrackingOrderDependencies_Factory(a_2<Logger> logger, a_2<TimeUtils> timeUtils) {
    this.logger = logger;
    this.timeUtils = timeUtils;
  }

  public static TrackingOrderDependencies_Factory create(a_2<Logger> logger, a_2<TimeUtils> timeUtils) {
    return new TrackingOrderDependencies_Factory(logger, timeUtils);
  }

  @Override
  public FindingDriverProgressPresenter get() {
    // Order must match the presenter constructor: logger first, then timeUtils.
    return new FindingDriverProgressPresenter(logger.get(), timeUtils.get());
  }
}
