/*
 * Re-login screen with two choices: re-authorize through WeChat, which also finishes this screen,
 * or open QQStockActivity. A valid Back key-up returns false without calling the base handler, so
 * Back alone does not leave the screen.
 */
package com.tencent.portfolio.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

public class WXReLoginActivity extends TPBaseActivity {

    private TextView loginButton;
    private TextView qqStockButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so that the layout inflates with it.
        setTheme(R.style.Theme_PTWhiteNonTitle);
        setContentView(R.layout.wxlogin_relogin_layout);
        initViews();
        updateView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // first launched the activity.
        setIntent(intent);
        updateView();
    }

    private void updateView() {

    }

    private void initViews() {
        loginButton = (TextView) findViewById(R.id.login_button);
        loginButton.setOnClickListener(new WXReLoginActivity$1(this));
        qqStockButton = (TextView) findViewById(R.id.play_qq_button);
        qqStockButton.setOnClickListener(new WXReLoginActivity$2(this));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isValidKeyUp(keyCode)) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }
}
