package com.tencent.sd.jsbridge.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Snapshot operations on a given view.
 */
public interface SdSnapshotAdapter {

    /**
     * 拍摄快照
     * @param context 上下文
     * @param targetView 目标视图
     * @param params 快照参数
     * @param callback 回调
     */
    void takeSnapshot(Context context, View targetView, HashMap<String, Object> params, SdCallback callback);

    /**
     * 保存快照
     * @param context 上下文
     * @param targetView 目标视图
     * @param params 保存参数
     * @param callback 回调
     */
    void saveSnapshot(Context context, View targetView, HashMap<String, Object> params, SdCallback callback);
}
