package com.tencent.portfolio.share.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.portfolio.share.data.ShareParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sharing a web page to WeChat with a logo that cannot load: the share goes out once, without the
 * logo, and not again when the user comes back to the page and Glide starts the failed load again.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiXinShareAgentTest {

    @Test
    public void aFailedLogoSendsOnceAcrossAReturnToThePage() throws Exception {
        BaseAppSetup.attach();
        final AtomicInteger sends = new AtomicInteger();
        WeiXinShareAgent agent = new WeiXinShareAgent() {
            @Override
            public void sendMessage(Context context, WXMediaMessage msg) {
                sends.incrementAndGet();
            }
        };
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShareParams params = new ShareParams();
        params.mShareUiType = 2;
        params.mUrl = "https://example.com/page";
        params.mLogoUrl = "file:///nonexistent/dir/logo.png";

        agent.performShare(page.get(), params);
        settle();
        page.pause().stop();
        page.restart().start().resume();
        settle();

        assertEquals(1, sends.get());
    }

    // The logo load and the send run on background threads and answer on the main looper.
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
