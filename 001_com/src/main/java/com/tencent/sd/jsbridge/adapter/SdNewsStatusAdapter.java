package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * News status queries, with the result delivered through the callback.
 */
public interface SdNewsStatusAdapter {

    /**
     * 获取新闻相关状态
     * @param context 上下文
     * @param params 状态查询参数
     * @param callback 回调
     */
    void getNewsStatus(Context context, HashMap<String, Object> params, SdCallback callback);
}
