// Stand-in for the Mail ID sign-in SDK, an outside SDK the code carried renamed into this package (its callers
// named its classes a_2, b_2 and c_2): no registry serves it. Written for this app from its callers, under plain
// names.
// The sign-in service isn't available here: a sign-in answers as a user who cancels (USER_CANCELLED), unless a
// test has called setResultForTest.
package ru.pelraro.auth.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/** The Mail ID sign-in: set up once with the application, then sign in from an activity. */
public final class MailIdAuth {

    /** Gets the outcome of a sign-in, on the main thread. */
    public interface Callback {

        void onSuccess(MailIdAuthResult result);

        void onError(MailIdAuthError error);
    }

    private static MailIdAuthResult testResult;

    private MailIdAuth() {
    }

    /** Nothing to set up: the stand-in reaches no service. */
    public static void init(Application application) {
    }

    /** Starts a sign-in; the callback gets the outcome later, on the main thread. */
    public static void signIn(Activity activity, Callback callback) {
        MailIdAuthResult result = testResult;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onError(MailIdAuthError.USER_CANCELLED);
            }
        });
    }

    /** Nothing to forget: the stand-in keeps no signed-in user. */
    public static void logout() {
    }

    /** For tests only (nothing in the app calls it): later sign-ins succeed with this result; null undoes it. */
    public static void setResultForTest(MailIdAuthResult result) {
        testResult = result;
    }
}
