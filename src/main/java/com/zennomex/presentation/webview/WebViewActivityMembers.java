/*
 * Static setters that write dependencies straight into WebViewActivity fields, so callers can
 * inject without a constructor.
 */
package com.zennomex.presentation.webview;

import com.zennomex.util.DeeplinkParser;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

public final class WebViewActivityMembers {

    /**
     * Writes the DeviceHelper into the appUtils field; the method name does not match the field it
     * sets.
     */
    public static void setPresenter(WebViewActivity webViewActivity, DeviceHelper deviceHelper) {
        webViewActivity.appUtils = deviceHelper;
    }

    public static void setNavigator(WebViewActivity webViewActivity, DeeplinkParser deeplinkParser) {
        webViewActivity.deeplinkUtils = deeplinkParser;
    }

    public static void setRouter(WebViewActivity webViewActivity, ResourceProvider resourceProvider) {
        webViewActivity.resourceUtils = resourceProvider;
    }
}
