/*
 * Checks the BJ/NQ financial report tab through a Kuikly core entry. Init data without tables
 * shows the empty notice. A manual refresh sends the summary and research-count requests, and the
 * answers fired to their callbacks fill the page. The summary answer is a list of tables; each
 * table is a list of rows whose first row is its title line, with every cell wrapped in its own
 * array. A second test checks that a later refresh's answer replaces the earlier tables instead of
 * adding to them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page;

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
 * The BJ/NQ financial tab opened through the page registry by its name: native data without tables
 * leaves it empty; a manual refresh asks for
 * the stock's report summary and its research-report count; the summary's tables show as title
 * lines and rows, and a count above zero shows the research-report entry above them.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailBJNQFinancialReportTabPageTest {

    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    /**
     * Both tests use the same fixed id; the after hook destroys the pager between them.
     */
    private final String pagerId = "bjnq_financial_1";
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk: a TextView's text is added before its children are visited, so positions
     * follow layout order.
     */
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

    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        return shown;
    }

    /** The last request the page sent for the path. */
    private String[] request(String path) throws Exception {
        // Keeps the last match so that after a repeated refresh the newest callback id is used.
        // Returns null when no request matches.
        String[] last = null;
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            if (url.contains(path) && url.contains("symbol=bj830799")) {
                last = request;
            }
        }
        return last;
    }

    private void answer(String[] request, String data) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        // Fires the callback id recorded with the request; the answer's "data" is the server body
        // as a string.
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, request[1], answer.toString(), null, null, null);
    }

    @Test
    public void theRefreshAnswersShowTheTablesAndTheResearchEntry() throws Exception {
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailBJNQFinancialReportTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"bj830799\",\"stockType\":\"GP\",\"stockName\":\"艾融软件\"}}",
                null, null, null);
        // Empty init data is expected to show "暂无相关数据".
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE", "{}", null, null, null);
        assertTrue(shown().toString(), shown().contains("暂无相关数据"));
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);

        String[] summary = request("/stock/corp/cwbb/search");
        String[] count = request("/investRate/getReportType");
        assertNotNull(requests.toString(), summary);
        assertNotNull(requests.toString(), count);
        // The summary request is expected to ask for num=4.
        assertTrue(new JSONObject(summary[0]).optString("url").contains("num=4"));
        // Two tables: the income statement with two rows and the balance sheet with one. The first
        // row of each is its title and period, shown as "利润表" then "2024年报".
        answer(summary, "{\"code\":0,\"data\":[[[[\"利润表\"],[\"2024年报\"]],[[\"营业收入\"],[\"8.12亿\"]],"
                + "[[\"净利润\"],[\"1.05亿\"]]],[[[\"资产负债表\"],[\"2024年报\"]],[[\"总资产\"],[\"15.3亿\"]]]]}");

        List<String> shown = shown();
        int first = shown.indexOf("利润表");
        assertTrue(shown.toString(), first >= 0);
        assertEquals(List.of("利润表", "2024年报"), shown.subList(first, first + 2));
        assertTrue(shown.toString(), shown.containsAll(List.of("营业收入", "8.12亿", "净利润", "1.05亿",
                "资产负债表", "总资产", "15.3亿")));
        // The research entry stays hidden until the count answer arrives, even after the tables
        // are shown.
        assertFalse(shown.toString(), shown.contains("研报分析"));

        // A count of "3", above zero, is expected to show the research entry above the tables.
        answer(count, "{\"code\":0,\"num\":\"3\"}");
        shown = shown();
        assertTrue(shown.toString(), shown.contains("研报分析"));
        assertTrue(shown.toString(), shown.indexOf("研报分析") < shown.indexOf("利润表"));
    }

    @Test
    public void aSecondRefreshShowsItsOwnTables() throws Exception {
        // Same host setup as the first test: record each httpRequest's params and callback id.
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailBJNQFinancialReportTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"bj830799\",\"stockType\":\"GP\",\"stockName\":\"艾融软件\"}}",
                null, null, null);
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE", "{}", null, null, null);
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);
        answer(request("/stock/corp/cwbb/search"), "{\"code\":0,\"data\":[[[[\"利润表\"],[\"2024三季报\"]],"
                + "[[\"营业收入\"],[\"5.90亿\"]]]]}");
        assertTrue(shown().toString(), shown().contains("5.90亿"));

        // The second refresh sends a new summary request, and request() returns that latest one,
        // so the answer goes to its callback.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);
        answer(request("/stock/corp/cwbb/search"), "{\"code\":0,\"data\":[[[[\"利润表\"],[\"2024年报\"]],"
                + "[[\"营业收入\"],[\"8.12亿\"]]]]}");
        List<String> shown = shown();
        assertTrue(shown.toString(), shown.containsAll(List.of("2024年报", "8.12亿")));
        // The earlier answer's value is gone, so the new tables replaced the old ones rather than
        // being appended.
        assertFalse(shown.toString(), shown.contains("5.90亿"));
    }
}
