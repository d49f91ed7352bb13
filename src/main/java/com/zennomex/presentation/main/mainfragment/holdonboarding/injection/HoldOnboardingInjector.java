/*
 * Static setters that assign a presenter and a ResourceProvider to a HoldOnboardingFragment's
 * fields, with one assignment per method and no validation.
 */
package com.zennomex.presentation.main.mainfragment.holdonboarding.injection;

import com.zennomex.presentation.main.mainfragment.holdonboarding.presenter.HoldOnboardingPresenter;
import com.zennomex.util.ResourceProvider;

public final class HoldOnboardingInjector {
    public static void injectOnboardingPresenter(HoldOnboardingFragment inst, HoldOnboardingPresenter onboardingPresenter) {
        inst.presenter = onboardingPresenter;
    }
    public static void injectSettings(HoldOnboardingFragment inst, ResourceProvider resourceUtils) {
        inst.resourceUtils = resourceUtils;
    }
}
