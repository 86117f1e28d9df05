/*
 * Shows a transparent, dialog-style prompt that asks the user to log in to WeChat again. Confirm
 * restarts login with the stored last login type and quits this screen after a delay. Cancel opens
 * QQStockActivity, and releasing the back key is not passed to the superclass.
 */
package com.tencent.portfolio.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.utils.TPPreferenceUtil;

/**
 * 微信重新登录界面
 */
public class WXReLoginActivity extends TPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.activity_dialog_transparent);
        setContentView(R.layout.wx_relogin_activity);

        initButtons();
        emptyInit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent when this activity is reused.
        setIntent(intent);
        emptyInit();
    }

    private void emptyInit() {
    }

    private TextView okButton;

    private TextView cancelButton;

    private void initButtons() {
        okButton = (TextView) findViewById(R.id.wx_relogin_ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 stands for no stored login type.
                int lastlogintype = TPPreferenceUtil.getInt("last_login_type", -1);
                ModelService.INSTANCE.getLoginInstance().initLogin(WXReLoginActivity.this, 4, lastlogintype);
                // The screen quits 500 ms after login is started rather than at once.
                TPActivityHelper.delaySilentQuitActivity(WXReLoginActivity.this, 500);
            }
        });
        cancelButton = (TextView) findViewById(R.id.wx_relogin_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity(WXReLoginActivity.this, QQStockActivity.class, null);
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && isValidKeyUp(keyCode)) {
            // Returning false without calling super keeps the superclass from handling a release
            // of the back key.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }
}
