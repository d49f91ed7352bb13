package ru.pelraro.notify.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataReader {

    private MetaDataReader() {
    }

    /**
     * The string value of the application's manifest meta-data under the key, or null when there is none. A
     * number written there is no string (aapt stores it as a number), hence the "server_id:" prefix that the
     * server id entries take.
     */
    public static String read(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("MetaDataReader", "no package info for " + context.getPackageName(), e);
            return null;
        }
    }
}
