// Stand-in for Google Play services Wallet (com.google.android.gms:play-services-wallet): not served by any
// Maven registry. Written for this app from its callers; it keeps the library's class and member names.
package com.google.android.gms.wallet;

import android.content.Intent;

/** The payment data the user chose, as Google Pay API JSON; it travels in the result intent. */
public final class PaymentData {

    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    /** The payment data in a result intent, or null when it carries none. */
    public static PaymentData getFromIntent(Intent data) {
        String json = data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json != null ? new PaymentData(json) : null;
    }

    public String toJson() {
        return json;
    }

    /** Only requests of the older form give a token here; JSON requests (apiVersion 2) give it in toJson(). */
    public PaymentMethodToken getPaymentMethodToken() {
        return null;
    }

    void putIntoIntent(Intent intent) {
        intent.putExtra(EXTRA_PAYMENT_DATA, json);
    }
}
