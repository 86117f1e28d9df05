package com.tencent.portfolio.stockdetails.hs.risk.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartBean;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.skin.loader.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Feeds the risk chart two line points, both flagged true with y 0, and checks the y maximum of
 * the resulting line data.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskFinanceChartViewTest {

    @Before
    public void setUp() {
        // The static context and the skin are set before each test, ahead of any view built in it.
        JarEnv.sApplicationContext = RuntimeEnvironment.getApplication();
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** A line whose points are all highlighted keeps their own y instead of Float.MAX_VALUE. */
    @Test
    public void allHighlightedLineKeepsItsOwnValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiskFinanceChartView chart = new RiskFinanceChartView(activity);
        // Both points have y 0 and the flag true, and the second list passed is null.
        chart.setDualLineData(Arrays.asList(new FinanceChartBean.FinanceLineData(0, 0f, true),
                new FinanceChartBean.FinanceLineData(1, 0f, true)), null, Arrays.asList("2023", "2024"), 1, 2);
        // A maximum of 0 shows that both points kept their y of 0.
        assertEquals(0f, chart.getData().getLineData().getYMax(), 0f);
    }
}
