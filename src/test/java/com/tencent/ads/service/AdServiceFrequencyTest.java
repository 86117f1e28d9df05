/*
 * Sets the app's per-day ad limit or minimum interval on the shared config, and changes the
 * played-ads record through its controller or directly in its preferences file. Each test then
 * reads the ErrorCode that preCheckAppConfig returns, where null lets the load go on. setUp clears
 * that file and tearDown resets both limits to NOT_SET, since the config and the record outlive a
 * single test.
 */
package com.tencent.ads.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.ads.view.ErrorCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's frequency limits that a video ad load checks first (AdService.preCheckAppConfig),
 * against the played-ads record the ad view keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServiceFrequencyTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AdCoreUtils.CONTEXT = context;
        // commit writes synchronously, so the record is empty before the test reads it.
        context.getSharedPreferences("ad.AppConfigController", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void tearDown() {
        AppAdConfig.getInstance().setMaxAdFrequencyPerDay(AppAdConfig.NOT_SET);
        AppAdConfig.getInstance().setMinAdInterval(AppAdConfig.NOT_SET);
    }

    @Test
    public void dailyLimitStopsTheLoadOnceReached() {
        AppAdConfig.getInstance().setMaxAdFrequencyPerDay(2);

        AppConfigController.getInstance().addAdPlayedAmount();
        // One play under a limit of two passes the check.
        assertNull(AdService.getInstance().preCheckAppConfig());

        AppConfigController.getInstance().addAdPlayedAmount();
        // The second play reaches the limit, and the check returns 601.
        ErrorCode error = AdService.getInstance().preCheckAppConfig();
        assertEquals(601, error.getCode());
    }

    @Test
    public void playsOfAnEarlierDayDoNotCountToday() {
        AppAdConfig.getInstance().setMaxAdFrequencyPerDay(2);
        // Yesterday's date in the yyyyMMdd form the test stores in the record, so the count of 5
        // belongs to an earlier day.
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US)
                .format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        context.getSharedPreferences("ad.AppConfigController", Context.MODE_PRIVATE).edit()
                .putString("adPlayedAmountDate", yesterday).putInt("adPlayedAmount", 5).commit();

        // Five plays dated yesterday would exceed the limit of 2, yet the check passes, and the
        // next play sets the count to 1, not 6.
        assertNull(AdService.getInstance().preCheckAppConfig());
        AppConfigController.getInstance().addAdPlayedAmount();
        assertEquals(1, AppConfigController.getInstance().getAdPlayedAmount());
    }

    @Test
    public void minimumIntervalCountsFromTheLastPlayedAd() {
        // With no play recorded there is nothing to count the interval from, so the check passes.
        AppAdConfig.getInstance().setMinAdInterval(60);
        assertNull(AdService.getInstance().preCheckAppConfig());

        // An ad played a second ago (set through the record itself, a play in the same millisecond
        // as the check would give no interval at all)
        context.getSharedPreferences("ad.AppConfigController", Context.MODE_PRIVATE).edit()
                .putLong("adPlayedLastTime", System.currentTimeMillis() - 1000).commit();
        // One second since the last play is inside the 60 interval, so the check returns 603.
        assertEquals(603, AdService.getInstance().preCheckAppConfig().getCode());
    }
}
