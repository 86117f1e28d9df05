/*
 * Opens the dynamic page activity under Robolectric with a page-info JSON extra and checks what
 * the started screen shows. setUp saves the current global memory and disk storage adapters and
 * installs the app's own ones; tearDown puts the saved ones back, so one test's adapters do not
 * reach other tests. Each page built by open is kept in a list, and tearDown takes every one of
 * them through pause, stop and destroy. One test opens a page with p_showNav true and another with
 * it false; the other test passes text that is not JSON and expects the page to finish with a
 * toast.
 */
package com.tencent.portfolio.shdynamic.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The dynamic page host: a page opened with its page info shows or hides the navigation bar as
 * the page asks and puts the page's fragment in place; a page opened without valid page info is
 * closed with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class SHDHippyActivityTest {

    /**
     * The adapters that were global before setUp, held only so tearDown can restore them; either
     * may be null if none was registered.
     */
    private SdMemoryStorageAdapter savedMemoryStorage;
    private SdStorageAdapter savedStorage;

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        // the page reads the bundle table from the storages the app's start registers
        savedMemoryStorage = SdGlobalConfigs.getMemoryStorageAdapter();
        savedStorage = SdGlobalConfigs.getStorageAdapter();
        SdGlobalConfigs.setMemoryStorageAdapter(new SdMemoryGlobalStorageAdapterImpl());
        SdGlobalConfigs.setStorageAdapter(new SdStorageAdapterImpl());
    }

    /**
     * Controllers of every page opened in the current test, in the order they were opened, so
     * tearDown can end each lifecycle and no activity stays resumed after the test.
     */
    private final List<ActivityController<SHDHippyActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<SHDHippyActivity> page : opened) {
            // Each controller was created, started and resumed by setup() in open, so pause, stop,
            // destroy is the matching way back down.
            page.pause().stop().destroy();
        }
        // The adapters are restored only after the pages are destroyed, so a page shutting down
        // still sees the adapters it started with.
        SdGlobalConfigs.setMemoryStorageAdapter(savedMemoryStorage);
        SdGlobalConfigs.setStorageAdapter(savedStorage);
    }

    private SHDHippyActivity open(String pageInfo) {
        Intent intent = new Intent();
        // The whole page description goes in as one string extra under "param_page_info", and the
        // activity reads it while setup() creates it.
        intent.putExtra("param_page_info", pageInfo);
        // setup() runs create, start, postCreate, resume and visible, so the fragment transaction
        // and the navigation bar's visibility are settled before the asserts run.
        ActivityController<SHDHippyActivity> page = Robolectric.buildActivity(SHDHippyActivity.class, intent).setup();
        opened.add(page);
        return page.get();
    }

    @Test
    public void aPageOpensWithItsNavigationBarAndItsFragment() {
        SHDHippyActivity page = open("{\"p_key\":\"calendar_home\",\"p_title\":\"Calendar\",\"p_showNav\":true}");
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.sd_dynamic_navigation_bar_widget).getVisibility());
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.fragment));

        // Same page key with p_showNav false and no title: the bar must be GONE rather than
        // INVISIBLE, and the fragment is still added.
        SHDHippyActivity bare = open("{\"p_key\":\"calendar_home\",\"p_showNav\":false}");
        assertEquals(View.GONE, bare.findViewById(R.id.sd_dynamic_navigation_bar_widget).getVisibility());
        assertNotNull(bare.getSupportFragmentManager().findFragmentById(R.id.fragment));
    }

    @Test
    public void aPageWithoutValidPageInfoIsClosed() {
        // Text that is not JSON at all, so there is no page key; the page must finish during its
        // own setup.
        SHDHippyActivity page = open("not a page");
        assertTrue(page.isFinishing());
        // The toast uses a custom layout, so its message is read from the tp_toast_txt view inside
        // the toast's view.
        TextView notice = ShadowToast.getLatestToast().getView().findViewById(R.id.tp_toast_txt);
        assertEquals("Invalid params!!!", notice.getText().toString());
    }
}
