/*
 * Keeps the push token and the install referrer in private shared preferences. Each setter writes
 * the value and the current wall-clock time in one edit, so a value and its time always change
 * together. Getters give null for a missing value and 0 for a missing time.
 */
package notify.lib.core.internal.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The identifiers the SDK registers its instance with: the push token and the install referrer, each with
 * the time it was received.
 */
public final class TokenStore {

    private static final String PREFS = "libnotify_tokens";
    private static final String KEY_TOKEN = "push_token";
    private static final String KEY_TOKEN_TIME = "push_token_time";
    private static final String KEY_REFERRER = "install_referrer";
    private static final String KEY_REFERRER_TIME = "install_referrer_time";

    private final SharedPreferences prefs;

    public TokenStore(Context context) {
        // MODE_PRIVATE keeps the file to this app, and every TokenStore reads and writes the same
        // named file.
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public long getTokenTime() {
        return prefs.getLong(KEY_TOKEN_TIME, 0L);
    }

    public void setToken(String token) {
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // a following getToken() (as registerInstance does) already returns the new token.
        prefs.edit().putString(KEY_TOKEN, token).putLong(KEY_TOKEN_TIME, System.currentTimeMillis()).apply();
    }

    public String getReferrer() {
        return prefs.getString(KEY_REFERRER, null);
    }

    public long getReferrerTime() {
        return prefs.getLong(KEY_REFERRER_TIME, 0L);
    }

    public void setReferrer(String referrer) {
        prefs.edit().putString(KEY_REFERRER, referrer).putLong(KEY_REFERRER_TIME, System.currentTimeMillis()).apply();
    }
}
