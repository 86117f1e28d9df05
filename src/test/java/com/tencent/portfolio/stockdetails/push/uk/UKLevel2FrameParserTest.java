package com.tencent.portfolio.stockdetails.push.uk;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A UK Level-2 push frame is merged field by field: an empty volume keeps the volume held, and
 * the fields after it are still taken.
 */
@RunWith(RobolectricTestRunner.class)
public class UKLevel2FrameParserTest {

    @Test
    public void emptyVolumeKeepsHeldValueAndLaterFieldsApply() throws Exception {
        BaseStockData stock = new BaseStockData("Vodafone", "ukVOD", "GP");
        RealtimeLongUK quote = new RealtimeLongUK();
        quote.totalBargain = 1500;

        JSONObject frame = new JSONObject();
        frame.put("3", "72.50");
        frame.put("6", "");
        frame.put("33", "73.10");
        frame.put("36", "2000");

        RealtimeLongUK merged = UKLevel2FrameParser.parseFrame(quote, frame, stock);

        assertEquals(72.50, merged.latestPrice.doubleValue, 1e-9);
        assertEquals(1500, merged.totalBargain, 1e-9);
        assertEquals(73.10, merged.highestPrice.doubleValue, 1e-9);
        assertEquals(2000, merged.bargainCount, 1e-9);
    }
}
