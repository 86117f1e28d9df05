package com.tencent.portfolio.shdynamic.component;

import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueMemoryManagerComponent;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueMemoryManager;
import com.tencent.sd.SdCallback;

import java.util.HashMap;

public class HyBridKeyValueMemoryManagerModuleAgent implements HyBridKeyValueMemoryManagerComponent {
    @Override
    public void init() {

    }

    @Override
    public String getString(String key) {
        return HybridKeyValueMemoryManager.getInstance().getString(key);
    }


    @Override
    public boolean removeKey(String key) {
        return HybridKeyValueMemoryManager.getInstance().removeKey(key);
    }

    @Override
    public boolean containsKey(String key) {
        return HybridKeyValueMemoryManager.getInstance().containsKey(key);
    }

    @Override
    public boolean putValue(String key, String value, Object jsCallback) {
        SdCallback callback = null;
        if(jsCallback instanceof SdCallback){
            callback = (SdCallback) jsCallback;
        }
        boolean result = false;
        HashMap<String, String> ret = HybridKeyValueMemoryManager.getInstance().putValue(key, value);
        // Code -3 counts as success alongside 0, resolving the callback and returning true.
        int code = Integer.parseInt(ret.get("code"));
        if(code == 0 || code == -3){
            if (callback != null) {
                callback.resolve(ret);
            }
            result = true;
        }else{
            if(callback != null){
                callback.reject(ret);
            }
            result = false;
        }

        return result;
    }
}
