// Stand-in for Google Play services Wallet (com.google.android.gms:play-services-wallet): not served by any
// Maven registry. Written for this app from its callers; it keeps the library's class and member names.
package com.google.android.gms.wallet;

/** A request for payment data (the payment sheet), as Google Pay API JSON. */
public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
