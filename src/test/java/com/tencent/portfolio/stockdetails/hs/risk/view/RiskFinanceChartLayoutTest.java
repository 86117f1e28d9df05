/*
 * Binds one goodwill object to the card twice, the second time after setting its comment. It then
 * checks that the details layout and the toggle arrow are visible. A skin component is registered
 * before the activity is built. The tear-down sets MDMG's module manager to null after each test,
 * so state from this test's registration does not stay in place for later tests.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.SkinComponentModule;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoGoodWill;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiskFinanceChartLayoutTest {

    @After
    public void tearDown() {
        MDMG.setModuleManager(null);
    }

    /** A goodwill card first bound with nothing to show, then refreshed with a comment, shows its details again. */
    @Test
    public void cardBoundEmptyThenWithACommentShowsItsDetails() {
        BaseAppSetup.attach();
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiskFinanceChartLayout card = new RiskFinanceChartLayout(activity);
        HsRiskFinanceInfoGoodWill goodWill = new HsRiskFinanceInfoGoodWill();
        // show_module 1 with no comment is the empty first bind.
        goodWill.show_module = 1;
        card.setGoodWillInfo(goodWill);
        // The same object is changed and bound again, so the card has to read the comment anew
        // rather than keep its state from the first bind.
        goodWill.comment = "商誉占净资产比例较低";
        card.setGoodWillInfo(goodWill);
        assertEquals(View.VISIBLE, card.findViewById(R.id.hs_risk_finance_chartitem_details_layout).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow).getVisibility());
    }
}
