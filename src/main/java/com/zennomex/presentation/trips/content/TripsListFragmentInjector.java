/*
 * Static setters that write the fragment's package-private presenter and helper fields, so
 * injection code in this package can fill them before onViewCreated uses them.
 */
package com.zennomex.presentation.trips.content;

import com.zennomex.presentation.trips.presenter.TripsPresenter;
import com.zennomex.util.ResourceProvider;

public final class TripsListFragmentInjector {

    public static void setPresenter(TripsListFragment fragment, TripsPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setHelper(TripsListFragment fragment, ResourceProvider helper) {
        fragment.helper = helper;
    }

}
