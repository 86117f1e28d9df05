/*
 * Developer settings screen with four switches that mirror static debug flags in
 * PConfigurationCore. Two of them, the BOSS reporter and request switches, also start or stop the
 * floating BossWindowShowService, and they need overlay permission before they turn on. The two
 * auto-check switches only write their flag. Each switch is set from its current flag before its
 * listener is attached, so the screen opens showing the stored state and later toggles write the
 * flag back. The page closes through the title cancel button or the back key, both via
 * TPActivityHelper.closeActivity.
 */
package com.tencent.portfolio.shdynamic.develop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.example.func_bossreportmodule.bossFloatGuard.BossWindowShowService;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.foundation.utility.floatlayer.FloatPermissionManager;
import com.tencent.portfolio.widget.SwitchButton;

/**
 * BOSS上报设置页面
 */

public class BossDevelopActivity extends TPBaseActivity {
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.boss_develop_activity);
        // The title cancel button closes the page through the inner listener class declared below.
        findViewById(R.id.setting_title_cancel).setOnClickListener(new MyOnclickListener());
        final SwitchButton mtaBossSwitch = (SwitchButton) this.findViewById(R.id.switch_button_search_mta_boss);
        // The switch is set from the flag before the listener is attached below.
        if (PConfigurationCore.setBossReporterDebug)
            mtaBossSwitch.toggleOn();
        else
            mtaBossSwitch.toggleOff();
        mtaBossSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // Overlay permission is checked each time the switch turns on, with this
                    // activity as the context.
                    boolean canDrawOverlays = FloatPermissionManager.getInstance().checkPermission(BossDevelopActivity.this);
                    // Without permission the switch is flipped back and the method returns before
                    // the flag is written, so setBossReporterDebug keeps its old value.
                    if (!canDrawOverlays) {
                        mtaBossSwitch.toggleOff();
                        return;
                    }

                    // With permission granted, the floating window service is started with the
                    // application context.
                    if (canDrawOverlays || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                        BossDevelopActivity.this.startService(new Intent(PConfiguration.sApplicationContext, BossWindowShowService.class));


                } else {
                    // Turning off stops the same service that the request switch starts, whatever
                    // state setRequestDebug is in.
                    BossDevelopActivity.this.stopService(new Intent(PConfiguration.sApplicationContext, BossWindowShowService.class));
                }
                // Reached on every path except the denied-permission return, so the flag only
                // records a switch state that was accepted.
                PConfigurationCore.setBossReporterDebug = on;
            }
        });

        final SwitchButton bossAutoCheck = (SwitchButton) this.findViewById(R.id.switch_button_search_autoCheck);
        if (PConfigurationCore.bossAutoCheck)
            bossAutoCheck.toggleOn();
        else
            bossAutoCheck.toggleOff();
        bossAutoCheck.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Only the flag is written; no service is started or stopped.
                PConfigurationCore.bossAutoCheck = on;
            }
        });

        // The request switch starts from setRequestDebug, and its listener writes
        // setRequestDebug. Its first state therefore mirrors its own flag.
        final SwitchButton mtaRequestBossSwitch = (SwitchButton) this.findViewById(R.id.switch_button_search_request_ui);
        if (PConfigurationCore.setRequestDebug)
            mtaRequestBossSwitch.toggleOn();
        else
            mtaRequestBossSwitch.toggleOff();
        mtaRequestBossSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // Uses the same permission gate as the BOSS switch: a denial flips the switch
                    // back and leaves setRequestDebug unchanged.
                    boolean canDrawOverlays = FloatPermissionManager.getInstance().checkPermission(BossDevelopActivity.this);
                    if (!canDrawOverlays) {
                        mtaRequestBossSwitch.toggleOff();
                        return;
                    }

                    if (canDrawOverlays || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                        BossDevelopActivity.this.startService(new Intent(PConfiguration.sApplicationContext, BossWindowShowService.class));
                } else {
                    // Stops the shared service even while the BOSS switch is still on.
                    BossDevelopActivity.this.stopService(new Intent(PConfiguration.sApplicationContext, BossWindowShowService.class));
                }
                PConfigurationCore.setRequestDebug = on;
            }
        });

        final SwitchButton mtaRequestBossCheckAbortSwitch = (SwitchButton) this.findViewById(R.id.switch_button_search_request_autoCheck);
        if (PConfigurationCore.requestAutoCheck)
            mtaRequestBossCheckAbortSwitch.toggleOn();
        else
            mtaRequestBossCheckAbortSwitch.toggleOff();
        mtaRequestBossCheckAbortSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Like the other auto-check switch, this only stores requestAutoCheck.
                PConfigurationCore.requestAutoCheck = on;
            }
        });
    }

    /**
     * Used by the title cancel button; closes this activity.
     */
    class MyOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TPActivityHelper.closeActivity(BossDevelopActivity.this);
        }
    }

    /**
     * 功能描述：屏蔽物理按键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Stays false for every key except back, so other keys are reported as unhandled and never
        // reach the superclass.
        boolean result = false;

        // 检查按键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (!isValidKeyUp(KeyEvent.KEYCODE_BACK))) {
            // A back key-up that isValidKeyUp rejects is not consumed and does not close the page.
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                result = true;
                // A valid back release closes the page through TPActivityHelper and returns true
                // to consume the event.
                TPActivityHelper.closeActivity(this);
                break;
        }
        return result;
    }
}
