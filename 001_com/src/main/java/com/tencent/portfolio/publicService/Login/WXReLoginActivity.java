/*
 * Dialog-styled activity that asks the user to log in again. On create it applies a transparent
 * dialog theme, inflates its layout, wires the two buttons and dismisses all pop windows so none
 * cover it. OK reopens the login screen with the last stored login type, then quietly closes this
 * activity after 500 ms. Cancel jumps to the app's qqstock scheme. A back key release that passes
 * isValidKeyUp is not passed on to the superclass.
 */
package com.tencent.portfolio.publicservice.login;

import android.content.Intent;
import android.os.Bundle;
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
import com.tencent.portfolio.publicService.Login.Imp.LoginModule;
import com.tencent.portfolio.utils.TPPreferenceUtil;

public class WXReLoginActivity extends TPBaseActivity {
    private TextView okButton;
    private TextView cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated views take the dialog style.
        setTheme(R.style.activity_dialog_transparent);
        this.setContentView(R.layout.wx_relogin_activity);

        initButtons();
        refresh();

        PopWindowsManager.getInstance().dismissAll();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means a later getIntent returns the newest one; refresh
        // currently does nothing.
        setIntent(intent);
        refresh();
    }

    private void refresh() {
    }

    private void initButtons() {
        okButton = (TextView) findViewById(R.id.wx_relogin_ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no login type has been saved, the default of -1 is passed unchanged to
                // LoginModule.
                int loginType = TPPreferenceUtil.getInt("last_login_type", -1);
                LoginModule.startLoginActivity(WXReLoginActivity.this, loginType);

                TPActivityHelper.delaySilentQuitActivity(WXReLoginActivity.this, 500);
            }
        });

        cancelButton = (TextView) findViewById(R.id.wx_relogin_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterFactory.getInstance().jumpToScheme(WXReLoginActivity.this, "qqstock://QQStock");
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false here skips the superclass handling for that back key release.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isValidKeyUp(keyCode)) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }
}
