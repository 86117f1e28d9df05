/*
 * Creates the HS market page with a bridge that keeps only httpRequest params and callback ids, in
 * two lists that share an index. It checks that the single request sent at start is a GET for the
 * rank list's first 50 rows. It then answers with total 120 and an empty rank_list, collects every
 * text on the page and looks for "/120".
 */
package com.tencent.qqstock.kuikly.feature.market.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * The HS market page opened by its registered name "HsjPage": its list asks for the first page of
 * the HS rank list as it starts, and its counter bar below the list shows the answer's total.
 */
@RunWith(RobolectricTestRunner.class)
public class HsjPageTest {

    /**
     * Static so pager ids stay unique across test instances.
     */
    private static int nextPage = 0;

    private String pagerId;
    /** params of each httpRequest the page sent to the host. */
    private final List<String> requests = new ArrayList<>();
    /**
     * callbacks.get(i) is the callback id of requests.get(i).
     */
    private final List<String> callbacks = new ArrayList<>();

    /**
     * Collects the text prop of each TextView depth-first; a TextView's children, if any, are not
     * searched. It returns out so the call can be used inline.
     */
    private static List<Object> texts(Object view, List<Object> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getViewAttr().getProp("text"));
        } else if (view instanceof ViewContainer) {
            for (Object child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, out);
            }
        }
        return out;
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    @Test
    public void theListRequestsTheFirstPageOfTheRankList() {
        pagerId = "hsj_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add((String) arg3);
                callbacks.add((String) arg4);
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("HsjPage", HsjPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "HsjPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);

        // Exactly one request is sent during creation, before any answer arrives.
        assertEquals(1, requests.size());
        JSONObject sent = new JSONObject(requests.get(0));
        assertEquals("GET", sent.optString("method"));
        // offset=0 and count=50 make this the first page.
        assertEquals("https://proxy.finance.example/ifzqgtimg/appstock/app/mktHs/rankList"
                + "?limit_tags=1&type=zdf&offset=0&count=50&id=1", sent.optString("url"));

        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // data is itself a JSON string, inside the success wrapper.
        answer.put("data", "{\"data\":{\"offset\":0,\"total\":120,\"rank_list\":[]}}");
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbacks.get(0),
                answer.toString(), null, null, null);
        List<Object> shown = texts(PagerManager.INSTANCE.getPager(pagerId), new ArrayList<>());
        // The collected texts go into the failure message, so a miss shows what was on screen.
        assertTrue(shown.toString(), shown.contains("/120"));
    }
}
