/*
 * Facade over the four stores, kept as a process-wide singleton. The SparseArray keys 0 to 3 equal
 * each store's getType, and because all four keys are inserted, each key equals its index. Reads
 * try the stores in the order preference, settings, sdcard, sdcard private and return the first
 * valid item. Writes go to every store or to one chosen store. The last request time lives only in
 * store 0.
 */
package com.tencent.omgid.store;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.utils.OmgIdLog;

public class UnifiedStorage {
    private static volatile UnifiedStorage instance = null;
    private SparseArray<StorageInterface> storages = null;

    private UnifiedStorage(Context context) {
        storages = new SparseArray<>(4);
        storages.put(0, new Perference(context));
        storages.put(1, new SettingSystem(context));
        storages.put(2, new SdcardStorage(context));
        storages.put(3, new SdcardPrivateStorage(context));
    }

    /**
     * Uses double-checked locking on a volatile field. The stores keep the context from the first
     * call; contexts passed later are ignored.
     */
    public static UnifiedStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (UnifiedStorage.class) {
                if (instance == null) {
                    instance = new UnifiedStorage(context);
                }
            }
        }
        return instance;
    }

    public OmgIdEntity.OmgIdItem readEntity(int type) {
        if (storages == null || storages.size() < 0) {
            return null;
        }
        // Example: if the preferences hold nothing but the sdcard file holds a valid type 0 item,
        // stores 0 and 1 are passed over and the sdcard item is returned. Items that fail isValid
        // are skipped.
        for (int i = 0; i < storages.size(); i++) {
            StorageInterface curStorage = storages.get(i);
            if (curStorage != null) {
                OmgIdEntity.OmgIdItem item = curStorage.readEntity(type);
                if (item != null && item.isValid()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the single-argument overload, this returns the item from exactly one store, even when
     * the item is not valid.
     */
    public OmgIdEntity.OmgIdItem readEntity(int storageType, int type) {
        if (storages == null || storages.size() <= storageType) {
            return null;
        }
        StorageInterface curStorage = storages.valueAt(storageType);
        if (curStorage != null) {
            OmgIdEntity.OmgIdItem item = curStorage.readEntity(type);
            return item;
        }
        return null;
    }

    public synchronized void writeEntity(int storageType, OmgIdEntity.OmgIdItem item) {
        if (storageType <= storages.size()) {
            StorageInterface curStorage = storages.get(storageType);
            curStorage.writeEntity(item);
        }
    }

    /**
     * Each store applies its own permission and type rules; for example, SdcardStorage drops a
     * type 1 item.
     */
    public synchronized void writeEntity(OmgIdEntity.OmgIdItem item) {
        for (int i = 0; i < storages.size(); i++) {
            if (item != null) {
                StorageInterface curStorage = storages.get(i);
                curStorage.writeEntity(item);
            }
        }
    }

    /**
     * Only store 0, the preference store, overrides the request-time hooks.
     */
    public synchronized void writeLastRequestTime(long time) {
        try {
            StorageInterface curStorage = storages.get(0);
            curStorage.writeLastRequestTime(time);
        } catch (Exception e) {
            OmgIdLog.error("writeLastRequestTime", e);
        }
    }

    /**
     * Returns 0 when no time is stored or when the stored text is not a number.
     */
    public synchronized long readLastRequestTime() {
        try {
            StorageInterface curStorage = storages.get(0);
            String lastTime = curStorage.readLastRequestTime2();
            if (!TextUtils.isEmpty(lastTime)) {
                return Long.parseLong(lastTime);
            }
        } catch (Exception e) {
            OmgIdLog.error("readLastRequestTime", e);
        }
        return 0L;
    }

}
