/*
 * Registers the receiver while SDK_INT is set to the Android 12L level. It then finds the receiver
 * among the application's registered receivers and checks the permission it was registered with.
 */
package com.tencent.portfolio.appinit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The launcher-closing receiver takes its broadcast only from the app's own senders.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishLauncherBroadcastTest {

    @Test
    public void belowAndroid13OnlySendersWithTheAppsPermissionReachIt() {
        Application app = RuntimeEnvironment.getApplication();
        FinishLauncherBroadcast receiver = new FinishLauncherBroadcast();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared across the test run, so the finally block puts the real
        // value back even if register throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            receiver.register(app);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        String permission = null;
        // Receivers are matched by identity; if this one was never registered, permission stays
        // null and the check fails.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == receiver) {
                permission = wrapper.broadcastPermission;
            }
        }
        assertEquals("com.tencent.portfolio.permission.BROADCAST_RECEIVER", permission);
    }
}
