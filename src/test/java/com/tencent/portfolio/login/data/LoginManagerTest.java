/*
 * Writes a short plain-text file at the user-info path, then clears LoginManager's cached static
 * instance so that shared() runs with no instance in place. The test checks that this start
 * deletes the file. The original instance is put back in finally, so later tests see the same
 * manager.
 */
package com.tencent.portfolio.login.data;

import static org.junit.Assert.assertFalse;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.utility.TPPathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The sign-in manager's start: a user file left by an old version that no longer reads is dropped. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void anUnreadableOldUserFileIsRemovedAtStart() throws Exception {
        BaseAppSetup.attach();
        File old = new File(TPPathUtil.getFullPath("kuserinfo.d", 8577914));
        // The parent folders are created first, since opening a FileOutputStream fails when the
        // folder is missing.
        old.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(old)) {
            out.write("truncated".getBytes("UTF-8"));
        }
        LoginManager shared = ReflectionHelpers.getStaticField(LoginManager.class, "sLoginManager");
        // With the static field nulled, the shared() call below cannot hand back the instance
        // saved above.
        ReflectionHelpers.setStaticField(LoginManager.class, "sLoginManager", null);
        try {
            LoginManager.shared();
            assertFalse(old.exists());
        } finally {
            ReflectionHelpers.setStaticField(LoginManager.class, "sLoginManager", shared);
        }
    }
}
