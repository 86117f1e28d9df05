package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Community status queries, with the result delivered through the callback.
 */
public interface SdCommunityStatusAdapter {

    /**
     * 获取社区状态信息
     * @param context 上下文
     * @param params 状态查询参数
     * @param callback 回调
     */
    void getCommunityStatus(Context context, HashMap<String, Object> params, SdCallback callback);
}
