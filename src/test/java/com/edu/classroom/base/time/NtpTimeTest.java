/*
 * Tests the classroom clock's NTP sync end to end by playing the NTP server on a local UDP socket.
 * TimeSynchronizer is pointed at that socket, syncAgainst triggers a sync and builds the 48-byte
 * reply by hand, and TimeUtils is then read for the offset and the corrected time. Host and port
 * are static settings, so the finally block restores them for other tests.
 */
package com.edu.classroom.base.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The classroom clock's NTP correction (TimeSynchronizer, SntpClient, TimeUtils) against an NTP
 * server on this machine whose clock runs 5 s ahead of the device's.
 */
@RunWith(RobolectricTestRunner.class)
public class NtpTimeTest {
    /**
     * How far, in milliseconds, the server's clock runs ahead; offsets are checked against it
     * within 50 ms.
     */
    private static final long AHEAD = 5000;
    /**
     * Seconds from the NTP era start in 1900 to the Unix epoch; put adds it to turn Unix
     * milliseconds into NTP seconds.
     */
    private static final long NTP_1900_TO_1970 = 2208988800L;

    /**
     * The offset is the server's clock minus the device's, whatever time the server takes between
     * receiving and answering; a reply the server marks untrusted (stratum 0) leaves it as it was.
     */
    @Test
    public void syncCorrectsTheClockByTheServersOffsetAndIgnoresUntrustedReplies() throws Exception {
        String host = TimeSynchronizer.getNtpHost();
        int port = TimeSynchronizer.getNtpPort();
        // Port 0 lets the system pick a free loopback port, and try-with-resources closes the
        // socket.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            TimeSynchronizer.setNtpHost("127.0.0.1");
            TimeSynchronizer.setNtpPort(server.getLocalPort());

            // Stratum 1 with a 300 ms hold between receive and send; the offset must still come
            // out near 5000, so the hold has to be subtracted and not counted as lead.
            syncAgainst(server, 1, 300, AHEAD);
            assertTrue(await(() -> TimeUtils.isSynced() && Math.abs(TimeUtils.getOffset() - AHEAD) < 50));
            assertEquals(System.currentTimeMillis() + AHEAD, TimeUtils.now(), 50);

            // Stratum 0 with a 60 s lead: had it been applied the offset would jump, so after 500
            // ms it must still equal AHEAD.
            syncAgainst(server, 0, 0, 60_000);
            Thread.sleep(500);
            assertEquals(AHEAD, TimeUtils.getOffset(), 50);
        } finally {
            TimeSynchronizer.setNtpHost(host);
            TimeSynchronizer.setNtpPort(port);
        }
    }

    /**
     * Starts a sync (again while an earlier attempt still runs) and answers its request as an NTP
     * server ahead ms ahead, holding it for holdMs between receive and send.
     */
    private static void syncAgainst(DatagramSocket server, int stratum, long holdMs, long ahead) throws Exception {
        // A 500 ms receive timeout over at most 21 rounds bounds the wait at about 10.5 s before
        // the timeout is rethrown.
        server.setSoTimeout(500);
        byte[] buffer = new byte[48];
        DatagramPacket request = new DatagramPacket(buffer, buffer.length);
        for (int attempt = 0; ; attempt++) {
            // sync is called every round because a single request may be missed. The loop stops at
            // the first request that arrives.
            TimeSynchronizer.sync();
            try {
                server.receive(request);
                break;
            } catch (java.net.SocketTimeoutException e) {
                if (attempt == 20) throw e;
            }
        }
        // Receive time is taken as soon as the request arrives, lead added, so it and the later
        // transmit time differ by holdMs.
        long received = System.currentTimeMillis() + ahead;
        Thread.sleep(holdMs);
        byte[] reply = new byte[48];
        // The first byte packs version 3 in bits 3 to 5 and mode 4, a server reply, in the low
        // three bits.
        reply[0] = (byte) (4 | (3 << 3));
        reply[1] = (byte) stratum;
        // Copies the client's transmit timestamp, bytes 40 to 47, into the originate field at
        // bytes 24 to 31, where the client matches its request.
        System.arraycopy(buffer, 40, reply, 24, 8);
        put(reply, 32, received);
        put(reply, 40, System.currentTimeMillis() + ahead);
        server.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
    }

    private static void put(byte[] buffer, int offset, long millis) {
        // Example: 1500 ms gives 1 s plus the era shift, and a fraction of 500 × 2^32 / 1000 =
        // 2^31, which is half a second.
        long seconds = millis / 1000 + NTP_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        // Each 32-bit word is written big-endian, most significant byte first.
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    /**
     * Polls every 20 ms for up to 5 s and checks once more after the deadline, so a condition met
     * right at the end still counts.
     */
    private static boolean await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            if (done.call()) return true;
            Thread.sleep(20);
        }
        return done.call();
    }
}
