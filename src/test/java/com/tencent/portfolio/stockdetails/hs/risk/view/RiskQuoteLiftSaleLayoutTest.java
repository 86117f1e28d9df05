/*
 * Binds lift-sale data that has show_module 1 and a tag with value 1, leaving the comment null,
 * and checks that the layout ends up visible. A skin component is registered before the activity
 * is built. The tear-down sets MDMG's module manager to null after each test.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.skin.SkinComponentModule;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfoTagItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskQuoteInfoLifeSale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiskQuoteLiftSaleLayoutTest {

    @After
    public void tearDown() {
        MDMG.setModuleManager(null);
    }

    /** Lift-sale data with a tag but no "comment" key (the parser leaves it null) binds without a crash. */
    @Test
    public void liftSaleWithATagAndNoCommentBinds() {
        BaseAppSetup.attach();
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiskQuoteLiftSaleLayout layout = new RiskQuoteLiftSaleLayout(activity);
        HsRiskQuoteInfoLifeSale info = new HsRiskQuoteInfoLifeSale();
        info.show_module = 1;
        info.tag = new HsRiskGeneralInfoTagItem();
        // Tag value 1 while the comment stays null is the combination under test.
        info.tag.tag_value = 1;
        layout.setQuoteLiftSaleInfo(info);
        // Reaching this line already shows the bind did not throw; the visibility check confirms
        // the card is shown.
        assertEquals(View.VISIBLE, layout.getVisibility());
    }
}
