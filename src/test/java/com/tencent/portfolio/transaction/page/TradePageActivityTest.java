/*
 * Starts TradePageActivity with a page whose host is not on the white list, then checks that it
 * finishes during onCreate without loading that URL. The registered BuildH5VersionHandler records
 * every value it is asked about, which serves as a record of the URLs loaded. tearDown unregisters
 * it so other tests see no handler.
 */
package com.tencent.portfolio.transaction.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.transaction.common.BuildH5VersionHandler;
import com.tencent.portfolio.transaction.common.TradeMiddleCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The trade page opened through the router loads only a page whose host is on the white list.
 */
@RunWith(RobolectricTestRunner.class)
public class TradePageActivityTest {

    @After
    public void tearDown() {
        TradeMiddleCenter.getInstance().registerBuildH5VersionHandler(null);
    }

    @Test
    public void aPageOffTheWhiteListIsNotLoaded() {
        Application app = BaseAppSetup.attach();
        // Opened from another screen of the app's task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A task with two activities, which the shadow ActivityManager reports as the app's only
        // running task.
        task.numActivities = 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        // The trade web view asks for the build version of each URL it loads.
        final List<String> loaded = new ArrayList<>();
        TradeMiddleCenter.getInstance().registerBuildH5VersionHandler(new BuildH5VersionHandler() {
            @Override
            public String getVersion(String brokerId) {
                loaded.add(brokerId);
                // Returning null gives no version; only the recorded argument matters here.
                return null;
            }
        });
        Intent intent = new Intent();
        // param_page_info carries the page as JSON: p_url is the address to open and p_title its
        // title.
        intent.putExtra("param_page_info", "{\"p_url\":\"https://other.example/trade\",\"p_title\":\"trade\"}");

        // Only create() runs, so the white-list check must happen in onCreate.
        ActivityController<TradePageActivity> controller =
                Robolectric.buildActivity(TradePageActivity.class, intent).create();

        assertTrue(controller.get().isFinishing());
        // The handler receives the URL as its brokerId argument, so its absence here means the
        // page was never loaded.
        assertFalse(loaded.contains("https://other.example/trade"));
    }
}
