/*
 * Static setters that write a presenter, a ResourceProvider and a DeviceHelper straight into
 * fields of a DriverChatFragment, in any order.
 */
package com.zennomex.presentation.driverchat.view;

import com.zennomex.di.profile2.DriverChatContract;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

public final class DriverChatViewInjector {

    public static void injectDriverChatContract(DriverChatFragment driverChatFragment, DriverChatContract driverChatContract) {
        driverChatFragment.presenter = driverChatContract;
    }

    public static void injectResourceUtils(DriverChatFragment driverChatFragment, ResourceProvider resourceUtils) {
        driverChatFragment.resourceUtils = resourceUtils;
    }

    public static void injectDeviceHelper(DriverChatFragment driverChatFragment, DeviceHelper deviceHelper) {
        // The DeviceHelper is stored in the field named appUtils.
        driverChatFragment.appUtils = deviceHelper;
    }
}
