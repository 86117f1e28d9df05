package com.tencent.portfolio.tradex.hk;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.hstrade.JSHandleData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HK trade page's setActiveH5Broker call: data that is not JSON activates nothing, so the page
 * is told the call failed.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeHKJSEventHandleUtilTest {

    @Test
    public void dataThatIsNotJsonIsAnsweredWithFail() throws Exception {
        JSHandleData reply = TradeHKJSEventHandleUtil.setActiveBroker("status=0&brokerID=H001");

        assertEquals("setActiveH5Broker", reply.event);
        assertEquals("setActiveH5Broker:fail", new JSONObject(reply.value).getString("err_msg"));
    }
}
