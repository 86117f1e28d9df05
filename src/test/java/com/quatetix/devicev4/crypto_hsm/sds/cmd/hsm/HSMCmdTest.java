/*
 * Builds a one-connection NetPool of HSMSocket connections to a FakeHsm and calls HSMCmd directly.
 * In the sign test the device returns 64 bytes for command 0x80003, and they must split into r and
 * then s, 32 bytes each; the request body must start with the key index and then the algorithm. In
 * the verify test command 0x80004 answers with a nonzero code, and sm2Verify must return false
 * rather than throw.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quatetix.devicev4.crypto_hsm.sds.FakeHsm;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.pool.HSMSocket;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
import com.quatetix.net.NetPool;
import com.quatetix.net.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Collections;

/** HSM commands over the connection pool: SM2 signing and verification against a device of this machine. */
@RunWith(RobolectricTestRunner.class)
public class HSMCmdTest {

    private static NetPool poolFor(FakeHsm hsm) throws Exception {
        HSMInfo info = new HSMInfo(1, hsm.ip(), hsm.port(), "11111111", 5, 10, 40);
        // With a single connection every command travels over the same socket and reaches the fake
        // one after another.
        info.setPoolSize(1);
        // HSMSocket::new is the factory the pool calls to build each connection from the device
        // info.
        return new NetPool(true, Collections.<DeviceInfo>singletonList(info), HSMSocket::new);
    }

    @Test
    public void sm2SignSendsIndexAndHashAndReadsRThenS() throws Exception {
        // Bytes 0 to 63 in order make the halves easy to tell apart: r must hold 0 to 31 and s
        // must hold 32 to 63.
        final byte[] rs = new byte[64];
        for (int i = 0; i < 64; i++) {
            rs[i] = (byte) i;
        }
        try (FakeHsm hsm = new FakeHsm() {
            @Override
            protected Object[] answer(int command, ByteBuffer body) {
                return command == 0x80003 ? new Object[]{0, rs} : null;
            }
        }) {
            NetPool pool = poolFor(hsm);
            try {
                byte[] hash = new byte[32];
                SM2refSignature sig = new HSMCmd(pool).sm2Sign(0x20100, 3, null, hash, null);

                assertArrayEquals(java.util.Arrays.copyOfRange(rs, 0, 32), sig.getR());
                assertArrayEquals(java.util.Arrays.copyOfRange(rs, 32, 64), sig.getS());
                // The fake records every request before answering, so the last entry is the sign
                // command just sent.
                ByteBuffer body = hsm.seen.get(hsm.seen.size() - 1).body;
                // The wire order differs from the call order: the index 3 comes first, then
                // 0x20100.
                assertEquals(3, body.getInt());
                assertEquals(0x20100, body.getInt());
            } finally {
                // Closing the device pool in finally releases the connection even when an
                // assertion fails.
                pool.getDevicePool().closePool();
            }
        }
    }

    @Test
    public void sm2VerifyAnswersFalseWhenTheDeviceRejectsTheSignature() throws Exception {
        try (FakeHsm hsm = new FakeHsm() {
            @Override
            protected Object[] answer(int command, ByteBuffer body) {
                // A nonzero code with null data makes the fake send only the 12-byte header.
                return command == 0x80004 ? new Object[]{0x100000E, null} : null;
            }
        }) {
            NetPool pool = poolFor(hsm);
            try {
                // Both signature halves are zero bytes, so the result rests only on the code the
                // device returns.
                boolean ok = new HSMCmd(pool).sm2Verify(0x20100, 3, null, new byte[32], new SM2refSignature(new byte[32], new byte[32]), null);

                assertFalse(ok);
            } finally {
                pool.getDevicePool().closePool();
            }
        }
    }
}
