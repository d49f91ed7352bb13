// Stand-in for Google Play services Wallet (com.google.android.gms:play-services-wallet): not served by any
// Maven registry. Written for this app from its callers; it keeps the library's class and member names.
// Google Pay isn't available here: this client answers that Google Pay is not ready to pay, and fails payment
// data requests, unless a test calls setPaymentDataForTest.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Asks whether the user can pay with Google Pay, and for the payment data. */
public class PaymentsClient {

    private static volatile String testPaymentDataJson;

    PaymentsClient() {
    }

    /**
     * For tests only (nothing in the app calls it): with payment data JSON, Google Pay counts as ready and
     * loadPaymentData answers that data; with null (the default) Google Pay is not ready.
     */
    public static void setPaymentDataForTest(String paymentDataJson) {
        testPaymentDataJson = paymentDataJson;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(testPaymentDataJson != null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String json = testPaymentDataJson;
        if (json == null) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
        }
        return Tasks.forResult(PaymentData.fromJson(json));
    }
}
