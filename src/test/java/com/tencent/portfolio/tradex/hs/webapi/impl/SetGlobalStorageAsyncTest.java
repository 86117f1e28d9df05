/*
 * Invokes SetGlobalStorageAsync with a key and a value, then reads the value back through the
 * HyBridKeyValueDBManagerComponent that MDMG hands out.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import static org.junit.Assert.assertEquals;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent;
import com.tencent.foundation.BaseAppSetup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trade page's global storage call writes into the app's key-value store. */
@RunWith(RobolectricTestRunner.class)
public class SetGlobalStorageAsyncTest {

    @Test
    public void dataUnderANewKeyIsStored() throws Exception {
        BaseAppSetup.attach();
        JSONObject params = new JSONObject().put("key", "hs_new_key").put("data", "kept");

        // Options and callback are both null because only the store is checked. It is read right
        // after invoke returns, so the write must be done by then.
        new SetGlobalStorageAsync(RuntimeEnvironment.getApplication(), "setGlobalStorageAsync").invoke(params, null, null);

        assertEquals("kept", MDMG.getComponent(HyBridKeyValueDBManagerComponent.class).getString("hs_new_key"));
    }
}
