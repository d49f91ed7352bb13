/*
 * Static setters that place each dependency into its package-private field on OrderInfoActivity.
 * Each method assigns one value and does no other work. presenter and resources have to be
 * assigned before the activity's onCreate uses them, which happens through injectOrderInfo at the
 * start of onCreate.
 */
package com.zennomex.presentation.orderinfo.view;

import androidx.annotation.NonNull;

import com.zennomex.map.MapFactory;
import com.zennomex.presentation.orderinfo.presenter.OrderInfoPresenter;
import com.zennomex.util.ResourceProvider;
import com.squareup.picasso.Picasso;

public final class OrderInfoActivityInjector {

    public static void injectPresenter(@NonNull OrderInfoActivity activity, @NonNull OrderInfoPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectResources(@NonNull OrderInfoActivity activity, @NonNull ResourceProvider resources) {
        activity.resources = resources;
    }

    public static void injectPicasso(@NonNull OrderInfoActivity activity, @NonNull Picasso picasso) {
        activity.picasso = picasso;
    }

    public static void injectMapProvider(@NonNull OrderInfoActivity activity, @NonNull MapFactory mapProvider) {
        activity.mapProvider = mapProvider;
    }
}
