/*
 * Checks the business event reporter with in-memory storage and a fake network that records each
 * request body and answers with reply. A task runner runs immediate tasks at once and drops
 * delayed ones. Stored events and the cached server report config share one key space. The config
 * sits under key_report_config_ plus the instance identifier, and storedEvents counts every other
 * key. Each test sets reply or seeds the store, builds the manager, idles the main looper, then
 * checks what was sent and what remains stored.
 */
package com.tencent.rdelivery.businessreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.raft.standard.net.IRNetwork;
import com.tencent.raft.standard.storage.IRStorage;
import com.tencent.raft.standard.task.IRTask;
import com.tencent.rdelivery.DependencyInjector;
import com.tencent.rdelivery.RDeliverySetting;
import com.tencent.rdelivery.dependencyimpl.SystemLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Business events are stored, sent in batches, and dropped by sampling, by retries or after a successful send. */
@RunWith(RobolectricTestRunner.class)
public class BusinessReportManagerTest {

    /**
     * One map backs every storage id, since the factory in manager() returns this storage for any
     * id.
     */
    private final Map<String, String> store = new LinkedHashMap<>();
    private final List<JSONObject> sent = new ArrayList<>();
    /**
     * Success reply by default; a test may replace it before building the manager, and null makes
     * the send fail.
     */
    private String reply = "{\"code\":0}";

    private final IRStorage storage = new IRStorage() {
        @Override
        public String getString(String key, String defValue) {
            return store.containsKey(key) ? store.get(key) : defValue;
        }

        @Override
        public void putString(String key, String value) {
            store.put(key, value);
        }

        @Override
        public void remove(String key) {
            store.remove(key);
        }

        @Override
        public String[] allKeys() {
            return store.keySet().toArray(new String[0]);
        }
    };

    private final IRNetwork network = new IRNetwork() {
        @Override
        public void requestWithMethod(HttpMethod method, String url, Map<String, String> header,
                                      Map<String, String> params, Object body, INetworkResult result) {
            try {
                // Every body must parse as JSON; any other body fails the test through the
                // AssertionError.
                sent.add(new JSONObject(String.valueOf(body)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // A null reply becomes a network-error failure with the message "offline".
            if (reply == null) {
                result.onFail(new ResultInfo(ResultInfo.ERROR_CODE_NETWORK, "offline"));
            } else {
                result.onSuccess(reply);
            }
        }

        @Override
        public NetworkStatus getNetworkStatus() {
            return NetworkStatus.WIFI;
        }
    };

    private final IRTask runNow = new IRTask() {
        @Override
        public void startTask(TaskType type, Task task) {
            // Immediate tasks run synchronously on the caller's thread.
            task.run();
        }

        @Override
        public void startDelayedTask(TaskType type, Task task, long delayMillis) {
        }
    };

    private final RDeliverySetting setting = new RDeliverySetting.Builder().setAppId("app").setUserId("user")
            .setServerUrl("http://config.test").build();

    private BusinessReportManager manager() {
        // The factory ignores the storage id, so events and config end up in the one shared map.
        return new BusinessReportManager(new DependencyInjector(network, id -> storage, runNow, new SystemLog()), setting);
    }

    private String configKey() {
        // Must match the key the manager uses; the tests read the saved config and seed sampling
        // through it.
        return "key_report_config_" + setting.generateRDeliveryInstanceIdentifier();
    }

    /**
     * Counts every key but the config key; for example the config plus one pending event gives 1.
     */
    private int storedEvents() {
        int n = 0;
        for (String key : store.keySet()) {
            if (!key.equals(configKey())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void immediateEventIsSentThenDeletedAndServerConfigKept() throws Exception {
        // The reply carries a batch size of 20, a delay of 9000 and a sampling value of "3" for
        // pull; the manager saves them as JSON fields maxBatchSize, reportDelay and samplingMap.
        reply = "{\"code\":0,\"max_batch_size\":20,\"report_delay\":9000,"
                + "\"sampling_list\":[{\"event_name\":\"pull\",\"sampling\":\"3\"}]}";
        BusinessReportManager manager = manager();
        manager.addReportEvent("pull", 120L, 0, Collections.singletonMap("k", "v"), true);
        // Runs whatever the manager posted to the main looper, including the send.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        JSONArray msgs = sent.get(0).getJSONArray(BusinessReportProto.ReportReq.KEY_MSG_LIST);
        assertEquals("pull", msgs.getJSONObject(0).getString(BusinessReportProto.EventMsg.KEY_EVENT_NAME));
        // After the success reply the event's stored copy is removed.
        assertEquals(0, storedEvents());
        JSONObject config = new JSONObject(store.get(configKey()));
        assertEquals(20, config.getInt("maxBatchSize"));
        assertEquals(9000, config.getLong("reportDelay"));
        assertEquals("3", config.getJSONObject("samplingMap").getString("pull"));
        assertFalse(manager.isReporting());
    }

    @Test
    public void zeroSamplingDropsTheEvent() {
        // Sampling "0" for pull is seeded before the manager is built, so the event is neither
        // stored nor sent.
        store.put(configKey(), "{\"samplingMap\":{\"pull\":\"0\"}}");
        manager().addReportEvent("pull", 1L, 0, Collections.emptyMap(), true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, storedEvents());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void failedSendKeepsEventsWithOneMoreRetry() throws Exception {
        reply = null;
        manager().addReportEvent("pull", 1L, 0, Collections.emptyMap(), true);
        shadowOf(Looper.getMainLooper()).idle();

        // The send is still attempted once; after the failure the event stays stored with its
        // retry count raised from 0 to 1.
        assertEquals(1, sent.size());
        assertEquals(1, storedEvents());
        for (Map.Entry<String, String> e : store.entrySet()) {
            if (!e.getKey().equals(configKey())) {
                assertEquals(1, new JSONObject(e.getValue()).getInt(BusinessReportProto.EventMsg.KEY_RETRY_COUNT));
            }
        }
    }

    @Test
    public void eventRetriedFiveTimesIsDroppedUnsent() {
        // A stored event already at retry count 5, kept under its uuid u1 as the key.
        EventMsg stale = new EventMsg();
        stale.setEventName("old");
        stale.setUuid("u1");
        stale.setRetryCount(5);
        store.put("u1", stale.toJsonObject().toString());
        // Only the manager is built here; no new event is added.
        manager();
        // Advancing the looper clock by 6 s runs work posted with a delay up to that point; the
        // stale event is then removed without being sent.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));

        assertTrue(sent.isEmpty());
        assertFalse(store.containsKey("u1"));
    }
}
