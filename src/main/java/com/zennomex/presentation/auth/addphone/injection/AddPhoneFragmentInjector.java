/*
 * Static helpers that assign a Picasso instance, an AddPhonePresenter and a ResourceProvider
 * directly to fields of an AddPhoneFragment. Each call overwrites whatever the field held, and the
 * fields must stay visible to this package.
 */
package com.zennomex.presentation.auth.addphone.injection;

import com.zennomex.util.ResourceProvider;
import com.zennomex.presentation.auth.addphone.presenter.AddPhonePresenter;
import com.squareup.picasso.Picasso;

public final class AddPhoneFragmentInjector {
    public static void injectPicasso(AddPhoneFragment addPhoneFragment, Picasso picasso) {
        addPhoneFragment.picasso = picasso;
    }

    public static void injectPresenter(AddPhoneFragment addPhoneFragment, AddPhonePresenter presenter) {
        addPhoneFragment.presenter = presenter;
    }

    public static void injectConfig(AddPhoneFragment addPhoneFragment, ResourceProvider resourceProvider) {
        addPhoneFragment.resourceProvider = resourceProvider;
    }
}
