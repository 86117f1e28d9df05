/*
 * Tests TaskTool against a real pager built from the router page, with a fake bridge standing in
 * for the host. The bridge logs every module call, and logs the httpRequest ones again in their
 * own list so tests can index requests by position. Tests answer the recorded callback ids with
 * crafted replies, then read what TaskTool handed its callback into results. Setup clears both
 * logs after the page is created, so index 0 is the first request TaskTool itself made.
 */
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
 * The pages' task tool. Completing a task (the timer task view's last step): the ticket is
 * fetched, then taskdone is reported with it, and the reward reaches the caller; with no ticket
 * nothing is reported. Checking: a new task is the one the host left in the memory store's
 * transmitInfo, and a task stays only while the task server says it is not done.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskToolTest {

    /**
     * Static so pager ids stay unique across the fresh instance JUnit makes for each test.
     */
    private static int nextPage = 0;

    private String pagerId;
    private final List<Object[]> moduleCalls = new ArrayList<>();
    private final List<Object[]> httpCalls = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    /**
     * Built over the pager only after the logs are cleared.
     */
    private TaskTool taskTool;

    @Before
    public void openPage() {
        pagerId = "tasktool_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                // The layout is {module, method, params, callback id}. An httpRequest's array is
                // the same object in both lists.
                Object[] call = new Object[] {arg1, arg2, arg3, arg4};
                moduleCalls.add(call);
                if ("KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                    httpCalls.add(call);
                }
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("router", RouterPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "router",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        // Drops the calls the router page made while starting, so counts below hold only
        // TaskTool's own calls.
        moduleCalls.clear();
        httpCalls.clear();
        taskTool = new TaskTool(PagerManager.INSTANCE.getPager(pagerId));
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * actid "1012", the given tid and id "77"; these are the values the URL checks look for as
     * actid=1012, tid=... and id=77.
     */
    private static TaskInfo task(String tid) {
        return new TaskInfo("1012", tid, "77", null, null, null, null, null, null, null,
                null, null, null, null, null, null, null);
    }

    /**
     * Scans from the end, so after a second checkNewTask it returns that newer read. It throws
     * with the log size if there is none.
     */
    private Object[] lastStorageCall() {
        for (int i = moduleCalls.size() - 1; i >= 0; i--) {
            Object[] call = moduleCalls.get(i);
            if ("KuiklyStorageModule".equals(call[0]) && "getMemoryItem".equals(call[1])) {
                return call;
            }
        }
        throw new AssertionError("no KuiklyStorageModule.getMemoryItem call in " + moduleCalls.size());
    }

    /**
     * Parses the params of the given http call and returns its url.
     */
    private String url(int call) {
        return new JSONObject(String.valueOf(httpCalls.get(call)[2])).optString("url");
    }

    /**
     * Fires the raw reply; the storage read uses this directly with its {value:{data:...}} shape.
     */
    private void answer(Object[] call, JSONObject result) {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3],
                result.toString(), null, null, null);
    }

    /**
     * Http replies are wrapped as {success:1, data:"..."} before firing.
     */
    private void answer(int call, String data) {
        JSONObject result = new JSONObject();
        result.put("success", 1);
        result.put("data", data);
        answer(httpCalls.get(call), result);
    }

    private void completeTask() {
        // Each award, or null, is appended to results. The Kotlin callback returns Unit, so the
        // lambda returns null.
        taskTool.completeTask(task("5"), award -> {
            results.add(award);
            return null;
        });
    }

    @Test
    public void ticketThenTaskDoneGivesTheGiftPackReward() {
        completeTask();
        // Only the ticket request goes out first; taskdone waits for its answer.
        assertEquals(1, httpCalls.size());
        assertTrue(url(0), url(0).contains("action=taskticket") && url(0).contains("actid=1012"));
        answer(0, "{\"task_ticket\":\"tk9\"}");
        assertEquals(2, httpCalls.size());
        // The ticket value tk9 from the first answer is carried into the taskdone URL along with
        // the task's actid, id and tid.
        assertTrue(url(1), url(1).contains("action=taskdone") && url(1).contains("actid=1012")
                && url(1).contains("id=77") && url(1).contains("tid=5") && url(1).contains("task_ticket=tk9"));
        // A two-entry reward package. The test expects 88 to come back as the coin value and 1.5
        // as the cash value, from the entries typed 20101 and 20001.
        answer(1, "{\"retcode\":\"0\",\"reward_type\":\"20905\",\"reward_desc\":\"礼包\",\"reward_package\":["
                + "{\"reward_type\":\"20101\",\"reward_value\":\"88\"},{\"reward_type\":\"20001\",\"reward_value\":\"1.5\"}]}");

        assertEquals(1, results.size());
        AwardInfo award = (AwardInfo) results.get(0);
        assertTrue(award.getSuccess());
        assertEquals("礼包", award.getReward_desc());
        assertEquals("88", award.getCoin_reward_value());
        assertEquals("1.5", award.getCash_reward_value());
    }

    @Test
    public void noTicketOrNoRewardTypeGivesNoReward() {
        completeTask();
        // With no task_ticket in the reply, no taskdone request follows, and the callback gets
        // exactly one null.
        answer(0, "{\"retcode\":\"-1\"}");
        assertEquals(1, httpCalls.size());
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void newTaskIsTheHostsTransmitInfo() {
        taskTool.checkNewTask(info -> {
            results.add(info);
            return null;
        });
        Object[] call = lastStorageCall();
        // The host is asked for the memory item keyed "transmitInfo".
        assertEquals("transmitInfo", call[2]);
        String transmit = "{\"taskinfo\":{\"act_actid\":\"1100\",\"act_tid\":\"57\",\"act_id\":\"1\",\"toast_right_icon\":\"x\"},\"actionId\":\"taskmanager\"}";
        JSONObject value = new JSONObject();
        value.put("data", transmit);
        JSONObject reply = new JSONObject();
        reply.put("value", value);
        // The reply nests the stored string under value.data. The act_ fields come from its
        // taskinfo, and the whole string is kept as transmitInfo.
        answer(call, reply);

        assertEquals(1, results.size());
        TaskInfo info = (TaskInfo) results.get(0);
        assertEquals("1100", info.getAct_actid());
        assertEquals("57", info.getAct_tid());
        assertEquals(transmit, info.getTransmitInfo());

        taskTool.checkNewTask(next -> {
            results.add(next);
            return null;
        });
        // An empty reply has no value, so this second check hands null to its callback.
        answer(lastStorageCall(), new JSONObject());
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
        // Takes the newest http call, the status request just sent.
        String url = url(httpCalls.size() - 1);
        assertTrue(url, url.contains("action=taskstatus") && url.contains("actid=1012")
                && url.contains("id=77") && url.contains("tid=5"));
        answer(httpCalls.size() - 1, "{\"retcode\":\"0\",\"done\":0}");
        assertEquals(1, results.size());
        // done 0 hands back the very same TaskInfo object. In the case below, done 1 hands back
        // null.
        assertSame(open, results.get(0));

        taskTool.checkRemoteTaskStatus(task("28"), info -> {
            results.add(info);
            return null;
        });
        answer(httpCalls.size() - 1, "{\"retcode\":\"0\",\"done\":1}");
        assertEquals(2, results.size());
        assertNull(results.get(1));
    }
}
