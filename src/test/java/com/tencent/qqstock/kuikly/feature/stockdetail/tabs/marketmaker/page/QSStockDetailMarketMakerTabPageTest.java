/*
 * Opens the market-making tab for a BJ stock with a delegate that records each httpRequest, as the
 * fund-flow test does. Native data with tranmod "1" must show the transfer notice without the
 * summary section. A manual refresh then makes the page request the market-making info. The test
 * finds that request by path and symbol, answers it through its callback with tranmod "0", and
 * reads the page's texts in tree order. The notice must be gone, and the summary and the returns
 * table are checked as exact consecutive slices that start at their first labels.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.android.KuiklyCoreEntry;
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
 * The market-making tab opened through the page registry by its name for a BJ stock: native data
 * of a stock traded by agreement shows the transfer notice; a manual refresh asks for the stock's
 * market-making info, and the answer shows the summary rows and the table of returns, PE and PB.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailMarketMakerTabPageTest {

    /**
     * Static so each test method, run on a new instance, still gets a distinct pager id.
     */
    private static int nextPage = 0;

    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    private String pagerId;
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    private static void texts(DeclarativeBaseView<?, ?> view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getViewAttr().getProp("text")));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, out);
            }
        }
    }

    /**
     * Walks the pager afresh on every call, so each check sees the tree as it is at that moment.
     */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        return shown;
    }

    @Test
    public void theRefreshAnswerShowsTheMarketMakingTables() throws Exception {
        pagerId = "market_maker_" + (++nextPage);
        // Only network-module httpRequest calls are recorded, and all calls return null, so
        // requests wait until the test fires their callbacks.
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailMarketMakerTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"bj430047\",\"stockType\":\"GP\"}}",
                null, null, null);
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"tranmod\":\"1\"}}", null, null, null);
        // tranmod "1" alone, before any request is answered, is enough to show the notice.
        assertTrue(shown().toString(), shown().contains("当前该股票为协议转让方式"));
        assertFalse(shown().toString(), shown().contains("做市简况"));

        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);
        String[] info = null;
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            // Both the path and the symbol must match, and the last match wins if the request was
            // sent more than once.
            if (url.contains("/Marketmake/info") && url.contains("symbol=bj430047")) {
                info = request;
            }
        }
        assertNotNull(requests.toString(), info);
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // The values mix numbers with the placeholders "None" and "--", to check how the table
        // shows missing returns.
        answer.put("data", "{\"code\":0,\"data\":{\"tranmod\":\"0\",\"markmakers\":\"Broker A,Broker B\","
                + "\"begindate\":\"2014-08-25\",\"pricebegmm\":\"8.00\",\"pebegmm\":\"21.5\",\"pbbegmm\":\"2.1\","
                + "\"nreturnrt\":\"3.25\",\"npe\":\"18.0\",\"npb\":\"1.9\",\"treturnrt\":\"None\",\"tpe\":\"20.0\","
                + "\"tpb\":\"2.0\",\"mreturnrt\":\"-1.5\",\"mpe\":\"19.0\",\"mpb\":\"1.8\",\"qreturnrt\":\"--\","
                + "\"qpe\":\"17.0\",\"qpb\":\"1.7\"}}");
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, info[1], answer.toString(), null, null, null);

        List<String> shown = shown();
        // The answer's tranmod "0" replaces the native value, so the notice is removed once the
        // answer arrives.
        assertFalse(shown.toString(), shown.contains("当前该股票为协议转让方式"));
        int summary = shown.indexOf("做市简况");
        assertTrue(shown.toString(), summary >= 0);
        // Summary labels alternate with their values exactly as sent, with no unit added.
        assertEquals(List.of("做市简况", "做市商", "Broker A,Broker B", "做市起始日", "2014-08-25",
                "做市前价格", "8.00", "做市前盈率", "21.5", "做市前净率", "2.1"), shown.subList(summary, summary + 11));
        int table = shown.indexOf("最新");
        assertTrue(shown.toString(), table >= 0);
        // Each row is a label followed by return, PE and PB. A return gets a percent sign appended
        // (3.25 becomes 3.25%, -1.5 becomes -1.5%), while "None" and "--" both show as "--"
        // without one; PE and PB stay as sent.
        assertEquals(List.of("最新", "3.25%", "18.0", "1.9", "做市当日", "--", "20.0", "2.0",
                "做市后一月", "-1.5%", "19.0", "1.8", "做市后三月", "--", "17.0", "1.7"), shown.subList(table, table + 16));
    }
}
