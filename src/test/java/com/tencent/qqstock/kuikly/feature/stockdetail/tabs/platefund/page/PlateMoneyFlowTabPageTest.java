/*
 * Drives the plate fund-flow tab end to end under Robolectric with a recording host. The page is
 * created by name, the delegate captures its network calls, and each captured request is answered
 * by firing its callback id back into the page. Every assertion reads the TextView texts of the
 * pager's view tree, gathered depth first, so the test checks what renders rather than page state.
 * The requests must be looked up after creation and are answered in a fixed order: fund flow
 * first, then public data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.page;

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
 * The plate's fund-flow tab opened through the page registry by its name for a plate: it asks for
 * the plate's fund flow (hsfundtab) and its public data (hspublic) and shows nothing until the
 * first answers; the fund-flow answer shows the day's main net inflow, inflow and outflow with the
 * hot-stock section empty, and the public answer's hot stock then shows as a card.
 */
@RunWith(RobolectricTestRunner.class)
public class PlateMoneyFlowTabPageTest {

    /**
     * One core entry per test instance; creation, callbacks and destruction all go through it and
     * so share the delegate set on it.
     */
    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    /**
     * Fixed pager id used by creation, every callback and the teardown.
     */
    private final String pagerId = "plate_money_flow_1";
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    /**
     * Pairs with the CREATE_INSTANCE call by destroying the pager under pagerId after each test.
     */
    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk: a TextView's text is added before its children's, and String.valueOf turns
     * an unset text into "null" rather than failing.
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
     * Casts the registered pager to a container so the walk can start at its root.
     */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        return shown;
    }

    /**
     * Returns the first recorded request whose params JSON has a url containing both the path and
     * the plate code, or null when none matches. Callers assert non-null and print all requests on
     * failure.
     */
    private String[] request(String path) {
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            if (url.contains(path) && url.contains("code=pt01801081")) {
                return request;
            }
        }
        return null;
    }

    /**
     * The response body goes in as a JSON string under data, not as a nested object, beside
     * success 1. It is delivered by firing request[1], the callback id the page passed with its
     * httpRequest.
     */
    private void answer(String[] request, String data) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, request[1], answer.toString(), null, null, null);
    }

    @Test
    public void theAnswersShowTheDaysFlowAndTheHotStock() throws Exception {
        // Records only httpRequest calls on the network module, as [params, callback id]. Every
        // host call returns null, so nothing is answered until answer runs.
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "PlateMoneyFlowTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"pt01801081\",\"stockType\":\"BK\"}}",
                null, null, null);
        String[] flow = request("/fundflow/hsfundtab");
        String[] pub = request("/fundflow/hspublic");
        assertNotNull(requests.toString(), flow);
        assertNotNull(requests.toString(), pub);
        // Both requests are already out, yet no text has rendered before any answer arrives.
        assertTrue(shown().toString(), shown().isEmpty());

        answer(flow, "{\"data\":{\"todayFundFlow\":{\"mainNetIn\":\"123456\",\"mainIn\":\"50000\",\"mainOut\":\"3000\"},"
                + "\"todayFundTrend\":{\"minList\":[{\"time\":\"0930\",\"Price\":\"1000.5\",\"MainNetInflow\":\"12000\"}]}}}");
        List<String> shown = shown();
        // The expected texts give a worked scale: mainNetIn 123456 shows as 12.3亿, mainIn 50000 as
        // 5.0亿 and mainOut 3000 as 3000.0万. The hot-stock section still shows 暂无数据.
        assertTrue(shown.toString(), shown.containsAll(List.of("12.3亿", "5.0亿", "3000.0万", "资金热捧", "暂无数据")));

        // The public answer carries the hot-stock list under zjrb, with one stock.
        answer(pub, "{\"data\":{\"zjrb\":{\"rank\":\"3/90\",\"stocks_list\":[{\"stock_code\":\"sh600000\","
                + "\"stock_name\":\"浦发银行\",\"price\":\"10.5\",\"change_percent\":\"1.234\"}]},"
                + "\"nbzj\":{\"trade_flag\":0}}}");
        shown = shown();
        assertTrue(shown.toString(), shown.containsAll(List.of("12.3亿", "浦发银行", "sh600000")));
        // The hot stock's name and code now render in place of the empty placeholder, while the
        // flow figures stay.
        assertFalse(shown.toString(), shown.contains("暂无数据"));
    }
}
