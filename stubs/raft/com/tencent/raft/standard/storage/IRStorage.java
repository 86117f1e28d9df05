// Stand-in for the RAFT standard key-value storage interface (com.tencent.raft.standard.storage.IRStorage).
package com.tencent.raft.standard.storage;

public interface IRStorage {
    String getString(String key, String defValue);

    void putString(String key, String value);

    interface IRStorageFactory {
        IRStorage createIRStorage(String storageId);
    }
}
