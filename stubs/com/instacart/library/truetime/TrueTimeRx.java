// Stand-in for TrueTime (com.github.instacart:truetime-android): not served by any Maven registry here (only
// JitPack has it). Written for this app from its callers; it keeps the library's class and member names, and adds
// withNtpPort, by which the app names the port of its time server setting.
package com.instacart.library.truetime;

import java.net.SocketTimeoutException;
import java.util.Date;

import io.reactivex.Single;

/** TrueTime with an RxJava sync. */
public class TrueTimeRx extends TrueTime {

    private static final TrueTimeRx INSTANCE = new TrueTimeRx();
    /** Requests sent again when no answer comes within the timeout (UDP may lose one, or the server not be up yet). */
    private static final int RETRIES = 2;

    private volatile int ntpPort = NTP_PORT;

    public static TrueTimeRx build() {
        return INSTANCE;
    }

    /** The UDP port of the NTP server (123 unless set). */
    public TrueTimeRx withNtpPort(int port) {
        ntpPort = port;
        return this;
    }

    /**
     * Syncs with the NTP server at the host on subscription (run it on a background scheduler) and
     * emits the corrected time; the Single fails when the server can't be reached or answers wrongly.
     */
    public Single<Date> initializeRx(String ntpHost) {
        int port = ntpPort;
        return Single.fromCallable(() -> sync(ntpHost, port, TIMEOUT_MILLIS))
                .retry((attempt, error) -> attempt <= RETRIES && error instanceof SocketTimeoutException);
    }
}
