/*
 * Callback for a deep-link attribution lookup that holds the caller's attribution map, the library
 * instance and a weak context. On ˊ it merges the received entries into that shared map, saves the
 * map as JSON under "deeplinkAttribution", and hands it to access$21500. On ˎ it saves the
 * unchanged map and reports the error text to the static listener AppsFlyerLib.ˏॱ.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements s.c_2 {
    private AppsFlyerLib appsFlyer;
    private Map attributionData;
    private WeakReference contextRef;

    AppsFlyerLib$1(AppsFlyerLib appsFlyerLib, Map map, WeakReference weakReference) {
        this.appsFlyer = appsFlyerLib;
        this.attributionData = map;
        this.contextRef = weakReference;
    }

    private void saveAttributionData(Map<String, String> map) {
        // The context is weakly held, so saving is skipped once the context has been collected.
        if (this.contextRef.get() != null) {
            JSONObject jSONObject = new JSONObject(map);
            String jSONObject2 = jSONObject.toString();
            AppsFlyerLib.access$20600((Context) this.contextRef.get(), "deeplinkAttribution", jSONObject2);
        }
    }

    @Override // com.appsflyer.s.c_2
    public final void ˊ(Map<String, String> map) {
        for (String str : map.keySet()) {
            this.attributionData.put(str, map.get(str));
        }
        saveAttributionData(this.attributionData);
        AppsFlyerLib.access$21500(this.attributionData);
    }

    @Override // com.appsflyer.s.c_2
    public final void ˎ(String str) {
        // With no listener set, the failure is neither saved nor reported.
        if (AppsFlyerLib.ˏॱ != null) {
            saveAttributionData(this.attributionData);
            AppsFlyerLib.ˏॱ.onAttributionFailure(str);
        }
    }
}
