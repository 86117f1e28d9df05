/*
 * Opens a router page over a bridge that records module calls. It decodes a SubjectBean, wraps it
 * in a SubjectItem and a SquareSubjectItem, and adds a SubjectHeaderComposeView holding that item
 * to the page. followUser is then called three times. The first sends an httpRequest. The second,
 * before that request's callback fires, adds a toast and no request. The third, after the callback
 * is fired with code 0, sends a second request with no new toast. Counts come from filtering the
 * recorded calls by module and method.
 */
package com.tencent.qqstock.kuikly.feature.community.component;

import static org.junit.Assert.assertEquals;

import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.qqstock.kuikly.app.RouterPage;
import com.tencent.qqstock.kuikly.base.BasePager;
import com.tencent.qqstock.kuikly.feature.community.model.SubjectBean;
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem;
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem;

import kotlin.Unit;
import kotlinx.serialization.json.Json;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Following a subject's author from its header: the follow request goes out as a form POST with the
 * author's id encoded, and while it is in flight a second tap only warns; the answer ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectHeaderFollowTest {

    /**
     * Static so each test gets its own pager id.
     */
    private static int nextPage = 0;

    private String pagerId;
    /** module, method, params, callbackId of each call the page made to the host. */
    private final List<Object[]> hostCalls = new ArrayList<>();

    @Before
    public void openPage() {
        pagerId = "subject_header_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // Only CALL_MODULE_METHOD calls are recorded, and null is returned, so the request
        // callback runs only when the test sends FIRE_CALLBACK.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                hostCalls.add(new Object[] {arg1, arg2, arg3, arg4});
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

    /**
     * Returns matches in call order, or an empty list when none match.
     */
    private List<Object[]> calls(String module, String method) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] c : hostCalls) {
            if (module.equals(c[0]) && method.equals(c[1])) {
                found.add(c);
            }
        }
        return found;
    }

    @Test
    public void followPostsTheAuthorAndBlocksRepeatsUntilTheAnswer() {
        // user_id holds a space and an ampersand so the body shows form encoding: "u 1&2" must
        // become "u%201%262".
        SubjectBean bean = Json.Default.decodeFromString(SubjectBean.Companion.serializer(),
                "{\"subject_id\":\"s1\",\"type\":\"4\",\"user_id\":\"u 1&2\"}");
        SquareSubjectItem item = new SquareSubjectItem();
        item.setSubjectItem(new SubjectItem(bean));
        BasePager page = (BasePager) PagerManager.INSTANCE.getPager(pagerId);
        SubjectHeaderComposeView header = new SubjectHeaderComposeView();
        // The header is added to the live page with the item set in its attr before followUser
        // runs.
        page.addChild(header, view -> {
            view.attr(attr -> {
                attr.subjectItem(item);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });

        header.followUser();
        List<Object[]> posts = calls("KuiklyBridgeNetworkModule", "httpRequest");
        assertEquals(1, posts.size());
        // Index 2 of the recorded call holds the request params as JSON text; index 3 holds the
        // callback id fired below.
        JSONObject sent = new JSONObject((String) posts.get(0)[2]);
        assertEquals("https://proxy.finance.qq.com/group/newstockgroup/RssService/followuser", sent.optString("url"));
        assertEquals("POST", sent.optString("method"));
        assertEquals("to_openid=u%201%262", sent.optString("body"));
        assertEquals("application/x-www-form-urlencoded", sent.optJSONObject("headers").optString("Content-Type"));

        // a second tap while the first request is out only warns
        header.followUser();
        // The warning is counted as a toast call on HRBridgeModule.
        assertEquals(1, calls("HRBridgeModule", "toast").size());
        assertEquals(1, calls("KuiklyBridgeNetworkModule", "httpRequest").size());

        JSONObject result = new JSONObject();
        result.put("success", 1);
        result.put("data", "{\"code\":0}");
        // An answer of success 1 with data {"code":0} ends the in-flight request.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, posts.get(0)[3],
                result.toString(), null, null, null);

        // once the answer is in, a new follow goes out without a warning
        header.followUser();
        assertEquals(1, calls("HRBridgeModule", "toast").size());
        // Counts cover all recorded calls, so this means still one toast and now two requests.
        assertEquals(2, calls("KuiklyBridgeNetworkModule", "httpRequest").size());
    }
}
