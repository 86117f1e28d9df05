package com.tencent.qqstock.kuikly.feature.community.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
 * Completing a task (the timer task view's last step): the ticket is fetched, then taskdone is
 * reported with it, and the reward reaches the caller; with no ticket nothing is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskToolTest {

    private static int nextPage = 0;

    private String pagerId;
    private final List<Object[]> httpCalls = new ArrayList<>();
    private final List<AwardInfo> results = new ArrayList<>();

    @Before
    public void openPage() {
        pagerId = "tasktool_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                httpCalls.add(new Object[] {arg1, arg2, arg3, arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("router", RouterPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "router",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        TaskInfo task = new TaskInfo("1012", "5", "77", null, null, null, null, null, null, null,
                null, null, null, null, null, null, null);
        new TaskTool(PagerManager.INSTANCE.getPager(pagerId)).completeTask(task, award -> {
            results.add(award);
            return null;
        });
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    private String url(int call) {
        return new JSONObject(String.valueOf(httpCalls.get(call)[2])).optString("url");
    }

    private void answer(int call, String data) {
        JSONObject result = new JSONObject();
        result.put("success", 1);
        result.put("data", data);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, httpCalls.get(call)[3],
                result.toString(), null, null, null);
    }

    @Test
    public void ticketThenTaskDoneGivesTheGiftPackReward() {
        assertEquals(1, httpCalls.size());
        assertTrue(url(0), url(0).contains("action=taskticket") && url(0).contains("actid=1012"));

        answer(0, "{\"task_ticket\":\"tk9\"}");
        assertEquals(2, httpCalls.size());
        assertTrue(url(1), url(1).contains("action=taskdone") && url(1).contains("actid=1012")
                && url(1).contains("id=77") && url(1).contains("tid=5") && url(1).contains("task_ticket=tk9"));

        answer(1, "{\"retcode\":\"0\",\"reward_type\":\"20905\",\"reward_desc\":\"礼包\",\"reward_package\":["
                + "{\"reward_type\":\"20101\",\"reward_value\":\"88\"},{\"reward_type\":\"20001\",\"reward_value\":\"1.5\"}]}");
        assertEquals(1, results.size());
        AwardInfo award = results.get(0);
        assertTrue(award.getSuccess());
        assertEquals("礼包", award.getReward_desc());
        assertEquals("88", award.getCoin_reward_value());
        assertEquals("1.5", award.getCash_reward_value());
    }

    @Test
    public void noTicketOrNoRewardTypeGivesNoReward() {
        answer(0, "{\"retcode\":\"-1\"}");
        assertEquals(1, httpCalls.size());
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
