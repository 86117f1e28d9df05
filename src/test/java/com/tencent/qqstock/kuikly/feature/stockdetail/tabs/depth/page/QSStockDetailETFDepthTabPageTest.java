/*
 * Opens the ETF depth tab by its registered name through a Kuikly core entry, sends the profile
 * refresh event, then answers the return-ratio request and checks the rendered texts. A host
 * delegate records each httpRequest's params and callback id. The test finds the return request by
 * URL path and security code, then fires its callback with a success wrapper. Texts are collected
 * by a pre-order walk of the pager's view tree, so the index offsets in the assertions follow the
 * layout order of the performance row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page;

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
 * The stock page's ETF depth tab opened through the page registry by its name: the profile event's
 * data shows the dividend section and asks for the returns; the returns' answer shows the
 * performance section.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailETFDepthTabPageTest {

    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    /**
     * A fixed id is enough because the class has one test and the pager is destroyed after it.
     */
    private final String pagerId = "qs_etf_depth_1";
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk: each TextView adds its text before its children are visited, giving the
     * texts in layout order.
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
    public void theProfileDataAndTheReturnsAnswerBuildTheSections() throws Exception {
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                // arg3 is the params JSON holding the URL; arg4 is the callback id later used to
                // deliver the answer.
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailETFDepthTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"sz159915\",\"stockType\":\"ETF\",\"stockName\":\"CYB ETF\"}}",
                null, null, null);
        // The event's data carries the dividend block that renders "基金分红". The test expects the
        // return request among the recorded requests after this event.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "PROFILE_DATE_REFRESHED",
                "{\"data\":{\"name\":\"CYB ETF\",\"dividend\":{\"total\":\"2\",\"sum\":\"1.5\","
                        + "\"dividend\":[{\"registration_date\":\"2024-01-02\",\"money\":\"0.0456\"}]}}}",
                null, null, null);

        assertTrue(shown().toString(), shown().contains("基金分红"));
        assertFalse(shown().contains("业绩表现"));

        String[] returns = null;
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            // Keeps the last return request for this ETF's code.
            if (url.contains("/etf/get_return_ratio") && url.contains("security_code=sz159915")) {
                returns = request;
            }
        }
        assertNotNull(requests.toString(), returns);
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // Of the two items, the later day's return 5.1 is the one expected on screen as "+5.10%",
        // signed and shown with two decimals.
        answer.put("data", "{\"code\":0,\"return_ratio_data\":{\"cur_line_spec_max_draw_down\":-3.2,"
                + "\"return_ratio_items\":["
                + "{\"trade_day\":\"2024-05-06\",\"return_ratio\":1.0,\"reference_return_ratio\":0.5},"
                + "{\"trade_day\":\"2024-05-07\",\"return_ratio\":5.1,\"reference_return_ratio\":-2.0}]}}");
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, returns[1], answer.toString(), null, null, null);

        List<String> shown = shown();
        int period = shown.indexOf("业绩表现");
        assertTrue(shown.toString(), period >= 0);
        // Offset 3 from the section title is the period's return text.
        assertEquals("+5.10%", shown.get(period + 3));
        // after the return and the drawdown, the row's period selector (its anchor piece) shows the selected period
        assertEquals("近1年", shown.get(period + 5));
        // The performance section sits above the dividend section in the tree, even though its
        // data arrives later.
        assertTrue(shown.toString(), period < shown.indexOf("基金分红"));
    }
}
