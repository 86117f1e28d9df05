package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/***
 *
 * 添加处理的项目信息
 */
public interface SdTipsAdapter {

    /**
     * 展示toast
     * @param context 上下文
     * @param type 位置/类型
     * @param text toast文本
     * @param callback 回调
     */
    void showToast(Context context, String type, String text, SdCallback callback);

    /**
     * 展示限时toast
     * @param context 上下文
     * @param type 位置/类型
     * @param text toast文本
     * @param offset  展示时长
     * @param callback 回调
     */
    void showToastWithOffset(Context context, String type, String text, float offset, SdCallback callback);

    /***
     * 利用map 配置，弹出alert
     * @param context  上下文
     * @param data  参数列表
     * @param callback  回调
     */
    void showAlert(Context context, HashMap<String, Object> data, SdCallback callback);

    /***
     * 展示loading
     * @param context  上下文
     * @param callback 回调
     * @return 操作结果
     */
    boolean showLoading(Context context, SdCallback callback);

    /**
     * 隐藏loading
     * @param context 上下文
     * @param callback 回调
     * @return 操作结果
     */
    boolean hideLoading(Context context, SdCallback callback);
}
