/*
 * Starts a FakeHsm on the loopback address, points a one-connection Config at it and drives
 * CMDCrypto through initCrypto, one operation and destroyCrypto, then inspects the requests the
 * fake device recorded. One test checks that a 20000-byte random request is sent as pieces of
 * 8000, 8000 and 4000 and that each piece lands at its own offset. The other overrides the fake's
 * answer for a single command to check that ECB encryption by key label of 20000 bytes comes back
 * as each byte xor 0x5A with no IV supplied.
 */
package com.quatetix.devicev4.crypto_hsm.sds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.quatetix.devicev4.crypto_hsm.config.Config;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** The network HSM back end: started on a device of this machine, its random numbers come in pieces. */
@RunWith(RobolectricTestRunner.class)
public class CMDCryptoTest {

    @Test
    public void randomLongerThanOnePackageIsAskedForInPackageSizedPieces() throws Exception {
        try (FakeHsm hsm = new FakeHsm()) {
            // The fake device accepts any login, so the password value does not affect the
            // outcome.
            HSMInfo info = new HSMInfo(hsm.ip(), hsm.port(), "11111111", 5, 10, 40);
            // A pool of one connection means a single serving thread in the fake handles the
            // requests as they arrive.
            info.setPoolSize(1);
            Config config = new Config();
            config.addHsmInfo(info);
            CMDCrypto crypto = new CMDCrypto();
            crypto.initCrypto(config);
            try {
                // 20000 bytes is more than one request carries; at 8000 per piece the split is
                // 8000 + 8000 + 4000.
                byte[] random = crypto.generateRandom(20000);

                assertEquals(20000, random.length);
                List<Integer> asked = new ArrayList<>();
                for (FakeHsm.Seen s : hsm.seen) {
                    // The fake answers command 0x20002 with as many bytes as the first int of the
                    // body asks for, so that int is the size of each requested piece.
                    if (s.command == 0x20002) {
                        asked.add(s.body.getInt());
                    }
                }
                assertEquals(List.of(8000, 8000, 4000), asked);
                // each piece lands at its own offset: the third starts at 16000
                int thirdRequest = hsm.seen.size();
                // The fake fills each reply byte with seen.size() * 16 + i at the moment it
                // answers. The last random piece is the last request recorded, so the byte at
                // offset 16000 equals the final count times 16, cast to byte so that overflow
                // wraps the same way on both sides.
                assertEquals((byte) (thirdRequest * 16), random[16000]);
                // The first request recorded is 0x01000000. Its low 24 bits are zero, so the fake
                // replies with code 0 and no data, and the login succeeds.
                assertEquals(0x01000000, hsm.seen.get(0).command);
            } finally {
                // destroyCrypto runs in finally so the pool is released even when an assertion
                // fails, and it runs before try-with-resources closes the fake's server socket.
                crypto.destroyCrypto();
            }
        }
    }

    @Test
    public void ecbEncryptionByKeyLabelLongerThanOnePackageNeedsNoIv() throws Exception {
        try (FakeHsm hsm = new FakeHsm() {
            @Override
            protected Object[] answer(int command, ByteBuffer body) {
                // Only command 0xA00008 gets a custom answer; any other command falls back to code
                // 0 with no data.
                if (command != 0xA00008) {
                    return null;
                }
                // label, key index, algorithm, iv, then the data: the device answers each byte xor 0x5A
                byte[] label = new byte[body.getInt()];
                body.get(label);
                // The key index and algorithm fields are read and dropped, because the answer
                // needs only the data.
                body.getInt();
                body.getInt();
                // The IV field is still present in the body and must be consumed to reach the data
                // behind it.
                byte[] iv = new byte[body.getInt()];
                body.get(iv);
                byte[] data = new byte[body.getInt()];
                body.get(data);
                for (int i = 0; i < data.length; i++) {
                    data[i] ^= 0x5A;
                }
                // Code 0 is the success code, as the reply tests for Response show.
                return new Object[]{0, data};
            }
        }) {
            HSMInfo info = new HSMInfo(hsm.ip(), hsm.port(), "11111111", 5, 10, 40);
            info.setPoolSize(1);
            Config config = new Config();
            config.addHsmInfo(info);
            CMDCrypto crypto = new CMDCrypto();
            crypto.initCrypto(config);
            try {
                // The fake transforms data byte by byte, so the result matches only if the client
                // sends the pieces and reassembles the replies in order.
                byte[] plain = new byte[20000];
                byte[] expected = new byte[plain.length];
                for (int i = 0; i < plain.length; i++) {
                    plain[i] = (byte) i;
                    expected[i] = (byte) (i ^ 0x5A);
                }

                // Casting null to byte[] selects the overload that takes the IV as a byte array.
                byte[] cipher = crypto.encrypt(GBAlgorithmID_SGD.SGD_SM4_ECB, "key1", (byte[]) null, plain);

                assertArrayEquals(expected, cipher);
            } finally {
                crypto.destroyCrypto();
            }
        }
    }
}
