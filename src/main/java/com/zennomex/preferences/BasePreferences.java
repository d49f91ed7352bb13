/*
 * Wraps one private SharedPreferences file with typed helpers that add a per-subclass prefix to
 * every key. Objects and lists are stored as JSON through Gson, and a null value removes its key
 * instead of being stored. The constructor opens the file and then runs a version check that
 * clears it when the stored version is missing or older than the subclass's version. The version
 * entry itself is kept without the prefix, so prefix-based lookups never touch it.
 */
package com.zennomex.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BasePreferences {
    private final Gson gson;
    /**
     * Prepended to every key passed to the helpers, so subclasses use bare names such as
     * "user_id".
     */
    private final String keyPrefix;
    private final SharedPreferences prefs;
    private final int version;

    protected void remove(String key) {
        this.prefs.edit().remove(this.keyPrefix + key).apply();
    }

    public BasePreferences(Context context, Gson gson, String name, String keyPrefix, int version) {
        // Mode 0 is Context.MODE_PRIVATE; the name selects which file the subclass uses.
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        this.prefs = sharedPreferences;
        this.gson = gson;
        this.keyPrefix = keyPrefix;
        this.version = version;
        // Runs after every field is assigned, because resetPrefs needs prefs and version.
        checkPrefVersion();
    }

    // Clears all stored values when no version is stored or the stored one is older than the current version.
    private void checkPrefVersion() {
        if (this.prefs.contains("zennomex_pref_version")) {
            // Example with version 1: a stored 0 triggers a reset, while a stored 1 or 2 does not,
            // so a newer stored version is left as it is.
            if (this.version > this.prefs.getInt("zennomex_pref_version", -1)) {
                resetPrefs(true);
            }
        } else {
            resetPrefs(true);
        }
    }

    /**
     * With keepVersion, the clear and the version write go in one edit, so the cleared store still
     * holds the current version and the next construction does not reset it again.
     */
    protected void resetPrefs(boolean keepVersion) {
        if (keepVersion) {
            this.prefs.edit().clear().putInt("zennomex_pref_version", this.version).apply();
        } else {
            this.prefs.edit().clear().apply();
        }
    }

    protected boolean containsKey(String key) {
        return this.prefs.contains(this.keyPrefix + key);
    }

    /**
     * Returns the raw map with prefixed keys plus the version entry, or null if getAll throws
     * NullPointerException.
     */
    protected Map<String, ?> getAllValues() {
        Map<String, ?> map = null;
        try {
            map = this.prefs.getAll();
        } catch (NullPointerException e) {
            // ignored, null is returned
        }
        return map;
    }

    /**
     * The contains check separates an absent key (null) from a stored false; getIntOrNull and
     * getLongOrNull use the same pattern for 0.
     */
    protected Boolean getBooleanOrNull(String key) {
        if (containsKey(key)) {
            return this.prefs.getBoolean(this.keyPrefix + key, false);
        }
        return null;
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(this.keyPrefix + key, defaultValue);
    }

    protected Object getObject(String key, Class<?> clazz) {
        if (containsKey(key)) {
            String string = this.prefs.getString(this.keyPrefix + key, null);
            return this.gson.fromJson(string, clazz);
        }
        return null;
    }

    protected Integer getIntOrNull(String key) {
        if (containsKey(key)) {
            return this.prefs.getInt(this.keyPrefix + key, 0);
        }
        return null;
    }

    protected int getInt(String key, int defaultValue) {
        return this.prefs.getInt(this.keyPrefix + key, defaultValue);
    }

    /**
     * TypeToken builds ArrayList of clazz, so Gson creates elements of clazz instead of generic
     * maps. A missing key and a stored JSON null both give an empty list, never null.
     */
    protected List<?> getList(String key, Class<?> clazz) {
        if (containsKey(key)) {
            String string = this.prefs.getString(this.keyPrefix + key, null);
            Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
            List<?> list = (List<?>) this.gson.fromJson(string, type);
            return list == null ? new ArrayList<>() : list;
        }
        return new ArrayList<>();
    }

    protected Long getLongOrNull(String key) {
        if (containsKey(key)) {
            return this.prefs.getLong(this.keyPrefix + key, 0L);
        }
        return null;
    }

    protected String getString(String key) {
        return this.prefs.getString(this.keyPrefix + key, null);
    }

    protected Set<String> getStringSet(String key) {
        return this.prefs.getStringSet(this.keyPrefix + key, null);
    }

    /**
     * Counts every entry in the file, prefixed or not. A store holding only the version entry, as
     * right after resetPrefs(true), counts as empty.
     */
    protected boolean isEmpty() {
        int size = this.prefs.getAll().size();
        return size == 0 || (size == 1 && this.prefs.contains("zennomex_pref_version"));
    }

    /**
     * Like every save helper here, a null argument removes the key instead of writing, so the
     * matching getter then returns null or its default. Writes use apply, which updates memory at
     * once and persists in the background.
     */
    protected void saveObject(String key, Object obj) {
        if (obj != null) {
            this.prefs.edit().putString(this.keyPrefix + key, this.gson.toJson(obj)).apply();
        } else {
            remove(key);
        }
    }

    protected void saveBoolean(String key, Boolean value) {
        if (value != null) {
            this.prefs.edit().putBoolean(this.keyPrefix + key, value.booleanValue()).apply();
        } else {
            remove(key);
        }
    }

    protected void saveInt(String key, Integer value) {
        if (value != null) {
            this.prefs.edit().putInt(this.keyPrefix + key, value.intValue()).apply();
        } else {
            remove(key);
        }
    }

    protected void saveList(String key, List<?> list) {
        if (list != null) {
            this.prefs.edit().putString(this.keyPrefix + key, this.gson.toJson((Object) list)).apply();
        } else {
            remove(key);
        }
    }

    protected void saveLong(String key, Long value) {
        if (value != null) {
            this.prefs.edit().putLong(this.keyPrefix + key, value.longValue()).apply();
        } else {
            remove(key);
        }
    }

    protected void saveString(String key, String value) {
        if (value != null) {
            this.prefs.edit().putString(this.keyPrefix + key, value).apply();
        } else {
            remove(key);
        }
    }

    protected void saveStringSet(String key, Set<String> set) {
        if (set != null) {
            this.prefs.edit().putStringSet(this.keyPrefix + key, set).apply();
        } else {
            remove(key);
        }
    }
}
