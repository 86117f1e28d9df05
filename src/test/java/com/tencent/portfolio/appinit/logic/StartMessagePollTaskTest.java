package com.tencent.portfolio.appinit.logic;

import static org.junit.Assert.assertTrue;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start's message poll: for a signed-in user the message box sync is started with the user's
 * id, the one the sync compares its stored account with.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMessagePollTaskTest {

    @Test
    public void aSignedInStartSyncsTheMessageBoxForTheUser() {
        BaseAppSetup.attach();
        Runnable signOut = BaseAppSetup.signIn("open-1", "token-1");
        try {
            String userId = MDMG.getComponent(LoginComponent.class).getUserId();

            new StartMessagePollTask().run();

            boolean syncedForUser = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MessageCenterManager")) {
                syncedForUser |= item.msg.startsWith("startCycleSyncingTask -- uin:" + userId + " ||");
            }
            assertTrue(syncedForUser);
        } finally {
            signOut.run();
        }
    }
}
