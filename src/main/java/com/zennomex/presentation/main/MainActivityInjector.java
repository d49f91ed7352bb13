/*
 * Static setters that place dependencies into an existing MainActivity's fields, one field per
 * method, with no checks and no return value.
 */
package com.zennomex.presentation.main;

import com.zennomex.util.DeviceHelper;
import com.zennomex.util.GooglePayRequests;
import com.zennomex.util.ResourceProvider;
import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.errorlogging.ErrorLogger;

public final class MainActivityInjector {
    /**
     * Method names and field names differ here: this method stores the AppLogger in the field
     * analytics, while injectAnalytics stores a DeviceHelper in appSettings.
     */
    public static void injectLogger(MainActivity inst, AppLogger factory) {
        inst.analytics = factory;
    }

    public static void injectAnalytics(MainActivity inst, DeviceHelper appSettings) {
        inst.appSettings = appSettings;
    }

    public static void injectCommon(MainActivity inst, BottomSheetManager factory) {
        inst.bottomSheet = factory;
    }

    public static void injectErrorLogger(MainActivity inst, ErrorLogger factory) {
        inst.errorLogger = factory;
    }

    public static void injectPresenter(MainActivity inst, GlobalMainPresenter factory) {
        inst.presenter = factory;
    }

    /**
     * Stores the GooglePayRequests value in the field paymentsRepository.
     */
    public static void injectRouter(MainActivity inst, GooglePayRequests paymentsRepository) {
        inst.paymentsRepository = paymentsRepository;
    }

    public static void injectSettings(MainActivity inst, ResourceProvider resourceUtils) {
        inst.resources = resourceUtils;
    }
}
