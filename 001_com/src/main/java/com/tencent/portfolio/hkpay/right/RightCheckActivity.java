/*
 * Shows a translucent confirm dialog asking whether level-2 display should switch to this device.
 * The left button refreshes rights through HKPayManager and closes at once. The right button only
 * registers this activity as HKPayManager's recapture callback. The dialog then stays open until
 * onRecaptureRightSuccess or onRecaptureRightFailed shows a toast and closes it, and onDestroy
 * clears that registration.
 */
package com.tencent.portfolio.hkpay.right;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.pay.R;

public class RightCheckActivity extends TPBaseActivity implements HKPayManager.RecaptureRightCallback {

    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView, so the layout is inflated with this theme.
        setTheme(R.style.activity_login_transparent);   //半透明状态需要
        setContentView(R.layout.activity_right_check);

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        TextView cancelButton = (TextView) findViewById(R.id.alert_dialog_button_left);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRecapture();
            }
        });

        TextView doneButton = (TextView)findViewById(R.id.alert_dialog_button_right);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecapture();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setRecaptureCallback in startRecapture and runs whichever way the dialog was
        // closed.
        HKPayManager.getInstance().clearRecaptureCallback();
    }

    /**
     * 用户点击取消重新获权，提示层自动消失
     */
    private void cancelRecapture() {
        // Rights are refreshed before closing, and the dialog shows no result for the refresh.
        HKPayManager.getInstance().refreshUserRights();
        TPActivityHelper.closeActivity(this);
    }

    /**
     * 用户点击允许重新获权
     */
    private void startRecapture() {
        // Nothing closes the screen here; the dialog stays until one of the two callbacks below
        // fires.
        HKPayManager.getInstance().setRecaptureCallback(this);
    }

    @Override
    public void onRecaptureRightSuccess() {
        // The toast says Level2 now displays on this device; the success and failure paths both
        // close the activity.
        Toast.makeText(this, "Level2已切换为本机显示", Toast.LENGTH_LONG).show();
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void onRecaptureRightFailed() {
        Toast.makeText(this, "切换失败，请重试", Toast.LENGTH_LONG).show();
        TPActivityHelper.closeActivity(this);
    }


}
