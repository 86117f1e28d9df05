/*
 * Receives only an error code after the set-group-load-auth request.
 */
package com.tencent.portfolio.mygroups.request.callback;

public interface IReqSetGroupLoadAuthCallBack
{
    void onSetGroupLoadAuthResult(int errCode);
}
