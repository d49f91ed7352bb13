// Stand-in for Google Play services Wallet (com.google.android.gms:play-services-wallet): not served by any
// Maven registry. Written for this app from its callers; it keeps the library's class and member names.
package com.google.android.gms.wallet;

/** The payment token of the older (non-JSON) request form. */
public final class PaymentMethodToken {

    private final String token;

    PaymentMethodToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
