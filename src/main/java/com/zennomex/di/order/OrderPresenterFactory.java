/*
 * Assembles TariffDetailsPresenterImpl instances from six providers: the main presenter, a
 * CalculationInteractor, the order service, the profile repository and two loggers. The
 * constructor and create() only store the providers, and every dependency is fetched in get(),
 * which builds a new presenter on each call. Each provider has a distinct type, so a provider
 * passed in the wrong position fails to compile instead of wiring the wrong dependency.
 */
package com.zennomex.di.order;

import com.zennomex.domain.order.OrderService;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.modules.CalculationInteractor;
import com.zennomex.di.wallet.ProfileRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderPresenterFactory implements Factory<TariffDetailsPresenterImpl> {
    private final Provider<GlobalMainPresenter> presenterProvider;
    /**
     * Yields the CalculationInteractor passed as the presenter's second constructor argument.
     */
    private final Provider<CalculationInteractor> orderRepositoryProvider;
    private final Provider<OrderService> orderServiceProvider;
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final Provider<AppLogger> loggerProvider;

    public OrderPresenterFactory(Provider<GlobalMainPresenter> presenterProvider, Provider<CalculationInteractor> orderRepositoryProvider,
                                 Provider<OrderService> orderServiceProvider, Provider<ProfileRepository> profileRepositoryProvider,
                                 Provider<ErrorLogger> errorLoggerProvider,
                                 Provider<AppLogger> loggerProvider
    ) {
        this.presenterProvider = presenterProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.orderServiceProvider = orderServiceProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Static creation path that forwards its arguments unchanged and in the same order to the
     * constructor, without checking them.
     */
    public static OrderPresenterFactory create(Provider<GlobalMainPresenter> presenterProvider, Provider<CalculationInteractor> orderRepositoryProvider,
                                               Provider<OrderService> orderServiceProvider, Provider<ProfileRepository> profileRepositoryProvider,
                                               Provider<ErrorLogger> errorLoggerProvider, Provider<AppLogger> loggerProvider
    ) {
        return new OrderPresenterFactory(presenterProvider, orderRepositoryProvider, orderServiceProvider,
                                         profileRepositoryProvider, errorLoggerProvider, loggerProvider
        );
    }

    @Override
    public TariffDetailsPresenterImpl get() {
        // Java evaluates the arguments left to right, so the main presenter is requested first and
        // the AppLogger last. Each provider is called exactly once per presenter, and an exception
        // from any of them means no presenter is returned.
        return new TariffDetailsPresenterImpl(presenterProvider.get(), orderRepositoryProvider.get(), orderServiceProvider.get(),
                                              profileRepositoryProvider.get(), errorLoggerProvider.get(), loggerProvider.get()
        );
    }
}
