/*
 * Sets a CanceledAnotherReasonFragment's presenter field to the given presenter. A later call
 * replaces it.
 */
package com.zennomex.presentation.ordercanceled.anotherreason.view;

import com.zennomex.presentation.ordercanceled.anotherreason.presenter.CanceledAnotherReasonPresenter;

/**
 * Вспомогательный класс для внедрения зависимостей в {@link CanceledAnotherReasonFragment}.
 */
public final class CanceledAnotherReasonInjector {
    /**
     * Takes the interface type, so an implementation built by the matching factory can be passed.
     */
    public static void injectPresenter(CanceledAnotherReasonFragment canceledAnotherReasonFragment,
                                       CanceledAnotherReasonPresenter presenter) {
        canceledAnotherReasonFragment.presenter = presenter;
    }
}
