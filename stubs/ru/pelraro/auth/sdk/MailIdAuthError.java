// Stand-in for the Mail ID sign-in SDK, an outside SDK the code carried renamed into this package (its callers
// named its classes a_2, b_2 and c_2): no registry serves it. Written for this app from its callers, under plain
// names.
package ru.pelraro.auth.sdk;

/** Why a Mail ID sign-in ended without a result. */
public enum MailIdAuthError {
    USER_CANCELLED("the user cancelled the sign-in"),
    ACCESS_DENIED("the user denied the app access");

    private final String description;

    MailIdAuthError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
