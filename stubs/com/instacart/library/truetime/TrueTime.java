// Stand-in for TrueTime (com.github.instacart:truetime-android): not served by any Maven registry here (only
// JitPack has it). Written for this app from its callers; it keeps the library's class and member names.
package com.instacart.library.truetime;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

/**
 * Time from an NTP server: one SNTP request (RFC 4330) over UDP gives the offset of the device clock, and
 * {@link #now()} is the device time plus that offset.
 */
public class TrueTime {

    static final int NTP_PORT = 123;
    static final int TIMEOUT_MILLIS = 3000;

    private static final int PACKET_SIZE = 48;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /** Seconds from 1900-01-01 (NTP era 0) to 1970-01-01. */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private static volatile boolean initialized;
    private static volatile long clockOffsetMillis;

    /** Whether a sync with an NTP server has succeeded. */
    public static boolean isInitialized() {
        return initialized;
    }

    /** The device time corrected by the offset of the last sync. */
    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("TrueTime is not initialized: no NTP sync has succeeded");
        }
        return new Date(System.currentTimeMillis() + clockOffsetMillis);
    }

    /** Asks the server for the time, keeps the clock offset, and returns the corrected time. */
    static Date sync(String host, int port, int timeoutMillis) throws IOException {
        long offset = requestClockOffset(host, port, timeoutMillis);
        clockOffsetMillis = offset;
        initialized = true;
        return now();
    }

    /** One SNTP exchange: the offset (server time minus device time) in milliseconds. */
    static long requestClockOffset(String host, int port, int timeoutMillis) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        byte[] buffer = new byte[PACKET_SIZE];
        // LI = 0 (no warning), VN = 3, Mode = 3 (client)
        buffer[0] = 0x1B;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMillis);
            long requestTime = System.currentTimeMillis();
            long requestTicks = System.nanoTime();
            writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));

            DatagramPacket response = new DatagramPacket(new byte[PACKET_SIZE], PACKET_SIZE);
            socket.receive(response);
            long responseTime = requestTime + (System.nanoTime() - requestTicks) / 1_000_000L;
            byte[] data = response.getData();
            if (response.getLength() < PACKET_SIZE) {
                throw new IOException("Short NTP response: " + response.getLength() + " bytes");
            }

            int mode = data[0] & 0x7;
            int leap = (data[0] >> 6) & 0x3;
            int stratum = data[1] & 0xff;
            if (mode != 4 && mode != 5) {
                throw new IOException("NTP response is not from a server: mode " + mode);
            }
            if (leap == 3 || stratum == 0 || stratum > 15) {
                throw new IOException("NTP server is not synchronized: leap " + leap + ", stratum " + stratum);
            }
            if (readRawTimestamp(data, ORIGINATE_TIME_OFFSET) != readRawTimestamp(buffer, TRANSMIT_TIME_OFFSET)) {
                throw new IOException("NTP response does not answer this request");
            }
            long serverReceiveTime = readTimestamp(data, RECEIVE_TIME_OFFSET);
            long serverTransmitTime = readTimestamp(data, TRANSMIT_TIME_OFFSET);
            if (serverTransmitTime == 0) {
                throw new IOException("NTP response carries no transmit time");
            }
            return ((serverReceiveTime - requestTime) + (serverTransmitTime - responseTime)) / 2;
        }
    }

    private static long readRawTimestamp(byte[] data, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (data[offset + i] & 0xffL);
        }
        return value;
    }

    /** An NTP timestamp (32-bit seconds since 1900 and a 32-bit fraction) as milliseconds since 1970. */
    private static long readTimestamp(byte[] data, int offset) {
        long raw = readRawTimestamp(data, offset);
        if (raw == 0) {
            return 0;
        }
        long seconds = raw >>> 32;
        long fraction = raw & 0xffffffffL;
        return (seconds - SECONDS_1900_TO_1970) * 1000L + (fraction * 1000L >>> 32);
    }

    private static void writeTimestamp(byte[] data, int offset, long millis) {
        long seconds = millis / 1000L + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        long raw = (seconds << 32) | fraction;
        for (int i = 7; i >= 0; i--) {
            data[offset + i] = (byte) raw;
            raw >>>= 8;
        }
    }
}
