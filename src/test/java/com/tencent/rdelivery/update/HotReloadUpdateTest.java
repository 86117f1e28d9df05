/*
 * Checks that an instance with the hot-reload strategy pulls config when an activity starts after
 * 31 s in the background, and does not pull after 10 s. It gets in-memory storage and a network
 * that records each request body and answers with one config item. A runner runs immediate tasks
 * at once and drops delayed ones. The transition is driven by setting up, pausing and stopping one
 * activity, advancing the system clock, then setting up a second activity. The pulled item is read
 * back through RDStorageDataReader over the same storage.
 */
package com.tencent.rdelivery.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.tencent.raft.standard.net.IRNetwork;
import com.tencent.raft.standard.storage.IRStorage;
import com.tencent.raft.standard.task.IRTask;
import com.tencent.rdelivery.DependencyInjector;
import com.tencent.rdelivery.RDStorageDataReader;
import com.tencent.rdelivery.RDelivery;
import com.tencent.rdelivery.RDeliverySetting;
import com.tencent.rdelivery.dependencyimpl.SystemLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote configuration: an instance with the hot-reload strategy pulls again when the app comes back after more than
 * 30 s in the background, and the pulled config is read back by the storage reader.
 */
@RunWith(RobolectricTestRunner.class)
public class HotReloadUpdateTest {

    /**
     * One map backs every storage id, since each factory here returns this storage.
     */
    private final Map<String, String> store = new HashMap<>();
    private final List<String> requests = new ArrayList<>();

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
            requests.add(String.valueOf(body));
            // Every pull gets one item: key hq_polling_interval, op 1, value "7", switch 1.
            result.onSuccess("{\"code\":0,\"configs\":[{\"op\":1,\"key\":\"hq_polling_interval\",\"value\":\"7\",\"switch\":1}]}");
        }

        @Override
        public NetworkStatus getNetworkStatus() {
            return NetworkStatus.WIFI;
        }
    };

    private final IRTask runNow = new IRTask() {
        @Override
        public void startTask(TaskType type, Task task) {
            // Immediate tasks run synchronously, so a pull started by the foreground event
            // completes before setup returns.
            task.run();
        }

        @Override
        public void startDelayedTask(TaskType type, Task task, long delayMillis) {
        }
    };

    private RDeliverySetting setting() {
        return new RDeliverySetting.Builder().setAppId("app").setUserId("user")
                .setUpdateStrategy(RDeliverySetting.UpdateStrategy.HOT_RELOAD.getValue())
                .setServerUrl("http://config.test/pull").build();
    }

    @Test
    public void foregroundAfterLongBackgroundPullsAndStoresConfig() {
        RDeliverySetting setting = setting();
        RDelivery.Companion.a(RuntimeEnvironment.getApplication(), setting,
                new DependencyInjector(network, id -> storage, runNow, new SystemLog()), null);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // Pausing and stopping the only activity sends the app to the background.
        first.pause().stop();
        // 31 s is just over the 30 s background threshold.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        // Setting up a second activity brings the app back to the foreground and triggers the
        // pull.
        Robolectric.buildActivity(Activity.class).setup();

        // Exactly one request: creating the instance made none, as the 10 s case with the same
        // setup shows.
        assertEquals(1, requests.size());
        // A reader over the same storage sees the pulled value "7".
        assertEquals("7", new RDStorageDataReader(setting, id -> storage)
                .getRDeliveryDataByKey("hq_polling_interval", null).getConfigValue());
    }

    @Test
    public void shortBackgroundDoesNotPull() {
        RDeliverySetting setting = setting();
        RDelivery.Companion.a(RuntimeEnvironment.getApplication(), setting,
                new DependencyInjector(network, id -> storage, runNow, new SystemLog()), null);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        // 10 s is below the threshold, so returning makes no request and nothing is stored.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Robolectric.buildActivity(Activity.class).setup();

        assertEquals(0, requests.size());
        assertNull(new RDStorageDataReader(setting, id -> storage).getRDeliveryDataByKey("hq_polling_interval", null));
    }
}
