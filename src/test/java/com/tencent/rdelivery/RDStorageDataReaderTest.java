/*
 * Checks the reader that turns stored JSON config items into RDeliveryData. An in-memory storage
 * factory keeps one map per storage id, shared by every storage it creates for that id. Items
 * written through one storage are therefore seen by a reader built from the same setting. Settings
 * for different users yield different ids from generateDataStorageId and so read separate maps. A
 * second test covers missing, empty and unparsable values.
 */
package com.tencent.rdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.raft.standard.storage.IRStorage;
import com.tencent.rdelivery.data.RDeliveryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Config items stored for one app and user are read back by the reader bound to that data set. */
@RunWith(RobolectricTestRunner.class)
public class RDStorageDataReaderTest {

    /**
     * Storage id to key to value; it lives as long as the test instance.
     */
    private final Map<String, Map<String, String>> stores = new HashMap<>();

    private final IRStorage.IRStorageFactory factory = storageId -> {
        // computeIfAbsent makes every storage created for one id share the same map.
        Map<String, String> map = stores.computeIfAbsent(storageId, id -> new HashMap<>());
        return new IRStorage() {
            @Override
            public String getString(String key, String defValue) {
                // A stored empty string is returned as is; the default is used only when the key
                // is absent.
                return map.containsKey(key) ? map.get(key) : defValue;
            }

            @Override
            public void putString(String key, String value) {
                map.put(key, value);
            }

            @Override
            public void remove(String key) {
                map.remove(key);
            }

            @Override
            public String[] allKeys() {
                return map.keySet().toArray(new String[0]);
            }
        };
    };

    /**
     * Only the user id varies between calls; the first test relies on user1 and user2 giving
     * different storage ids.
     */
    private static RDeliverySetting setting(String userId) {
        return new RDeliverySetting.Builder().setAppId("app").setUserId(userId)
                .setServerUrl("http://127.0.0.1:1/").build();
    }

    @Test
    public void storedConfigIsReadBack() {
        RDeliverySetting setting = setting("user1");
        factory.createIRStorage(setting.generateDataStorageId())
                .putString("hq_polling_interval", "{\"key\":\"hq_polling_interval\",\"value\":\"5\",\"switch\":1}");
        // generateDataStorageId gives the same id again, so both items land in one map.
        factory.createIRStorage(setting.generateDataStorageId())
                .putString("kmp_bst_enabled", "{\"key\":\"kmp_bst_enabled\",\"switch\":2}");

        RDStorageDataReader reader = new RDStorageDataReader(setting, factory);
        assertTrue(reader.containsKey("hq_polling_interval"));
        RDeliveryData data = reader.getRDeliveryDataByKey("hq_polling_interval");
        assertEquals("hq_polling_interval", data.getKey());
        assertEquals("5", data.getConfigValue());
        // A stored switch of 1 reads back as TRUE, and the switch of 2 below reads back as FALSE.
        assertEquals(Boolean.TRUE, data.getSwitchValue());
        assertEquals(Boolean.FALSE, reader.getRDeliveryDataByKey("kmp_bst_enabled").getSwitchValue());

        // another user's reader sees another data set
        assertFalse(new RDStorageDataReader(setting("user2"), factory).containsKey("hq_polling_interval"));
    }

    @Test
    public void absentEmptyOrCorruptItemsGiveTheDefault() {
        RDeliverySetting setting = setting("user1");
        IRStorage storage = factory.createIRStorage(setting.generateDataStorageId());
        // An empty value counts as absent: containsKey is false and the default comes back.
        storage.putString("empty", "");
        storage.putString("corrupt", "{not json");
        RDStorageDataReader reader = new RDStorageDataReader(setting, factory);
        RDeliveryData def = new RDeliveryData("def");

        // The one-argument lookup gives null for a missing key, while the two-argument one returns
        // the very default instance passed in.
        assertNull(reader.getRDeliveryDataByKey("missing"));
        assertSame(def, reader.getRDeliveryDataByKey("missing", def));
        assertFalse(reader.containsKey("empty"));
        assertSame(def, reader.getRDeliveryDataByKey("empty", def));
        // Unparsable JSON also falls back to the default instead of throwing.
        assertSame(def, reader.getRDeliveryDataByKey("corrupt", def));
    }
}
