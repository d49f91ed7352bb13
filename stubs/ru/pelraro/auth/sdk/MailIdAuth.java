// Stand-in for the Mail ID sign-in SDK (an outside SDK the code carried renamed into this package, deps.md §2:
// a_2, b_2, c_2): no registry serves it. Written for this app from its callers, under plain names.
// The sign-in service isn't available here: a sign-in answers as a user who cancels (USER_CANCELLED), unless a
// test has called setResultForTest or setErrorForTest.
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

    private static Application application;
    private static MailIdAuthResult signedIn;
    private static MailIdAuthResult testResult;
    private static MailIdAuthError testError;

    private MailIdAuth() {
    }

    public static void init(Application application) {
        MailIdAuth.application = application;
    }

    /** Starts a sign-in; the callback gets the outcome later, on the main thread. */
    public static void signIn(Activity activity, Callback callback) {
        MailIdAuthResult result = testResult;
        MailIdAuthError error = testError != null ? testError : MailIdAuthError.USER_CANCELLED;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                signedIn = result;
                callback.onSuccess(result);
            } else {
                callback.onError(error);
            }
        });
    }

    /** Whether a sign-in has succeeded since the last logout. */
    public static boolean isSignedIn() {
        return signedIn != null;
    }

    /** Forgets the signed-in user. */
    public static void logout() {
        signedIn = null;
    }

    /** For tests only (nothing in the app calls it): later sign-ins succeed with this result; null undoes it. */
    public static void setResultForTest(MailIdAuthResult result) {
        testResult = result;
    }

    /** For tests only (nothing in the app calls it): later sign-ins fail with this error; null undoes it. */
    public static void setErrorForTest(MailIdAuthError error) {
        testError = error;
    }
}
