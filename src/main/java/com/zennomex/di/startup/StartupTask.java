/*
 * Contract for two startup steps, each returned as an RxJava Completable.
 */
package com.zennomex.di.startup;

import io.reactivex.Completable;

public interface StartupTask {

  /** Обновление параметров */
  Completable syncParams();

  Completable resetSession();
}
