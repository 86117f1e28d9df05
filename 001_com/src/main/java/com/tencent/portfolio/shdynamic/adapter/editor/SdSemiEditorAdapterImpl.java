/*
 * Handles bridge requests to open and close a half-screen editor. openEditor copies each
 * recognized key from the request map into a Bundle under its bundle_param_ name and sets
 * bundle_param_from to 1. It then posts a router jump to the editor scheme on the thread service
 * and resolves at once, before that jump runs. closeEditor does not touch the editor directly; it
 * sends a local broadcast with status hide for the open editor to act on. An exception thrown
 * while building the bundle or sending the broadcast is printed and rejected with -1.
 */
package com.tencent.portfolio.shdynamic.adapter.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdSemiEditorAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 半屏模态框
 */
public class SdSemiEditorAdapterImpl implements SdSemiEditorAdapter {
    @Override
    public void openEditor(final Context appContext, HashMap<String, Object> parameter, SdCallback callback) {
        try {
            final Bundle bundle = new Bundle();
            String key = "content";
            // Keys missing from the request are left out, so the bundle carries only what the
            // caller sent.
            if (parameter.containsKey(key)) {
                bundle.putString("bundle_param_content", (String) SdUtil.getMapValue(parameter, key));
            }
            key = "placeholder";
            if (parameter.containsKey(key)) {
                bundle.putString("bundle_param_hint", (String) SdUtil.getMapValue(parameter, key));
            }
            key = "showForward";
            if (parameter.containsKey(key)) {
                // Flags go through String.valueOf, so Boolean, string and numeric values all reach
                // parseBoolean. For example true, "TRUE" and 1 all give true, while 1.0 fails
                // parseInt and gives false.
                bundle.putBoolean("bundle_param_showForward", parseBoolean(String.valueOf(parameter.get(key))));
            }
            key = "forward";
            if (parameter.containsKey(key)) {
                bundle.putBoolean("bundle_param_forward", parseBoolean(String.valueOf(parameter.get(key))));
            }
            key = "type";
            if (parameter.containsKey(key)) {
                List tempList = (List) SdUtil.getMapValue(parameter, key);
                ArrayList arrayList = new ArrayList<>();
                // Elements are copied as they are into a new list. A null value yields an empty
                // list, which is still stored.
                for(int i = 0; null != tempList && (i < tempList.size()); i++){
                    arrayList.add(tempList.get(i));
                }
                bundle.putStringArrayList("bundle_param_type", arrayList);
            }
            key = "maxLength";
            if (parameter.containsKey(key)) {
                // The cast needs an Integer, so any other type throws and takes the reject path.
                bundle.putInt("bundle_param_maxlength", (Integer) SdUtil.getMapValue(parameter, key));
            }
            key = "belong";
            if (parameter.containsKey(key)) {
                bundle.putString("bundle_param_belong", (String) SdUtil.getMapValue(parameter, key));
            }
            bundle.putInt("bundle_param_from", 1);

            TPThreadService.getInst().post(new Runnable() {
                @Override
                public void run() {
                    RouterFactory.getInstance().jumpToSchemeWithCodes((Activity) appContext, "qqstock://showSemiEditor?", bundle, 108, 110);
                }
            });
            if (null != callback) {
                callback.resolve(0); //用户操作类的使用逻辑上的状态码
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != callback) {
                callback.reject(-1);
            }
        }
    }

    @Override
    public void closeEditor(Context appContext, HashMap<String, Object> parameter, SdCallback callback) {
        try {
            Intent intent = new Intent("semiEditor_notify_status_event");
            intent.putExtra("semiEditor_notify_param_status", "hide");
            // Sent through the application context, so receivers registered locally in this
            // process get it no matter which context made the call.
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
            if (null != callback) {
                callback.resolve(0); //用户操作类的使用逻辑上的状态码
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != callback) {
                callback.reject(-1);
            }
        }
    }

    /**
     * Accepts true or false in any letter case. Beyond that, only text that parses to the integer
     * 1 gives true, while "2", "yes" or "null" give false, and parse errors are printed and
     * swallowed.
     */
    private boolean parseBoolean(String value) {
        boolean result = false;
        try {
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                return Boolean.valueOf(value);
            } else if (Integer.parseInt(value) == 1) {
                result = true;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }
}
