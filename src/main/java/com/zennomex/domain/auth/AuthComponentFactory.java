/*
 * Supplies AuthInteractorImpl instances for dependency injection by holding one javax.inject
 * Provider per constructor dependency and resolving them only inside get(). The constructor and
 * the static create method only capture the Providers, so building the factory touches no
 * dependency. Each get() produces a separate AuthInteractorImpl, so any sharing of a single
 * instance has to happen outside this class.
 */
package com.zennomex.domain.auth;

import com.zennomex.auth.ClientInfoStore;
import com.zennomex.device2.DeviceInfo;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.errorreporting.Logger;
import com.zennomex.util.SberbankAuthHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AuthInteractorImpl from nine Provider fields. The argument order in get() must match the
 * AuthInteractorImpl constructor exactly.
 */
public final class AuthComponentFactory implements Factory<AuthInteractorImpl> {
    /**
     * Each field is read only inside get(), once per call. None is null-checked here, so a null
     * Provider surfaces as a NullPointerException when get() runs, not at construction.
     */
    private final Provider<ClientInfoStore> clientInfoStore;
    private final Provider<DeviceInfo> deviceInfo;
    private final Provider<AppPrefs> appPrefs;
    private final Provider<Logger> logger;
    private final Provider<ClientInteractor> clientInteractor;
    private final Provider<AuthRepository> authRepository;
    private final Provider<AppLogger> appLogger;
    private final Provider<PaymentsInteractor> paymentsInteractor;
    /**
     * Ninth and last AuthInteractorImpl argument; keep it last in both get() and create().
     */
    private final Provider<SberbankAuthHelper> bankAuthHelper;

    /**
     * Only stores the nine Provider fields. None of them is read until get() runs.
     */
    public AuthComponentFactory(
            Provider<ClientInfoStore> clientInfoStore,
            Provider<DeviceInfo> deviceInfo,
            Provider<AppPrefs> appPrefs,
            Provider<Logger> logger,
            Provider<ClientInteractor> clientInteractor,
            Provider<AuthRepository> authRepository,
            Provider<AppLogger> appLogger,
            Provider<PaymentsInteractor> paymentsInteractor,
            Provider<SberbankAuthHelper> bankAuthHelper) {
        this.clientInfoStore = clientInfoStore;
        this.deviceInfo = deviceInfo;
        this.appPrefs = appPrefs;
        this.logger = logger;
        this.clientInteractor = clientInteractor;
        this.authRepository = authRepository;
        this.appLogger = appLogger;
        this.paymentsInteractor = paymentsInteractor;
        this.bankAuthHelper = bankAuthHelper;
    }

    /**
     * Every call builds a new AuthInteractorImpl. It calls get() on all nine Provider fields each time,
     * in constructor-argument order.
     */
    @Override
    public AuthInteractorImpl get() {
        // Arguments are evaluated left to right. If one Provider throws, the Providers after it
        // are not called and no AuthInteractorImpl is built.
        return new AuthInteractorImpl(clientInfoStore.get(), deviceInfo.get(), appPrefs.get(), logger.get(), clientInteractor.get(), authRepository.get(), appLogger.get(), paymentsInteractor.get(), bankAuthHelper.get());
    }

    /**
     * Static counterpart of the constructor; it forwards the nine Providers unchanged. All nine
     * type parameters differ, so passing them in the wrong order is a compile error rather than a
     * silent mix-up.
     */
    public static AuthComponentFactory create(
            Provider<ClientInfoStore> clientInfoStore,
            Provider<DeviceInfo> deviceInfo,
            Provider<AppPrefs> appPrefs,
            Provider<Logger> logger,
            Provider<ClientInteractor> clientInteractor,
            Provider<AuthRepository> authRepository,
            Provider<AppLogger> appLogger,
            Provider<PaymentsInteractor> paymentsInteractor,
            Provider<SberbankAuthHelper> bankAuthHelper) {
        return new AuthComponentFactory(clientInfoStore, deviceInfo, appPrefs, logger, clientInteractor, authRepository, appLogger, paymentsInteractor, bankAuthHelper);
    }
}
