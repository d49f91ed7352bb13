// Stand-in for the Mail ID sign-in SDK, an outside SDK the code carried renamed into this package (its callers
// named its classes a_2, b_2 and c_2): no registry serves it. Written for this app from its callers, under plain
// names.
package ru.pelraro.auth.sdk;

/** A successful Mail ID sign-in: the code the app's server exchanges for the user's token. */
public final class MailIdAuthResult {

    private final String authCode;

    public MailIdAuthResult(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
