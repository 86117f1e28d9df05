/*
 * Drives the reverse-repo brief tab through a recording host. Empty native data must leave the
 * no-data placeholder, and a manual refresh must send a stock-info request for the code. Answering
 * that request's callback must replace the placeholder with label and value texts. The assertions
 * read the pager's texts in tree order, so the final check also pins the order of the six
 * label-value pairs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqbrief.page;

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
 * The reverse-repo brief tab opened through the page registry by its name: native data it cannot
 * parse leaves it empty; a manual refresh asks for the repo's info, and the answer shows the six
 * rows of the record under the stock's code.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailZQRBriefTabPageTest {

    /**
     * Shared across instances so each test run gets a distinct pager id.
     */
    private static int nextPage = 0;

    /**
     * One core entry per test instance, carrying the recording delegate.
     */
    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    private String pagerId;
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        // Destroys the pager the test created; pagerId is assigned inside the test.
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order collection of every TextView's text; String.valueOf turns an unset text into
     * "null".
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
     * Casts the registered pager to a container and returns its texts in tree order.
     */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        return shown;
    }

    @Test
    public void theRefreshAnswerShowsTheRepoRows() throws Exception {
        pagerId = "zqr_brief_" + (++nextPage);
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailZQRBriefTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"sh204001\",\"stockType\":\"ZQ\"}}",
                null, null, null);
        // An empty object as native data leaves the 暂无相关数据 placeholder.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE", "{}", null, null, null);
        assertTrue(shown().toString(), shown().contains("暂无相关数据"));

        // Only after the manual refresh is the getStockInfo request expected.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);
        String[] info = null;
        // There is no break, so the last matching request is the one answered.
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            if (url.contains("/ReverseRepo/getStockInfo") && url.contains("code=sh204001")) {
                info = request;
            }
        }
        assertNotNull(requests.toString(), info);
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // The record sits under a key equal to the stock code. Its gpdm holds the code without the
        // market prefix.
        answer.put("data", "{\"code\":0,\"data\":{\"sh204001\":{\"gpdm\":\"204001\",\"zqjc\":\"GC001\","
                + "\"zqqc\":\"1天国债回购\",\"jysc\":\"上交所\",\"zqlb\":\"质押式回购\",\"time_limit\":\"1天\"}}}");
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, info[1], answer.toString(), null, null, null);

        List<String> shown = shown();
        assertFalse(shown.toString(), shown.contains("暂无相关数据"));
        // The search starts at the first label, and the twelve texts from there must alternate
        // label and value in a fixed order. The expected list shows the fields gpdm, zqjc, zqqc,
        // jysc, zqlb and time_limit in that order, and any other text between them fails the
        // equality.
        int first = shown.indexOf("债券代码");
        assertTrue(shown.toString(), first >= 0);
        assertEquals(List.of("债券代码", "204001", "债券简称", "GC001", "债券全称", "1天国债回购",
                "交易市场", "上交所", "债券品种", "质押式回购", "期限", "1天"), shown.subList(first, first + 12));
    }
}
