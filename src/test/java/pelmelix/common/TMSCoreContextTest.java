/*
 * Checks that TMSCoreContext.init writes the channel, version and code values into the static
 * environment map of TMDUALSDKContextStub, keeps the extra params and calls onInitFinished once. A
 * second test reads the map with bad or missing keys and gets the fallback values.
 */
package pelmelix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import dualsim.common.InitCallback;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TMSCoreContextTest {

    @Test
    public void initSplitsChannelAndVersionAndNotifiesOnce() {
        Context context = RuntimeEnvironment.getApplication();
        final AtomicInteger finished = new AtomicInteger();
        HashMap<String, String> params = new HashMap<>();
        params.put("k", "v");

        // "ABCDEF123" is stored as channel "ABCDEF" plus h5 channel "123".
        TMSCoreContext.init(context, null, "ABCDEF123", "code", "key", params, null, null, new InitCallback() {
            @Override
            public void onAdapterFetchFinished(boolean fetched) {
            }

            @Override
            public void onInitFinished() {
                finished.incrementAndGet();
            }
        }, null);

        assertEquals("ABCDEF", TMDUALSDKContextStub.getStrFromEnvMap(TMDUALSDKContextStub.CON_CHANNEL));
        assertEquals("123", TMDUALSDKContextStub.getStrFromEnvMap(TMDUALSDKContextStub.CON_KC_H5_CHANNEL));
        assertEquals(4, TMDUALSDKContextStub.getIntFromEnvMap(TMDUALSDKContextStub.CON_PVERSION));
        assertEquals(1, TMDUALSDKContextStub.getIntFromEnvMap(TMDUALSDKContextStub.CON_HOTFIX));
        assertEquals("code", TMDUALSDKContextStub.KC_Code);
        assertEquals("v", TMSCoreContext.getParam("k"));
        // onInitFinished runs once during init, and the stub's done flag is set.
        assertEquals(1, finished.get());
        assertTrue(TMDUALSDKContextStub.hasCallbackDone.get());
    }

    @Test
    public void envMapReadsFallBackOnBadValues() {
        // "platform" holds "default": not a number, not "true"
        assertEquals(0, TMDUALSDKContextStub.getIntFromEnvMap(TMDUALSDKContextStub.CON_PLATFORM));
        // Any text other than "true" reads as false.
        assertEquals(false, TMDUALSDKContextStub.getBooleanFromEnvMap(TMDUALSDKContextStub.CON_PLATFORM));
        assertEquals(true, TMDUALSDKContextStub.getBooleanFromEnvMap(TMDUALSDKContextStub.USE_IP_LIST));
        // A key that is not in the map reads as 0.
        assertEquals(0, TMDUALSDKContextStub.getIntFromEnvMap("missing"));
    }
}
