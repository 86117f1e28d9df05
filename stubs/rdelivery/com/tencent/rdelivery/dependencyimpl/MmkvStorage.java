// Stand-in for the RDelivery SDK's MMKV storage (com.tencent.rdelivery.dependencyimpl.MmkvStorage): one MMKV
// store per storage id.
package com.tencent.rdelivery.dependencyimpl;

import com.tencent.mmkv.MMKV;
import com.tencent.raft.standard.storage.IRStorage;

public class MmkvStorage implements IRStorage {

    public static class MmkvStorageFactory implements IRStorageFactory {
        @Override
        public IRStorage createIRStorage(String storageId) {
            return new MmkvStorage(storageId);
        }
    }

    private final MMKV kv;

    public MmkvStorage(String storageId) {
        kv = MMKV.mmkvWithID(storageId, MMKV.MULTI_PROCESS_MODE);
    }

    @Override
    public String getString(String key, String defValue) {
        return kv.decodeString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        kv.encode(key, value);
    }

    @Override
    public void remove(String key) {
        kv.remove(key);
    }

    @Override
    public String[] allKeys() {
        return kv.allKeys();
    }
}
