// Stand-in for the Beacon report SDK (com.tencent.beacon.event.open.BeaconReport): the report service is
// not rebuilt; events, with the additional parameters merged in, are logged. The device id is a random id kept in the app's preferences once started.
package com.tencent.beacon.event.open;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BeaconReport {
    private static final BeaconReport INSTANCE = new BeaconReport();

    private final Map<String, String> additionalParams = new HashMap<>();
    private volatile Context context;
    private volatile boolean logAble = true;
    private volatile String channelID;

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public void start(Context context, String appKey, BeaconConfig config) {
        this.context = context.getApplicationContext();
    }

    /** Whether reported events are written to the log. */
    public void setLogAble(boolean logAble) {
        this.logAble = logAble;
    }

    /** Strict mode turns the SDK's own misuse checks into exceptions; the stand-in has no such checks. */
    public void setStrictMode(boolean strictMode) {
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public synchronized void setAdditionalParams(Map<String, String> params) {
        if (params != null) {
            additionalParams.putAll(params);
        }
    }

    public synchronized void report(BeaconEvent event) {
        BeaconEvent merged = BeaconEvent.builder().withAppKey(event.getAppKey()).withCode(event.getCode())
                .withType(event.getType()).withParams(additionalParams).withParams(event.getParams()).build();
        if (logAble) {
            Log.d("BeaconReport", "[" + channelID + "] " + merged.getCode() + " " + merged.getParams());
        }
    }

    public void getQimei(IAsyncQimeiListener listener) {
        Context ctx = context;
        String id = null;
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences("beacon_stand_in", Context.MODE_PRIVATE);
            id = prefs.getString("qimei", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("qimei", id).apply();
            }
        }
        listener.onQimeiDispatch(new Qimei(id, id));
    }
}
