/*
 * Routes errors to one optional ErrorListener; logException also logs through Logger and wraps the
 * cause in a SmartException before notifying.
 */
package ru.pelraro.notify.core.utils;

public class ErrorReporter {

    public interface ErrorListener {
        void onException(Throwable e);

        void onError(String message, Throwable e);
    }

    private static volatile ErrorListener listener;

    public static void reportException(Throwable e) {
        // Read once into a local, so a concurrent setListener(null) cannot clear it between the
        // check and the call.
        ErrorListener l = listener;
        if (l != null) {
            l.onException(e);
        }
    }

    public static void logException(String tag, String message, Throwable e) {
        Logger.error(tag, message, e);

        ErrorListener l = listener;
        SmartException exception = new SmartException(message, e);
        if (l != null) {
            l.onError(message, exception);
        }
    }

    public static void setListener(ErrorListener newListener) {
        listener = newListener;
    }
}
