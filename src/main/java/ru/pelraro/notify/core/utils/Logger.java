/*
 * Static logging front end that forwards each call to one volatile LogSink and silently drops
 * messages while no sink is set. Each method reads the sink once into a local, returns early on
 * null, and otherwise delegates to the matching sink level; the Formatted variants first build the
 * text with String.format.
 */
package ru.pelraro.notify.core.utils;

import java.util.Locale;

public class Logger {

    /**
     * Volatile, so every thread sees the latest assigned sink.
     */
    private static volatile LogSink sink;

    public static void error(String tag, String message, Throwable throwable) {
        LogSink s = sink;
        if (s == null) {
            return;
        }

        s.error(tag, message, throwable);
    }

    public static void debug(String tag, String message) {
        LogSink s = sink;
        if (s == null) {
            return;
        }

        s.debug(tag, message);
    }

    public static void info(String tag, String message) {
        LogSink s = sink;
        if (s == null) {
            return;
        }

        s.info(tag, message);
    }

    public static void verbose(String tag, String message) {
        LogSink s = sink;
        if (s == null) {
            return;
        }

        s.verbose(tag, message);
    }

    public static void verboseFormatted(String tag, String message, Object... args) {
        LogSink s = sink;
        if (s == null) {
            return;
        }

        // Formatting happens only after the null check, so no string is built when logging is off;
        // Locale.US keeps separators stable, e.g. %.1f of 1.5 gives 1.5 rather than 1,5.
        String text = String.format(Locale.US, message, args);
        s.verbose(tag, text);
    }

    public static void debugFormatted(String tag, String message, Object... args) {
        LogSink s = sink;
        if (s == null) {
            return;
        }

        String text = String.format(Locale.US, message, args);
        s.debug(tag, text);
    }

    public static void infoFormatted(String tag, String message, Object... args) {
        LogSink s = sink;
        if (s == null) {
            return;
        }

        String text = String.format(Locale.US, message, args);
        s.info(tag, text);

    }

    public static void errorFormatted(String tag, Throwable throwable, String message, Object... args) {
        LogSink s = sink;
        if (s == null) {
            return;
        }

        String text = String.format(Locale.US, message, args);
        s.error(tag, text, throwable);
    }
}
