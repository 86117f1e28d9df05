package com.tencent.portfolio.tradex.liveface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.model.FaceLiveRequest;
import com.tencent.youtu.sdkkit.YtSDKKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The face check's back button cancels the check and closes the page with the cancel message, as
 * the trade page's face-check call opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceLiveVerifyActivityTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    @Test
    public void backButtonCancelsAndClosesThePage() {
        // The Youtu licence stand-in refuses, so the page never starts the SDK's process itself; the
        // result listener that a started process holds is given here as the SDK's start gives it.
        YtSDKKit.getInstance().startProcesssWith(RuntimeEnvironment.getApplication(),
                YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_ACTREFLECT_LIVENESS, new YtSDKKit.IYtSDKKitResultListener() {
                    @Override
                    public void onProcessSucceed(HashMap<String, Object> resultDict) {
                    }

                    @Override
                    public void onProcessFailed(int errCode, String errorMsg) {
                    }
                });
        Activity tradePage = Robolectric.setupActivity(Activity.class);
        FaceLiveRequest request = new FaceLiveRequest();
        request.setAppId("app");
        request.setHost("https://trade.broker.example");
        FaceLiveVerifyActivity.open(tradePage, request, 11);
        Intent started = shadowOf(tradePage).getNextStartedActivity();
        FaceLiveVerifyActivity page = Robolectric.buildActivity(FaceLiveVerifyActivity.class, started).setup().get();

        page.findViewById(R.id.tp_iv_title_back).performClick();

        assertTrue(page.isFinishing());
        assertEquals("用户手动取消", shadowOf(page).getResultIntent().getStringExtra("message"));
    }
}
