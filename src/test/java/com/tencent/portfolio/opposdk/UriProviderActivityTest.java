package com.tencent.portfolio.opposdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * The phone maker's assistant screen opens UriProviderActivity to get the first watchlist group's
 * data file: the activity hands it a readable content link to that file and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UriProviderActivityTest {

    @Before
    public void setUp() {
        // a device's process keeps its folders while each test gets new ones: drop the folders the
        // file provider cached for an earlier test
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void handsTheAssistantAReadableLinkToTheWatchlistFile() {
        Application app = RuntimeEnvironment.getApplication();
        Activity provider = Robolectric.buildActivity(UriProviderActivity.class).create().get();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent share = sent.get(0);
        assertEquals("com.tencent.portfolio.uri", share.getAction());
        assertEquals("com.coloros.assistantscreen", share.getComponent().getPackageName());
        assertEquals("content", share.getData().getScheme());
        assertEquals("com.tencent.portfolio.android7.fileprovider", share.getData().getAuthority());
        assertTrue(share.getData().getPath().endsWith("/portfolio/FirstPortfolioGroupData.txt"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(provider.isFinishing());
    }
}
