package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Page opening and closing from bridge calls.
 */
public interface SdNavigatorAdapter {

    /**
     * 打开页面
     * @param context 上下文
     * @param params 页面参数
     * @param callback 回调
     */
    void openPage(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 关闭页面
     * @param context 上下文
     * @param params 页面参数
     * @param callback 回调
     */
    void closePage(Context context, HashMap<String, Object> params, SdCallback callback);
}
