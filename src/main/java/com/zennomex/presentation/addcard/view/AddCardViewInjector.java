/*
 * Static helpers that fill an AddCardFragment's logger, presenter and ResourceProvider fields by
 * direct assignment, one field per method.
 */
package com.zennomex.presentation.addcard.view;

import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.addcard.presenter.AddCardPresenter;
import com.zennomex.util.ResourceProvider;

public final class AddCardViewInjector {
    public static void injectLogger(AddCardFragment addCardFragment, AppLogger appLogger) {
        // No null check is made, so passing null leaves the field null.
        addCardFragment.analytics = appLogger;
    }

    public static void injectPresenter(AddCardFragment addCardFragment, AddCardPresenter addCardPresenter) {
        addCardFragment.presenter = addCardPresenter;
    }

    public static void injectSchedulers(AddCardFragment addCardFragment, ResourceProvider resourceProvider) {
        addCardFragment.resourceUtils = resourceProvider;
    }
}
