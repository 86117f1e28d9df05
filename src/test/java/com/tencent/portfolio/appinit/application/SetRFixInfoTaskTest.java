/*
 * Signs a user in, initializes the hot-fix utility with an anonymous application-like object, runs
 * the info task, and reads the userId field of the RFix params by reflection.
 */
package com.tencent.portfolio.appinit.application;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.hotfix.RFixUtil;
import com.tencent.rfix.entry.RFixApplicationLike;
import com.tencent.rfix.lib.RFix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The hot-fix framework knows a signed-in user by the login's open id. */
@RunWith(RobolectricTestRunner.class)
public class SetRFixInfoTaskTest {

    @Test
    public void theHotFixUserIdIsTheOpenId() {
        Application app = BaseAppSetup.attach();
        Runnable signOut = BaseAppSetup.signIn("open-id-1", "access-token-1");
        try {
            // Initialization comes first so that RFix.getInstance has params for the task to fill.
            new RFixUtil().initialize(new RFixApplicationLike(app, 0, false, 0, 0, null) {
            }, "1.0", "", null);

            new SetRFixInfoTask().run();

            assertEquals("open-id-1", ReflectionHelpers.getField(RFix.getInstance().getParams(), "userId"));
        } finally {
            // Sign-out runs in finally so the login state does not carry into other tests.
            signOut.run();
        }
    }
}
