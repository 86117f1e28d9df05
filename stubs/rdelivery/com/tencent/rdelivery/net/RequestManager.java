// Stand-in for the RDelivery SDK's request manager (com.tencent.rdelivery.net.RequestManager): parses a stored config item,
// and pulls configs from the config server address (a setting) into the instance's storage. Each returned config is
// merged by its op: UPDATE stores it, DELETE removes the key, NOOP keeps the stored item.
package com.tencent.rdelivery.net;

import com.tencent.raft.standard.net.IRNetwork;
import com.tencent.raft.standard.storage.IRStorage;
import com.tencent.raft.standard.task.IRTask;
import com.tencent.rdelivery.DependencyInjector;
import com.tencent.rdelivery.RDeliverySetting;
import com.tencent.rdelivery.data.RDeliveryData;
import com.tencent.rdelivery.listener.MultiKeysReqResultListener;
import com.tencent.rdelivery.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestManager {
    public static final String KEY_SWITCH = "switch";
    public static final String ERROR_NO_SERVER = "no config server";
    public static final String ERROR_EMPTY_RESULT = "config result empty";
    public static final String ERROR_DECODE_FAIL = "decode_fail";

    private static final String TAG = "RDelivery_RequestManager";

    private final RDeliverySetting setting;
    private final DependencyInjector injector;
    private final IRStorage storage;

    public RequestManager(RDeliverySetting setting, DependencyInjector injector) {
        this.setting = setting;
        this.injector = injector;
        this.storage = injector.getStorageFactory().createIRStorage(setting.generateDataStorageId());
    }

    /** Reads {"key", "value", "switch"} (switch as BaseProto.Switch: ON, OFF or NOSWITCH) into an item. */
    public static RDeliveryData fromJson(JSONObject json, String extraTag, Logger logger, boolean doPrintLog)
            throws JSONException {
        RDeliveryData data = new RDeliveryData(json.getString(BaseProto.Config.KEY_KEY));
        if (json.has(BaseProto.Config.KEY_VALUE)) {
            data.setConfigValue(json.getString(BaseProto.Config.KEY_VALUE));
        }
        int sw = json.optInt(KEY_SWITCH, BaseProto.Switch.NOSWITCH.getValue());
        if (sw == BaseProto.Switch.ON.getValue()) {
            data.setSwitchValue(Boolean.TRUE);
        } else if (sw == BaseProto.Switch.OFF.getValue()) {
            data.setSwitchValue(Boolean.FALSE);
        }
        if (logger != null) {
            logger.d(extraTag == null ? "RDelivery_RequestManager" : "RDelivery_RequestManager_" + extraTag, "fromJson " + data, doPrintLog);
        }
        return data;
    }

    /** Pulls every config of the app. */
    public void requestFullRemoteData(RDeliveryRequest.RequestSource source) {
        pull(null, source, null);
    }

    /** Pulls the given keys; the listener gets the items returned for them. */
    public void requestMultiRemoteData(List<String> keys, MultiKeysReqResultListener listener) {
        pull(keys, RDeliveryRequest.RequestSource.USER_REQUEST, listener);
    }

    /** The stored item of a key, or null. */
    public RDeliveryData readStored(String key) {
        String stored = storage.getString(key, null);
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        try {
            return fromJson(new JSONObject(stored), setting.getExtraTagStr(), setting.getLogger(), setting.getEnableDetailLog());
        } catch (JSONException e) {
            return null;
        }
    }

    private void pull(List<String> keys, RDeliveryRequest.RequestSource source, MultiKeysReqResultListener listener) {
        if (setting.getDataRefreshMode() == BaseProto.DataRefreshMode.FROM_LOCAL_STORAGE) {
            List<RDeliveryData> result = new ArrayList<>();
            for (String key : keys == null ? Collections.<String>emptyList() : keys) {
                RDeliveryData data = readStored(key);
                if (data != null) {
                    result.add(data);
                }
            }
            finish(result, listener);
            return;
        }
        String server = setting.getServerUrl();
        if (server == null || server.isEmpty()) {
            fail(listener, ERROR_NO_SERVER);
            return;
        }
        String body;
        try {
            body = buildRequest(keys, source).toString();
        } catch (JSONException e) {
            fail(listener, ERROR_DECODE_FAIL);
            return;
        }
        injector.getTaskInterface().startTask(IRTask.TaskType.NETWORK_TASK,
                new IRTask.Task("rdelivery_pull_" + source, IRTask.Priority.NORMAL_PRIORITY) {
                    @Override
                    public void run() {
                        injector.getNetInterface().requestWithMethod(IRNetwork.HttpMethod.POST, server,
                                Collections.singletonMap("content-type", "application/json"),
                                Collections.<String, String>emptyMap(), body, new IRNetwork.INetworkResult() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        handleResponse(String.valueOf(result), keys, listener);
                                    }

                                    @Override
                                    public void onFail(IRNetwork.ResultInfo result) {
                                        fail(listener, result.getErrorMessage());
                                    }
                                });
                    }
                });
    }

    private JSONObject buildRequest(List<String> keys, RDeliveryRequest.RequestSource source) throws JSONException {
        JSONObject req = new JSONObject();
        req.put(BaseProto.PullRequest.KEY_APPID, setting.getAppId());
        req.put(BaseProto.PullRequest.KEY_SYSTEMID, setting.getSystemId());
        req.put(BaseProto.PullRequest.KEY_TIMESTAMP, System.currentTimeMillis() / 1000);
        req.put(BaseProto.PullRequest.KEY_PULLTARGET, setting.getPullTarget().getValue());
        req.putOpt(BaseProto.PullRequest.KEY_ENV, setting.getLogicEnvironment());
        req.put(BaseProto.PullRequest.KEY_PULLTYPE, BaseProto.PullType.CONFIG.getValue());
        JSONObject params = new JSONObject();
        params.put("userID", setting.getUserId());
        params.put("bundleId", setting.getBundleId());
        params.put("appVersion", setting.getHostAppVersion());
        params.put("devModel", setting.getDevModel());
        params.put("devManufacturer", setting.getDevManufacturer());
        params.put("androidSystemVersion", setting.getAndroidSystemVersion());
        params.put("is64Bit", setting.getIs64BitCpu());
        params.put("isDebugPackage", setting.isDebugPackage());
        params.put("source", source.name());
        params.put("properties", new JSONObject(setting.getCustomProperties()));
        if (keys != null) {
            params.put("keys", new JSONArray(keys));
        }
        req.put(BaseProto.PullRequest.KEY_PULLPARAMS, params);
        return req;
    }

    private void handleResponse(String text, List<String> keys, MultiKeysReqResultListener listener) {
        List<RDeliveryData> result = new ArrayList<>();
        try {
            JSONObject rsp = new JSONObject(text);
            int code = rsp.optInt(BaseProto.PullResponse.KEY_CODE, -1);
            if (code != BaseProto.Code.SUCCESS.getValue()) {
                fail(listener, rsp.optString(BaseProto.PullResponse.KEY_MSG, "code " + code));
                return;
            }
            JSONArray configs = rsp.optJSONArray(BaseProto.PullResponse.KEY_CONFIGS);
            for (int i = 0; configs != null && i < configs.length(); i++) {
                JSONObject config = configs.getJSONObject(i);
                String key = config.getString(BaseProto.Config.KEY_KEY);
                if (keys != null && !keys.contains(key)) {
                    continue;
                }
                int op = config.optInt(BaseProto.Config.KEY_OP, BaseProto.OP.UPDATE.getValue());
                if (op == BaseProto.OP.DELETE.getValue()) {
                    storage.remove(key);
                } else if (op == BaseProto.OP.NOOP.getValue()) {
                    RDeliveryData kept = readStored(key);
                    if (kept != null) {
                        result.add(kept);
                    }
                } else {
                    storage.putString(key, config.toString());
                    result.add(fromJson(config, setting.getExtraTagStr(), setting.getLogger(), setting.getEnableDetailLog()));
                }
            }
        } catch (JSONException e) {
            fail(listener, ERROR_DECODE_FAIL);
            return;
        }
        finish(result, listener);
    }

    private void finish(List<RDeliveryData> result, MultiKeysReqResultListener listener) {
        if (result.isEmpty()) {
            fail(listener, ERROR_EMPTY_RESULT);
        } else if (listener != null) {
            listener.onSuccess(result);
        }
    }

    private void fail(MultiKeysReqResultListener listener, String reason) {
        if (setting.getLogger() != null) {
            setting.getLogger().w(TAG, "pull failed: " + reason);
        }
        if (listener != null) {
            listener.onFail(reason);
        }
    }
}
