/*
 * Callback for WX circle authorization becoming usable, with the user, or unusable, with a code.
 */
package com.tencent.portfolio.login.data;

public interface LoginManager$CircleAuthListener {
    void circleAuthUnUseable(int errorCode);

    void circleAuthUseable(UserInfo userInfo);
}
