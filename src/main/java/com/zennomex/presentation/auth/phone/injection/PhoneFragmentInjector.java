/*
 * Static helpers that place an ErrorLogger, a PhoneAuthView and a ResourceProvider into a
 * PhoneFragment. The PhoneAuthView goes into the field presenter and the ResourceProvider into
 * resourceUtils, so renaming either field means editing these assignments.
 */
package com.zennomex.presentation.auth.phone.injection;

import com.zennomex.util.ResourceProvider;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.presentation.auth.phone.presenter.PhoneAuthView;

public final class PhoneFragmentInjector {
    public static void injectErrorLogger(PhoneFragment phoneFragment, ErrorLogger errorLogger) {
        phoneFragment.errorLogger = errorLogger;
    }

    public static void injectPresenter(PhoneFragment phoneFragment, PhoneAuthView phoneAuthView) {
        phoneFragment.presenter = phoneAuthView;
    }

    public static void injectConfig(PhoneFragment phoneFragment, ResourceProvider resourceProvider) {
        phoneFragment.resourceUtils = resourceProvider;
    }
}
