package com.tencent.qqstock.kuikly.feature.community.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.qqstock.kuikly.app.RouterPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages' task checks: a new task is the one the host left in the memory store's transmitInfo,
 * and a task stays only while the task server says it is not done.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskToolCheckTest {

    private static int nextPage = 0;

    private String pagerId;
    private final List<Object[]> nativeCalls = new ArrayList<>();
    private final List<TaskInfo> results = new ArrayList<>();
    private TaskTool taskTool;

    @Before
    public void openPage() {
        pagerId = "taskcheck_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                nativeCalls.add(new Object[] {arg1, arg2, arg3, arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("router", RouterPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "router",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        nativeCalls.clear();
        taskTool = new TaskTool(PagerManager.INSTANCE.getPager(pagerId));
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    private Object[] lastCall(String module, String method) {
        for (int i = nativeCalls.size() - 1; i >= 0; i--) {
            Object[] call = nativeCalls.get(i);
            if (module.equals(call[0]) && method.equals(call[1])) {
                return call;
            }
        }
        throw new AssertionError("no " + module + "." + method + " call in " + nativeCalls.size());
    }

    private void answer(Object[] call, JSONObject result) {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3],
                result.toString(), null, null, null);
    }

    private void answerHttp(String data) {
        JSONObject result = new JSONObject();
        result.put("success", 1);
        result.put("data", data);
        answer(lastCall("KuiklyBridgeNetworkModule", "httpRequest"), result);
    }

    private static TaskInfo task(String tid) {
        return new TaskInfo("1012", tid, "77", null, null, null, null, null, null, null,
                null, null, null, null, null, null, null);
    }

    @Test
    public void newTaskIsTheHostsTransmitInfo() {
        taskTool.checkNewTask(info -> {
            results.add(info);
            return null;
        });
        Object[] call = lastCall("KuiklyStorageModule", "getMemoryItem");
        assertEquals("transmitInfo", call[2]);
        String transmit = "{\"taskinfo\":{\"act_actid\":\"1100\",\"act_tid\":\"57\",\"act_id\":\"1\",\"toast_right_icon\":\"x\"},\"actionId\":\"taskmanager\"}";
        JSONObject value = new JSONObject();
        value.put("data", transmit);
        JSONObject reply = new JSONObject();
        reply.put("value", value);
        answer(call, reply);

        assertEquals(1, results.size());
        TaskInfo info = results.get(0);
        assertEquals("1100", info.getAct_actid());
        assertEquals("57", info.getAct_tid());
        assertEquals(transmit, info.getTransmitInfo());

        taskTool.checkNewTask(next -> {
            results.add(next);
            return null;
        });
        answer(lastCall("KuiklyStorageModule", "getMemoryItem"), new JSONObject());
        assertEquals(2, results.size());
        assertNull(results.get(1));
    }

    @Test
    public void remoteStatusKeepsAnOpenTaskAndDropsADoneOne() {
        TaskInfo open = task("5");
        taskTool.checkRemoteTaskStatus(open, info -> {
            results.add(info);
            return null;
        });
        String url = new JSONObject(String.valueOf(lastCall("KuiklyBridgeNetworkModule", "httpRequest")[2])).optString("url");
        assertTrue(url, url.contains("action=taskstatus") && url.contains("actid=1012")
                && url.contains("id=77") && url.contains("tid=5"));
        answerHttp("{\"retcode\":\"0\",\"done\":0}");
        assertEquals(1, results.size());
        assertSame(open, results.get(0));

        taskTool.checkRemoteTaskStatus(task("28"), info -> {
            results.add(info);
            return null;
        });
        answerHttp("{\"retcode\":\"0\",\"done\":1}");
        assertEquals(2, results.size());
        assertNull(results.get(1));
    }
}
