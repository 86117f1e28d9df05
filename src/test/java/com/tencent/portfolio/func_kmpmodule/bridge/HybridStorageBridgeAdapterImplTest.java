/*
 * Checks that the storage adapter writes a value under a key and reads it back, and that a second
 * write under the same key replaces the first.
 */
package com.tencent.portfolio.func_kmpmodule.bridge;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared pages' key-value store through the app's database component. */
@RunWith(RobolectricTestRunner.class)
public class HybridStorageBridgeAdapterImplTest {

    @Test
    public void aValueUnderANewKeyIsStoredAndAReplacedOneReadBack() {
        BaseAppSetup.attach();
        HybridStorageBridgeAdapterImpl storage = new HybridStorageBridgeAdapterImpl();

        storage.putValue("kmp_first_key", "one");
        assertEquals("one", storage.getValue("kmp_first_key"));
        // The same key written again must overwrite rather than add, so the read returns "two".
        storage.putValue("kmp_first_key", "two");
        assertEquals("two", storage.getValue("kmp_first_key"));
    }
}
