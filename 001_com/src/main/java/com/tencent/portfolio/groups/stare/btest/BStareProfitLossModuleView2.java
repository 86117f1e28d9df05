/*
 * Builds a "盈亏笔记" card on the portfolio-analysis single-row layout. It shows the selected group's
 * day profit or loss from ProfitLossDataManager, or promo text when no summary exists. onResume,
 * onPause and setUserVisible set two flags, and only while both are true does refreshData
 * subscribe to data and skin updates and request a fresh summary; otherwise it drops both
 * subscriptions. Data callbacks and local broadcasts about group or stock changes re-render
 * through refreshSummary or refreshData. A global, persisted privacy flag toggled from the
 * settings image masks the value.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.stare.VMContainerLifecycleCallbacks;
import com.tencent.portfolio.groups.util.ShadowContainer;
import com.tencent.portfolio.profitloss2.v2.IProfitLossListener;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.GroupSummary;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;

public class BStareProfitLossModuleView2 extends VMContainerLifecycleCallbacks implements IProfitLossListener, ISkinUpdate {

    private TextView tipsText;
    private TextView valueText;
    private ImageView settingImage;
    private ShadowContainer container;
    public ViewGroup parent;

    /**
     * Registered only while the data manager holds summaries; refreshSummary adds or removes it on
     * each render.
     */
    private CurrentGroupChangeReceiver groupChangeReceiver = new CurrentGroupChangeReceiver();
    /**
     * Together with resumed, this decides in refreshData whether the card holds its data and skin
     * subscriptions; both must be true.
     */
    private boolean userVisible;
    private boolean resumed;

    private Context context;

    public BStareProfitLossModuleView2(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;

        initView();
    }

    public View getView() {
        // The constructor already inflates, so this only re-inflates if container was never set.
        if (container == null) {
            initView();
        }
        return container;
    }

    private void initView() {
        // attachToRoot is false, so the host must add the returned container to parent itself.
        container = (ShadowContainer) LayoutInflater.from(context).inflate(R.layout.b_stare_portfolio_analysis_single_view, parent, false);
        // 修改左侧文字
        TextView leftText = container.findViewById(R.id.group_portfolio_analysis_label);
        leftText.setText("盈亏笔记");

        // The layout's value label and today-value views are reused as the tips text and the
        // profit/loss value.
        tipsText = container.findViewById(R.id.group_portfolio_analysis_value_label);
        valueText = container.findViewById(R.id.group_portfolio_analysis_today_value);
        settingImage = container.findViewById(R.id.profit_loss_show_setting_image);

        updateSkinState();

        // A tap on the card opens the profit/loss page; the settings image has a separate listener
        // that toggles privacy.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfitLossPage();
            }
        });

        // Starts in the empty state until a summary arrives through refreshSummary.
        showEmptyState();
    }

    /**
     * Runs on inflation, theme change and each visible refresh so the icon follows the global
     * privacy flag, which other screens may also change.
     */
    private void updateSkinState() {
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            settingImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_close));
        } else {
            settingImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_open));
        }
        // privacyClickListener is an instance field initializer, so it is already set when the
        // constructor calls initView even though it is declared later.
        settingImage.setOnClickListener(privacyClickListener);

        // 皮肤样式改变后，需要判断是否需要刷新style
        container.setDrawShadow("skin_state_white".equals(SkinConfig.getSkinState(TPJarEnv.appContext)));
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
        refreshData();
    }

    @Override
    public void onResume() {
        resumed = true;
        refreshData();
    }

    @Override
    public void onPause() {
        resumed = false;
        refreshData();
    }

    private void refreshData() {
        // Skin updates are taken only while resumed and visible; a theme change while hidden is
        // picked up by the updateSkinState call on the next visible refresh.
        if (resumed && userVisible) {
            updateSkinState();
            refreshSummary();
            // Cached data is drawn first, then requestSummary(true) fetches fresh data whose
            // callbacks re-run refreshSummary once the listener is added.
            ProfitLossDataManager.getInstance().requestSummary(true);
            ProfitLossDataManager.getInstance().addListener(this);
            SkinManager.getInstance().addUpdateListener(this);
        } else {
            // Both subscriptions are dropped whenever either flag is false, for example onPause
            // while visible.
            ProfitLossDataManager.getInstance().removeListener(this);
            SkinManager.getInstance().removeUpdateListener(this);
        }
    }

    @Override
    public void onThemeUpdate() {
        updateSkinState();
    }

    private void refreshSummary() {
        // An empty map means no data at all: promo text is shown and the group-change receiver is
        // released. A non-empty map keeps it registered so group switches re-render.
        if (!ProfitLossDataManager.getInstance().getSummaryByCode().isEmpty()) {
            groupChangeReceiver.register();
            String selectGroupId = MyGroupsLogic.INSTANCE.getSelectGroupId();
            GroupSummary summary = ProfitLossDataManager.getInstance().getGroupSummaryById(selectGroupId);
            if (summary != null) {
                groupSummary = summary;
                showDayProfit();
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
            groupChangeReceiver.unregister();
        }
    }

    private void showEmptyState() {
        tipsText.setText("跨市场盈亏综合管理");
        valueText.setVisibility(View.GONE);
    }

    /**
     * Flips the process-wide flag, persists it under the shared preferences key, swaps the icon
     * and re-renders through refreshSummary. Hiding sends an extra close event before the common
     * hide/show event.
     */
    private void togglePrivacy() {
        AppRunningStatus.bProfitLossDataPrivacy = !AppRunningStatus.bProfitLossDataPrivacy;

        if (AppRunningStatus.bProfitLossDataPrivacy) {
            PConfigurationCore.sSharedPreferences.edit().putBoolean("profit_loss_data_show_in_privacy", true).apply();
            settingImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_close));
            CBossReporter.reportEventName("ms_top_profit_show_close");
        } else {
            PConfigurationCore.sSharedPreferences.edit().putBoolean("profit_loss_data_show_in_privacy", false).apply();
            settingImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_open));
        }

        refreshSummary();
        CBossReporter.reportEventName(AppRunningStatus.bProfitLossDataPrivacy ? "profit_hide" : "profit_show");
    }

    public void openProfitLossPage() {
        // Nothing happens if no login module is registered; a logged-out user is sent to login
        // instead of the page.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null) {
            if (loginComponent.isLoggedIn()) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("ANIMATTION_ENTER", 102);
                mBundle.putInt("ANIMATTION_EXIT", 110);
                // context must be an Activity, otherwise this cast throws ClassCastException.
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://UserCenterYingKuiBiJi", mBundle);
                CBossReporter.reportEventName("base.profit.frommystock");
            } else {
                loginComponent.launchLogin(context, 1);
            }
        }
    }

    private GroupSummary groupSummary;

    private void showDayProfit() {
        if (groupSummary != null) {
            this.tipsText.setText("今日盈亏");
            bindValue(valueText, groupSummary.mDayProfitLossDataValue);
            valueText.setVisibility(View.VISIBLE);
        } else {
            this.tipsText.setText("跨市场盈亏综合管理");
            valueText.setVisibility(View.GONE);
        }
    }

    private void bindValue(TextView textView, TNumber dataViewModel) {
        // Privacy mode shows "****" in the private colour whatever the sign, otherwise the
        // TNumber's own text and polarity colour.
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            textView.setText("****");
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
        } else {
            textView.setTextColor(getProfitColor(dataViewModel.getPolar()));
            textView.setText(dataViewModel.toPString());
        }
    }

    /**
     * Values strictly between -0.001 and 0.001 count as zero: 0.0005 gets the neutral colour,
     * 0.002 the positive one and -0.002 the negative one.
     */
    private int getProfitColor(double value) {
        if (value < 0.001 && value > -0.001) {
            return TextViewUtil.getColorByValue(0.0);
        }
        if (value > 0) {
            return TextViewUtil.getColorByValue(1.0);
        }
        return TextViewUtil.getColorByValue(-1.0);
    }

    private View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePrivacy();
        }
    };

    @Override
    public void onProfitLossChanged() {
        refreshSummary();
    }

    @Override
    public void onSummaryRefreshed() {
        refreshSummary();
    }

    /**
     * The data listener and the group change receiver are released here. The skin listener
     * depends on earlier refreshData calls to have dropped it.
     */
    @Override
    public void onDestroy() {
        ProfitLossDataManager.getInstance().removeListener(this);
        // The registered flag makes this a no-op when the receiver was never registered.
        groupChangeReceiver.unregister();
    }

    public class CurrentGroupChangeReceiver extends BroadcastReceiver {
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Routed through refreshData, so a broadcast re-renders and re-requests data only
            // while resumed and visible; otherwise it just drops the subscriptions.
            refreshData();
        }

        private void register() {
            // refreshSummary calls this on every non-empty render, and the flag keeps the receiver
            // registered only once.
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.tencent.portfolio.BROADCAST_CURRENT_GROUP_CHANGED");
                filter.addAction("com.tencent.portfolio.BROADCAST_GROUP_CHANGED");
                filter.addAction("com.tencent.portfolio.BROADCAST_STOCKS_CHANGED");
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
                registered = true;
            }
        }

        private void unregister() {
            if (registered) {
                registered = false;
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }
}
