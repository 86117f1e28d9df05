/*
 * Calls the receiver's token callback directly with the application context and checks both
 * effects. The token must be saved in the private "tpush_prefs" preferences under "huawei_token",
 * and a feedback broadcast must go to the app's own package.
 */
package com.tencent.android.hwpush;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HWPushMessageReceiverTest {

    @Test
    public void tokenIsStoredAndFedBackToOwnPackage() {
        Application app = RuntimeEnvironment.getApplication();
        new HWPushMessageReceiver().onToken(app, "tok123", new Bundle());

        assertEquals("tok123", app.getSharedPreferences("tpush_prefs", Context.MODE_PRIVATE).getString("huawei_token", null));
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // Takes the last broadcast recorded, so any sent earlier do not affect the check.
        Intent feedback = sent.get(sent.size() - 1);
        assertEquals("com.tencent.android.tpush.action.FEEDBACK", feedback.getAction());
        assertEquals(app.getPackageName(), feedback.getPackage());
        assertEquals("tok123", feedback.getStringExtra("other_push_token"));
        // Defaults of -1 and 0 differ from the expected 0 and 102, so a missing extra fails the
        // check instead of passing by chance.
        assertEquals(0, feedback.getIntExtra("TPUSH.ERRORCODE", -1));
        assertEquals(102, feedback.getIntExtra("PUSH.CHANNEL", 0));
    }
}
