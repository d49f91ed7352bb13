package notify.lib.core.internal.gcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class GcmAvailability {

    private GcmAvailability() {
    }

    /**
     * Whether Play services, which deliver the pushes, are present and usable on this device.
     */
    public static boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
