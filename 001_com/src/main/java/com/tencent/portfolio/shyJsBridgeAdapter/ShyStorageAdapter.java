/*
 * Serves four asynchronous bridge actions that read or write a global key/value store, either the
 * persistent HybridKeyValueDBManager or the in-memory HybridKeyValueMemoryManager. handleInvoke
 * returns the marker "SHYASyncInvoke" at once, runs the matching helper in a background task and
 * passes the helper's JSON string to SHYJSBridge.invokeCallback with the same view id, action and
 * hash. Each helper parses a JSON param holding "key" (and "data" for setters) and returns a
 * status/errMsg/data JSON string. Setters treat empty data as deleting the key and add "Overwrite
 * other source data" when the key already existed.
 */
package com.tencent.portfolio.shyjsbridgeadapter;

import android.text.TextUtils;

import com.example.funcshymodule.bridge.JsbridgeBaseAdapter;
import com.example.funcshymodule.bridge.JsbridgeConstant;
import com.example.funcshymodule.bridge.JsbridgeLog;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueMemoryManagerComponent;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueDBManager;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueMemoryManager;

import org.json.JSONObject;

public class ShyStorageAdapter extends JsbridgeBaseAdapter {

    @Override
    public boolean canHandle(String action) {
        if ("getGlobalMemoryStorageAsync".equals( action ) ||
                "setGlobalMemoryStorageAsync".equals( action ) ||
                "getGlobalStorageAsync".equals( action ) ||
                "setGlobalStorageAsync".equals( action ) ) {
            return true;
        }
        return false;
    }

    @Override
    public String handleInvoke(final String viewIdStr, final String action, final String paramStr, final String webHash) {
        // A one-element array lets the anonymous background task assign the result while the
        // reference stays final.
        final String[] result = {JsbridgeConstant.buildResult( "fail", "invalid params", null)};
        // Empty params are answered synchronously with the fail result; no background task runs
        // and no callback is sent.
        if (TextUtils.isEmpty(paramStr)) {
            return result[0];
        }
        TPThreadService.getInst().runBackgroundTask(new TPBackgroundTask<String>() {
            @Override
            protected String doWork() throws Exception {
                if ("getGlobalMemoryStorageAsync".equals( action ) ) {
                    result[0] = getGlobalMemoryStorage(paramStr);
                } else if ("setGlobalMemoryStorageAsync".equals( action )) {
                    result[0] = setGlobalMemoryStorage(paramStr);
                } else if ("getGlobalStorageAsync".equals( action )) {
                    result[0] = getGlobalStorage(paramStr);
                } else if ("setGlobalStorageAsync".equals( action )) {
                    result[0] = setGlobalStorage(paramStr);
                }
                // An unmatched action leaves the default fail string here, which is non-null and
                // so is still sent through the callback.
                return result[0];
            }

            @Override
            protected void onCompletion(String response, Throwable throwable, boolean b) {
                // Only a non-null response is forwarded; the page gets the helper's JSON through
                // this callback, not through handleInvoke's return value.
                if (response != null) {
                    SHYJSBridge.getInstance().invokeCallback(viewIdStr, action, response, webHash);
                }
            }
        });

        JsbridgeLog.log("JsbridgeBaseAdapter", "invokeHandler result:" + result[0]);
        // The marker is returned in place of the data, which arrives later via invokeCallback.
        return "SHYASyncInvoke";
    }

    private String getGlobalStorage(String paramJsonStr) {
        // 参数异常
        String invalidParam = "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        if (TextUtils.isEmpty(paramJsonStr)) {
            return invalidParam;
        }

        // 解析参数异常
        String key = null;
        try {
            JSONObject object = new JSONObject(paramJsonStr);
            // getString throws when "key" is missing, which yields invalidParam; an empty key is
            // not rejected here and goes on to getItem.
            key = object.getString("key");
        } catch (Exception e) {
            e.printStackTrace();
            return invalidParam;
        }

