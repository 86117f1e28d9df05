package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Content sharing hook. The keys in the parameter map are defined by the implementation.
 */
public interface SdShareAdapter {

    /***
     * 分享内容
     * @param context  上下文
     * @param shareParams  分享的参数信息
     * @param callback  callback对象
     */
    void shareContent(Context context, HashMap<String, Object> shareParams, SdCallback callback);
}
