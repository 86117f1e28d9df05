package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

/**
 * Clipboard access that both returns a result directly and has a callback.
 */
public interface SdClipboardAdapter {

    /***
     * 获取文本数据
     * @param context  执行上下文
     * @param callback  callback对象
     * @return 剪切板文本
     */
    String getClipboardText(Context context, SdCallback callback);

    /***
     * 设置文本数据
     * @param context  执行上下文
     * @param text  文本内容
     * @param callback  callback对象
     * @return  true 数据复制到了剪切板
     */
    boolean setClipboardText(Context context, String text, SdCallback callback);
}
