package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * App安装适配器
 */
public interface SdAppInstallAdapter {
    /**
     * Install request parameters come in the map; the outcome goes to the callback.
     */
    void installApp(Context context, HashMap<String, Object> params, SdCallback callback);
}
