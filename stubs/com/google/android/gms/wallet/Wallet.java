// Stand-in for Google Play services Wallet (com.google.android.gms:play-services-wallet): not served by any
// Maven registry. Written for this app from its callers; it keeps the library's class and member names.
package com.google.android.gms.wallet;

import android.content.Context;

/** Entry point: a payments client for the given options. */
public final class Wallet {

    private Wallet() {
    }

    /** The stand-in client answers alike for every context and options. */
    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient();
    }

    /** Options of a payments client: the environment (WalletConstants.ENVIRONMENT_*), which the stand-in ignores. */
    public static final class WalletOptions {

        private WalletOptions() {
        }

        public static final class Builder {

            public Builder setEnvironment(int environment) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
