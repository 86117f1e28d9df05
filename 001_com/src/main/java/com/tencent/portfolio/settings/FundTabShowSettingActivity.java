/*
 * Screen where the user picks between the ETF tab and the plain fund tab. Each option is drawn
 * from three views, and each view calls switchTab with that option's value. switchTab reports the
 * tap, returns if the option is already active, and otherwise saves the choice into
 * SettingComponent with the manual flag set. It then redraws from FundTabShowData, broadcasts the
 * change locally and sends both setting keys to the server. The highlight is always read back from
 * FundTabShowData.isEtfTabShown(), never kept in a field, so the screen shows whatever that method
 * decides.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.bizsettingmodule.R;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.color.ColorStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.setting.AppConfigSyncCallback;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.Arrays;

public class FundTabShowSettingActivity extends TPBaseActivity {

    /**
     * Event ids passed to the report component; one is sent for every tap on an option, even a tap
     * on the option that is already active.
     */
    private static final String QMI_ETF_TAB_SELECTED = "jichu.service_manage.etf_tab_selected";
    private static final String QMI_FUND_TAB_SELECTED = "jichu.service_manage.fund_tab_selected";
    /**
     * Local broadcast action and its boolean extra; the extra carries the newly chosen value (true
     * means ETF).
     */
    private static final String ETF_HOLDING_CHANGE = "com.tencent.portfolio.etfHoldingChange";
    private static final String HAS_ETF_HOLDING = "hasEtfHolding";
    /**
     * Account scope and the two setting keys passed to synAppConfigToServer.
     */
    private static final String ACCOUNT_GLOBAL = "GLOBAL";
    private static final String FUND_TAB_SHOWN_WITH_ETF = "fundTabShownWithETF";
    private static final String FUND_TAB_SHOWN_WITH_ETF_HAS_CHANGED_MANUAL = "fundTabShownWithETFHasChangedManual";

    private RoundedImageView etfBg;
    private ImageView etfIcon;
    private DesignSpecificationTextView etfText;
    private RoundedImageView normalBg;
    private ImageView normalIcon;
    private DesignSpecificationTextView normalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_tab_show_setting);
        initViews();
        // Must run after initViews, because it styles the six views that initViews looks up.
        refreshTabs();
    }

    private void initViews() {
        findViewById(R.id.qqsotck_common_back_btn).setOnClickListener(this::onBackClicked);
        etfBg = (RoundedImageView) findViewById(R.id.fund_setting_fund_etf_bg);
        etfIcon = (ImageView) findViewById(R.id.fund_setting_fund_etf_icon);
        etfText = (DesignSpecificationTextView) findViewById(R.id.fund_setting_fund_etf_text);
        normalBg = (RoundedImageView) findViewById(R.id.fund_setting_fund_normal_bg);
        normalIcon = (ImageView) findViewById(R.id.fund_setting_fund_normal_icon);
        normalText = (DesignSpecificationTextView) findViewById(R.id.fund_setting_fund_normal_text);
        // Background, icon and text of one option all lead to the same switchTab call, so a tap
        // anywhere on the option counts.
        etfBg.setOnClickListener(this::onEtfBgClicked);
        etfIcon.setOnClickListener(this::onEtfIconClicked);
        etfText.setOnClickListener(this::onEtfTextClicked);
        normalBg.setOnClickListener(this::onNormalBgClicked);
        normalIcon.setOnClickListener(this::onNormalIconClicked);
        normalText.setOnClickListener(this::onNormalTextClicked);
    }

    private void onBackClicked(View view) {
        TPActivityHelper.closeActivity(this);
    }

    private void onEtfBgClicked(View view) {
        switchTab(true);
    }

    private void onEtfIconClicked(View view) {
        switchTab(true);
    }

    private void onEtfTextClicked(View view) {
        switchTab(true);
    }

    private void onNormalBgClicked(View view) {
        switchTab(false);
    }

    private void onNormalIconClicked(View view) {
        switchTab(false);
    }

    private void onNormalTextClicked(View view) {
        switchTab(false);
    }

    /**
     * Exactly one option is styled as selected. The choice comes from isEtfTabShown(), so a value
     * saved in switchTab shows up on the next call.
     */
    private void refreshTabs() {
        if(FundTabShowData.getInstance().isEtfTabShown()) {
            applySelectedStyle(etfBg, etfIcon, etfText);
            applyUnselectedStyle(normalBg, normalIcon, normalText);
        } else {
            applyUnselectedStyle(etfBg, etfIcon, etfText);
            applySelectedStyle(normalBg, normalIcon, normalText);
        }
    }

    private void switchTab(boolean toEtfTab) {
        if(toEtfTab) {
            MDMG.getBossReportComponent().reportEvent(QMI_ETF_TAB_SELECTED);
        } else {
            MDMG.getBossReportComponent().reportEvent(QMI_FUND_TAB_SELECTED);
        }
        // Compares against the value currently in effect, whatever its source (manual, per-account
        // or logged-out default). Re-selecting that option stops here: nothing is saved, broadcast
        // or synced.
        if(toEtfTab == FundTabShowData.getInstance().isEtfTabShown()) {
            // 当前已经是选中的了，不需要和服务器进行联动了
            return;
        }
        String toastInfo = toEtfTab ? "切换为显示ETF基金" : "切换为显示基金";
        DesignSpecificationToast.INSTANCE.showToast(this, toastInfo);

        // 设置数据
        SettingComponent settingComponent = MDMG.getComponent(SettingComponent.class);
        // The manual flag is set before refreshTabs so that isEtfTabShown takes its
        // SettingComponent branch and returns toEtfTab. Without it, the per-account or logged-out
        // rule would keep deciding and the redraw could ignore the tap.
        settingComponent.setFundTabShownWithETFHasChangedManual(true);
        settingComponent.setFundTabShownWithETF(toEtfTab);
        // 刷新ui
        refreshTabs();

        // 发送广播
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(new Intent(ETF_HOLDING_CHANGE).putExtra(
            HAS_ETF_HOLDING, toEtfTab));

        // 同步配置数据给到服务器
        MDMG.getComponent(SettingComponent.class).synAppConfigToServer(ACCOUNT_GLOBAL, Arrays.asList(FUND_TAB_SHOWN_WITH_ETF,
            FUND_TAB_SHOWN_WITH_ETF_HAS_CHANGED_MANUAL), new AppConfigSyncCallback() {
            @Override
            public void onSuccess() {}

            @Override
            public void onFailed() {}
        });
    }


    /**
     * Selected look: primary-colour border and text, the "select" drawable, and bold text.
     */
    private void applySelectedStyle(RoundedImageView bg, ImageView icon, DesignSpecificationTextView text) {
        bg.setBorderColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
        icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view));
        text.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
        text.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Unselected look: light divider border (black colour style), mid-gray text, the "unselect"
     * drawable, and normal weight. This undoes every property that applySelectedStyle sets.
     */
    private void applyUnselectedStyle(RoundedImageView bg, ImageView icon, DesignSpecificationTextView text) {
        bg.setBorderColor(DesignSpecificationColorUtil.getColor(TPColor.LightDivider, ColorStyle.BLACK));
        icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view));
        text.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray));
        text.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * The monitor hook runs before the superclass handles the result; onNewIntent below does the
     * same for new intents.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
            MethodMonitor.beforeActivityOnResult(this,requestCode,resultCode,data);
            super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onNewIntent(Intent intent){
            MethodMonitor.beforeActivityOnNewIntent(this,intent);
            super.onNewIntent( intent);
    }

}
