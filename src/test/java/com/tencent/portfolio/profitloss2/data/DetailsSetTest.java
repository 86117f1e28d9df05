/*
 * Checks DetailsSet.mergerTheSameDayList on a trade list parsed by DetailListRequest. Three
 * records share 2024-05-10 (sg, fh and zz), and a yk row dated 2024-05-01 precedes them. After
 * merging, the sg and zz rows become one "sg_zz" row that keeps the sg ratio 3. The fh record
 * between them survives, leaving three rows in total.
 */
package com.tencent.portfolio.profitloss2.data;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.profitloss2.request.DetailListRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Same-day share bonus and conversion records merge into one row; a record between them stays.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsSetTest {

    @Test
    public void aDividendBetweenSameDayBonusAndConversionIsKept() {
        BaseAppSetup.attach();
        BaseStockData stock = new BaseStockData("Bank", "sh600000", "GP-A");
        // The yk row comes last on the wire. Because the list is built oldest first, it ends up at
        // index 0, with the three same-day rows after it.
        String reply = "{\"code\":0,\"data\":{\"yklist\":["
                + "{\"type\":\"sg\",\"date\":\"2024-05-10\",\"ratio\":\"3\",\"base\":\"10\",\"fhMoney\":0},"
                + "{\"type\":\"fh\",\"date\":\"2024-05-10\",\"ratio\":\"1\",\"base\":\"10\",\"fhMoney\":5},"
                + "{\"type\":\"zz\",\"date\":\"2024-05-10\",\"ratio\":\"2\",\"base\":\"10\",\"fhMoney\":0},"
                + "{\"type\":\"yk\",\"date\":\"2024-05-01\",\"id\":\"1\",\"price\":\"9\",\"number\":\"100\"}]}}";
        DetailsSet details = (DetailsSet) new DetailListRequest(null, "g1", stock)
                .inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);

        // Merging changes the source list itself; the assertions read that list afterwards.
        details.mergerTheSameDayList();

        assertEquals(3, details.mSourceDetailDataItemList.size());
        // The merged row's ratio "3" is the sg record's ratio, not the zz record's 2.
        assertEquals("sg_zz", details.mSourceDetailDataItemList.get(1).mType);
        assertEquals("3", details.mSourceDetailDataItemList.get(1).mRatio);
        assertEquals("fh", details.mSourceDetailDataItemList.get(2).mType);
    }
}
