/*
 * Callback that receives a numeric cancel type when a login is cancelled.
 */
package com.tencent.portfolio.login.data;

public interface LoginManager$LoginCancelListener {
    void onLoginCancel(int cancelType);
}
