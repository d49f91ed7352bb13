/*
 * Builds a CouponViewStyler through CouponModule.createCouponPresenter, passing it the
 * ResourceProvider resolved from the constructor's provider. Construction only stores the
 * provider, and resolution waits until get() runs.
 */
package com.zennomex.di2;

import com.zennomex.presentation.coupon.CouponViewStyler;
import com.zennomex.util.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CouponScreenFactory implements Factory<CouponViewStyler> {
    private final Provider<ResourceProvider> settingsProvider;

    public CouponScreenFactory(Provider<ResourceProvider> provider) {
        this.settingsProvider = provider;
    }

    /**
     * Can be called directly when a ResourceProvider is already at hand. A null from the module
     * raises NullPointerException.
     */
    public static CouponViewStyler provideCouponScreen(ResourceProvider resourceProvider) {
        return (CouponViewStyler) Preconditions.checkNotNull(CouponModule.createCouponPresenter(resourceProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CouponViewStyler get() {
        return provideCouponScreen((ResourceProvider) this.settingsProvider.get());
    }

    public static CouponScreenFactory create(Provider<ResourceProvider> provider) {
        return new CouponScreenFactory(provider);
    }
}
