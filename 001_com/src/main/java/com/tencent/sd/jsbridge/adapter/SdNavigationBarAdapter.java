package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Setting and reading the host navigation bar from page parameters.
 */
public interface SdNavigationBarAdapter {

    /**
     * 设置导航栏信息
     * @param context 上下文
     * @param params 导航栏设置参数
     * @param callback 回调
     */
    void setNavBar(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取导航栏信息
     * @param context 上下文
     * @param params 导航栏查询参数
     * @param callback 回调
     */
    void getNavBar(Context context, HashMap<String, Object> params, SdCallback callback);
}
