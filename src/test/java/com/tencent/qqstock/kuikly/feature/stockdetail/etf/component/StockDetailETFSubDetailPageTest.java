/*
 * Opens the ETF subscription page for a stock code and captures its http request through a fake
 * bridge. The request is answered with a canned fund detail, and the rendered texts are then
 * checked. Each recorded request keeps its params JSON, whose url field is asserted, and its
 * callback id, which routes the answer back. The answer's data is JSON text nested as a string in
 * the callback JSON. The texts walk gathers every non-null text prop, so formatted values can be
 * found anywhere in the tree.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The ETF subscription page opened by its registered name "StockDetailETFSubDetailPage": it asks
 * for the fund's details by its code, and the answer fills the subscription period, one row per
 * buy interval and the fee rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailETFSubDetailPageTest {

    /**
     * Page counter shared across tests so each test gets a fresh pager id.
     */
    private static int nextPage = 0;

    private String pagerId;
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Collects the text of every TextView in pre-order, skipping null props rather than adding the
     * string null.
     */
    private static void texts(DeclarativeBaseView<?, ?> view, List<String> out) {
        if (view instanceof TextView) {
            Object text = ((TextView) view).getViewAttr().getProp("text");
            if (text != null) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, out);
            }
        }
    }

    @Test
    public void theAnswerFillsThePeriodTheBuyIntervalsAndTheFees() {
        pagerId = "etf_sub_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                // Params and callback id are cast to String as the bridge passes them here.
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        // Binds the route name to the constructor, and CREATE_INSTANCE looks the page up by that
        // name.
        BridgeManager.INSTANCE.registerPageRouter("StockDetailETFSubDetailPage", StockDetailETFSubDetailPage::new);
        // The stock code in param is the page's only input and ends up as the code query of the
        // request url.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "StockDetailETFSubDetailPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{\"stockCode\":\"sh510300\"}}",
                null, null, null);

        // Creation sends exactly one request.
        assertEquals(1, requests.size());
        assertEquals("https://proxy.finance.example/appstock/fund/baseInfo/innerHomepage?code=sh510300",
                new JSONObject(requests.get(0)[0]).optString("url"));

        // Dates arrive as yyyyMMdd, and rates and fees as decimal strings. The asserts below show
        // how each is reformatted.
        String data = "{\"code\":0,\"data\":{\"running_interval\":{\"manage\":\"0.500\",\"trust\":\"0.100\"},"
                + "\"subscribe\":{\"date_info\":{\"start_date\":\"20240102\",\"end_date\":\"20240105\"},"
                + "\"buy_interval\":[{\"range_desc\":\"M<100\",\"rate\":\"0.80\"},"
                + "{\"range_desc\":\"M>=100\",\"fee\":\"1000.00\"}]}}}";
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        // The answer is fired to the callback id recorded with the request.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, requests.get(0)[1],
                answer.toString(), null, null, null);

        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        // Each assert passes the whole list as its message, so a miss shows everything rendered.
        // The start and end dates are rewritten with year, month and day units and joined by a
        // tilde.
        assertTrue(shown.toString(), shown.contains("认购期: 2024年01月02日～2024年01月05日"));
        assertTrue(shown.toString(), shown.contains("M<100"));
        // A rate of 0.80 shows as 0.8 with a percent sign, with the trailing zero dropped.
        assertTrue(shown.toString(), shown.contains("0.8%"));
        assertTrue(shown.toString(), shown.contains("M>=100"));
        // An interval that gives a fee instead of a rate shows a per-trade amount, where 1000.00
        // becomes 1000 followed by the unit.
        assertTrue(shown.toString(), shown.contains("每笔1000元"));
        // The manage rate 0.500 and trust rate 0.100 show as yearly percentages, 0.5% and 0.1%.
        assertTrue(shown.toString(), shown.contains("0.5%(每年)"));
        assertTrue(shown.toString(), shown.contains("0.1%(每年)"));
    }
}
