/*
 * Static setters that fill a NavigationDrawerFragment's Picasso, presenter and resource fields;
 * each call overwrites its target field with the given value.
 */
package com.zennomex.presentation.main.drawermenu.view;

import com.zennomex.presentation.main.drawermenu.presenter.DrawerMenuPresenter;
import com.zennomex.util.ResourceProvider;
import com.squareup.picasso.Picasso;

public final class NavigationDrawerInjector {
    public static void injectPicasso(NavigationDrawerFragment inst, Picasso picasso) {
        inst.picasso = picasso;
    }

    public static void injectPresenter(NavigationDrawerFragment inst, DrawerMenuPresenter factory) {
        inst.presenter = factory;
    }

    /**
     * Stores the ResourceProvider in the field resourceUtils.
     */
    public static void injectSettings(NavigationDrawerFragment inst, ResourceProvider resourceUtils) {
        inst.resourceUtils = resourceUtils;
    }
}
