// Stand-in for TrueTime (com.github.instacart:truetime-android): not served by any Maven registry here (only
// JitPack has it). Written for this app from its callers; it keeps the library's class and member names.
package com.instacart.library.truetime;

import java.net.SocketTimeoutException;
import java.util.Date;

import io.reactivex.Single;

/** TrueTime with an RxJava sync. */
public class TrueTimeRx extends TrueTime {

    private static final TrueTimeRx INSTANCE = new TrueTimeRx();
    /** Requests sent again when no answer comes within the timeout (UDP may lose one, or the server not be up yet). */
    private static final int RETRIES = 2;

    public static TrueTimeRx build() {
        return INSTANCE;
    }

    /**
     * Syncs with the NTP server at the host on subscription (run it on a background scheduler) and
     * emits the corrected time; the Single fails when the server can't be reached or answers wrongly.
     */
    public Single<Date> initializeRx(String ntpHost) {
        return Single.fromCallable(() -> sync(ntpHost, NTP_PORT, TIMEOUT_MILLIS))
                .retry((attempt, error) -> attempt <= RETRIES && error instanceof SocketTimeoutException);
    }
}
