// Stand-in for the RAFT standard key-value storage interface (com.tencent.raft.standard.storage.IRStorage).
package com.tencent.raft.standard.storage;

public interface IRStorage {
    String getString(String key, String defValue);

    void putString(String key, String value);

    void remove(String key);

    /** Every key the store holds, or null when it cannot list them. */
    String[] allKeys();

    interface IRStorageFactory {
        IRStorage createIRStorage(String storageId);
    }
}
