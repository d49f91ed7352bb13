/*
 * Sets a SberbankRedirectActivity's errorLogger field by plain assignment, replacing any earlier
 * value.
 */
package com.zennomex.presentation.sberbankredirect;

import com.zennomex.errorlogging.ErrorLogger;

public final class SberbankRedirectActivityMembersInjector {
  public static void setErrorLogger(SberbankRedirectActivity instance,
      ErrorLogger errorLogger) {
    instance.errorLogger = errorLogger;
  }
}
