package com.tencent.portfolio.tradex.hs.request;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.tradex.hs.data.HoldingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A holding's profit-loss percent is worked out from the reply; a small gain, which Java writes
 * with a negative exponent, stays a gain with its decimals.
 */
@RunWith(RobolectricTestRunner.class)
public class GetHoldingRequestTest {

    @Test
    @SuppressWarnings("unchecked")
    public void smallProfitPercentStaysPositiveWithItsDecimals() {
        String body = "{\"code\":0,\"data\":[{\"symbol\":\"sh600000\",\"name\":\"PF\","
                + "\"number\":\"100\",\"cost\":\"100\",\"yk_amt\":\"1\"}]}";
        List<HoldingData> holdings = (List<HoldingData>) new GetHoldingRequest().inThreadParseResponseData(0, body);

        assertEquals(1, holdings.size());
        TNumber percent = holdings.get(0).mProfitLossPercent;
        // 1 / (100 * 100) = 0.0001, which String.valueOf gives as "1.0E-4".
        assertEquals(0.0001, percent.doubleValue, 1e-12);
        assertEquals(0, percent.pnz);
        assertEquals(0, percent.lLength);
        assertEquals(5, percent.rLength);
    }
}
