/*
 * Opens the router page and drives QSRequest.requestGet through the bridge, then answers the
 * recorded network call the way the host would, through FIRE_CALLBACK. The delegate stores the
 * module name, method, params JSON and callback id of every module call. lastHttpRequest picks the
 * newest httpRequest call, and answer fires a success result to that call's callback id. The
 * second request has its handler cancelled before the answer, so its callback must not run.
 */
package com.tencent.qqstock.kuikly.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.pager.IPager;
import com.tencent.qqstock.kuikly.app.RouterPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A GET through the page's network bridge: the query goes on the url, the headers go along, the
 * host's answer reaches the caller; once the handler is cancelled the answer is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class QSRequestTest {

    /**
     * Static so that pager ids stay distinct across test objects in one JVM.
     */
    private static int nextPage = 0;

    private String pagerId;
    private final List<Object[]> moduleCalls = new ArrayList<>();

    @Before
    public void openPage() {
        pagerId = "qsrequest_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                // arg4 is the callback id that answer() later fires.
                moduleCalls.add(new Object[] {arg1, arg2, arg3, arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("router", RouterPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "router",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    private Object[] lastHttpRequest() {
        // Searches backwards so the newest httpRequest is returned, skipping other module calls
        // made while the page was built.
        for (int i = moduleCalls.size() - 1; i >= 0; i--) {
            if ("KuiklyBridgeNetworkModule".equals(moduleCalls.get(i)[0]) && "httpRequest".equals(moduleCalls.get(i)[1])) {
                return moduleCalls.get(i);
            }
        }
        // Fails the test, reporting how many module calls were seen.
        throw new AssertionError("no httpRequest sent: " + moduleCalls.size() + " module calls");
    }

    private void answer(Object[] call, String data) {
        JSONObject result = new JSONObject();
        // The result carries success 1 and data as a JSON string. The callback is expected to see
        // success as true and the data parsed into an object it can read name from.
        result.put("success", 1);
        result.put("data", data);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3],
                result.toString(), null, null, null);
    }

    @Test
    public void getSendsQueryAndHeadersAndCancelDropsTheAnswer() {
        IPager page = PagerManager.INSTANCE.getPager(pagerId);
        List<String> answers = new ArrayList<>();
        QSRequest request = new QSRequest(page);

        JSONObject query = new JSONObject();
        query.put("code", "sh600000");
        JSONObject headers = new JSONObject();
        headers.put("referer", "http://app.example");
        request.requestGet("https://quotes.example/rank", query, headers, (data, success, msg) -> {
            answers.add(success + ":" + data.optString("name"));
            // A Kotlin function called from Java must return Unit explicitly.
            return kotlin.Unit.INSTANCE;
        });
        Object[] sent = lastHttpRequest();
        JSONObject params = new JSONObject((String) sent[2]);
        // With no query in the URL, the query is appended after a '?'.
        assertEquals("https://quotes.example/rank?code=sh600000", params.optString("url"));
        assertEquals("GET", params.optString("method"));
        assertEquals("http://app.example", params.optJSONObject("headers").optString("referer"));
        answer(sent, "{\"name\":\"rank\"}");
        // The callback runs inside callKotlinMethod, so its answer is already in the list when
        // answer() returns.
        assertEquals("[true:rank]", answers.toString());

        RequestHandler handler = request.requestGet("https://quotes.example/rank", query, null, (data, success, msg) -> {
            answers.add("late");
            return kotlin.Unit.INSTANCE;
        });
        Object[] second = lastHttpRequest();
        // Compares by identity: the second request must have produced a newly recorded call.
        assertTrue(second != sent);
        // Cancelled before the host answers, so the answer below must leave the list unchanged.
        handler.cancelCallBack();
        answer(second, "{\"name\":\"late\"}");
        assertEquals("[true:rank]", answers.toString());
    }
}
