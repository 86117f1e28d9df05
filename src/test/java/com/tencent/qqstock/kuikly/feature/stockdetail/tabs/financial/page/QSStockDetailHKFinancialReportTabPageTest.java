/*
 * Runs the HK financial report tab through a Kuikly core entry. Native init data carrying report
 * tables is rendered directly, and the page's profit-prediction request for the stock's code is
 * answered through its callback id. The init data is a list of tables, each a list of rows of
 * wrapped cells whose first row is the title and date. Texts are gathered by a pre-order walk of
 * the pager's view tree, and the checks confirm the prediction block is added while the tables
 * stay.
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
 * The HK financial tab opened through the page registry by its name: the native data's report
 * tables show as title lines and rows, and the profit-prediction request for the stock's code
 * answers the prediction block with its analysts and unit.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailHKFinancialReportTabPageTest {

    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    /**
     * A fixed id is enough because the class has one test and the pager is destroyed after it.
     */
    private final String pagerId = "hk_financial_1";
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk: each TextView's text precedes its children's, matching layout order.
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

    @Test
    public void theTablesAndThePredictionAnswerAreShown() throws Exception {
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                // arg3 is the params JSON with the URL; arg4 is the callback id used to answer it.
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailHKFinancialReportTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"hk00700\",\"stockType\":\"GP\",\"stockName\":\"腾讯控股\"}}",
                null, null, null);
        // Two tables: the balance sheet with two rows and the cash-flow statement with one. Each
        // starts with a title-and-date row.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":[[[[\"资产负债表\"],[\"2024/12/31\"]],[[\"总资产\"],[\"1.78万亿\"]],[[\"总负债\"],[\"7230亿\"]]],"
                        + "[[[\"现金流量表\"],[\"2024/12/31\"]],[[\"经营现金流\"],[\"2585亿\"]]]]}",
                null, null, null);

        List<String> shown = shown();
        int first = shown.indexOf("资产负债表");
        assertTrue(shown.toString(), first >= 0);
        assertEquals(List.of("资产负债表", "2024/12/31"), shown.subList(first, first + 2));
        assertTrue(shown.toString(), shown.containsAll(List.of("总资产", "1.78万亿", "总负债", "7230亿",
                "现金流量表", "经营现金流", "2585亿")));
        // The prediction block is absent until its request is answered.
        assertFalse(shown.toString(), shown.contains("盈利预测"));

        String[] prediction = null;
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            // The prediction request is expected right after init data, with no refresh; the last
            // match for the stock's symbol is kept.
            if (url.contains("/hkStockinfo/ylyc") && url.contains("symbol=hk00700")) {
                prediction = request;
            }
        }
        assertNotNull(requests.toString(), prediction);
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // The EPS block's num "35" is expected as the analyst count in the source line. Currency
        // "HKD" with an empty unit is expected as "单位：HKD".
        answer.put("data", "{\"code\":0,\"data\":{\"EPS\":{\"value\":[{\"endTime\":\"2024-12-31\","
                + "\"estimate\":\"20.10\",\"real\":\"21.30\",\"label\":\"2024\"}],\"currency\":\"HKD\","
                + "\"unit\":\"\",\"num\":\"35\"}}}");
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, prediction[1], answer.toString(), null, null, null);

        shown = shown();
        assertTrue(shown.toString(), shown.contains("盈利预测"));
        assertTrue(shown.toString(), shown.contains("数据来源：35名分析师（Factset）"));
        assertTrue(shown.toString(), shown.contains("单位：HKD"));
        // The report tables are still present after the prediction block is added.
        assertTrue(shown.toString(), shown.contains("资产负债表"));
    }
}
