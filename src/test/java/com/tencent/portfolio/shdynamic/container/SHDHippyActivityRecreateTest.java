/*
 * Swaps SdGlobalConfigs' memory and storage adapters for the app's own implementations. It then
 * builds SHDHippyActivity with page_info JSON for calendar_home, recreates it, and counts the
 * fragments in its support fragment manager. setUp saves the previous global adapters and tearDown
 * puts them back, so the swap does not reach other tests. tearDown also takes the page through
 * pause, stop and destroy when one was built.
 */
package com.tencent.portfolio.shdynamic.container;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.shdynamic.adapter.storage.SdMemoryGlobalStorageAdapterImpl;
import com.tencent.portfolio.shdynamic.adapter.storage.SdStorageAdapterImpl;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.jsbridge.adapter.SdMemoryStorageAdapter;
import com.tencent.sd.jsbridge.adapter.SdStorageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The dynamic page host after it is recreated (a rotation, or a restore of the app): the page
 * keeps one fragment, the restored one, and does not load a second copy of itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SHDHippyActivityRecreateTest {

    /**
     * The globals in place before the test, restored in tearDown.
     */
    private SdMemoryStorageAdapter savedMemoryStorage;
    private SdStorageAdapter savedStorage;
    /**
     * Kept in a field so tearDown can close the page. It stays null if the test stops before
     * building it.
     */
    private ActivityController<SHDHippyActivity> page;

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        savedMemoryStorage = SdGlobalConfigs.getMemoryStorageAdapter();
        savedStorage = SdGlobalConfigs.getStorageAdapter();
        SdGlobalConfigs.setMemoryStorageAdapter(new SdMemoryGlobalStorageAdapterImpl());
        SdGlobalConfigs.setStorageAdapter(new SdStorageAdapterImpl());
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        SdGlobalConfigs.setMemoryStorageAdapter(savedMemoryStorage);
        SdGlobalConfigs.setStorageAdapter(savedStorage);
    }

    @Test
    public void aRecreatedPageKeepsOneFragment() {
        Intent intent = new Intent();
        // page_info is a JSON string holding the page key, the title and the p_showNav flag.
        intent.putExtra("param_page_info", "{\"p_key\":\"calendar_home\",\"p_title\":\"Calendar\",\"p_showNav\":true}");
        page = Robolectric.buildActivity(SHDHippyActivity.class, intent).setup();
        // recreate goes through the same save and restore as a rotation. Afterward, exactly one
        // fragment must be in the manager.
        page.recreate();

        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }
}
