package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Half screen editor control.
 */
public interface SdSemiEditorAdapter {

    /**
     * 打开半屏编辑器
     * @param context 上下文
     * @param params 编辑器参数
     * @param callback 回调
     */
    void openEditor(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 关闭半屏编辑器
     * @param context 上下文
     * @param params 关闭参数
     * @param callback 回调
     */
    void closeEditor(Context context, HashMap<String, Object> params, SdCallback callback);
}
