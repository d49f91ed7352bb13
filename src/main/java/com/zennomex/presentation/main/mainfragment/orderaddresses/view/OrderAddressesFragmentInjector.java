/*
 * Assigns the presenter and resource provider straight into OrderAddressesFragment's
 * package-private fields, which requires this class to share its package. It does no null checks.
 */
package com.zennomex.presentation.main.mainfragment.orderaddresses.view;

import com.zennomex.presentation.main.mainfragment.orderaddresses.presenter.OrderAddressesPresenter;
import com.zennomex.util.ResourceProvider;

public final class OrderAddressesFragmentInjector {

    public static void injectPresenter(OrderAddressesFragment fragment, OrderAddressesPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectResources(OrderAddressesFragment fragment, ResourceProvider resourceProvider) {
        fragment.resources = resourceProvider;
    }

}