        // 返回json
        JSONObject result = new JSONObject();
        try {
            String data = HybridKeyValueDBManager.getInstance().getItem(key);
            result.put("status", "success");
            // A key with no stored value still reports success, e.g. key "a" never set gives
            // status success with data "".
            result.put("data",data == null?"":data);
        } catch (Exception e) {
            e.printStackTrace();
            return invalidParam;
        }
        return result.toString();
    }

    private String setGlobalStorage(String paramJsonStr) {
        // 参数异常
        String invalidParam = "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        if (TextUtils.isEmpty(paramJsonStr)) {
            return invalidParam;
        }

        // 解析参数异常
        String key = null;
        String data = null;
        try {
            JSONObject object = new JSONObject(paramJsonStr);
            key = object.getString("key");
            // "data" is required: a param with only "key" throws here and fails, so a caller
            // deleting a key must send "data" as an empty string.
            data = object.getString("data");
            if (TextUtils.isEmpty(key)) {
                return invalidParam;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return invalidParam;
        }

        try {
            // 数据为空，删除key
            if (TextUtils.isEmpty(data)) {
                // 返回json
                JSONObject result = new JSONObject();
                // Empty data deletes the key; if deleteItem returns false the reply is status fail
                // with errMsg "busy".
                if (HybridKeyValueDBManager.getInstance().deleteItem(key)) {
                    result.put("status", "success");
                } else {
                    result.put("status", "fail");
                    result.put("errMsg", "busy");
                }
                return result.toString();
            }
            JSONObject result = new JSONObject();
            // The existence check picks updateItem or insertItem and later adds the overwrite
            // note, e.g. existing key "a" with data "1" goes to updateItem and, on success,
            // returns status success plus errMsg "Overwrite other source data".
            boolean isExistIntoSet = HybridKeyValueDBManager.getInstance().containsItem(key);
            boolean isSuccess;
            if (isExistIntoSet) {
                isSuccess = HybridKeyValueDBManager.getInstance().updateItem(key, data);
            } else {
                isSuccess = HybridKeyValueDBManager.getInstance().insertItem(key, data);
            }

            if (isSuccess) {
                result.put("status", "success");
                if (isExistIntoSet) {
                    result.put("errMsg", "Overwrite other source data");
                }
            } else {
                // A false return from update or insert maps to status fail with errMsg "busy", not
                // to invalidParam.
                result.put("status", "fail");
                result.put("errMsg", "busy");
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return invalidParam;
        }
    }
    private String getGlobalMemoryStorage(String paramJsonStr) {
        // 参数异常
        String invalidParam = "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        if (TextUtils.isEmpty(paramJsonStr)) {
            return invalidParam;
        }

        // 解析参数异常
        String key = null;
        try {
            JSONObject object = new JSONObject(paramJsonStr);
            key = object.getString("key");
        } catch (Exception e) {
            e.printStackTrace();
            return invalidParam;
        }

        // 返回json
        JSONObject result = new JSONObject();
        try {
            // Same flow as getGlobalStorage, but reads from the in-memory manager, so the value
            // comes from the memory store rather than the database.
            String data = HybridKeyValueMemoryManager.getInstance().getValue(key);
            result.put("status", "success");
            result.put("data",data == null?"":data);
        } catch (Exception e) {
            e.printStackTrace();
            return invalidParam;
        }
        return result.toString();
    }
    private String setGlobalMemoryStorage(String paramJsonStr) {
        // 参数异常
        String invalidParam = "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        if (TextUtils.isEmpty(paramJsonStr)) {
            return invalidParam;
        }

        // 解析参数异常
        String key;
        String data;
        try {
            JSONObject object = new JSONObject(paramJsonStr);
            key = object.getString("key");
            data = object.getString("data");
            if (TextUtils.isEmpty(key)) {
                return invalidParam;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return invalidParam;
        }

        try {
            // 数据为空，删除key
            if (TextUtils.isEmpty(data)) {
                // Empty data removes the key from the memory manager; a false return from remove
                // maps to status fail with errMsg "busy".
                boolean clear = HybridKeyValueMemoryManager.getInstance().remove(key);
                // 返回json
                JSONObject result = new JSONObject();
                if (clear) {
                    result.put("status", "success");
                } else {
                    result.put("status", "fail");
                    result.put("errMsg", "busy");
                }
                return result.toString();
            }
            // oldValExist is read before putValue, so it tells whether the key held a value before
            // this call; it drives the overwrite note below.
            boolean oldValExist = HybridKeyValueMemoryManager.getInstance().containsKey(key);
            // The write goes through the HyBridKeyValueMemoryManagerComponent obtained from MDMG
            // rather than through HybridKeyValueMemoryManager directly.
            boolean isSuccess = MDMG.getComponent(HyBridKeyValueMemoryManagerComponent.class).putValue(key, data, null);
            JSONObject result = new JSONObject();
            if (isSuccess) {
                result.put("status", "success");
                if (oldValExist) {
                    result.put("errMsg", "Overwrite other source data");
                }
            } else {
                // A failed putValue is reported as status fail with errMsg "busy", matching the
                // database setter.
                result.put("status", "fail");
                result.put("errMsg", "busy");
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return invalidParam;
        }
    }
}
