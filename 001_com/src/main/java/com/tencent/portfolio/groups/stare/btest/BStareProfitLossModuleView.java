/*
 * Builds a card that shows the selected stock group's day profit or loss from
 * ProfitLossDataManager, or fixed promo text when no summary exists. The host drives it through
 * onResume, onPause and setUserVisible, and refreshData subscribes to the data manager and
 * requests a fresh summary only while both flags are true. Data callbacks re-render through
 * refreshSummary. A local broadcast receiver stays registered only while summaries exist, so group
 * or stock changes trigger another refresh. A global privacy flag, toggled from the settings image
 * and persisted in shared preferences, masks the value.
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

public class BStareProfitLossModuleView extends VMContainerLifecycleCallbacks implements IProfitLossListener, ISkinUpdate {

    private TextView tipsText;
    private TextView valueText;
    private ImageView settingImage;
    private ShadowContainer container;
    public ViewGroup parent;

    /**
     * Its registration follows whether any summary data exists; refreshSummary registers or
     * unregisters it on every render.
     */
    private CurrentGroupChangeReceiver groupChangeReceiver = new CurrentGroupChangeReceiver();
    /**
     * Both this flag and resumed must be true for the card to listen for data; each setter re-runs
     * refreshData so the subscription always matches the latest pair.
     */
    private boolean userVisible;
    private boolean resumed;

    private Context context;

    public BStareProfitLossModuleView(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;

        initView();
    }

    public View getView() {
        // The constructor already inflates, so this branch only runs if container was never set;
        // re-inflating would also add the skin listener again.
        if (container == null) {
            initView();
        }
        return container;
    }

    private void initView() {
        // attachToRoot is false, so the host must add the returned container to parent itself.
        container = (ShadowContainer) LayoutInflater.from(context).inflate(R.layout.b_stare_profit_loss_view, parent, false);

        tipsText = container.findViewById(R.id.personal_center_profitloss_tips);
        valueText = container.findViewById(R.id.personal_center_profitloss_value);
        settingImage = container.findViewById(R.id.profit_loss_show_setting_image);

        updateSkinState();

        // Tapping anywhere on the card opens the profit/loss page, while the settings image has
        // its own listener that toggles privacy instead.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfitLossPage();
            }
        });

        showEmptyState();
        // Added once per inflation and removed only in onDestroy, so skin changes reach the card
        // even while it is paused or hidden.
        SkinManager.getInstance().addUpdateListener(this);
    }

    /**
     * Runs on inflation, theme change and each visible refresh, so the icon tracks the global
     * privacy flag even if another screen changed it.
     */
    private void updateSkinState() {
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            settingImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_close));
        } else {
            settingImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_open));
        }
        // privacyClickListener is declared further down, but as an instance field initializer it
        // is already set before the constructor body calls initView.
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
        if (resumed && userVisible) {
            updateSkinState();
            refreshSummary();
            // The cached summary is drawn first so the card shows something at once;
            // requestSummary(true) then fetches fresh data, which arrives through
            // onSummaryRefreshed or onProfitLossChanged and re-renders.
            ProfitLossDataManager.getInstance().requestSummary(true);
            ProfitLossDataManager.getInstance().addListener(this);
        } else {
            // Any state other than resumed-and-visible drops the data subscription, for example
            // pausing while visible or hiding while resumed.
            ProfitLossDataManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onThemeUpdate() {
        updateSkinState();
    }

    private void refreshSummary() {
        // An empty map means no profit/loss data at all: the card shows promo text and stops
        // listening for group changes. Otherwise the receiver stays registered so switching groups
        // re-renders.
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
     * Flips the process-wide flag, persists it, swaps the icon, then refreshSummary re-renders the
     * value masked or unmasked. Hiding reports an extra close event before the common hide/show
     * event.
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
        // If no login module is registered the tap does nothing.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null) {
            if (loginComponent.isLoggedIn()) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("ANIMATTION_ENTER", 102);
                mBundle.putInt("ANIMATTION_EXIT", 110);
                // context must be an Activity here, otherwise this cast throws ClassCastException.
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
        // In privacy mode the value becomes "****" in the private colour whatever its sign.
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

    @Override
    public void onDestroy() {
        // Releases every registration this class makes; the receiver's registered flag turns
        // unregister into a no-op if it never registered.
        ProfitLossDataManager.getInstance().removeListener(this);
        groupChangeReceiver.unregister();
        SkinManager.getInstance().removeUpdateListener(this);
    }

    public class CurrentGroupChangeReceiver extends BroadcastReceiver {
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes through refreshData rather than refreshSummary, so a broadcast re-renders and
            // re-requests only while resumed and visible; otherwise it just drops the data
            // listener.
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
