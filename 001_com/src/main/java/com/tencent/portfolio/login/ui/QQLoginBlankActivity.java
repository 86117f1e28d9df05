package com.tencent.portfolio.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.login.LogoinBaseActivity;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;

/**
 * Transparent dialog-styled screen that starts the QQ login at once and closes itself when the
 * login completes, fails or is cancelled.
 */
public class QQLoginBlankActivity extends LogoinBaseActivity {
    public static final String INTENT_KEY_LOGINVIEW = "loginFor";
    private RelativeLayout loginBlankLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.activity_dialog_transparent);
        setContentView(R.layout.qqloginblankview);
        QQLoginManager.getInstance();
        QQLoginManager.getInstance().init(getApplicationContext());
        this.loginBlankLayout = (RelativeLayout) findViewById(R.id.loginview_qq_blank);
        exeQQLogin();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // A valid back release is reported as a cancel. The activity closes
        // after any key-up, not only BACK.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            noticeCancel();
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, keyEvent);
        }
        TPActivityHelper.closeActivity(this);
        return handled;
    }

    @Override
    protected void onDestroy() {
        QQLoginManager.getInstance().removePortfolioDelegate(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 11101: request code of the QQ login result
        if (requestCode == 11101) {
            // Any result code other than RESULT_OK and RESULT_CANCELED is passed on to
            // super without notice, and the screen closes in every case.
            if (Activity.RESULT_OK == resultCode) {
                QQLoginManager.getInstance().onActivityResult(requestCode, resultCode, intent);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                noticeCancel();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void loginPortfolioComplete(int loginStatus) {
        super.loginPortfolioComplete(loginStatus);
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void loginPortfolioFailed(int loginType, int errorCode, String reason) {
        // Only failure type 10 gets a toast. A message containing "-102" anywhere gets the timeout
        // text; an empty message gets the network text.
        if (loginType == 10 && reason != null) {
            if (reason.length() > 0) {
                if (reason.indexOf("-102") >= 0) {
                    TPToast.showToast(this.loginBlankLayout, "连接登录服务器超时，请重试！");
                } else {
                    TPToast.showToast(this.loginBlankLayout, reason);
                }
            } else {
                TPToast.showToast(this.loginBlankLayout, "通信失败，请检查网络！");
            }
        }
        // Closing is delayed by 2000 ms so the toast can be read before the screen goes away.
        TPActivityHelper.delaySilentQuitActivity(this, 2000);
    }

    @Override
    public void loginPortfolioCancel() {
        TPActivityHelper.closeActivity(this);
    }
}
