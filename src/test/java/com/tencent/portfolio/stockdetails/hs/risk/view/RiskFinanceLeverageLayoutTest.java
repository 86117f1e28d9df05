/*
 * Binds a leverage card twice, first with two numeric debt ratios and then with two "--" ratios.
 * It checks which of the chart and the no-data view are visible afterwards. The setup fills both
 * static context holders and the skin before any view is built. The helper turns its arguments
 * into leverage data with show_module 1 and one item per ratio.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoLeverage;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoLeverageItem;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.utils.TPJarEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RiskFinanceLeverageLayoutTest {

    @Before
    public void setUp() {
        JarEnv.sApplicationContext = RuntimeEnvironment.getApplication();
        TPJarEnv.appContext = RuntimeEnvironment.getApplication();
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** A rebind whose ratios are all "--" shows the no-data view alone, not the old chart too. */
    @Test
    public void placeholderRebindShowsOnlyTheNoDataView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiskFinanceLeverageLayout layout = new RiskFinanceLeverageLayout(activity);
        // Looked up before the first bind, as the card does: the legend rows added later reuse these ids.
        View chart = layout.findViewById(R.id.hs_risk_finance_chartitem_details_chartview);
        View noData = layout.findViewById(R.id.hs_risk_finance_chartitem_details_chartview_nodata);
        // The first bind uses numeric ratios, 55.10 and 56.20, so the chart has content before the
        // placeholder rebind.
        layout.setFinanceLeverage(leverage("55.10", "56.20"));
        layout.setFinanceLeverage(leverage("--", "--"));
        assertEquals(View.VISIBLE, noData.getVisibility());
        // "Not VISIBLE" accepts both GONE and INVISIBLE, so either way of hiding the chart passes.
        assertNotEquals(View.VISIBLE, chart.getVisibility());
    }

    private static HsRiskFinanceInfoLeverage leverage(String... ratios) {
        HsRiskFinanceInfoLeverage leverage = new HsRiskFinanceInfoLeverage();
        leverage.show_module = 1;
        leverage.list = new ArrayList<>();
        for (int i = 0; i < ratios.length; i++) {
            HsRiskFinanceInfoLeverageItem item = new HsRiskFinanceInfoLeverageItem();
            // Each item's time is the fixed prefix with its index appended, so the items differ
            // only in their last digit.
            item.time = "2024033" + i;
            item.debt_ratio = ratios[i];
            leverage.list.add(item);
        }
        return leverage;
    }
}
