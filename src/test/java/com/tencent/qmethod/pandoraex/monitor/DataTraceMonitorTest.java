package com.tencent.qmethod.pandoraex.monitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The privacy monitor's data trace: cipher calls run through it, and outputs lead back to their inputs. */
@RunWith(RobolectricTestRunner.class)
public class DataTraceMonitorTest {

    @Test
    public void cipherCallsRunUnchangedAndAreNotTracedWhileCaptureIsOff() throws Exception {
        SecretKeySpec key = new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES");
        Cipher enc = Cipher.getInstance("AES/ECB/PKCS5Padding");
        enc.init(Cipher.ENCRYPT_MODE, key);
        Cipher dec = Cipher.getInstance("AES/ECB/PKCS5Padding");
        dec.init(Cipher.DECRYPT_MODE, key);
        byte[] plain = "device=abc".getBytes(StandardCharsets.UTF_8);

        byte[] sealed = DataTraceMonitor.cipherDoFinal(enc, plain);

        assertArrayEquals(plain, DataTraceMonitor.cipherDoFinal(dec, sealed));
        assertNull(DataTraceMonitor.getSourceData(sealed));
    }

    @Test
    public void aChainOfRecordsLeadsBackToTheEarliestInput() {
        byte[] first = {1, 2, 3};
        byte[] second = {4, 5};
        byte[] third = {6};
        DataTraceMonitor.record(second, first);
        DataTraceMonitor.record(third, second);

        assertArrayEquals(first, DataTraceMonitor.getSourceData(third));
        assertArrayEquals(first, DataTraceMonitor.getSourceData(second));
        assertNull(DataTraceMonitor.getSourceData(first));
    }
}
