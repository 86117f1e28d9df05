/*
 * Callback for QQ share login results: completion, error text, or a verification image.
 */
package com.tencent.portfolio.login.data;

import android.graphics.Bitmap;

public interface LoginManager$QQShareLoginListener {
    void onShareLoginComplete(UserInfo userInfo);

    void onShareLoginError(String error);

    void onShareVerifyImage(Bitmap bitmap);
}
