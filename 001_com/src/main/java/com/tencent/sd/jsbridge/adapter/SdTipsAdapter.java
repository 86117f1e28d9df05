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
     * @param context 上下文
     * @param viewKey 视图关键字
     * @param tipText tip文本
     * @param callback 回调
     */
    void showTip(Context context, String viewKey, String tipText, SdCallback callback);

    /**
     * 视图计时
     * @param context 上下文
     * @param viewKey 视图关键字
     * @param tipText tip文本
     * @param times  展示时长
     * @param callback 回调
     */
    void showTimedTip(Context context, String viewKey, String tipText, float times, SdCallback callback);

    /***
     * 利用map 配置，添加tip层
     * @param context  上下文
     * @param parameters  参数列表
     * @param callback  回调
     */
    void showTipWithParams(Context context, HashMap<String, Object> parameters, SdCallback callback);

    /***
     * 隐藏tip
     * @param context  上下文
     * @param callback 回调
     * @return 操作结果
     */
    boolean hideTip(Context context, SdCallback callback);

    /**
     * 查询tip是否已经展示
     * @param context 上下文
     * @param callback 回调
     * @return true 已经展示
     */
    boolean isTipShowing(Context context, SdCallback callback);
}
