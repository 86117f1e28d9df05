/*
 * Writes ids into UnifiedStorage slots and reads them back through LocalIdChecker. A valid stored
 * id gives check result 1 and counts as usable, and rewriting it with a server id gives result 2
 * and replaces the stored id. An empty slot gives result 0 and is not usable. An id with one
 * checksum character changed is shown to be invalid.
 */
package com.tencent.omgid.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.dencrypt.CRC16;
import com.tencent.omgid.store.UnifiedStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device ids: an id stored on the device is checked against its checksum and replaced by the server's. */
@RunWith(RobolectricTestRunner.class)
public class LocalIdCheckerTest {

    /** A 36-character id whose characters at 8, 13, 18 and 23 carry the checksum of the rest. */
    private static String validId(String hex32) {
        String uuid = hex32.substring(0, 8) + "-" + hex32.substring(8, 12) + "-" + hex32.substring(12, 16) + "-"
                + hex32.substring(16, 20) + "-" + hex32.substring(20, 32);
        // CRC16 is taken over the dashed form, so the checksum covers the same 32 hex characters
        // in UUID layout.
        String crc = CRC16.calculate(uuid);
        return hex32.substring(0, 8) + crc.charAt(0) + hex32.substring(8, 12) + crc.charAt(1)
                + hex32.substring(12, 16) + crc.charAt(2) + hex32.substring(16, 20) + crc.charAt(3)
                + hex32.substring(20, 32);
    }

    @Test
    public void aStoredValidIdIsUsableAndAServerIdReplacesIt() {
        Context context = RuntimeEnvironment.getApplication();
        UnifiedStorage storage = UnifiedStorage.getInstance(context);
        OmgIdEntity.OmgIdItem local = new OmgIdEntity.OmgIdItem(validId("0123456789abcdef0123456789abcdef"), 1, 1000L, 0);
        assertTrue(local.isValid());
        // The checker below reads slot 0, so it sees this id.
        storage.writeEntity(0, local);

        LocalIdChecker checker = new LocalIdChecker(storage, 0, 0);
        assertEquals(1, checker.getCheckResult());
        assertTrue(checker.isUsable());
        assertTrue(checker.matches(local));

        OmgIdEntity.OmgIdItem fromServer = new OmgIdEntity.OmgIdItem(validId("fedcba9876543210fedcba9876543210"), 2, 2000L, 0);
        // The server's id goes through the checker, which writes it into storage.
        checker.rewrite(fromServer);

        assertEquals(2, checker.getCheckResult());
        // readEntity(0, 0) now gives the server's id instead of the local one.
        assertEquals(fromServer.getOmgId(), storage.readEntity(0, 0).getOmgId());
    }

    @Test
    public void anIdFailingItsChecksumIsInvalidAndNoIdIsResultZero() {
        Context context = RuntimeEnvironment.getApplication();
        UnifiedStorage storage = UnifiedStorage.getInstance(context);
        String good = validId("00112233445566778899aabbccddeeff");
        // Position 8 holds the first checksum character; forcing it to differ from the computed
        // one breaks the checksum.
        String broken = good.substring(0, 8) + (good.charAt(8) == '0' ? '1' : '0') + good.substring(9);
        assertFalse(new OmgIdEntity.OmgIdItem(broken, 1, 1000L, 1).isValid());

        // Nothing was written at (0, 1), so the checker on slot 1 has no stored id to check.
        assertNull(storage.readEntity(0, 1));
        LocalIdChecker none = new LocalIdChecker(storage, 1, 0);
        assertEquals(0, none.getCheckResult());
        assertFalse(none.isUsable());
    }
}
