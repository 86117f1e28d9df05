/*
 * Hands the turbo adapter a one-warrant first page through its success callback. It then checks
 * the request status and the row count. The attach step and the skin component registration both
 * run before the adapter is built.
 */
package com.tencent.portfolio.stockdetails.hkTurbo;

import static org.junit.Assert.assertEquals;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.skin.SkinComponentModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The HK turbo tab: the first page that brings warrants is shown as data, not as an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class HKTurboAdapterTest {

    @Test
    public void aFirstPageWithWarrantsIsData() {
        BaseAppSetup.attach();
        // Registers a skin component with the module manager before the adapter exists.
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        HKTurboAdapter adapter = new HKTurboAdapter(RuntimeEnvironment.getApplication(), null, 3);
        ArrayList<HKTurboItem> firstPage = new ArrayList<>();
        firstPage.add(new HKTurboItem());

        adapter.onRequestSucceeded(firstPage, false);

        assertEquals(1, adapter.getRequestStatus());
        // One warrant gives two rows, so the adapter adds one row beyond its items.
        assertEquals(2, adapter.getCount());
    }
}
