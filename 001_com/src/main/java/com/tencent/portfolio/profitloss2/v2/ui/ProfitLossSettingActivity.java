/*
 * Builds the holdings profit/loss settings screen: two switches, one for automatic cash transfer
 * and one for showing holdings grouped by currency market, plus a button that resets all profit
 * data. onCreate wires the views, then loads each switch from the AppConfigureSynManager
 * singleton. Each change is written to that singleton first and then uploaded under its own config
 * key. Turning the auto-transfer switch off goes through a confirm dialog before anything is
 * saved. The grouping switch saves at once in both directions.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.profitloss2.v2.ui.widget.ClearAllProfitDataDialog;
import com.tencent.portfolio.setting.AppConfigSyncCallback;
import com.tencent.portfolio.settings.AppConfigureSynManager;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.Collections;

/**
 * 持仓盈亏设置页
 *
 */
public class ProfitLossSettingActivity extends TPBaseActivity {

    /**
     * Kept as fields so the confirm dialog's cancel path can flip the auto-transfer switch back
     * on, and so initSwitchStates can set both switches.
     */
    private SwitchButton autoTransferSwitch;
    private SwitchButton groupByMarketSwitch;
    private DesignSpecificationTextView clearAllDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.activity_profit_setting_activity);

        ImageView cancelView = findViewById(R.id.profit_loss_setting_cancel);
        // Only the cancel button is null-checked. The switches and the clear view are used
        // directly, so the layout must contain them.
        if (cancelView != null) {
            cancelView.setOnClickListener(this::onCancelClick);
        }

        autoTransferSwitch = findViewById(R.id.cash_auto_transfer_switch_button);
        autoTransferSwitch.setOnToggleChanged(this::onAutoTransferToggled);

        groupByMarketSwitch = findViewById(R.id.group_by_money_switch_button);
        groupByMarketSwitch.setOnToggleChanged(this::onGroupByMarketToggled);

        // This runs after both switch fields are assigned, because initSwitchStates dereferences
        // them.
        initSwitchStates();

        clearAllDataView = findViewById(R.id.clear_all_data);
        clearAllDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearAllClick();
            }
        });

        // 埋点
        MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.setting.view");
    }

    // 点击取消
    private void onCancelClick(View v) {
        TPActivityHelper.closeActivity(this);
    }

    // 自动转账开关切换
    private void onAutoTransferToggled(boolean isOn) {
        // Turning the switch on is saved right away. Turning it off saves nothing yet, so the
        // stored value stays true until the user confirms in the dialog.
        if (isOn) {
            // 自动转账开关打开
            MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.setting_autocash_open.click");
            saveAutoTransferInCash(true);
        } else {
            // 自动转账开关关闭
            MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.setting_autocash_close.click");
            // The value 1001 makes showCloseConfirmDialog pick the auto-transfer warning text and
            // the auto-transfer save and restore branches.
            showCloseConfirmDialog(1001);
        }
    }

    // 分币种展示开关切换
    private void onGroupByMarketToggled(boolean isOn) {
        // Unlike auto-transfer, this switch has no confirmation step, and both directions are
        // stored and synced immediately.
        if (isOn) {
            // 分币种展示开关打开
            MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.setting_currencyclassification_open.click");
            saveGroupByMarket(true);
        } else {
            // 分币种展示开关关闭
            MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.setting_currencyclassification_close.click");
            saveGroupByMarket(false);
        }
    }

    // 初始化开关状态
    private void initSwitchStates() {
        // 自动转账开关
        boolean autoTransferInCash = AppConfigureSynManager.INSTANCE.shouldAutoTransferInCash();
        // The switches mirror whatever AppConfigureSynManager currently holds, so the page
        // reflects the last saved or synced values.
        if (autoTransferInCash) {
            autoTransferSwitch.setToggleOn();
        } else {
            autoTransferSwitch.setToggleOff();
        }
        // 分币种展示开关
        boolean groupByMarket = AppConfigureSynManager.INSTANCE.shouldGroupProfitLossByMarket();
        if (groupByMarket) {
            groupByMarketSwitch.setToggleOn();
        } else {
            groupByMarketSwitch.setToggleOff();
        }
    }

    // 保存自动转账开关状态
    private void saveAutoTransferInCash(boolean isOn) {
        // The local value is set before the upload starts. The key string passed to
        // syncConfigToServer names which stored setting the server copy receives.
        AppConfigureSynManager.INSTANCE.setAutoTransferInCash(isOn);
        // 上传到服务器
        syncConfigToServer("settingAutoTransferInCashKey");
    }

    // 保存分币种展示开关状态
    private void saveGroupByMarket(boolean isOn) {
        AppConfigureSynManager.INSTANCE.setGroupProfitLossByMarket(isOn);
        // 上传到服务器
        syncConfigToServer("settingGroupProfitLossByMarketKey");
    }

    /**
     * 显示关闭开关时的确认弹窗
     *
     * @param closeType 1001-自动转账开关，其他-分币种展示开关
     */
    private void showCloseConfirmDialog(int closeType) {
        // 二次确认弹窗内容
        String content;
        // For example, closeType 1001 gives the cash-balance warning, and any other number, such
        // as 0, gives the currency-grouping text.
        if (closeType == 1001) {
            content = "关闭该功能，会导致现金余额为负，需要你主动添加转账记录，确定关闭吗？";
        } else {
            content = "关闭后不再分币种展示持仓，A股、港股、美股一并展示，同自选。";
        }
        IDialogMenuClickListener dialogListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                // Cancel turns the switch back on because the user already slid it off on screen.
                // The stored value was never changed, so only the UI needs restoring.
                if (closeType == 1001) {
                    autoTransferSwitch.setToggleOn();
                    // 埋点
                    MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.setting_autocash_close_cancel.click");
                } else {
                    groupByMarketSwitch.setToggleOn();
                }
            }

            @Override
            public void onRightClick() {
                // Confirm is the only path that stores false for auto-transfer and syncs it.
                if (closeType == 1001) {
                    saveAutoTransferInCash(false);
                    // 埋点
                    MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.setting_autocash_close_agree.click");
                } else {
                    saveGroupByMarket(false);
                }
            }
        };
        // setCancelable(false) forces a choice between the two buttons, so the dialog cannot close
        // in a way that leaves the switch off while the stored value is still on.
        new PureTextDialogBuilder.Builder(this, true, ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr(content)
                .setLeftTextStr("取消")
                .setRightTextStr("确定")
                .setCancelable(false)
                .setMenuClickListener(dialogListener)
                .setTitleStr("确定关闭吗？")
                .build()
                .build()
                .show();
    }

    /**
     * 同步单个配置到服务器
     *
     * @param configKey 配置 key
     */
    private void syncConfigToServer(String configKey) {
        // The upload is scoped to "GLOBAL" and carries only the one key. Both callbacks are empty,
        // so the result does not change the already-saved local value or the switch.
        MDMG.getComponent(SettingComponent.class).synAppConfigToServer("GLOBAL", Collections.singletonList(configKey), new AppConfigSyncCallback() {
            @Override
            public void onSuccess() {
                // 同步成功
            }

            @Override
            public void onFailed() {
                // 同步失败
            }
        });
    }

    // 点击重置全部数据
    private void onClearAllClick() {
        // Confirmation and the actual clearing are handled entirely by ClearAllProfitDataDialog.
        ClearAllProfitDataDialog.openConfirmDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The MethodMonitor hook runs before the superclass handles the result.
        MethodMonitor.beforeActivityOnResult(this,requestCode,resultCode,data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // As in onActivityResult, the monitor hook runs first and then the superclass handles the
        // new intent.
        MethodMonitor.beforeActivityOnNewIntent(this,intent);

        super.onNewIntent(intent);
    }
}
