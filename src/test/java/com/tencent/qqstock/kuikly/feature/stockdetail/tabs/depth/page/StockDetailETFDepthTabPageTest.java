/*
 * Tests an ETF depth tab page whose data comes from the launch params rather than a native event.
 * Each test opens a fresh pager by registering a NativeBridge that records httpRequest calls and a
 * page router for the name, then creates the instance with the data embedded in "param". Requests
 * are looked up by URL path and code and answered by firing their callback ids through
 * BridgeManager. The pager's texts are then gathered in pre-order and checked by position.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
 * The ETF depth tab opened by its registered name "StockDetailETFDepthTabPage": the dividend section
 * comes from the launch params; the performance section appears once the return request is answered
 * (the period's return, its maximum drawdown and the benchmark's return), and the premium/discount
 * section once the ratio request is (the latest ratio, the period's maximum, the same-index average
 * and the date range); the valuation section once the tracking index's valuation request is (the
 * current PE and its percentile, the band, the 30 percentile value and the date range).
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailETFDepthTabPageTest {

    /**
     * Static counter, so each open() in the same run gets a distinct pager id.
     */
    private static int nextPage = 0;

    private String pagerId;
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() {
        // Goes through BridgeManager directly because this class holds no core entry. pagerId is
        // set by open(), so every test must call open() first.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk: a TextView's text comes before its children's, so list positions follow
     * layout order.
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

    /**
     * Matches on the path and the ETF's security_code and keeps the last match. If nothing
     * matches, the test fails and the recorded requests are printed, so callers always receive a
     * non-null request.
     */
    private String[] request(String path) {
        String[] found = null;
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            if (url.contains(path) && url.contains("security_code=sz159915")) {
                found = request;
            }
        }
        assertNotNull(requests.toString(), found);
        return found;
    }

    /**
     * Wraps the server body as a string under "data" with success 1, then delivers it by the
     * request's callback id.
     */
    private void answer(String[] request, String data) {
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, request[1],
                answer.toString(), null, null, null);
    }

    /**
     * The bridge and router are registered under this pager id and name before CREATE_INSTANCE.
     * That lets the create call find the page by name and sends the page's requests to the
     * recording delegate.
     */
    private void open(String data) {
        pagerId = "etf_depth_tab_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("StockDetailETFDepthTabPage", StockDetailETFDepthTabPage::new);
        // data is spliced raw into the params JSON, so it must itself be a valid JSON object.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "StockDetailETFDepthTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"sz159915\",\"stockName\":\"CYB ETF\",\"data\":" + data + "}}",
                null, null, null);
    }

    @Test
    public void theValuationAnswerBuildsTheValuationSection() {
        // This launch data names a tracking index with a jump code, and the valuation request is
        // expected for that index's code.
        open("{\"name\":\"CYB ETF\",\"tracking_index\":{\"name\":\"CYB\",\"jump_code\":\"sz399006\"}}");
        assertFalse(shown().contains("估值分析"));

        String[] valuation = null;
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            // Matched inline rather than through request(), because this URL carries the index's
            // stock_code, not the ETF's security_code.
            if (url.contains("zg_evaluation_line") && url.contains("stock_code=sz399006")) {
                valuation = request;
            }
        }
        assertNotNull(requests.toString(), valuation);
        // now_tantile_pe 0.5 is expected as the "50.00" percentile. The current PE 1.5 is the last
        // point's stock_pe. tantile30_pe 1.2 is expected as "1.20".
        answer(valuation, "{\"now_tantile_pe\":0.5,\"tantile30_pe\":1.2,\"tantile70_pe\":2.4,\"data\":["
                + "{\"date\":\"2021-05-06\",\"stock_pe\":1.0,\"stock_pb\":0.3},"
                + "{\"date\":\"2022-05-06\",\"stock_pe\":3.0,\"stock_pb\":0.4},"
                + "{\"date\":\"2024-05-07\",\"stock_pe\":1.5,\"stock_pb\":0.5}]}");

        List<String> shown = shown();
        int title = shown.indexOf("估值分析");
        assertTrue(shown.toString(), title >= 0);
        int now = shown.indexOf("当前市盈率（TTM）1.5 处于 50.00 分位");
        assertTrue(shown.toString(), now > title);
        // The period label is the text that directly follows the current-value line.
        assertEquals("3年", shown.get(now + 1));
        int first = shown.indexOf("2021-05-06");
        assertTrue(shown.toString(), first > now);
        // The date range under the chart shows the first and last points' dates, 2021-05-06 and
        // 2024-05-07.
        assertEquals("2024-05-07", shown.get(first + 1));
        // a percentile of 50 falls in the "合理" band; then the 30 percentile value
        int band = shown.indexOf("合理");
        assertTrue(shown.toString(), band > first);
        // The 30 percentile value is the text right after its label.
        assertEquals("1.20", shown.get(shown.indexOf("30 分位值") + 1));
    }

    @Test
    public void theAnswersBuildThePerformanceAndDiscountSections() {
        // This launch data has a dividend block but no tracking index.
        open("{\"name\":\"CYB ETF\",\"dividend\":{\"total\":\"2\",\"sum\":\"1.5\","
                + "\"dividend\":[{\"registration_date\":\"2024-01-02\",\"money\":\"0.0456\"}]}}");

        assertTrue(shown().contains("基金分红"));
        assertFalse(shown().contains("溢折率分析"));

        assertFalse(shown().contains("业绩表现"));
        // Of the two return items, the later one (return 5.1, benchmark -2.0) supplies the figures
        // checked below.
        answer(request("/etf/get_return_ratio"), "{\"code\":0,\"return_ratio_data\":{\"cur_line_spec_max_draw_down\":-3.2,"
                + "\"return_ratio_items\":["
                + "{\"trade_day\":\"2024-05-06\",\"return_ratio\":1.0,\"reference_return_ratio\":0.5},"
                + "{\"trade_day\":\"2024-05-07\",\"return_ratio\":5.1,\"reference_return_ratio\":-2.0}]}}");
        List<String> performance = shown();
        int period = performance.indexOf("业绩表现");
        assertTrue(performance.toString(), period >= 0);
        // the title's info icon comes between the title and the period row
        assertEquals("近1年", performance.get(period + 2));
        assertEquals("+5.10%", performance.get(period + 3));
        // cur_line_spec_max_draw_down -3.2 is shown with two decimals inside the bracketed
        // drawdown text.
        assertEquals("(最大回撤-3.20%)", performance.get(period + 4));
        // The benchmark's return is the next text after its label: the last item's
        // reference_return_ratio -2.0 shown as "-2.00%".
        int benchmark = performance.indexOf("沪深300");
        assertTrue(performance.toString(), benchmark > period);
        assertEquals("-2.00%", performance.get(benchmark + 1));

        // Expected mapping: the last item's discount_ratio 1.2 becomes "+1.20%", the max 2.5
        // becomes "（最大溢折率+2.50%）", and the last avg_discount_ratio -0.3 becomes "-0.30%".
        answer(request("/etf/get_discount_ratio"), "{\"code\":0,\"etf_discount_ratio_data\":{\"cur_line_spec_max_discount_ratio\":2.5,"
                + "\"quantile\":{\"pct30\":-0.2,\"pct70\":0.8,\"cur_percentile\":50,\"interpretation\":\"premium\"},"
                + "\"etf_discount_ratio_items\":["
                + "{\"security_code\":\"sz159915\",\"trade_day\":\"2024-05-06\",\"discount_ratio\":-0.5,\"avg_discount_ratio\":0.1},"
                + "{\"security_code\":\"sz159915\",\"trade_day\":\"2024-05-07\",\"discount_ratio\":1.2,\"avg_discount_ratio\":-0.3}]}}");

        List<String> shown = shown();
        assertTrue(shown.toString(), shown.contains("溢折率分析"));
        // The label text ends with a space, and its value is a separate text node that follows it.
        int now = shown.indexOf("当前溢折率 ");
        assertTrue(shown.toString(), now >= 0);
        assertEquals("+1.20%", shown.get(now + 1));
        assertEquals("（最大溢折率+2.50%）", shown.get(now + 2));
        int avg = shown.indexOf("同指数ETF平均溢折率 ");
        assertTrue(shown.toString(), avg > now);
        assertEquals("-0.30%", shown.get(avg + 1));
        // The first and last trade days form the date range.
        int first = shown.indexOf("2024-05-06");
        assertTrue(shown.toString(), first > avg);
        assertEquals("2024-05-07", shown.get(first + 1));
    }
}
