/*
 * Shows a transparent dialog-styled screen telling the user the login is no longer valid, with a
 * kick-out message when one is available. The OK button opens the login screen for the current
 * login type and quits this screen after a delay; cancel jumps to the app's main scheme. While it
 * is open, pop-up windows are disabled, and on finish or destroy the LOGIN_INVALIDATE window is
 * marked CLOSED.
 */
package com.tencent.portfolio.publicservice.login.wxlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.bizloginsmodule.R;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.popwindow.WindowStatus;
import com.tencent.portfolio.popwindow.WindowType;
import com.tencent.portfolio.publicService.Login.Imp.LoginBusiness;
import com.tencent.portfolio.publicService.Login.Imp.LoginModule;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class WXReLoginActivity extends TPBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is inflated with the dialog-style theme.
        setTheme(R.style.activity_dialog_transparent);
        setContentView(R.layout.wx_relogin_activity);
        initViews();

        // Keeps other pop-up windows from appearing over this screen.
        PopWindowsManager.getInstance().disable();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launch intent.
        setIntent(intent);
    }

    private void initViews() {
        // ok
        findViewById(R.id.wx_relogin_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                // The login type chosen by LoginComponent decides which login screen
                // startLoginActivity opens.
                int loginType = loginComponent.getLoginType();
                LoginModule.startLoginActivity(WXReLoginActivity.this, loginType);
                // Quits this screen 500 ms later, after the login screen has been started.
                TPActivityHelper.delaySilentQuitActivity(WXReLoginActivity.this, 500);
            }
        });
        // cancel
        findViewById(R.id.wx_relogin_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only jumps to the scheme; this screen is not finished here.
                RouterFactory.getInstance().jumpToScheme(WXReLoginActivity.this, "qqstock://QQStock");
            }
        });
        // text
        String kickOutString = LoginBusiness.INSTANCE.getKickOutString();
        // When the kick-out text is null or empty, the text from the layout stays.
        if (!TextUtils.isEmpty(kickOutString)) {
            ((TextView)findViewById(R.id.relogin_content)).setText(kickOutString);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When isValidKeyUp passes for the back key, super.onKeyUp is skipped, so its default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set in both onDestroy and finish, so the window is marked CLOSED on either path.
        PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_INVALIDATE, WindowStatus.CLOSED);
    }

    @Override
    public void finish() {
        super.finish();
        PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_INVALIDATE, WindowStatus.CLOSED);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // The monitor hook runs before the superclass handles the result.
        MethodMonitor.beforeActivityOnResult(this,reqCode,resultCode,data);
        super.onActivityResult(reqCode, resultCode, data);

    }
}
