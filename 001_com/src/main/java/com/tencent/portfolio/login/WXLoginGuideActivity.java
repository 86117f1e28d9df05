/*
 * Guides the user into WeChat login. On create it registers itself as a circle-auth listener with
 * the shared LoginManager, and on destroy it removes itself, so auth results reach it only while
 * it is alive. The WeChat button calls loginWithWeChat, which hands off to LoginManager only when
 * the WeChat app is installed. A usable auth result finishes the screen, and a nonzero failure
 * code shows a retry dialog. Leaving through the close button or Back sends cancel code 2 to the
 * cancel listeners.
 */
package com.tencent.portfolio.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPAlertDialog.Builder;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.login.data.LoginManager$CircleAuthListener;
import com.tencent.portfolio.login.data.LoginManager$LoginCancelListener;
import com.tencent.portfolio.login.data.UserInfo;

public class WXLoginGuideActivity extends TPBaseActivity implements LoginManager$CircleAuthListener {
    private ImageView wxLoginButton;
    private ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wxloginguide_layout);

        // This registration is paired with removeCircleAuthListener in onDestroy.
        LoginManager.shared().addCircleAuthListener(this);
        wxLoginButton = (ImageView) findViewById(R.id.wxauth_button);
        wxLoginButton.setOnClickListener(new WXLoginGuideActivity$1(this));
        closeButton = (ImageView) findViewById(R.id.close_button);
        closeButton.setOnClickListener(new WXLoginGuideActivity$2(this));
    }

    void finishActivity() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Back closes the screen before it notifies the cancel listeners, which is the reverse of
        // the close button's order. Returning true consumes the key-up, so the base handler does
        // not act on it again.
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivity(this);
            notifyLoginCancel();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        LoginManager.shared().removeCircleAuthListener(this);
        // When no circle user info exists by the time the screen dies, the shared login context is
        // reset; after a successful auth it is kept.
        if (LoginManager.shared().getCircleUserInfo() == null) {
            LoginManager.shared().resetContext();
        }
        super.onDestroy();
    }

    void notifyLoginCancel() {
        if (LoginManager.shared().mLoginCancelListeners != null) {
            // The loop walks the list backward, so the indices still ahead stay valid if a
            // listener removes itself inside onLoginCancel.
            for (int i = LoginManager.shared().mLoginCancelListeners.size() - 1; i >= 0; i--) {
                LoginManager$LoginCancelListener loginCancelListener = (LoginManager$LoginCancelListener) LoginManager.shared().mLoginCancelListeners.get(i);
                loginCancelListener.onLoginCancel(2);
            }
        }
    }

    void loginWithWeChat() {
        if (LoginManager.shared().isWXAPPInstalled(this)) {
            LoginManager.shared().loginCircleWithWX(this);
        }
    }

    protected void showAuthFailedDialog() {
        TPAlertDialog.Builder builder = new TPAlertDialog.Builder(this);
        // The dialog is not cancelable, so the user has to choose either retry or cancel.
        builder.setCancelable(false);
        builder.setMessage("微信登录授权失败，请重试");
        builder.setTitle("提示");
        builder.setPositiveButton("重试", new WXLoginGuideActivity$3(this));
        builder.setNegativeButton("取消", new WXLoginGuideActivity$4(this));
        builder.show();
    }

    @Override
    public void circleAuthUseable(UserInfo userInfo) {
        QLog.de("diana", "diana wxlogin circle com");
        this.finish();
    }

    @Override
    public void circleAuthUnUseable(int errorCode) {
        QLog.de("diana", "diana wxlogin circle un");
        LoginManager.shared().dismissLoadingProgressDialog();
        // With errorCode 0 the loading dialog is dismissed but no retry prompt is shown.
        if (errorCode != 0) {
            showAuthFailedDialog();
        }
    }
}
