/*
 * Shows a settings screen with a single weekly-report push switch, backed by the
 * CPushSettingManagerComponent looked up through MDMG. The switch starts from the component's
 * stored state. Each flip sends a set request with this activity registered as the
 * RequestSettingCallback, and the result comes back through the callback methods below. After a
 * failed set or a successful get, the switch is re-read from the component. Both the close button
 * and onDestroy clear the registered callback so the component no longer points at this activity.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent;
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class ActivityNoticeSettingActivity extends TPBaseActivity implements RequestSettingCallback {
    /**
     * Assigned in initViews and read by refreshWeeklyReportSwitch; onThemeUpdate null-checks it
     * before use.
     */
    private SwitchButton weeklyReportSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity_notice_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callback that requestPushSetting registered, so the component is not left
        // holding this destroyed activity.
        CPushSettingManagerComponent pushSettingManager = MDMG.getComponent(CPushSettingManagerComponent.class);
        if (pushSettingManager != null) {
            pushSettingManager.setRequestCallBack(null);
        }
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.NavigationBar_PushMessageSetting_Title);
        titleText.setText("活动通知管理");
        ImageView closeBtn = (ImageView) findViewById(R.id.qqsotck_common_back_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the callback before closing, as onDestroy also does; calling
                // setRequestCallBack(null) twice is harmless.
                CPushSettingManagerComponent pushSettingManagerComponent = MDMG.getComponent(CPushSettingManagerComponent.class);
                if (pushSettingManagerComponent != null) {
                    pushSettingManagerComponent.setRequestCallBack(null);
                }
                TPActivityHelper.closeActivity(ActivityNoticeSettingActivity.this);
            }
        });

        View weeklyReportLayout = findViewById(R.id.user_weekly_report_message_inner_layout);
        ContainerGearHeightUtil.scaleHeight(weeklyReportLayout);
        weeklyReportSwitch = (SwitchButton) findViewById(R.id.user_weekly_report_push_message_image);
        // Every change of the switch becomes a set request; the switch keeps the user's new
        // position until a callback says otherwise.
        weeklyReportSwitch.setOnToggleChanged(value -> {
            onWeeklyReportToggle(value);
        });

        // Takes the initial position from the component; if the component is missing, the switch
        // stays at its layout default.
        refreshWeeklyReportSwitch();
    }

    /**
     * Maps true to 1 and false to 0, and uses that same value for both the push request and the
     * reported event.
     */
    private void onWeeklyReportToggle(boolean isChecked) {
        if (isChecked) {
            requestPushSetting("weekly_report", 1);
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_tuisongshezhi.weekly_report_switch", "yy_public_str1", "1");
        } else {
            requestPushSetting("weekly_report", 0);
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_tuisongshezhi.weekly_report_switch", "yy_public_str1", "0");
        }
    }

    private void refreshWeeklyReportSwitch() {
        CPushSettingManagerComponent pushSettingManagerComponent = MDMG.getComponent(CPushSettingManagerComponent.class);
        if (pushSettingManagerComponent != null) {
            if (pushSettingManagerComponent.isUserWeeklyReportOpened()) {
                weeklyReportSwitch.setToggleOn(false);
            } else {
                weeklyReportSwitch.setToggleOff(false);
            }
        }
    }

    /**
     * Registers this activity as the callback on every request, so the reply reaches this screen.
     * If the component is null, no request is sent and the flipped switch is not reverted.
     */
    private void requestPushSetting(String key, int value) {
        CPushSettingManagerComponent pushSettingManagerComponent = MDMG.getComponent(CPushSettingManagerComponent.class);
        if (pushSettingManagerComponent != null) {
            pushSettingManagerComponent.setRequestCallBack(this);
            pushSettingManagerComponent.makeRequestToSetPushSetting(key, value);
        }
    }

    /**
     * A successful set leaves the switch where the user put it, so nothing needs to happen here.
     */
    @Override
    public void requestSetSuccess(String tag, int value) {

    }

    @Override
    public void requestSetSuccess(String[] tag, int value) {

    }

    /**
     * Logs the failed key and value, shows a toast, and re-reads the stored state so the switch no
     * longer shows the user's unconfirmed flip.
     */
    @Override
    public void requestSetFail(String tag, int value) {
        QLog.e("ActivityNoticeSettingActivity", " makeRequestToSetPushSetting tag：" + tag + " value:" + value);
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        refreshWeeklyReportSwitch();
    }

    @Override
    public void requestSetFail(String[] tags, int value) {

    }

    /**
     * A fetched setting may differ from what was shown, so the switch is redrawn from the
     * component.
     */
    @Override
    public void requestGetSuccess() {
        refreshWeeklyReportSwitch();
    }

    @Override
    public void requestGetFail() {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        // The switch is only created in initViews, so a theme update without views skips it.
        if (weeklyReportSwitch != null) {
            weeklyReportSwitch.onThemeUpdate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor hook runs before the framework handling in super.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
