// Stand-in for Google Play services Wallet (com.google.android.gms:play-services-wallet): not served by any
// Maven registry. Written for this app from its callers; it keeps the library's class and member names.
package com.google.android.gms.wallet;

/**
 * The payment token of the older (non-JSON) request form. The stand-in makes none (PaymentData gives null), so
 * here it is only the type the app reads a token from.
 */
public interface PaymentMethodToken {

    String getToken();
}
