package com.tencent.portfolio.stockdetails.fundflow.data;

import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Touching the chart one slot past its last day shows no touch box instead of reading past the
 * end of the days.
 */
@RunWith(RobolectricTestRunner.class)
public class BxzjBeanTest {

    @Test
    public void touchPastTheLastDayGivesNoRows() {
        BxzjBean bean = new BxzjBean();
        bean.tradeFlag = 1;
        bean.trends = new ArrayList<>();
        for (String date : new String[] {"2024-01-02", "2024-01-03"}) {
            BxzjBean.TrendsBean day = new BxzjBean.TrendsBean();
            day.date = date;
            bean.trends.add(day);
        }

        assertNull(bean.getTouchData(2, 2));
        assertNull(bean.getTouchDataPt(2, 2));
    }
}
