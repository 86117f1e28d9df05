/*
 * Signs a user in, builds one trade report event and checks that its parameters carry the
 * signed-in open id under the key openid.
 */
package com.tencent.portfolio.tradex.base.monitor;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trade reports name the signed-in user by the login's open id. */
@RunWith(RobolectricTestRunner.class)
public class TradeMonitorTest {

    @Test
    public void anEventCarriesTheOpenIdAsOpenid() {
        BaseAppSetup.attach();
        // signIn returns the sign-out step. Running it in finally keeps the signed-in user from
        // reaching other tests even when the assertion fails.
        Runnable signOut = BaseAppSetup.signIn("open-id-1", "access-token-1");
        try {
            assertEquals("open-id-1", TradeMonitor.newEvent("trade_local_white_list_parse").build().getParams().get("openid"));
        } finally {
            signOut.run();
        }
    }
}
