/*
 * Yields a CouponConditionsHelper built by CouponModule.createCouponListPresenter from a
 * ResourceProvider taken out of the stored provider. Each get() call resolves the provider again
 * and calls the module method again. This factory keeps no built instance.
 */
package com.zennomex.di2;

import com.zennomex.presentation.coupon.status.di.CouponConditionsHelper;
import com.zennomex.util.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CouponPresenterFactory implements Factory<CouponConditionsHelper> {
    private final Provider<ResourceProvider> settingsProvider;

    public CouponPresenterFactory(Provider<ResourceProvider> provider) {
        this.settingsProvider = provider;
    }

    /**
     * A null result from the module method is rejected with NullPointerException and the message
     * shown.
     */
    public static CouponConditionsHelper provideCouponPresenter(ResourceProvider resourceProvider) {
        return (CouponConditionsHelper) Preconditions.checkNotNull(CouponModule.createCouponListPresenter(resourceProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CouponConditionsHelper get() {
        return provideCouponPresenter((ResourceProvider) this.settingsProvider.get());
    }

    public static CouponPresenterFactory create(Provider<ResourceProvider> provider) {
        return new CouponPresenterFactory(provider);
    }
}
