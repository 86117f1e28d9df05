package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * App安装适配器
 */
public interface SdAppInstallAdapter {
    /**
     * Whether the app the map's "type" names is installed; the outcome goes to the callback.
     */
    void checkAppInstalled(Context context, HashMap<String, Object> params, SdCallback callback);
}
