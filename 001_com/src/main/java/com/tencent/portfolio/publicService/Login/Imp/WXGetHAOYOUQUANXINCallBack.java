/*
 * Callback handed to requestHaoYouQuanXian, with one method for success and one for failure.
 */
package com.tencent.portfolio.publicService.Login.Imp;

public interface WXGetHAOYOUQUANXINCallBack {
    public void onSuccess();

    public void onFailure();
}
