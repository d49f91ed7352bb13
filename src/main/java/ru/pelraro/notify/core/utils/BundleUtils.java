package ru.pelraro.notify.core.utils;

import android.os.Bundle;

public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * Every key with its value, for the logs: "{key=value, ...}", nested bundles written the same way; "null"
     * for no bundle.
     */
    public static String toDebugString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            Object value = bundle.get(key);
            builder.append(key).append('=').append(value instanceof Bundle ? toDebugString((Bundle) value) : value);
        }
        return builder.append('}').toString();
    }
}
