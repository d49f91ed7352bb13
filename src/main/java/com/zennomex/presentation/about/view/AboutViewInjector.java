/*
 * Static helpers that set an AboutFragment's feature-toggle, presenter and ResourceProvider fields
 * directly. Each method assigns one field and returns nothing, so the fragment must already exist
 * and its fields must be reachable from this package.
 */
package com.zennomex.presentation.about.view;

import com.zennomex.featuretoggle.FeatureToggleProvider;
import com.zennomex.presentation.about.presenter.AboutPresenter;
import com.zennomex.util.ResourceProvider;

public final class AboutViewInjector {
    /**
     * Nothing checks for null, so a null argument simply leaves the field null.
     */
    public static void injectEventSink(AboutFragment aboutFragment, FeatureToggleProvider featureToggleProvider) {
        aboutFragment.appSettings = featureToggleProvider;
    }

    public static void injectPresenter(AboutFragment aboutFragment, AboutPresenter aboutPresenter) {
        aboutFragment.presenter = aboutPresenter;
    }

    public static void injectSchedulers(AboutFragment aboutFragment, ResourceProvider resourceProvider) {
        aboutFragment.resourceUtils = resourceProvider;
    }
}
