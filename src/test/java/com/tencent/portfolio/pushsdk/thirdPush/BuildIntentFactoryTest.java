package com.tencent.portfolio.pushsdk.thirdPush;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sd.router.RouterFactory;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.pushsdk.data.PushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The page a tapped activity push opens: an 8001 push that carries no match-centre ids in
 * opt_id, or no opt_id at all, opens the redirect page in the app's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildIntentFactoryTest {

    private Application app;

    @Before
    public void setUp() {
        app = BaseAppSetup.attach();
        RouterFactory.getInstance().init(app);
    }

    @Test
    public void anActivityPushWithoutOptIdOpensTheRedirectPage() {
        PushMessage message = new PushMessage();
        message.msg_id = "m8001";
        message.type = "8001";
        message.opt_info_type = 1;
        message.body = "Contest:Join now";

        Intent intent = BuildIntentFactory.buildOptInfoIntent(app, message);

        assertNotNull(intent);
        String url = intent.getStringExtra("url");
        assertTrue(url, url.endsWith("uin=10000"));
        assertFalse(url, url.contains("null"));
    }
}
