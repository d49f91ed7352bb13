/*
 * Stores a CanceledReasonsPresenter in a CanceledReasonsFragment's presenter field, overwriting
 * whatever it held before.
 */
package com.zennomex.presentation.ordercanceled.reasons.view;

import com.zennomex.presentation.ordercanceled.reasons.presenter.CanceledReasonsPresenter;

/**
 * Вспомогательный класс для внедрения зависимостей в {@link CanceledReasonsFragment}.
 */
public final class CanceledReasonsInjector {
    /**
     * Accepts the interface, so the factory's implementation fits.
     */
    public static void injectPresenter(CanceledReasonsFragment canceledReasonsFragment,
                                       CanceledReasonsPresenter presenter) {
        canceledReasonsFragment.presenter = presenter;
    }
}
