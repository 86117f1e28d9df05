/*
 * Callback delivering the integer result of the group load-auth setting.
 */
package com.tencent.portfolio.groups.share.request.callback;

public interface IReqSetGroupLoadAuthCallBack {
    /**
     * 回调结果
     *
     * @param result 设置结果
     */
    public void onSetGroupLoadAuthComplete(int result);
}
