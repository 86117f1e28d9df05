/*
 * Clears the password field when its clear button is tapped; the password watcher then sees blank
 * text and hides that button.
 */
package com.tencent.portfolio.login;

import android.view.View;

class WXQQLoginGuideChooseActivity$10 implements View.OnClickListener {
    final WXQQLoginGuideChooseActivity activity;

    WXQQLoginGuideChooseActivity$10(WXQQLoginGuideChooseActivity wXQQLoginGuideChooseActivity) {
        this.activity = wXQQLoginGuideChooseActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.passwordEditText.setText("");
    }
}
