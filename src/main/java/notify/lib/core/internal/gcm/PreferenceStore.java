package notify.lib.core.internal.gcm;

import android.content.Context;

/**
 * Remembers that the notify server has accepted this instance's push token: from then on pushes are taken
 * as working, whatever the Play services check says.
 */
public final class PreferenceStore {

    private static final String PREFS = "libnotify_gcm";
    private static final String KEY_ENABLED = "gcm_enabled";

    private PreferenceStore() {
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
