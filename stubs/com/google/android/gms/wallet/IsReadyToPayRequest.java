// Stand-in for Google Play services Wallet (com.google.android.gms:play-services-wallet): not served by any
// Maven registry. Written for this app from its callers; it keeps the library's class and member names.
package com.google.android.gms.wallet;

/** The question "can this user pay with Google Pay?", as Google Pay API JSON. */
public final class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
