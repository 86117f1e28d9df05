package com.tencent.portfolio.transaction.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.transaction.data.HoldingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A-share holdings: the profit ratio is worked out from profit, cost and amount; a small gain,
 * which Java writes as "1.0E-4", stays a positive ratio with its digits after the point.
 */
@RunWith(RobolectricTestRunner.class)
public class GetHoldingRequestTest {

    @Test
    @SuppressWarnings("unchecked")
    public void smallGainIsPositiveRatio() {
        String body = "{\"code\":0,\"data\":[{\"name\":\"Pufa\",\"symbol\":\"sh600000\","
                + "\"number\":\"500\",\"cost\":\"10\",\"yk_amt\":\"0.5\"}]}";
        List<HoldingData> holdings = (List<HoldingData>) new GetHoldingRequest(null).inThreadParseResponseData(0, body);

        TNumber ratio = holdings.get(0).mProfitLossPercent;
        assertEquals(1.0E-4, ratio.doubleValue, 1e-12);
        // 2 is the negative sign flag
        assertNotEquals(2, ratio.pnz);
        assertEquals(0, ratio.lLength);
        assertEquals(5, ratio.rLength);
    }
}
