// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which sends crash reports to
// Google's servers and needs an initialised FirebaseApp, neither of which exists here. It keeps the log lines and
// recorded exceptions the app hands it in memory, for this process only; custom keys and the user id, which
// only a report would carry, are dropped.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
    }

    public void setUserId(String identifier) {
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
