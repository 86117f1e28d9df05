/*
 * Carries the outcome of a user-info request back to one account view and one caller listener,
 * both fixed at construction and never reassigned. onError and both onSuccess overloads pass this
 * object and their arguments to trade.getVresult, each under its own number, so the view and
 * listener reach that call only through the two final fields.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.account;

import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCUserInfo;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

/**
 * 在用户信息请求结束时，用于更新UI控件
 */
class QSSCSafeAccountViewCallback implements QSSCRequestCallback {

    // 被绑定的view
    final QSSCSafeAccountView accountView;
    // 监听器
    final QSSCSafeAccountListener safeAccountListener;

    QSSCSafeAccountViewCallback(QSSCSafeAccountView view, QSSCSafeAccountListener listener) {
        accountView = view;
        safeAccountListener = listener;
    }

    /**
     * 请求返回错误时触发
     *
     * @param errorCode 错误码
     *
     * @param errorMsg  错误提示
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        trade.getVresult(302, 0, this, errorCode, errorMsg);
    }

    /**
     * 当用户信息请求返回结果时触发
     *
     * @param funcName  当前请求的接口名
     *
     * @param userInfo  UserInfo对象
     */
    public void onSuccess(String funcName, QSSCUserInfo userInfo) {
        // Java picks an overload by the argument's static type: a call with a QSSCUserInfo-typed
        // argument made on this class lands here, not in the Object version.
        trade.getVresult(303, 0, this, funcName, userInfo);
    }

    /**
     * A call through the QSSCRequestCallback type, or with an argument typed as Object, reaches
     * this overload even when the runtime object is a QSSCUserInfo.
     */
    @Override
    public void onSuccess(String funcName, Object defaultResult) {
        trade.getVresult(304, 0, this, funcName, defaultResult);
    }
}
