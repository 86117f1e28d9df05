package com.tencent.portfolio.stockdetails.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The A-share profile's main business incomes: each report period keeps its own slot in the
 * sector, product and region lists, so a period without a breakdown shows no data and the next
 * period's figures stay under their own date.
 */
@RunWith(RobolectricTestRunner.class)
public class CHsProfilesRequestTest {

    @Test
    public void periodWithoutBreakdownKeepsLaterIncomesUnderTheirDate() {
        String body = "{\"code\":\"0\",\"data\":{\"zysr\":["
                + "{\"date\":\"2024-06-30\"},"
                + "{\"date\":\"2023-12-31\",\"detail\":[{\"type\":\"sector\","
                + "\"detail\":[{\"name\":\"Banking\",\"income\":\"120\",\"unit\":\"亿\",\"zb\":\"100\"}]}]}"
                + "]}}";
        HSProfileListItem item = (HSProfileListItem) new CHsProfilesRequest(null).inThreadParseResponseData(0, body);
        ProfilesIncomesMainData incomes = item.getIncomesMainData();

        assertEquals(2, incomes.getReportStrArray().size());
        assertEquals(2, incomes.getSectorIncomeArray().size());
        assertNull(incomes.getSectorIncomeArray().get(0));
        assertEquals("2023-12-31", incomes.getSectorIncomeArray().get(1).getReportData());
        assertEquals(2, incomes.getProductIncomeArray().size());
        assertEquals(2, incomes.getRegionIncomeArray().size());
    }
}
