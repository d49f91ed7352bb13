/*
 * Two setters fill the fields of a RouteDestinationsFragment: one sets the presenter, and the
 * other sets resourceUtils from the ResourceProvider passed as navigator. They can be called in
 * any order.
 */
package com.zennomex.presentation.main.destination.adapter;

import com.zennomex.presentation.main.mainfragment.orderroute.presenter.OrderRoutePresenter;
import com.zennomex.util.ResourceProvider;

public final class OrderRouteInjector {
    public static void injectOrderRoutePresenter(RouteDestinationsFragment target, OrderRoutePresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectOrderRouteNavigator(RouteDestinationsFragment target, ResourceProvider navigator) {
        target.resourceUtils = navigator;
    }
}
