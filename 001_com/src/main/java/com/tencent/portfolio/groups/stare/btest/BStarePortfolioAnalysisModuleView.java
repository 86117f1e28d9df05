/*
 * Drives a tappable card that shows the average wave of the selected portfolio group as a signed,
 * colored percentage, or a hint text when there is nothing to show. Container resume and pause
 * callbacks and setVisibleToUser set two flags, and refreshState acts only when both are true: it
 * redraws, may ask PortfolioAnalysisGroupManager to reload the group stock lists, and subscribes
 * to the manager's callbacks, which call refreshAnalysis again. While paused or hidden it
 * unsubscribes and keeps any stock change in needsRefresh. A local broadcast receiver turns group
 * and stock change actions into refreshState calls, and a skin listener keeps the card shadow in
 * step with the theme. onContainerDestroy, reached directly or through onDestroy, releases the
 * manager listener, the receiver and the skin listener.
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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.stare.VMContainerLifecycleCallbacks;
import com.tencent.portfolio.groups.util.ShadowContainer;
import com.tencent.portfolio.portfolio.analysis.IPortfolioAnalysisListener;
import com.tencent.portfolio.portfolio.analysis.PortfolioAnalysisGroupManager;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.Locale;

public class BStarePortfolioAnalysisModuleView extends VMContainerLifecycleCallbacks implements IPortfolioAnalysisListener, ISkinUpdate {

    public ViewGroup parentView;
    private Context context;
    private LoginComponent loginComponent;

    private ShadowContainer containerView;
    private TextView valueView;
    private TextView tipsView;
    /**
     * Registered in the constructor and unregistered in onContainerDestroy; its isRegistered flag
     * makes a repeated register or unregister do nothing.
     */
    private CurrentGroupChangeReceiver groupChangeReceiver = new CurrentGroupChangeReceiver();
    /**
     * isResumed and isUserVisible must both be true before refreshState redraws or subscribes;
     * either one false sends it down the unsubscribe path.
     */
    private boolean isResumed;
    /**
     * Time in ms of the last reload requested by refreshState; reset to 0 while inactive so the
     * first change after the card becomes active again passes the 300 ms check.
     */
    private long lastRefreshTime = 0;
    private boolean isUserVisible;
    /**
     * Set when a group or stock change arrives while the card is inactive, and cleared once
     * refreshState has requested the reload it stands for.
     */
    private boolean needsRefresh = false;


    public BStarePortfolioAnalysisModuleView(Context context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
        this.loginComponent = ModuleManager.getModule(LoginComponent.class);

        // initView must run before refreshEmptyText, which writes into valueView and tipsView
        // found during inflation.
        initView();
        refreshEmptyText();
        groupChangeReceiver.register();
    }

    /**
     * Inflates again only if containerView is null; the constructor has already inflated it, so
     * this normally returns the same view.
     */
    public View getContentView() {
        if (containerView == null) {
            initView();
        }
        return containerView;
    }

    private void initView() {
        // Inflated with attachToRoot false, so parentView supplies layout params only and the
        // caller adds the returned view.
        containerView = (ShadowContainer) LayoutInflater.from(context).inflate(R.layout.b_stare_profit_loss_view, parentView, false);
        ((TextView) containerView.findViewById(R.id.title)).setText("自选分析");

        containerView.findViewById(R.id.profit_loss_show_setting_image).setVisibility(View.GONE);

        valueView = containerView.findViewById(R.id.personal_center_profitloss_value);
        tipsView = containerView.findViewById(R.id.personal_center_profitloss_tips);

        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnalysisPage();
            }
        });

        // The shadow is drawn only for the white skin state; refreshState and onThemeUpdate repeat
        // the same check.
        boolean isWhiteTheme = "skin_state_white".equals(SkinConfig.getSkinState(TPJarEnv.appContext));
        containerView.setDrawShadow(isWhiteTheme);

        SkinManager.getInstance().addUpdateListener(this);
    }

    private void openAnalysisPage() {
        // A logged-out tap opens login instead of the page, and because the router jump needs an
        // Activity, any other context makes the tap do nothing.
        if (!loginComponent.isLoggedIn()) {
            loginComponent.launchLogin(context, 1);
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.zixuanAnalyse"));
        bundle.putString("shyAppID", "com.tencent.shy.zixuanAnalyse");
        bundle.putInt("ANIMATTION_ENTER", 102);
        bundle.putInt("ANIMATTION_EXIT", 110);
        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://SHY", bundle);
        // Reported only after a jump was requested, not for the login or non-Activity cases.
        CBossReporter.reportEventName("hq.zxfx_zx");
    }


    public void setVisibleToUser(boolean visibleToUser) {
        isUserVisible = visibleToUser;
        refreshState(false);
    }

    @Override
    public void onContainerResume() {
        isResumed = true;
        refreshState(false);
    }

    @Override
    public void onContainerPause() {
        isResumed = false;
        refreshState(false);
    }

    /**
     * stockChanged is true only for group or stock change broadcasts; resume, pause and visibility
     * changes pass false and reload only when a change is pending or the stock list is empty.
     */
    private void refreshState(boolean stockChanged) {
        if (isResumed && isUserVisible) {
            // Redraws from whatever data the manager holds now, before any reload is requested.
            refreshAnalysis();

            boolean isWhiteTheme = "skin_state_white".equals(SkinConfig.getSkinState(TPJarEnv.appContext));
            containerView.setDrawShadow(isWhiteTheme);

            long currentTime = System.currentTimeMillis();
            // Change-triggered reloads are throttled to one per 300 ms
            if (loginComponent.isLoggedIn() &&
                    (needsRefresh ||
                            PortfolioAnalysisGroupManager.getInstance().isGroupStockListEmpty() ||
                            (stockChanged && currentTime - lastRefreshTime > 300))) {

                // Example of the throttle: a reload at 1000 ms, a change at 1200 ms is skipped
                // (200 is not over 300), a change at 1400 ms reloads (400 is over 300).
                PortfolioAnalysisGroupManager.getInstance().loadAllGroupStockList();
                lastRefreshTime = currentTime;
                needsRefresh = false;
            }
            // Subscribed on every active refresh so onGroupDataLoaded and onGroupDataChanged
            // redraw the card while it is visible and resumed.
            PortfolioAnalysisGroupManager.getInstance().addAnalysisListener(this);
        } else {
            // Zeroing the timestamp means the next change after the card becomes active again is
            // never throttled.
            lastRefreshTime = 0;
            if (stockChanged) {
                // A change seen while inactive is kept, so the next active refresh reloads even
                // without a new broadcast.
                needsRefresh = true;
            }
            // Unsubscribing stops manager callbacks from redrawing a card that is paused or
            // hidden.
            PortfolioAnalysisGroupManager.getInstance().removeAnalysisListener(this);
        }
    }

    @Override
    public void onContainerDestroy() {
        // Releases all three registrations taken in the constructor and initView.
        PortfolioAnalysisGroupManager.getInstance().removeAnalysisListener(this);
        groupChangeReceiver.unregister();
        SkinManager.getInstance().removeUpdateListener(this);
    }

    /**
     * BStareTopManagerModule destroys its cards through onDestroy, so the same release runs here.
     */
    @Override
    public void onDestroy() {
        onContainerDestroy();
    }

    private void refreshAnalysis() {
        // Logged-out users get only the hint text; the manager is not asked to calculate.
        if (!loginComponent.isLoggedIn()) {
            refreshEmptyText();
            return;
        }

        PortfolioAnalysisGroupManager.getInstance().calculateSelectedGroupWave(new PortfolioAnalysisGroupManager.CalculateGroupWaveListener() {
            @Override
            public void onWaveCalculated(double diffSum, int count) {
                // count > 0 guards the division. Example: diffSum 3.0 over count 2 gives 1.5,
                // shown as +1.50%.
                if (count > 0) {
                    valueView.setVisibility(View.VISIBLE);
                    showProfitRate(diffSum / count);
                    tipsView.setText(R.string.portfolio_analysis_today_value);
                } else {
                    onNoWaveData();
                }
            }

            @Override
            public void onNoWaveData() {
                refreshEmptyText();
            }
        });
    }

    private void refreshEmptyText() {
        // The value is hidden in every empty case and only the hint changes: logout text when
        // logged out, blank text for an empty stock list, otherwise the empty-group text.
        valueView.setVisibility(View.GONE);
        if (!loginComponent.isLoggedIn()) {
            tipsView.setText(ResouceUtil.getString(R.string.portfolio_analysis_logout));
        } else if (PortfolioAnalysisGroupManager.getInstance().isGroupStockListEmpty()) {
            tipsView.setText("");
        } else {
            tipsView.setText(ResouceUtil.getString(R.string.portfolio_analysis_empty_group));
        }
    }

    private void showProfitRate(double rate) {
        // Formatting first lets any value that rounds to zero, such as -0.004 giving -0.00, show
        // as 0.00% with the color for 0.0.
        String text = String.format(Locale.getDefault(), "%.2f", rate);

        if ("0.00".equals(text) || "-0.00".equals(text)) {
            valueView.setText("0.00%");
            valueView.setTextColor(TextViewUtil.getColorByValue(0.0));
        } else if (rate > 0) {
            // Only values that do not round to zero get here, so +0.01% is the smallest positive
            // output, drawn with the color for 1.0.
            valueView.setText("+" + text + "%");
            valueView.setTextColor(TextViewUtil.getColorByValue(1.0));
        } else {
            valueView.setText(text + "%");
            valueView.setTextColor(TextViewUtil.getColorByValue(-1.0));
        }
    }

    @Override
    public void onGroupDataLoaded() {
        refreshAnalysis();
    }

    @Override
    public void onGroupDataChanged() {
        refreshAnalysis();
    }

    @Override
    public void onThemeUpdate() {
        boolean isWhiteTheme = "skin_state_white".equals(SkinConfig.getSkinState(TPJarEnv.appContext));
        containerView.setDrawShadow(isWhiteTheme);
    }


    public class CurrentGroupChangeReceiver extends BroadcastReceiver {

        private boolean isRegistered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent becomes an empty action, which counts as no stock change.
            String action = intent != null ? intent.getAction() : "";

            // The current-group action is registered but leaves stockChanged false, so it redraws
            // without forcing a reload unless one is pending or the list is empty.
            boolean stockChanged =
                    "com.tencent.portfolio.BROADCAST_GROUP_CHANGED".equals(action)
            || "com.tencent.portfolio.BROADCAST_STOCKS_CHANGED".equals(action);

            refreshState(stockChanged);
        }

        private void register() {
            if (!isRegistered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.tencent.portfolio.BROADCAST_CURRENT_GROUP_CHANGED");
                intentFilter.addAction("com.tencent.portfolio.BROADCAST_GROUP_CHANGED");
                intentFilter.addAction("com.tencent.portfolio.BROADCAST_STOCKS_CHANGED");

                // Uses the application context from PConfigurationCore, the same one unregister
                // uses, so both calls reach the same LocalBroadcastManager instance.
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, intentFilter);
                isRegistered = true;
            }
        }

        private void unregister() {
            if (isRegistered) {
                // The flag is cleared before unregistering, so a second call does nothing.
                isRegistered = false;
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }

}
