package com.zennomex.domain.auth;

import com.zennomex.auth.ClientInfoStore;
import com.zennomex.device2.DeviceInfo;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.errorreporting.Logger;
import com.zennomex.util.BankAuthHelper;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds AuthInteractorImpl from nine a_2 fields. The argument order in get() must match the
 * AuthInteractorImpl constructor exactly.
 */
public final class AuthComponentFactory implements c_2<AuthInteractorImpl> {
    private final a_2<ClientInfoStore> clientInfoStore;
    private final a_2<DeviceInfo> deviceInfo;
    private final a_2<AppPrefs> appPrefs;
    private final a_2<Logger> logger;
    private final a_2<ClientInteractor> clientInteractor;
    private final a_2<AuthRepository> authRepository;
    private final a_2<AppLogger> appLogger;
    private final a_2<PaymentsInteractor> paymentsInteractor;
    private final a_2<BankAuthHelper> bankAuthHelper;

    /**
     * Only stores the nine a_2 fields. None of them is read until get() runs.
     */
    public AuthComponentFactory(
            a_2<ClientInfoStore> clientInfoStore,
            a_2<DeviceInfo> deviceInfo,
            a_2<AppPrefs> appPrefs,
            a_2<Logger> logger,
            a_2<ClientInteractor> clientInteractor,
            a_2<AuthRepository> authRepository,
            a_2<AppLogger> appLogger,
            a_2<PaymentsInteractor> paymentsInteractor,
            a_2<BankAuthHelper> bankAuthHelper) {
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
     * Every call builds a new AuthInteractorImpl. It calls get() on all nine a_2 fields each time,
     * in constructor-argument order.
     */
    @Override
    public AuthInteractorImpl get() {
        return new AuthInteractorImpl(clientInfoStore.get(), deviceInfo.get(), appPrefs.get(), logger.get(), clientInteractor.get(), authRepository.get(), appLogger.get(), paymentsInteractor.get(), bankAuthHelper.get());
    }

    /**
     * Static counterpart of the constructor, with the same parameter order. Keep both lists in
     * step when adding a dependency.
     */
    public static AuthComponentFactory create(
            a_2<ClientInfoStore> clientInfoStore,
            a_2<DeviceInfo> deviceInfo,
            a_2<AppPrefs> appPrefs,
            a_2<Logger> logger,
            a_2<ClientInteractor> clientInteractor,
            a_2<AuthRepository> authRepository,
            a_2<AppLogger> appLogger,
            a_2<PaymentsInteractor> paymentsInteractor,
            a_2<BankAuthHelper> bankAuthHelper) {
        return new AuthComponentFactory(clientInfoStore, deviceInfo, appPrefs, logger, clientInteractor, authRepository, appLogger, paymentsInteractor, bankAuthHelper);
    }
}
