package com.zennomex.di.startup;

import e.a.b_2;

public interface StartupTask {

  /** Обновление параметров */
  b_2 syncParams();

  /**
   * In StartupTaskImpl this clears session state, and on the first handled install it also clears
   * onboarding flags.
   */
  b_2 resetSession();
}
