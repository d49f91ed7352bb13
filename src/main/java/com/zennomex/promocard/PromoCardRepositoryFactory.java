/*
 * Builds a CouponRepository for Dagger from five providers: an ApiRepository, a
 * ReferralInfoMapper, a PromoCardMapper, a CouponMapper and a ResourceProvider. Construction or
 * create only keeps the providers. Each get call resolves all five and passes them to a new
 * repository.
 */
package com.zennomex.promocard;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.mapping.CouponMapper;
import com.zennomex.mapping.ReferralInfoMapper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromoCardRepositoryFactory implements Factory<CouponRepository> {
    private final Provider<ApiRepository> apiProvider;
    private final Provider<CouponMapper> localSourceProvider;
    private final Provider<PromoCardMapper> mapperProvider;
    private final Provider<ReferralInfoMapper> promoStoreProvider;
    private final Provider<ResourceProvider> schedulersProvider;

    /**
     * The parameters run ApiRepository, ReferralInfoMapper, PromoCardMapper, CouponMapper,
     * ResourceProvider. Create and get repeat that order, which has to match CouponRepository's
     * constructor.
     */
    public PromoCardRepositoryFactory(Provider<ApiRepository> apiProvider, Provider<ReferralInfoMapper> promoStoreProvider, Provider<PromoCardMapper> mapperProvider, Provider<CouponMapper> localSourceProvider, Provider<ResourceProvider> schedulersProvider) {
        this.apiProvider = apiProvider;
        this.promoStoreProvider = promoStoreProvider;
        this.mapperProvider = mapperProvider;
        this.localSourceProvider = localSourceProvider;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public CouponRepository get() {
        // The three mapper types arrive side by side, and because they are distinct types, an
        // ordering mistake here would fail to compile rather than pass the wrong mapper.
        return new CouponRepository(this.apiProvider.get(), this.promoStoreProvider.get(), this.mapperProvider.get(), this.localSourceProvider.get(), this.schedulersProvider.get());
    }

    public static PromoCardRepositoryFactory create(Provider<ApiRepository> apiProvider, Provider<ReferralInfoMapper> promoStoreProvider, Provider<PromoCardMapper> mapperProvider, Provider<CouponMapper> localSourceProvider, Provider<ResourceProvider> schedulersProvider) {
        return new PromoCardRepositoryFactory(apiProvider, promoStoreProvider, mapperProvider, localSourceProvider, schedulersProvider);
    }
}
