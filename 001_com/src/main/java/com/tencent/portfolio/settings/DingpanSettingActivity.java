/*
 * Settings screen for six stock-watch push categories plus a master switch that turns all six on
 * or off in one request. Switch taps send set requests through CPushSettingManagerComponent, which
 * calls back into this activity. The callbacks and lifecycle hooks then redraw the switches from
 * the component's status getters rather than from the taps. The master switch shows on whenever
 * any category is on, and the child switches are hidden when none is. Turning push off can open a
 * guide dialog offering core-only news push instead.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.router.handle.PushOpenGuideSubCoreDialog;
import com.tencent.portfolio.settings.news.NewsPushSettingUtils;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * Implements RequestSettingCallback so the push component can report get and set results; batch
 * and single-key results come through different overloads with different refresh behavior.
 */
public class DingpanSettingActivity extends TPBaseActivity implements RequestSettingCallback {

    private SwitchButton dingpanSwitch;
    private SwitchButton quoteMoveSwitch;
    private SwitchButton capitalFlowSwitch;
    private SwitchButton performanceAlertSwitch;
    private SwitchButton companyActionSwitch;
    private SwitchButton companyNewsSwitch;
    private SwitchButton riskAlertSwitch;
    /**
     * Container of the six child switches; visible only while at least one category is on.
     */
    private View switchLayout;
    /**
     * Keys for the six categories in the same order as the child switches. The master switch sends
     * them all together with one value, while each child handler sends its own key alone.
     */
    private String[] dingpanKeys = {"dingpan_hq", "dingpan_zj", "dingpan_yj", "dingpan_xd", "dingpan_zx", "dingpan_fx"};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dingpan_setting_activity);
        initViews();
        refreshSwitches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the component's statuses each time the screen returns to the front, so the
        // switches match what the component holds at that moment.
        refreshSwitches();
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        // Each switch is null-checked, so a theme update arriving before initViews has bound the
        // fields does nothing instead of throwing a NullPointerException.
        SwitchButton dingpan = this.dingpanSwitch;
        if (dingpan != null) {
            dingpan.onThemeUpdate();
        }
        SwitchButton quoteMove = this.quoteMoveSwitch;
        if (quoteMove != null) {
            quoteMove.onThemeUpdate();
        }
        SwitchButton capitalFlow = this.capitalFlowSwitch;
        if (capitalFlow != null) {
            capitalFlow.onThemeUpdate();
        }
        SwitchButton performanceAlert = this.performanceAlertSwitch;
        if (performanceAlert != null) {
            performanceAlert.onThemeUpdate();
        }
        SwitchButton companyAction = this.companyActionSwitch;
        if (companyAction != null) {
            companyAction.onThemeUpdate();
        }
        SwitchButton companyNews = this.companyNewsSwitch;
        if (companyNews != null) {
            companyNews.onThemeUpdate();
        }
        SwitchButton riskAlert = this.riskAlertSwitch;
        if (riskAlert != null) {
            riskAlert.onThemeUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key and the on-screen back button both close through TPActivityHelper instead
        // of the default back handling, keeping one closing path.
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Binds every switch to its handler and fills the remote descriptions. It then draws all
     * switches from the component's current statuses before any fresh data arrives.
     */
    private void initViews() {
        ((ImageView) findViewById(R.id.qqsotck_common_back_btn)).setOnClickListener(view -> onBackClick(view));
        this.dingpanSwitch = (SwitchButton) findViewById(R.id.dingpan_switchbtn);
        this.dingpanSwitch.setOnToggleChanged(isOn -> onDingpanToggled(isOn));
        this.quoteMoveSwitch = (SwitchButton) findViewById(R.id.hangqing_yidong_switchbtn);
        this.quoteMoveSwitch.setOnToggleChanged(isOn -> onQuoteMoveToggled(isOn));
        this.capitalFlowSwitch = (SwitchButton) findViewById(R.id.zijin_dongxiang_switchbtn);
        this.capitalFlowSwitch.setOnToggleChanged(isOn -> onCapitalFlowToggled(isOn));
        this.performanceAlertSwitch = (SwitchButton) findViewById(R.id.yeji_tixing_switchbtn);
        this.performanceAlertSwitch.setOnToggleChanged(isOn -> onPerformanceAlertToggled(isOn));
        this.companyActionSwitch = (SwitchButton) findViewById(R.id.gongsixingdong_switchbtn);
        this.companyActionSwitch.setOnToggleChanged(isOn -> onCompanyActionToggled(isOn));
        this.companyNewsSwitch = (SwitchButton) findViewById(R.id.gongsizixun_switchbtn);
        this.companyNewsSwitch.setOnToggleChanged(isOn -> onCompanyNewsToggled(isOn));
        this.riskAlertSwitch = (SwitchButton) findViewById(R.id.fengxiantishi_switchbtn);
        this.riskAlertSwitch.setOnToggleChanged(isOn -> onRiskAlertToggled(isOn));
        this.switchLayout = findViewById(R.id.switch_layout);
        initDescriptions();
        refreshSwitches();
        // Registration comes before the get request so that its answer reaches requestGetSuccess
        // or requestGetFail on this activity.
        CPushSettingManagerComponent component = MDMG.getComponent(CPushSettingManagerComponent.class);
        component.setRequestCallBack(this);
        component.makeRequestToGetPushSetting();
    }

    private void onBackClick(View view) {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Master switch: one batch request for all six keys, then a click report with type
     * dingpan_zndp and status 1 or 0. Turning it off also offers the guide dialog right away,
     * without waiting for the response.
     */
    private void onDingpanToggled(boolean isOn) {
        if (isOn) {
            setPushSwitches(this.dingpanKeys, 1);
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_zndp", "status", "1");
            return;
        }
        setPushSwitches(this.dingpanKeys, 0);
        MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_zndp", "status", "0");
        showSubCoreGuideDialog();
    }

    /**
     * Each child handler sends only its own key, with 1 for on and 0 for off. It reports the same
     * click event with that key as type, and its success answer refreshes only the master switch.
     */
    private void onQuoteMoveToggled(boolean isOn) {
        if (isOn) {
            setPushSwitch("dingpan_hq", 1);
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_hq", "status", "1");
            return;
        }
        setPushSwitch("dingpan_hq", 0);
        MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_hq", "status", "0");
    }

    private void onCapitalFlowToggled(boolean isOn) {
        if (isOn) {
            setPushSwitch("dingpan_zj", 1);
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_zj", "status", "1");
            return;
        }
        setPushSwitch("dingpan_zj", 0);
        MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_zj", "status", "0");
    }

    private void onPerformanceAlertToggled(boolean isOn) {
        if (isOn) {
            setPushSwitch("dingpan_yj", 1);
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_yj", "status", "1");
            return;
        }
        setPushSwitch("dingpan_yj", 0);
        MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_yj", "status", "0");
    }

    private void onCompanyActionToggled(boolean isOn) {
        if (isOn) {
            setPushSwitch("dingpan_xd", 1);
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_xd", "status", "1");
            return;
        }
        setPushSwitch("dingpan_xd", 0);
        MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_xd", "status", "0");
    }

    private void onCompanyNewsToggled(boolean isOn) {
        if (isOn) {
            setPushSwitch("dingpan_zx", 1);
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_zx", "status", "1");
            return;
        }
        setPushSwitch("dingpan_zx", 0);
        MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_zx", "status", "0");
    }

    private void onRiskAlertToggled(boolean isOn) {
        if (isOn) {
            setPushSwitch("dingpan_fx", 1);
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_fx", "status", "1");
            return;
        }
        setPushSwitch("dingpan_fx", 0);
        MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zndp_click", "type", "dingpan_fx", "status", "0");
    }

    /**
     * Replaces each category's description with the remotely configured string when that string is
     * non-empty. Empty strings keep the layout's text, and a null dynamicData keeps all six.
     */
    private void initDescriptions() {
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        if (data != null) {
            if (!TextUtils.isEmpty(data.dingpanHq)) {
                ((TextView) findViewById(R.id.hangqing_yidong_desc)).setText(data.dingpanHq);
            }
            if (!TextUtils.isEmpty(data.dingpanZj)) {
                ((TextView) findViewById(R.id.zj_desc)).setText(data.dingpanZj);
            }
            if (!TextUtils.isEmpty(data.dingpanYj)) {
                ((TextView) findViewById(R.id.yj_desc)).setText(data.dingpanYj);
            }
            if (!TextUtils.isEmpty(data.dingpanXd)) {
                ((TextView) findViewById(R.id.xd_desc)).setText(data.dingpanXd);
            }
            if (!TextUtils.isEmpty(data.dingpanZx)) {
                ((TextView) findViewById(R.id.zx_desc)).setText(data.dingpanZx);
            }
            if (!TextUtils.isEmpty(data.dingpanFx)) {
                ((TextView) findViewById(R.id.fx_desc)).setText(data.dingpanFx);
            }
        }
    }

    /**
     * Runs after a single-key set succeeds and updates only the master switch and the child list
     * visibility; the child switches keep their tapped state. When the last category goes off, the
     * master turns off, the list hides and the guide dialog may appear.
     */
    private void refreshMasterSwitch() {
        CPushSettingManagerComponent component = MDMG.getComponent(CPushSettingManagerComponent.class);
        if (component != null) {
            boolean isHangqingyidongOpenedStaus = component.isHangqingyidongOpenedStaus();
            boolean isZijindongxiangOpenedStatus = component.isZijindongxiangOpenedStatus();
            boolean isYejitixingOpenedStatus = component.isYejitixingOpenedStatus();
            boolean isGongsixingdongOpenedStatus = component.isGongsixingdongOpenedStatus();
            boolean isGongsizixunOpenedStatus = component.isGongsizixunOpenedStatus();
            boolean isFenxiantishiOpenedStatus = component.isFenxiantishiOpenedStatus();
            boolean anyOpened = true;
            // The master counts as on when any one of the six statuses is on; for example, with
            // only risk alerts on, the master is still on and the list visible.
            if (!isHangqingyidongOpenedStaus && !isZijindongxiangOpenedStatus && !isYejitixingOpenedStatus && !isGongsixingdongOpenedStatus && !isGongsizixunOpenedStatus && !isFenxiantishiOpenedStatus) {
                anyOpened = false;
            }
            if (anyOpened) {
                this.dingpanSwitch.setToggleOn(false);
            } else {
                this.dingpanSwitch.setToggleOff(false);
                showSubCoreGuideDialog();
            }
            View view = this.switchLayout;
            int visibility = View.VISIBLE;
            if (!anyOpened) {
                // Hides the child switches while all of them are off.
                visibility = View.GONE;
            }
            view.setVisibility(visibility);
        }
    }

    /**
     * Mirrors all seven switches from the component's status getters and leaves them untouched
     * when the component is null. It runs on create, resume, get success, batch success and every
     * set failure.
     */
    private void refreshSwitches() {
        CPushSettingManagerComponent component = MDMG.getComponent(CPushSettingManagerComponent.class);
        if (component != null) {
            boolean isHangqingyidongOpenedStaus = component.isHangqingyidongOpenedStaus();
            boolean isZijindongxiangOpenedStatus = component.isZijindongxiangOpenedStatus();
            boolean isYejitixingOpenedStatus = component.isYejitixingOpenedStatus();
            boolean isGongsixingdongOpenedStatus = component.isGongsixingdongOpenedStatus();
            boolean isGongsizixunOpenedStatus = component.isGongsizixunOpenedStatus();
            boolean isFenxiantishiOpenedStatus = component.isFenxiantishiOpenedStatus();
            boolean anyOpened = true;
            // Same any-on rule as refreshMasterSwitch but without the dialog, so opening the
            // screen with everything off does not pop it.
            if (!isHangqingyidongOpenedStaus && !isZijindongxiangOpenedStatus && !isYejitixingOpenedStatus && !isGongsixingdongOpenedStatus && !isGongsizixunOpenedStatus && !isFenxiantishiOpenedStatus) {
                anyOpened = false;
            }
            if (anyOpened) {
                this.dingpanSwitch.setToggleOn(false);
            } else {
                this.dingpanSwitch.setToggleOff(false);
            }
            this.switchLayout.setVisibility(anyOpened ? View.VISIBLE : View.GONE);
            if (isHangqingyidongOpenedStaus) {
                this.quoteMoveSwitch.setToggleOn(false);
            } else {
                this.quoteMoveSwitch.setToggleOff(false);
            }
            if (isZijindongxiangOpenedStatus) {
                this.capitalFlowSwitch.setToggleOn(false);
            } else {
                this.capitalFlowSwitch.setToggleOff(false);
            }
            if (isYejitixingOpenedStatus) {
                this.performanceAlertSwitch.setToggleOn(false);
            } else {
                this.performanceAlertSwitch.setToggleOff(false);
            }
            if (isGongsixingdongOpenedStatus) {
                this.companyActionSwitch.setToggleOn(false);
            } else {
                this.companyActionSwitch.setToggleOff(false);
            }
            if (isGongsizixunOpenedStatus) {
                this.companyNewsSwitch.setToggleOn(false);
            } else {
                this.companyNewsSwitch.setToggleOff(false);
            }
            if (isFenxiantishiOpenedStatus) {
                this.riskAlertSwitch.setToggleOn(false);
            } else {
                this.riskAlertSwitch.setToggleOff(false);
            }
        }
    }

    @Override
    public void requestSetSuccess(String[] keys, int value) {
        refreshSwitches();
    }

    @Override
    public void requestSetSuccess(String key, int value) {
        refreshMasterSwitch();
    }

    @Override
    public void requestSetFail(String[] keys, int value) {
        Log.e("TPBaseActivity", " makeRequestToSetPushSetting tag：" + keys + " value:" + value);
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        refreshSwitches();
    }

    @Override
    public void requestSetFail(String key, int value) {
        Log.e("TPBaseActivity", " makeRequestToSetPushSetting tag：" + key + " value:" + value);
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        refreshSwitches();
    }

    @Override
    public void requestGetSuccess() {
        refreshSwitches();
    }

    @Override
    public void requestGetFail() {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null as the request callback, detaching this activity after it was registered in
        // initViews and before each set request.
        CPushSettingManagerComponent component = MDMG.getComponent(CPushSettingManagerComponent.class);
        if (component != null) {
            component.setRequestCallBack(null);
        }
    }

    /**
     * Re-registers this activity before every request, then sends the key and value. The MMKV flag
     * switch_status_setting_updated is set to true as soon as the request is sent, whether or not
     * it later succeeds. Nothing happens when the component is missing.
     */
    private void setPushSwitch(String key, int value) {
        CPushSettingManagerComponent component = MDMG.getComponent(CPushSettingManagerComponent.class);
        if (component != null) {
            component.setRequestCallBack(this);
            component.makeRequestToSetPushSetting(key, value);
            TPMmkvUtil.putBoolean("switch_status_setting_updated", true);
        }
    }

    /**
     * Batch form of setPushSwitch: same registration and flag, but one request carries all the
     * given keys with one value and is answered through the String[] callbacks.
     */
    private void setPushSwitches(String[] keys, int value) {
        CPushSettingManagerComponent component = MDMG.getComponent(CPushSettingManagerComponent.class);
        if (component != null) {
            component.setRequestCallBack(this);
            component.makeRequestToSetPushSetting(keys, value);
            TPMmkvUtil.putBoolean("switch_status_setting_updated", true);
        }
    }

    /**
     * Shown only while core-only news push is not enabled. Agree first calls
     * showOpenNotificationGuideIfClose, then enables core-only push if the core option is checked,
     * or else records the current time as a deny time. Cancel also records the deny time, and each
     * path sends its own report with scene 1.
     */
    private void showSubCoreGuideDialog() {
        if (!MDMG.getComponent(CPushSettingManagerComponent.class).isNewsPushSubCoreEnable()) {
            PushOpenGuideSubCoreDialog pushOpenGuideSubCoreDialog = new PushOpenGuideSubCoreDialog(this, "关闭前，请留步", "Hi，关闭该推送可能会错过重要投资消息。若感觉打扰，您可只看核心消息哦！", true);
            pushOpenGuideSubCoreDialog.setAuthorListener(new PushOpenGuideSubCoreDialog.AuthorListener() {
                @Override
                public void onAgree() {
                    NewsPushSettingUtils.INSTANCE.showOpenNotificationGuideIfClose(DingpanSettingActivity.this);
                    if (pushOpenGuideSubCoreDialog.isCoreChecked()) {
                        NewsPushSettingUtils.INSTANCE.openNewsPushSubCore();
                        MDMG.getBossReportComponent().reportEvent("news.binning_msg_pop_view.select_subcore", "scene", "1");
                        return;
                    }
                    NewsPushSettingUtils.INSTANCE.saveSubcoreDenyTime(System.currentTimeMillis());
                    MDMG.getBossReportComponent().reportEvent("news.binning_msg_pop_view.select_suball", "scene", "1");
                }

                @Override
                public void onCancel() {
                    NewsPushSettingUtils.INSTANCE.saveSubcoreDenyTime(System.currentTimeMillis());
                }
            });
            pushOpenGuideSubCoreDialog.show();
            // The show event is reported right after show(), before and regardless of the user's
            // later choice.
            MDMG.getBossReportComponent().reportEvent("news.binning_msg_pop_view.show", "scene", "1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // MethodMonitor is notified before the base class handles the result; onNewIntent follows
        // the same order.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
