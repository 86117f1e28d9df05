package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Account operations exposed to the bridge.
 */
public interface SdLoginAdapter {

    /***
     * 登录
     * @param context  执行上下文
     * @param params  执行登录的参数信息
     * @param callback 回调
     */
    void login(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 退出登录
     * @param context 上下文
     * @param params 退出登录参数
     * @param callback 回调
     */
    void logout(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取用户信息
     * @param context 上下文
     * @param params 获取用户信息的参数
     * @param callback 回调
     */
    void getUserInfo(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 刷新用户令牌
     * @param context 上下文
     * @param params 刷新令牌参数
     * @param callback 回调
     */
    void refreshToken(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 绑定第三方账号
     * @param context 上下文
     * @param params 绑定参数
     * @param callback 回调
     */
    void bindAccount(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 检查登录状态
     * @param context 上下文
     * @param params 检查参数
     * @param callback 回调
     */
    void checkLogin(Context context, HashMap<String, Object> params, SdCallback callback);
}
