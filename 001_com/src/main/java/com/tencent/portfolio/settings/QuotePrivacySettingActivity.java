/*
 * Settings screen with three switches: HS Lv2, HK Lv2 and stock group information sync. The
 * switches are redrawn from stored state on create, on resume, on login changes and on sync
 * callbacks, rather than from their own toggles. Turning an Lv2 switch on opens a quick pay page,
 * after login first if needed; pendingPayAfterLogin and pendingPayForHs carry that intent until
 * the login state callback arrives. Turning the group switch on opens QuotePrivacyDialogActivity,
 * while turning it off sends the "off" status from here and waits for the set callbacks. onCreate
 * registers as a login listener and a QuotePrivacyManager delegate, and onDestroy removes both.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.settings.group.IGetSyncStatusDelegate;
import com.tencent.portfolio.settings.group.ISetSyncStatusDelegate;
import com.tencent.portfolio.settings.group.QuotePrivacyManager;
import com.tencent.portfolio.settings.group.QuotePrivacyPopManager;
import com.tencent.portfolio.settings.group.SetGroupGrantSyncStatusData;
import com.tencent.portfolio.stockdetails.graphprovider.HsLevelTwoQuickPayActivity;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

//设置中的行情权限

public class QuotePrivacySettingActivity extends TPBaseActivity implements PortfolioLoginStateListener,
        IGetSyncStatusDelegate, ISetSyncStatusDelegate {

    private SwitchButton groupInfoSwitch;
    private SwitchButton hsLv2Switch;
    private SwitchButton hkLv2Switch;
    private LoginComponent loginComponent;
    // Whether a quick pay page should be opened once login succeeds
    private boolean pendingPayAfterLogin = false;
    // Whether the pending quick pay is for HS (true) or HK (false) Lv2
    private boolean pendingPayForHs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_quote_privacy_setting_activity);
        // The component may be missing; later code treats null as "not logged in" for the switches
        // but opens quick pay directly when toggled.
        loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.addLoginStateListener(this);
        }
        // Asks for the current group sync status; onGetSyncStatusCompleted redraws the group
        // switch when it arrives.
        QuotePrivacyManager.getInstance().requestSyncStatus();
        QuotePrivacyManager.getInstance().addDelegate(this);
        initViews();
        refreshAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on return from the grant dialog or the quick pay page, so the switches show what
        // those screens stored.
        refreshAll();
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        if (hkLv2Switch != null) {
            hkLv2Switch.onThemeUpdate();
        }
        if (hsLv2Switch != null) {
            hsLv2Switch.onThemeUpdate();
        }
    }

    /**
     * Every login state change redraws the switches, because the Lv2 switches show off whenever
     * the user is logged out.
     */
    @Override
    public void onPortfolioLoginStateChanged(int loginState) {
        // Post-login actions
        refreshAll();
        // 1281: 登录成功
        if (loginState == 1281 && pendingPayAfterLogin) {
            pendingPayAfterLogin = false;
            // After successful login, open the quick pay page the user intended to enable
            openQuickPay(pendingPayForHs);
            // Both pending flags are cleared once the deferred page has been opened, so a later
            // login does not open it again.
            pendingPayForHs = false;
        }
    }

    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }


    /**
     * The only setSyncStatus call made here passes false, so a code-0 result is stored as not
     * granted.
     */
    @Override
    public void onSetSyncStatusCompleted(Object result) {
        QLog.d("TPBaseActivity", "onSetSyncStatusCompleted: ");
        SetGroupGrantSyncStatusData setGroupGrantSyncStatusData = (SetGroupGrantSyncStatusData) result;
        if (setGroupGrantSyncStatusData != null && setGroupGrantSyncStatusData.getCode() == 0) {
            // 关闭成功，同步本地状态
            QuotePrivacyManager.getInstance().setStatus2(false);
            refreshAll();
        }
    }

    /**
     * Redrawing from stored state puts the switch the user just turned off back on, because the
     * local status was not changed.
     */
    @Override
    public void onSetSyncStatusFailed(int connectionErrorCode, int jceErrorCode) {
        QLog.d("TPBaseActivity", "onSetSyncStatusFailed: ");
        refreshAll();
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.qqsotck_common_back_btn)).setOnClickListener(this::onBackClicked);

        hsLv2Switch = findViewById(R.id.setting_privacy_hslv_switchbtn);
        hsLv2Switch.setOnToggleChanged(this::onHsLv2Toggled);

        hkLv2Switch = findViewById(R.id.setting_privacy_hklv_switchbtn);
        hkLv2Switch.setOnToggleChanged(this::onHkLv2Toggled);

        groupInfoSwitch = findViewById(R.id.setting_group_info_switchbtn);
        groupInfoSwitch.setOnToggleChanged(this::onGroupInfoToggled);

        LinearLayout hsAuthLv2Layout = findViewById(R.id.hs_auth_lv_2_layout);
        LinearLayout hkAuthLv2Layout = findViewById(R.id.hk_auth_lv_2_layout);

        // On the Google channel both Lv2 rows are hidden, but their switches are still set up and
        // refreshed.
        if (PConfigurationCore.isGoogleChannel()) {
            hsAuthLv2Layout.setVisibility(View.GONE);
            hkAuthLv2Layout.setVisibility(View.GONE);
        }

        refreshAll();
    }

    private void onBackClicked(View view) {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Turning on does not save the flag here; it only routes to quick pay, and the switch is
     * redrawn from the stored flag on return. Turning off saves false at once.
     */
    private void onHsLv2Toggled(boolean isChecked) {
        if (isChecked) {
            // Tapping to turn on: if not logged in, mark pending and go login first
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_yinsiyeshezhi.hs_lv2_click_open");
            // With a null login component this test fails, so quick pay opens with no login step.
            if (loginComponent != null && !loginComponent.isLoggedIn()) {
                pendingPayAfterLogin = true;
                pendingPayForHs = true;
                // The pending flags must be set before launching login, since
                // onPortfolioLoginStateChanged reads them when login finishes.
                loginComponent.launchLogin(this, 1);
            } else {
                pendingPayAfterLogin = false;
                pendingPayForHs = false;
                openQuickPay(true);
            }
        } else {
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_yinsiyeshezhi.hs_lv2_click_close");
            AppUserConfigAgent.shared()
                .saveLv2PrivacyEnable("setting_hs_lv2_show", false);
        }
    }

    /**
     * Same flow as onHsLv2Toggled, except pendingPayForHs stays false, so a deferred page opens
     * for HK.
     */
    private void onHkLv2Toggled(boolean isChecked) {
        if (isChecked) {
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_yinsiyeshezhi.hk_lv2_click_open");
            if (loginComponent != null && !loginComponent.isLoggedIn()) {
                pendingPayAfterLogin = true;
                pendingPayForHs = false;
                loginComponent.launchLogin(this, 1);
            } else {
                pendingPayAfterLogin = false;
                pendingPayForHs = false;
                openQuickPay(false);
            }
        } else {
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_yinsiyeshezhi.hk_lv2_click_close");
            AppUserConfigAgent.shared()
                .saveLv2PrivacyEnable("setting_hk_lv2_show", false);
        }
    }

    /**
     * Turning on marks the user alert as shown and hands the sync to QuotePrivacyDialogActivity;
     * turning off sends false here with this activity as delegate.
     */
    private void onGroupInfoToggled(boolean isChecked) {
        // 股票分组开关逻辑
        if (isChecked) {
            QuotePrivacyPopManager.INSTANCE.setUserAlertShown(true);
            Bundle bundle = new Bundle();
            TPActivityHelper.showActivity(
                    this, QuotePrivacyDialogActivity.class, bundle,
                    108, 109);
            MDMG.getBossReportComponent().reportEvent("hq.zixuanliebiaoye.self_list_authorization_setting_closetoopen_click");
        } else {
            // 更新分组状态
            QuotePrivacyManager.getInstance().setSyncStatus(false, this);
            MDMG.getBossReportComponent().reportEvent("hq.zixuanliebiaoye.self_list_authorization_setting_opentoclose_click");
        }
    }

    /**
     * Opens the same quick pay activity for both markets; only the pay type int in the Bundle
     * differs.
     */
    private void openQuickPay(boolean isHs) {
        Bundle bundle = new Bundle();
        // 1000: 沪深, 1001: 港股
        bundle.putInt("pay_type_param_constant", isHs ? 1000 : 1001);
        TPActivityHelper.showActivity(this,
                HsLevelTwoQuickPayActivity.class, bundle,
                108, 109);
    }


    private void refreshAll() {
        refreshGroupSwitch();
        refreshLv2Switches();
    }

    /**
     * When logged out, or when there is no login component, both switches show off whatever flags
     * are stored.
     */
    private void refreshLv2Switches() {
        boolean hsButtonStatus = false;
        boolean hkButtonStatus = false;
        if (loginComponent == null || !loginComponent.isLoggedIn()) {
            hsButtonStatus = false;
            hkButtonStatus = false;
        } else {
            hsButtonStatus = AppUserConfigAgent.shared()
                .getLv2PrivacyEnable("setting_hs_lv2_show");
            hkButtonStatus = AppUserConfigAgent.shared()
                .getLv2PrivacyEnable("setting_hk_lv2_show");
        }
        if (hsLv2Switch != null) {
            setSwitchChecked(hsLv2Switch, hsButtonStatus);
        }
        if (hkLv2Switch != null) {
            setSwitchChecked(hkLv2Switch, hkButtonStatus);
        }
    }

    /**
     * Only a status2 value of exactly 1 shows as on; any other value shows off.
     */
    private void refreshGroupSwitch() {
        if (groupInfoSwitch != null) {
            setSwitchChecked(groupInfoSwitch,
                QuotePrivacyManager.getInstance().getStatus2() == 1);
        }
    }

    /**
     * Maps a boolean onto the SwitchButton's separate on and off calls, each passing false.
     */
    private void setSwitchChecked(SwitchButton button, boolean checked) {
        if (button != null) {
            if (checked) {
                button.setToggleOn(false);
            } else {
                button.setToggleOff(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager and login component stop calling back into a destroyed
        // activity.
        QuotePrivacyManager.getInstance().removeDelegate(this);
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener(this);
        }
    }

    @Override
    public void onGetSyncStatusCompleted(Object microResult) {
        refreshGroupSwitch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * A failed status request leaves the group switch as last drawn.
     */
    @Override
    public void onGetSyncStatusFailed(int connectionErrorCode, int PBErrorCode) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

}
