package com.tencent.portfolio.hkpay.requestcallback;

/**
 * 请求用户行情权限信息接口回调接口
 */
public interface GetUserValidPeriodReqCallback<T> {
    /**
     * 用户行情权限请求成功
     * @param data 回调返回数据
     */
    void getUserValidPeriodSuccess(T data);

    /**
     * 用户行情权限请求失败
     *
     * @param code       接口codeid
     * @param subcode    子code
     * @param msg        错误信息
     */
    void getUserValidPeriodFail(int code, int subcode, String msg);

    /**
     * Level2行情权限是否变动
     * @param previousEnable 之前状态
     * @param currentEnable  当前状态
     */
    void onLevel2RightsChanged(boolean previousEnable, boolean currentEnable);
}
