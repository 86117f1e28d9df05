/*
 * Parses a STAR market reply whose rank object holds one empty list and whose fundflow is null,
 * calling inThreadParseResponseData directly with no network. The result is a list of section
 * packages: the first holds the rank sections, and the second a header fund object whose today
 * flow is null.
 */
package com.tencent.portfolio.market.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.stockdetails.fundflow.data.KcbHeaderFundData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The STAR market tab: a reply whose fund flow is null still gives its rank lists, with no fund
 * flow shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CKCBMarketHangQinRequestTest {

    @SuppressWarnings("unchecked")
    @Test
    public void aNullFundFlowKeepsTheRankLists() {
        // The request is built with a null listener because only its parsing method is called.
        List<CNewStockData.CSectionPackage> parsed = (List<CNewStockData.CSectionPackage>) new CKCBMarketHangQinRequest(null)
                .inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA,
                        "{\"code\":\"0\",\"data\":{\"rank\":{\"priceRatio_down\":[]},\"fundflow\":null}}");

        List<CNewStockData.CHangqingSection> ranks = (List<CNewStockData.CHangqingSection>) parsed.get(0).sectionObject;
        // The section takes its DNA from the rank key, here priceRatio_down, even though the list
        // under that key is empty.
        assertEquals("priceRatio_down", ranks.get(0).sectionDNA);
        assertNull(((KcbHeaderFundData) parsed.get(1).sectionObject).fundItem.getTodayFundFlow());
    }
}
