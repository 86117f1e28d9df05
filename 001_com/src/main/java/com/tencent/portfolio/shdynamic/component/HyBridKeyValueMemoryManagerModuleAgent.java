/*
 * Implements the hybrid key-value memory component by delegating each call to the
 * HybridKeyValueMemoryManager singleton. init is empty, so no setup call has to precede the
 * others.
 */
package com.tencent.portfolio.shdynamic.component;

import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueMemoryManagerComponent;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueMemoryManager;
import com.tencent.sd.SdCallback;


public class HyBridKeyValueMemoryManagerModuleAgent implements HyBridKeyValueMemoryManagerComponent {
    @Override
    public void init() {

    }

    @Override
    public String getString(String key) {
        return HybridKeyValueMemoryManager.getInstance().getValue(key);
    }


    @Override
    public boolean removeKey(String key) {
        return HybridKeyValueMemoryManager.getInstance().remove(key);
    }

    @Override
    public boolean containsKey(String key) {
        return HybridKeyValueMemoryManager.getInstance().containsKey(key);
    }

    @Override
    public boolean putValue(String key, String value, Object jsCallback) {
        SdCallback callback = null;
        // The callback arrives as Object; anything that is not an SdCallback, including null, is
        // passed on as a null callback.
        if(jsCallback instanceof SdCallback){
            callback = (SdCallback) jsCallback;
        }
        // put resolves codes 0 and -3 (overwrite) and rejects -1 and -2 itself.
        return HybridKeyValueMemoryManager.getInstance().put(key, value, callback);
    }
}
