package com.zennomex.presentation.main.schedule.date.view;

import com.zennomex.presentation.main.schedule.date.presenter.OrderDatePresenter;

/**
 * Вспомогательный класс для внедрения зависимостей в {@link OrderDateFragment}.
 */
public final class MainPresenterInjector {
    /**
     * Assigns the field directly, so it must be visible from this package. Null is stored as
     * given.
     */
    public static void injectPresenter(OrderDateFragment orderDateFragment, OrderDatePresenter presenter) {
        orderDateFragment.presenter = presenter;
    }
}
