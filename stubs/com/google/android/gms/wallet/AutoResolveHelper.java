// Stand-in for Google Play services Wallet (com.google.android.gms:play-services-wallet): not served by any
// Maven registry. Written for this app from its callers; it keeps the library's class and member names.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * Delivers the outcome of a payment data task to the activity's onActivityResult with the request code:
 * RESULT_OK with the payment data (PaymentData.getFromIntent), or RESULT_ERROR with a status
 * (getStatusFromIntent). The outcome goes through PaymentResultActivity, started for result.
 */
public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(completed -> {
            Intent data = new Intent();
            int resultCode;
            if (completed.isSuccessful()) {
                completed.getResult().putIntoIntent(data);
                resultCode = Activity.RESULT_OK;
            } else {
                Exception exception = completed.getException();
                Status status = exception instanceof ApiException
                        ? new Status(((ApiException) exception).getStatusCode(), ((ApiException) exception).getStatusMessage())
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(exception));
                data.putExtra(EXTRA_STATUS, status);
                resultCode = RESULT_ERROR;
            }
            activity.startActivityForResult(PaymentResultActivity.createIntent(activity, resultCode, data), requestCode);
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data != null ? data.getParcelableExtra(EXTRA_STATUS) : null;
    }
}
