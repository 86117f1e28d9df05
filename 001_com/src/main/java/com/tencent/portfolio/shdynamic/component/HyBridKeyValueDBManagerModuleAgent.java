/*
 * Exposes key-value storage by passing each storage call straight to the shared
 * HybridKeyValueDBManager instance, looked up again on every call. It keeps no state of its own
 * and adds no checks, so results, null handling and failures are whatever that manager gives back.
 */
package com.tencent.portfolio.shdynamic.component;

import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueDBManager;

public class HyBridKeyValueDBManagerModuleAgent implements HyBridKeyValueDBManagerComponent {

    public HyBridKeyValueDBManagerModuleAgent() {
    }

    @Override
    public void init() {

    }

    @Override
    public String getString(String key) {
        return HybridKeyValueDBManager.getInstance().getItem(key);
    }

    @Override
    public boolean removeKey(String key) {
        return HybridKeyValueDBManager.getInstance().deleteItem(key);
    }

    @Override
    public boolean containsKey(String key) {
        return HybridKeyValueDBManager.getInstance().containsItem(key);
    }

    @Override
    public boolean updateString(String key, String value) {
        return HybridKeyValueDBManager.getInstance().updateItem(key,value);
    }

    @Override
    public boolean putString(String key, String value) {
        return HybridKeyValueDBManager.getInstance().insertItem(key, value);
    }

    @Override
    public boolean clearStorage() {
        return HybridKeyValueDBManager.getInstance().clearDatabase();
    }

    @Override
    public long getStorageSize() {
        return HybridKeyValueDBManager.getInstance().getDatabaseSize();
    }
}
