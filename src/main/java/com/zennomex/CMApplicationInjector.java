package com.zennomex;

import com.zennomex.util.AppNotifier;
import com.zennomex.util.DeviceHelper;
import com.zennomex.di.history.AuthRepository;
import com.zennomex.logger.AppLogger;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.errorreporting.Logger;

/**
 * Static setters that fill CMApplication's package-private fields, so this class must stay in
 * com.zennomex. Each call overwrites the field, and null is stored as given. Field names differ
 * from their types: lifecycleHandler holds an errorreporting Logger, while logger holds an
 * AppLogger. Likewise, appConfig holds a DeviceHelper and errorReporter an ErrorLogger.
 */
public final class CMApplicationInjector {
    public static void setLogger(CMApplication application, AppLogger logger) {
        application.logger = logger;
    }

    public static void setAppStateTracker(CMApplication application, com.zennomex.util.ForegroundTracker foregroundTracker) {
        application.appStateTracker = foregroundTracker;
    }

    public static void setNotificationRepository(CMApplication application, com.zennomex.notifications2.AppNotificationInteractor appNotificationInteractor) {
        application.notificationRepository = appNotificationInteractor;
    }

    public static void setLocalStorage(CMApplication application, AppPrefs appPrefs) {
        application.localStorage = appPrefs;
    }

    public static void setAppConfig(CMApplication application, DeviceHelper deviceHelper) {
        application.appConfig = deviceHelper;
    }

    public static void setSessionStorage(CMApplication application, com.zennomex.preferences.ClientPrefs clientPrefs) {
        application.sessionStorage = clientPrefs;
    }

    public static void setErrorReporter(CMApplication application, com.zennomex.errorlogging.ErrorLogger errorLogger) {
        application.errorReporter = errorLogger;
    }

    public static void setLifecycleHandler(CMApplication application, Logger logger) {
        application.lifecycleHandler = logger;
    }

    public static void setNotificationHandler(CMApplication application, AppNotifier appNotifier) {
        application.notificationHandler = appNotifier;
    }

    public static void setOrderRepository(CMApplication application, com.zennomex.domain.order.OrderService orderService) {
        application.orderRepository = orderService;
    }

    public static void setAuthRepository(CMApplication application, AuthRepository authRepository) {
        application.authRepository = authRepository;
    }
}
