/*
 * Receives a QQ login's outcome: success, or failure with a result code and message.
 */
package com.tencent.portfolio.publicservice.login.qqlogin;

public interface QQLoginInterface {

    public void qqLoginSuccess();

    public void qqLoginFail(final int resultCode ,String resultStr);
}
