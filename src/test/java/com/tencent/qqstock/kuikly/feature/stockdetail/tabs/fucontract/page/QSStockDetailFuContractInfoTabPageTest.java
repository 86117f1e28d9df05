/*
 * Runs the futures contract info tab through a KuiklyCoreEntry in two phases. First an empty
 * native record, then a manual refresh whose network request is answered by hand. The entry's
 * delegate captures each request as params plus callback id. The matching request is found by url
 * path and symbol, then answered through FIRE_CALLBACK. Text is read by a pre-order walk of the
 * pager's view tree, so the last assertion fixes both the labels and their order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fucontract.page;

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
 * The futures contract tab opened through the page registry by its name with its title: an empty
 * native record leaves it empty; a manual refresh asks for the contract's details, and the answer
 * shows the twelve labels beside their values, a missing one as "--", the last a link.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailFuContractInfoTabPageTest {

    /**
     * Shared by all instances in the JVM, so each test's pager id is new to the singleton
     * registries.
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

    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        return shown;
    }

    @Test
    public void theRefreshAnswerShowsTheContractDetails() throws Exception {
        // Set before the delegate and the create call, because the teardown destroys whatever id
        // this holds.
        pagerId = "fu_contract_" + (++nextPage);
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        // showTitle true is what puts the section title, checked at the end, above the details.
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailFuContractInfoTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"hfCL\",\"stockType\":\"FU\",\"showTitle\":true}}",
                null, null, null);
        // An empty data object leaves the page in its empty state instead of drawing blank fields.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE", "{\"data\":{}}",
                null, null, null);
        assertTrue(shown().toString(), shown().contains("暂无相关数据"));

        // The manual refresh is what makes the page request the contract details from the network.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);
        String[] detail = null;
        // Keeps the last request whose url has both the detail path and the contract's own code as
        // symbol, prefix included.
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            if (url.contains("/Commodity/getContractDetail") && url.contains("symbol=hfCL")) {
                detail = request;
            }
        }
        assertNotNull(requests.toString(), detail);
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // Every field is filled except value, which is an empty string and so tests the
        // placeholder.
        answer.put("data", "{\"code\":0,\"data\":{\"name\":\"WTI Crude\",\"code\":\"CL\",\"subject\":\"Crude oil\","
                + "\"location\":\"NYMEX\",\"type\":\"Energy\",\"scope\":\"1000 barrels\",\"currency\":\"USD\","
                + "\"unit\":\"0.01\",\"value\":\"\",\"trade_time\":\"18:00-17:00\",\"time_zone\":\"EST\","
                + "\"url\":\"https://exchange.example/cl\"}}");
        // Delivered to the callback id stored with the matching request.
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, detail[1], answer.toString(), null, null, null);

        List<String> shown = shown();
        // The answer replaces the empty state.
        assertFalse(shown.toString(), shown.contains("暂无相关数据"));
        int title = shown.indexOf("合约资料");
        assertTrue(shown.toString(), title >= 0);
        // Twenty-five texts from the title: the title, the twelve labels, then the twelve values
        // in the same order, so in tree order all labels precede all values. The empty value shows
        // as "--", and the url field shows a fixed link text rather than the address.
        assertEquals(List.of("合约资料", "合约名称", "合约代码", "标的", "交易所", "合约类型", "合约规模", "货币",
                "最小变动单位", "合约价值", "交易时间", "所在时区", "交易所规格", "WTI Crude", "CL", "Crude oil", "NYMEX",
                "Energy", "1000 barrels", "USD", "0.01", "--", "18:00-17:00", "EST", "规格链接"),
                shown.subList(title, title + 25));
    }
}
