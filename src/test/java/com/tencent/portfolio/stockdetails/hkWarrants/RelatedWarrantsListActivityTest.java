package com.tencent.portfolio.stockdetails.hkWarrants;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.SkinComponentModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The related warrants list: its sort tap lays the filter panel over the page; the page closes
 * on Android 14 and later too.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedWarrantsListActivityTest {

    @Test
    public void theSortTapOpensTheFilterPanel() {
        BaseAppSetup.attach();
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        RelatedWarrantsListActivity page = Robolectric.buildActivity(RelatedWarrantsListActivity.class).setup().get();
        ViewGroup root = page.findViewById(R.id.rootview);
        assertNull(root.findViewById(R.id.ok_btn));

        page.findViewById(R.id.warrant_sort_ll).performClick();

        View ok = root.findViewById(R.id.ok_btn);
        assertTrue(ok != null && ok.isShown());
    }

    @Test
    public void thePageClosesWhenTheSystemRefusesItsFinishReceiver() {
        // Android 14 and later refuse a receiver registered without an export flag from an app
        // that targets 34; Robolectric applies that rule only when asked.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            BaseAppSetup.attach();
            ModuleManager.a(SkinComponent.class, new SkinComponentModule());
            ActivityController<RelatedWarrantsListActivity> controller =
                    Robolectric.buildActivity(RelatedWarrantsListActivity.class).setup();

            controller.pause().stop().destroy();

            assertTrue(controller.get().isDestroyed());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }
}
