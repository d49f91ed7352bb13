// Stand-in for the internet time server the app syncs its clock with, which can't be reached here
// (README: Backend stand-in).
package backend;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * Stand-in for the time server: answers SNTP requests (RFC 4330, over UDP) on 127.0.0.1 from the backend
 * stand-in's clock, which is this machine's clock plus an offset a test can set.
 */
final class TimeServer {

    private static final int PACKET_SIZE = 48;
    private static final int REFERENCE_TIME_OFFSET = 16;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /** Seconds from 1900-01-01 (NTP era 0) to 1970-01-01. */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    /** How far the clock is ahead of this machine's, in milliseconds. */
    volatile long offsetMillis;

    TimeServer(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread thread = new Thread(this::serve, "backend-sntp");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        byte[] request = new byte[PACKET_SIZE];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(request, PACKET_SIZE);
            try {
                socket.receive(packet);
                long received = System.currentTimeMillis() + offsetMillis;
                // a client's request (mode 3) of a full header; others are not answered
                if (packet.getLength() < PACKET_SIZE || (request[0] & 0x7) != 3) continue;
                byte[] answer = new byte[PACKET_SIZE];
                // LI = 0 (no warning), the client's version, mode = 4 (server)
                answer[0] = (byte) (request[0] & 0x38 | 4);
                // stratum 1, the client's poll interval, precision 2^-10 s (milliseconds)
                answer[1] = 1;
                answer[2] = request[2];
                answer[3] = -10;
                // reference id: a local clock
                System.arraycopy("LOCL".getBytes(), 0, answer, 12, 4);
                writeTimestamp(answer, REFERENCE_TIME_OFFSET, received);
                System.arraycopy(request, TRANSMIT_TIME_OFFSET, answer, ORIGINATE_TIME_OFFSET, 8);
                writeTimestamp(answer, RECEIVE_TIME_OFFSET, received);
                writeTimestamp(answer, TRANSMIT_TIME_OFFSET, System.currentTimeMillis() + offsetMillis);
                socket.send(new DatagramPacket(answer, PACKET_SIZE, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed by close(), or one answer that could not be sent
            }
        }
    }

    /** An NTP timestamp: 32-bit seconds since 1900 and a 32-bit fraction of a second. */
    private static void writeTimestamp(byte[] data, int offset, long millis) {
        long fraction = ((millis % 1000L) << 32) / 1000L;
        ByteBuffer.wrap(data).putLong(offset, (millis / 1000L + SECONDS_1900_TO_1970) << 32 | fraction);
    }

    /** Stops answering and releases the port. */
    void close() {
        socket.close();
    }
}
