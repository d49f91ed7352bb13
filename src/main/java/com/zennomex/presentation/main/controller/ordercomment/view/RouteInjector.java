/*
 * Sets the presenter field of an OrderCommentDialog to the given OrderCommentPresenter, replacing
 * whatever it held before.
 */
package com.zennomex.presentation.main.controller.ordercomment.view;

import com.zennomex.presentation.main.controller.ordercomment.presenter.OrderCommentPresenter;

public final class RouteInjector {
    public static void injectRouteDelegate(OrderCommentDialog target, OrderCommentPresenter presenter) {
        target.presenter = presenter;
    }
}
