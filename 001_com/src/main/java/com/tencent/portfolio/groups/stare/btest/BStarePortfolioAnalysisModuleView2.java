/*
 * Drives a single-value card that shows the selected group's average wave as a signed, colored
 * percentage, or a hint text when there is nothing to show. Resume, pause and setVisibleToUser set
 * two flags; refreshState redraws, may request a reload of group stock lists from
 * PortfolioAnalysisGroupManager and subscribes to its callbacks only when both flags are true, and
 * unsubscribes otherwise. Stock changes seen while inactive are held in needsRefresh for the next
 * active refresh. A local broadcast receiver feeds group and stock change actions into
 * refreshState. The shadow follows the white skin state in initView, refreshState and
 * onThemeUpdate, but this class does not itself register with SkinManager; onContainerDestroy
 * releases the manager listener and the receiver.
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
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.Locale;

public class BStarePortfolioAnalysisModuleView2 extends VMContainerLifecycleCallbacks implements IPortfolioAnalysisListener, ISkinUpdate {

    public ViewGroup parentView;
    private Context context;
    private LoginComponent loginComponent;

    private ShadowContainer containerView;
    private TextView valueView;
    private TextView tipsView;
    /**
     * Registered once in the constructor; isRegistered turns repeated register or unregister calls
     * into no-ops.
     */
    private CurrentGroupChangeReceiver groupChangeReceiver = new CurrentGroupChangeReceiver();
    /**
     * Paired with isUserVisible: refreshState takes its active path only when both are true.
     */
    private boolean isResumed;
    /**
     * Last reload time in ms, compared against the 300 ms gap; zeroed whenever the card goes
     * inactive.
     */
    private long lastRefreshTime = 0;
    private boolean isUserVisible;
    /**
     * Remembers a group or stock change that arrived while inactive, and is cleared when the
     * reload is finally requested.
     */
    private boolean needsRefresh = false;


    public BStarePortfolioAnalysisModuleView2(Context context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
        this.loginComponent = ModuleManager.getModule(LoginComponent.class);

        // Order matters: refreshEmptyText needs the views that initView looks up, and the receiver
        // is registered last.
        initView();
        refreshEmptyText();
        groupChangeReceiver.register();
    }

    /**
     * The constructor already inflates, so the null branch only runs if containerView was never
     * set.
     */
    public View getContentView() {
        if (containerView == null) {
            initView();
        }
        return containerView;
    }

    private void initView() {
        // attachToRoot is false; parentView gives layout params and the caller attaches the view.
        containerView = (ShadowContainer) LayoutInflater.from(context).inflate(R.layout.b_stare_portfolio_analysis_single_view, parentView, false);
        ((TextView) containerView.findViewById(R.id.group_portfolio_analysis_label)).setText("自选分析");

        containerView.findViewById(R.id.profit_loss_show_setting_image).setVisibility(View.GONE);

        valueView = containerView.findViewById(R.id.group_portfolio_analysis_today_value);
        tipsView = containerView.findViewById(R.id.group_portfolio_analysis_value_label);

        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnalysisPage();
            }
        });

        // Shadow is on only for the white skin state; without a SkinManager listener here it is
        // refreshed again by refreshState or an outside onThemeUpdate call.
        boolean isWhiteTheme = "skin_state_white".equals(SkinConfig.getSkinState(TPJarEnv.appContext));
        containerView.setDrawShadow(isWhiteTheme);
    }

    private void openAnalysisPage() {
        // Login comes first; after that, a context that is not an Activity ends the tap, since the
        // router jump takes an Activity.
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
        // The event is sent only when the jump was requested.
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
     * Only broadcasts pass stockChanged true; lifecycle and visibility calls reload only if a
     * change is pending or the stock list is empty.
     */
    private void refreshState(boolean stockChanged) {
        if (isResumed && isUserVisible) {
            // Draws from the manager's current data before any reload below.
            refreshAnalysis();

            boolean isWhiteTheme = "skin_state_white".equals(SkinConfig.getSkinState(TPJarEnv.appContext));
            containerView.setDrawShadow(isWhiteTheme);

            long currentTime = System.currentTimeMillis();
            // Change-triggered reloads are throttled to one per 300 ms
            if (loginComponent.isLoggedIn() &&
                    (needsRefresh ||
                            PortfolioAnalysisGroupManager.getInstance().isGroupStockListEmpty() ||
                            (stockChanged && currentTime - lastRefreshTime > 300))) {

                // Example: after a reload at 5000 ms, a change at 5250 ms is skipped and one at
                // 5350 ms reloads, since 350 exceeds 300.
                PortfolioAnalysisGroupManager.getInstance().loadAllGroupStockList();
                lastRefreshTime = currentTime;
                needsRefresh = false;
            }
            // Subscribing here lets onGroupDataLoaded and onGroupDataChanged redraw the card while
            // it stays active.
            PortfolioAnalysisGroupManager.getInstance().addAnalysisListener(this);
        } else {
            // With the timestamp at 0, the first change after reactivation always clears the 300
            // ms check.
            lastRefreshTime = 0;
            if (stockChanged) {
                // Kept so the next active refresh reloads without needing another broadcast.
                needsRefresh = true;
            }
            // Removed so a paused or hidden card gets no manager callbacks.
            PortfolioAnalysisGroupManager.getInstance().removeAnalysisListener(this);
        }
    }

    @Override
    public void onContainerDestroy() {
        // Releases the manager listener and the receiver; no skin listener was added in this
        // class.
        PortfolioAnalysisGroupManager.getInstance().removeAnalysisListener(this);
        groupChangeReceiver.unregister();
    }

    /**
     * BStareTopManagerModule destroys its cards through onDestroy, so the same release runs here.
     */
    @Override
    public void onDestroy() {
        onContainerDestroy();
    }

    private void refreshAnalysis() {
        // Without login the calculation is skipped and the logout hint shown.
        if (!loginComponent.isLoggedIn()) {
            refreshEmptyText();
            return;
        }

        PortfolioAnalysisGroupManager.getInstance().calculateSelectedGroupWave(new PortfolioAnalysisGroupManager.CalculateGroupWaveListener() {
            @Override
            public void onWaveCalculated(double diffSum, int count) {
                // A zero count falls through to the empty text and never divides. Example: diffSum
                // -1.2 over count 4 gives -0.3, shown as -0.30%.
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
        // The value stays hidden in each branch; tipsView shows the logout text, blank for an
        // empty stock list, or the empty-group text.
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
        String text = String.format(Locale.getDefault(), "%.2f", rate);
        // Rounding can yield -0.00 for small negatives such as -0.003; it is rewritten so it falls
        // into the zero branch.
        if ("-0.00".equals(text)) {
            text = "0.00";
        }

        // Zero uses the color for 0.0; any other value takes its sign and color from rate, with +
        // added only for positives.
        if ("0.00".equals(text)) {
            valueView.setText(text + "%");
            valueView.setTextColor(TextViewUtil.getColorByValue(0.0));
        } else if (rate > 0) {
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
            // A null intent yields an empty action and so no stock change.
            String action = intent != null ? intent.getAction() : "";

            // The current-group action is in the filter but does not set stockChanged; it only
            // redraws, reloading only if a change is pending or the list is empty.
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

                // The same application context is used in unregister, so both reach one
                // LocalBroadcastManager instance.
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, intentFilter);
                isRegistered = true;
            }
        }

        private void unregister() {
            if (isRegistered) {
                // Clearing the flag first makes a repeat unregister a no-op.
                isRegistered = false;
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }

}
