package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ETF depth tab's data as the stock-detail tab demo page reads it from its launch params and
 * data events: dividend amounts are kept at three decimals; with no "data" there is no model.
 */
@RunWith(RobolectricTestRunner.class)
public class EtfDepthTabModelTest {

    @Test
    public void dividendAmountsAreReadAtThreeDecimals() {
        EtfDepthTabModel model = EtfDepthTabModel.Companion.parseEtfDepthTab(new JSONObject(
                "{\"data\":{\"name\":\"ETF\",\"dividend\":{\"total\":\"2\",\"sum\":\"1.5\","
                        + "\"dividend\":[{\"registration_date\":\"2024-01-02\",\"money\":\"0.0456\"}]}}}"));
        EtfDepthTabModel.Dividend dividend = model.getData().getDividend();
        assertEquals("2", dividend.getTotal());
        assertEquals("1.500", dividend.getSum().toString());
        assertEquals(1, dividend.getDividenedList().size());
        assertEquals("0.046", dividend.getDividenedList().get(0).getMoney().toString());

        assertNull(EtfDepthTabModel.Companion.parseEtfDepthTab(new JSONObject("{\"stockCode\":\"sz159915\"}")));
    }
}
