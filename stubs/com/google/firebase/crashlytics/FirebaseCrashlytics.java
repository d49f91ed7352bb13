// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which sends crash reports to
// Google's servers and needs an initialised FirebaseApp, neither of which exists here. It keeps what the app
// hands it (custom keys, user id, log lines, recorded exceptions) in memory, for this process only.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
    }

    /** For tests only (nothing in the app calls it): the log lines kept so far. */
    public synchronized List<String> getLogsForTest() {
        return new ArrayList<>(logs);
    }

    /** For tests only (nothing in the app calls it): the exceptions recorded so far. */
    public synchronized List<Throwable> getRecordedExceptionsForTest() {
        return new ArrayList<>(recordedExceptions);
    }
}
