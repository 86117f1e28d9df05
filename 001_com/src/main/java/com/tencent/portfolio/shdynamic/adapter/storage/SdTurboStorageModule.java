/*
 * Exposes a synchronous key-value store to Hippy scripts, backed by two SQLite managers: the item
 * methods use HippyKeyValueDBManager and the global-item methods use HybridKeyValueDBManager. Each
 * keyed method reads "key" from params and answers a missing map or key with an empty string or
 * the -1 result. Otherwise it forwards to the manager singleton. Writes with an empty value become
 * removals, and write outcomes are returned as maps built by buildResult.
 */
package com.tencent.portfolio.shdynamic.adapter.storage;

import android.text.TextUtils;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.portfolio.shdynamic.storage.HippyKeyValueDBManager;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueDBManager;
import com.tencent.sd.SdNativeModuleBase;

/**
 * @Description 给Hippy提供的本地存储
 **/
@HippyNativeModule(name = "SdTurboStorageModule")
public class SdTurboStorageModule extends SdNativeModuleBase {
    public SdTurboStorageModule(HippyEngineContext context) {
        super(context);
    }

    /**
     * "code" holds the number as text, and "info" is added only for 0 (Success), -1 (Parameters
     * error) and -2 (Size Exceeded); any other code yields a map with just "code".
     */
    private HippyMap buildResult(int code) {
        HippyMap result = new HippyMap();
        result.pushString("code", String.valueOf(code));
        if (code == 0) {
            result.pushString("info", "Success");
        } else if (code == -1) {
            result.pushString("info", "Parameters error");
        } else if (code == -2) {
            result.pushString("info", "Size Exceeded");
        }

        return result;
    }

    @HippyMethod(isSync = true)
    public String getItem(HippyMap params) {
        String key = null;
        if (null != params) {
            key = params.getString("key");
        }
        // A null key answers with an empty string. A stored-key miss returns what the base getItem
        // gives, which is null.
        if (null == key) {
            return "";
        }

        return HippyKeyValueDBManager.getInstance().getItem(key);
    }

    @HippyMethod(isSync = true)
    public HippyMap setItem(HippyMap params) {
        String key = null;
        if (null != params) {
            key = params.getString("key");
        }
        if (null == key) {
            return buildResult(-1);
        }

        String value = params.getString("value");
        // A null or empty value deletes the key instead of storing it, so {key:"a", value:""}
        // reaches removeItem and returns code 0.
        if (TextUtils.isEmpty(value)) {
            return removeItem(params);
        }

        boolean setResult = HippyKeyValueDBManager.getInstance().setItem(key, value);
        // The manager's boolean maps to code 0 when true and -2 when false.
        return buildResult(setResult ? 0 : -2);
    }

    @HippyMethod(isSync = true)
    public HippyMap removeItem(HippyMap params) {
        String key = null;
        if (null != params) {
            key = params.getString("key");
        }
        if (null == key) {
            return buildResult(-1);
        }

        HippyKeyValueDBManager.getInstance().removeItem(key);
        return buildResult(0);
    }

    /**
     * Ignores params. clearDatabase also drops the manager singleton, so the next getInstance
     * opens a new database.
     */
    @HippyMethod(isSync = true)
    public HippyMap clear(HippyMap params) {
        HippyKeyValueDBManager.getInstance().clearDatabase();
        return buildResult(0);
    }

    @HippyMethod(isSync = true)
    public String getGlobalItem(HippyMap params) {
        String key = null;
        if (null != params) {
            key = params.getString("key");
        }
        if (null == key) {
            return "";
        }

        return HybridKeyValueDBManager.getInstance().getItem(key);
    }

    @HippyMethod(isSync = true)
    public HippyMap setGlobalItem(HippyMap params) {
        String key = null;
        if (null != params) {
            key = params.getString("key");
        }
        if (null == key) {
            return buildResult(-1);
        }

        String value = params.getString("value");
        // Same rule as setItem: an empty value is routed to removeGlobalItem on the global store.
        if (TextUtils.isEmpty(value)) {
            return removeGlobalItem(params);
        }

        boolean setResult = HybridKeyValueDBManager.getInstance().setItem(key, value);
        return buildResult(setResult ? 0 : -2);
    }

    @HippyMethod(isSync = true)
    public HippyMap removeGlobalItem(HippyMap params) {
        String key = null;
        if (null != params) {
            key = params.getString("key");
        }
        if (null == key) {
            return buildResult(-1);
        }

        HybridKeyValueDBManager.getInstance().deleteItem(key);
        return buildResult(0);
    }
}
