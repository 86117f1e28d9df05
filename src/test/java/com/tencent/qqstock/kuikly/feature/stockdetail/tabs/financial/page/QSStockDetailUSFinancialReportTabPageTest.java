/*
 * Exercises the US financial report tab through a KuiklyCoreEntry, which both carries calls into
 * the page and holds the host delegate. No route or native bridge is registered in the test. The
 * page is created, then given its report tables by NATIVE_DATA_INIT_UPDATE. Recorded requests are
 * then answered one at a time, prediction first, and the disclosure request is searched for only
 * after that answer. After each step the text views are collected in tree order and checked for
 * which blocks exist and where they sit.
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
 * The US financial tab opened through the page registry by its name: the native data's report
 * tables show as title lines and rows; the profit-prediction request for the stock's code answers
 * the prediction block, and the earnings-disclosure request that follows it for the stock's symbol
 * answers the disclosure card with its first entry.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailUSFinancialReportTabPageTest {

    /**
     * One entry per test instance; the delegate, the create and update calls, and the teardown all
     * go through it.
     */
    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    /**
     * A fixed id is enough because this class opens only one page.
     */
    private final String pagerId = "us_financial_1";
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        // Removes the page from the pager registry so it doesn't outlive the test.
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * String.valueOf records an unset text as the string "null" instead of skipping it, so each
     * TextView contributes exactly one entry.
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

    /**
     * Re-reads the tree on every call, so each check sees the views as they are after the latest
     * update or answer.
     */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        return shown;
    }

    /**
     * Scans all recorded requests and keeps the last one whose url contains the path, so a
     * repeated request resolves to its newest callback id. If none matches, the test fails and the
     * message lists every request that was sent.
     */
    private String[] request(String path) {
        String[] found = null;
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            if (url.contains(path)) {
                found = request;
            }
        }
        assertNotNull(requests.toString(), found);
        return found;
    }

    /**
     * Sends a successful host response, success 1 with the body string under data, to the callback
     * id stored as the request's second element.
     */
    private void answer(String[] request, String data) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, request[1], answer.toString(), null, null, null);
    }

    @Test
    public void theTablesThePredictionAndTheDisclosuresAreShown() throws Exception {
        // Set before CREATE_INSTANCE so no call the page makes while it is being created is
        // missed.
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailUSFinancialReportTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"usAAPL\",\"stockType\":\"GP\",\"stockName\":\"Apple\"}}",
                null, null, null);
        // Tables arrive as nested arrays: data is a list of tables, a table a list of rows, a row
        // a list of cells, and a cell a list of strings. Here one table has a header row (title
        // and date) and one data row.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":[[[[\"利润表\"],[\"2024/09/28\"]],[[\"营业收入\"],[\"3910亿\"]]]]}",
                null, null, null);

        List<String> shown = shown();
        int first = shown.indexOf("利润表");
        assertTrue(shown.toString(), first >= 0);
        // The header row's two cells render next to each other, title first.
        assertEquals(List.of("利润表", "2024/09/28"), shown.subList(first, first + 2));
        assertTrue(shown.toString(), shown.containsAll(List.of("营业收入", "3910亿")));
        // Until its answer arrives, the prediction block is not drawn at all.
        assertFalse(shown.toString(), shown.contains("盈利预测"));

        String[] prediction = request("/hkStockinfo/ylyc");
        // The prediction request keeps the market prefix in symbol, unlike the disclosure request
        // further on.
        assertTrue(prediction[0], new JSONObject(prediction[0]).optString("url").contains("symbol=usAAPL"));
        // EPS figures with an empty unit and currency USD. The label checked next shows the
        // currency.
        answer(prediction, "{\"code\":0,\"data\":{\"EPS\":{\"value\":[{\"endTime\":\"2024-09-28\","
                + "\"estimate\":\"6.70\",\"real\":\"6.08\",\"label\":\"2024\"}],\"currency\":\"USD\","
                + "\"unit\":\"\",\"num\":\"40\"}}}");
        shown = shown();
        assertTrue(shown.toString(), shown.contains("盈利预测"));
        assertTrue(shown.toString(), shown.contains("单位：USD"));
        // The disclosure card is still absent; it waits for its own request's answer.
        assertFalse(shown.toString(), shown.contains("财报披露"));

        String[] disclosures = request("/us/usfin/info");
        // Here the symbol is the stock code without its market prefix.
        assertTrue(disclosures[0], new JSONObject(disclosures[0]).optString("url").contains("symbol=AAPL"));
        answer(disclosures, "{\"code\":0,\"data\":{\"sliders\":[{\"title\":\"Q4 FY24 Earnings\","
                + "\"slider\":\"https://example.com/q4.pdf\",\"mark\":\"0\",\"datetime\":\"2024-10-31 16:30\"}]}}");
        shown = shown();
        int card = shown.indexOf("财报披露");
        // Final order in the tree: the prediction block, then the disclosure card with its entry,
        // then the report tables.
        assertTrue(shown.toString(), card > shown.indexOf("盈利预测"));
        assertTrue(shown.toString(), shown.indexOf("Q4 FY24 Earnings") > card);
        assertTrue(shown.toString(), shown.indexOf("利润表") > card);
    }
}
