/*
 * Callback for portfolio login results: completion with a result code, an error text, a numeric
 * failure, logout, or a verification image.
 */
package com.tencent.portfolio.login.data;

import android.graphics.Bitmap;

public interface LoginManager$PortfolioLoginListener {
    void onLoginComplete(UserInfo userInfo, int resultCode);

    void onLoginError(String error);

    void onLoginFailed(int errorCode);

    void onLogout();

    void onVerifyImage(Bitmap bitmap);
}
