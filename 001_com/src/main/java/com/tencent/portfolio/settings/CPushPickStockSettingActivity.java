/*
 * Shows three switches for stock-picking push topics and sends each toggle to CPushSettingManager
 * as a tag with value 1 for on and 0 for off, together with an open or close click event. Before
 * each request the activity registers itself as the manager's single mSettingRequestBack, so the
 * results come back to this screen. That registration is cleared when the screen is closed or
 * destroyed. The switch positions are always read back from the manager by refreshSwitchStates: at
 * start, after a failed set and after a successful get.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.setting.CPushSettingManager;
import com.tencent.portfolio.setting.GetPushSettingData;
import com.tencent.portfolio.widget.SwitchButton;

public class CPushPickStockSettingActivity extends TPBaseActivity implements CPushSettingManager.RequestSettingCallback {
    private SwitchButton riskPushSwitch;
    private SwitchButton tsybPushSwitch;
    private SwitchButton cljgPushSwitch;
    private RelativeLayout viewController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_push_pickstock_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback only if it still points at this activity, so a registration made by
        // another screen is left intact.
        if (this == CPushSettingManager.INSTANCE.mSettingRequestBack) {
            CPushSettingManager.INSTANCE.mSettingRequestBack = null;
        }
    }


    private void initViews() {
        viewController = (RelativeLayout) findViewById(R.id.push_setting_view_controller);
        TextView titleText = (TextView) findViewById(R.id.NavigationBar_PushMessageSetting_Title);
        titleText.setText("选股助手推送");
        ImageView closeButton = (ImageView) findViewById(R.id.navigationBar_PushMessageSetting_Cancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button clears the callback unconditionally before closing, unlike
                // onDestroy.
                CPushSettingManager.INSTANCE.mSettingRequestBack = null;
                TPActivityHelper.closeActivity(CPushPickStockSettingActivity.this);
            }
        });

        cljgPushSwitch = (SwitchButton) findViewById(R.id.celuejingu_switch);
        // All three switches follow the same pattern and differ only in the tag and the report
        // event name.
        cljgPushSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    requestPushSetting("xuangu_cljg", 1);
                    CBossReporter.reportEventName("base.my.pushset.xuangu_cljg.open.click");
                } else {
                    requestPushSetting("xuangu_cljg", 0);
                    CBossReporter.reportEventName("base.my.pushset.xuangu_cljg.close.click");
                }
            }
        });

        tsybPushSwitch = (SwitchButton) findViewById(R.id.tuoshuiyanbao_switch);
        tsybPushSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    requestPushSetting("xuangu_tsyb", 1);
                    CBossReporter.reportEventName("base.my.pushset.xuangu_tsyb.open.click");
                } else {
                    requestPushSetting("xuangu_tsyb", 0);
                    CBossReporter.reportEventName("base.my.pushset.xuangu_tsyb.close.click");
                }
            }
        });

        riskPushSwitch = (SwitchButton) findViewById(R.id.stock_risk_push_switch);
        riskPushSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    requestPushSetting("xuangu_risk", 1);
                    CBossReporter.reportEventName("base.my.pushset.xuangu_risk.open.click");
                } else {
                    requestPushSetting("xuangu_risk", 0);
                    CBossReporter.reportEventName("base.my.pushset.xuangu_risk.close.click");
                }
            }
        });
        // Runs after the listeners are attached and sets each switch from the manager's current
        // flags.
        refreshSwitchStates();
    }

    /**
     * Reads the three flags from the manager and sets each switch to on or off to match, always
     * passing false to the setter.
     */
    private void refreshSwitchStates() {
        boolean riskPushOpened = CPushSettingManager.INSTANCE.isRiskPushOpened();
        boolean tsybPushOpened = CPushSettingManager.INSTANCE.isTSYBPushOpened();
        boolean cljgPushOpened = CPushSettingManager.INSTANCE.isCLJGPushOpened();

        if (riskPushOpened) {
            riskPushSwitch.setToggleOn(false);
        } else {
            riskPushSwitch.setToggleOff(false);
        }
        if (tsybPushOpened) {
            tsybPushSwitch.setToggleOn(false);
        } else {
            tsybPushSwitch.setToggleOff(false);
        }
        if (cljgPushOpened) {
            cljgPushSwitch.setToggleOn(false);
        } else {
            cljgPushSwitch.setToggleOff(false);
        }
    }

    private void requestPushSetting(String tag, int value) {
        // Registration comes before the request so the result reaches this instance; the manager
        // holds a single callback, so the latest caller replaces any earlier one.
        CPushSettingManager.INSTANCE.mSettingRequestBack = this;
        CPushSettingManager.INSTANCE.makeRequestToSetPushSetting(tag, value);
    }

    @Override
    public void requestSetFail(String pushTag, int value) {
        Log.e("CPushPickStockSettingActivity", " makeRequestToSetPushSetting tag：" + pushTag + " value:" + value);
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        refreshSwitchStates();
    }

    @Override
    public void requestGetSuccess(GetPushSettingData result) {
        refreshSwitchStates();
    }

    @Override
    public void requestGetFail() {

        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");


    }

    @Override
    public void requestSetSuccess(String pushTag, int value) {

    }


}
