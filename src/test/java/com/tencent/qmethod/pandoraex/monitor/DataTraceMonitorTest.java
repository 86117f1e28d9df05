/*
 * Checks the privacy monitor's data trace, which is static state shared by all three tests. The
 * first test runs a real AES round trip through cipherDoFinal while capture is off and expects no
 * link to be stored. The other two tests call record directly, which links an output array to the
 * input it came from. They expect getSourceData to follow those links back to the earliest input,
 * and to stop at the other side when two arrays are each other's source.
 */
package com.tencent.qmethod.pandoraex.monitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The privacy monitor's data trace: cipher calls run through it, and outputs lead back to their inputs. */
@RunWith(RobolectricTestRunner.class)
public class DataTraceMonitorTest {

    @Test
    public void cipherCallsRunUnchangedAndAreNotTracedWhileCaptureIsOff() throws Exception {
        // Sixteen key bytes make an AES-128 key, and ECB with PKCS5 padding needs no IV, so both
        // ciphers are initialised with the key alone.
        SecretKeySpec key = new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES");
        Cipher enc = Cipher.getInstance("AES/ECB/PKCS5Padding");
        enc.init(Cipher.ENCRYPT_MODE, key);
        Cipher dec = Cipher.getInstance("AES/ECB/PKCS5Padding");
        dec.init(Cipher.DECRYPT_MODE, key);
        byte[] plain = "device=abc".getBytes(StandardCharsets.UTF_8);

        // The wrapper must return exactly what the cipher produced, because the decrypt below has
        // to recover the same plain bytes from it.
        byte[] sealed = DataTraceMonitor.cipherDoFinal(enc, plain);

        assertArrayEquals(plain, DataTraceMonitor.cipherDoFinal(dec, sealed));
        // With capture off, no output-to-input link is kept, so the ciphertext has no source.
        assertNull(DataTraceMonitor.getSourceData(sealed));
    }

    @Test
    public void aChainOfRecordsLeadsBackToTheEarliestInput() {
        byte[] first = {1, 2, 3};
        byte[] second = {4, 5};
        byte[] third = {6};
        // These two calls form the chain third to second to first; first itself is never recorded
        // as an output.
        DataTraceMonitor.record(second, first);
        DataTraceMonitor.record(third, second);

        // The lookup keeps following links past the direct input, so third resolves to first
        // rather than to second.
        assertArrayEquals(first, DataTraceMonitor.getSourceData(third));
        assertArrayEquals(first, DataTraceMonitor.getSourceData(second));
        assertNull(DataTraceMonitor.getSourceData(first));
    }

    @Test
    public void dataEncryptedAndDecryptedAgainLeadsToTheOtherSide() throws Exception {
        byte[] plain = {7, 8, 9};
        byte[] sealed = {10, 11};
        DataTraceMonitor.record(sealed, plain);
        // This closes a two-array cycle in which each array is recorded as the other's source, so
        // a lookup that just kept following links would never stop.
        DataTraceMonitor.record(plain, sealed);
        // On a worker thread, so a lookup that never ends fails the test instead of hanging it.
        FutureTask<byte[][]> lookup = new FutureTask<>(() -> new byte[][]{
                DataTraceMonitor.getSourceData(sealed), DataTraceMonitor.getSourceData(plain)});
        Thread worker = new Thread(lookup);
        // Daemon, so a worker stuck in the cycle does not keep the JVM alive after the test fails.
        worker.setDaemon(true);
        worker.start();

        // get throws TimeoutException after ten seconds, which fails the test; the expected answer
        // is the other side of the cycle, not the array itself.
        byte[][] sources = lookup.get(10, TimeUnit.SECONDS);
        assertArrayEquals(plain, sources[0]);
        assertArrayEquals(sealed, sources[1]);
    }
}
