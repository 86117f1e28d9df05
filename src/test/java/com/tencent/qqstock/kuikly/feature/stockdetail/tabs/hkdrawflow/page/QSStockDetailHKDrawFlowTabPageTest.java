/*
 * Opens the HK fund-flow tab and records every httpRequest the page sends to the host's network
 * module, keeping the params JSON and the callback id. The test pushes empty native data, checks
 * that no flow card exists and that a holding-analysis request went out. It then triggers a manual
 * refresh, finds the fund-flow request and answers it by firing its callback with a JSON envelope
 * whose data field is itself a JSON string. Finally the three card views are found in the tree and
 * checked against the rows of that answer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.android.KuiklyCoreEntry;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view.HKFiveDayView;
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view.HKFlowView;
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view.HKHistoryView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The HK fund-flow tab opened through the page registry by its name for an HK stock: the host's
 * data without a flow leaves it empty and asks for the holding analysis; a manual refresh asks for
 * the stock's fund flow, and its answer builds the flow card, the five-day card and the history
 * card from the answer's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailHKDrawFlowTabPageTest {

    private static int nextPage = 0;

    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    private String pagerId;
    /**
     * Each entry holds the request's params JSON at [0] and the callback id the page waits on at
     * [1], in the order the page sent them.
     */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    private static <T> void find(DeclarativeBaseView<?, ?> view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                find(child, type, out);
            }
        }
    }

    /**
     * Re-reads the pager on every call, so the result reflects the tree after the latest update or
     * callback.
     */
    private <T> List<T> shown(Class<T> type) {
        List<T> out = new ArrayList<>();
        find((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), type, out);
        return out;
    }

    /**
     * Scans all requests and keeps the last one whose url contains path, so a repeated request
     * resolves to the newest. If none matches, the test fails with the full list in the message.
     */
    private String[] request(String path) throws Exception {
        String[] found = null;
        for (String[] request : requests) {
            if (new JSONObject(request[0]).optString("url").contains(path)) {
                found = request;
            }
        }
        assertNotNull(requests.toString(), found);
        return found;
    }

    @Test
    public void theRefreshAnswerBuildsTheFlowCards() throws Exception {
        pagerId = "hk_draw_flow_" + (++nextPage);
        // Records only module-method calls to the network module's httpRequest, taking arg3 as
        // params and arg4 as callback id. Returning null leaves each request unanswered until the
        // test fires its callback.
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailHKDrawFlowTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"hk00700\",\"stockType\":\"GP\"}}", null, null, null);
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE", "{\"data\":{}}",
                null, null, null);
        assertTrue(shown(HKFlowView.class).isEmpty());
        String analysis = new JSONObject(request("/hkAnalysis/get")[0]).optString("url");
        // Accepts the stock argument list either percent-encoded, where %2C is a comma, or plain,
        // so the check holds whichever form the url is built in.
        assertTrue(analysis, analysis.contains("hk00700%2Cday%2C%2C%2C33%2Cqfq") || analysis.contains("hk00700,day,,,33,qfq"));

        // The fund-flow request is looked up only after this refresh, which is the step the test
        // expects to send it.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);
        String[] flow = request("/fundflow/hkff");
        assertTrue(new JSONObject(flow[0]).optString("url").contains("code=hk00700"));
        // The envelope sets success to 1 and carries data as a string holding a second JSON
        // document with code 0 and the flow, trend and history arrays.
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", "{\"code\":0,\"data\":{"
                + "\"flow\":[[\"150000000\",\"20000000\",\"30000000\"],[\"500\",\"350\",\"200\",\"150\"],[\"380.2\",\"379.5\",\"381.0\"]],"
                + "\"trend\":[[\"0930\",\"380\",\"1000000\",\"2000000\",\"-500000\"]],"
                + "\"history\":[[\"2024-06-24\",\"375\",\"1000000\",\"3000000\",\"2000000\"],"
                + "[\"2024-06-25\",\"378\",\"-1000000\",\"-2000000\",\"500000\"],"
                + "[\"2024-06-26\",\"380\",\"2000000\",\"1000000\",\"0\"]]}}");
        // Firing the callback id recorded with the request delivers the answer to the page code
        // waiting on it.
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, flow[1], answer.toString(), null, null, null);

        List<HKFlowView> flowViews = shown(HKFlowView.class);
        assertEquals(1, flowViews.size());
        // The flow card receives the first flow array unchanged, as the same strings.
        assertEquals(List.of("150000000", "20000000", "30000000"), flowViews.get(0).getAttr().getFlowData().get(0));
        List<HKFiveDayView> fiveDay = shown(HKFiveDayView.class);
        assertEquals(1, fiveDay.size());
        // The five-day card is given all three history rows, even though there are fewer than
        // five.
        assertEquals(3, fiveDay.get(0).getAttr().getHistoryData().size());
        List<HKHistoryView> history = shown(HKHistoryView.class);
        assertEquals(1, history.size());
        // Row order is kept: the third history row's first field is its date, the latest of the
        // three.
        assertEquals("2024-06-26", history.get(0).getAttr().getHistory().get(2).get(0));
    }
}
