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

/** The related warrants list: its sort tap lays the filter panel over the page. */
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
}
