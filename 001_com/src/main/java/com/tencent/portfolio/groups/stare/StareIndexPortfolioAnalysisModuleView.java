/*
 * Shows the average change of the selected portfolio groups as a signed, coloured percentage, or a
 * hint text when there is nothing to show. The host start, resume, pause and stop callbacks keep
 * two visibility flags, and refreshAnalysis acts only while both are set. When visible, it
 * recomputes the figure through PortfolioAnalysisGroupManager, may reload every group's stock
 * list, and registers as an analysis listener. When hidden, it unregisters and remembers forced
 * refreshes for later. Group data and group stock list callbacks, and the nested broadcast
 * receiver, all lead back to loadAnalysisWave or refreshAnalysis.
 */
package com.tencent.portfolio.groups.stare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.callback.IGetGroupStockListsCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.portfolio.analysis.IPortfolioAnalysisListener;
import com.tencent.portfolio.portfolio.analysis.PortfolioAnalysisGroupManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.utils.ResouceUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 持仓分析模块：展示自选分组的今日平均涨跌幅
 */
public class StareIndexPortfolioAnalysisModuleView extends VMContainerLifecycleCallbacks implements IGetGroupStockListsCallBack, IPortfolioAnalysisListener {
    private TextView hintView;
    private TextView changeRateView;

    private boolean pageStarted;
    private boolean pageResumed;
    private long lastAnalysisTime;
    private boolean pendingRefresh;

    private CurrentGroupChangeReceiver groupChangeReceiver;
    private PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

    public void onHostResume() {
        pageResumed = true;
        refreshAnalysis(false);
    }

    public void onHostPause() {
        pageResumed = false;
        refreshAnalysis(false);
    }

    @Override
    public void onHostStart() {
        pageStarted = true;
        refreshAnalysis(false);
    }

    @Override
    public void onHostStop() {
        pageStarted = false;
        refreshAnalysis(false);
    }

    /**
     * Both flags must be true for the visible branch. Otherwise lastAnalysisTime is reset to 0, so
     * the first forced refresh after the module becomes visible again is never throttled.
     */
    private void refreshAnalysis(boolean forceRefresh) {
        if (pageStarted && pageResumed) {
            loadAnalysisWave();
            long currentTimeMillis = System.currentTimeMillis();
            // The && binds tighter than ||, so the 300 ms throttle applies only to forceRefresh.
            // With no pending refresh, a non-empty list, force true and 200 ms since the last
            // load, nothing is reloaded. A pending refresh or an empty list reloads regardless of
            // time.
            if (loginManager.isLogin() && (pendingRefresh || PortfolioAnalysisGroupManager.getInstance().isGroupStockListEmpty() || forceRefresh && currentTimeMillis - lastAnalysisTime > 300)) {
                PortfolioAnalysisGroupManager.getInstance().loadAllGroupStockList();
                lastAnalysisTime = currentTimeMillis;
                pendingRefresh = false;
            }
            // The listener is re-added on every visible refresh and dropped in the hidden branch,
            // so analysis callbacks arrive only while the page is started and resumed.
            PortfolioAnalysisGroupManager.getInstance().addAnalysisListener(this);
        } else {
            lastAnalysisTime = 0;
            if (forceRefresh) {
                pendingRefresh = true;
            }
            PortfolioAnalysisGroupManager.getInstance().removeAnalysisListener(this);
        }
    }

    /**
     * groupChangeReceiver is not assigned in the shown code, so this method checks it for null.
     */
    @Override
    public void onHostDestroy() {
        PortfolioAnalysisGroupManager.getInstance().removeAnalysisListener(this);

        if (groupChangeReceiver != null) {
            groupChangeReceiver.unregister();
        }

        // This stops later group stock list results from reaching onReqGetGroupStockListsComplete
        // after destruction.
        MyGroupsLogic.INSTANCE.removeReqGetGroupStocksCallBack(this);
    }

    private void loadAnalysisWave() {
        if (!loginManager.isLogin()) {
            showEmptyHint();
        } else {
            PortfolioAnalysisGroupManager.getInstance().calculateSelectedGroupWave(new PortfolioAnalysisGroupManager.CalculateGroupWaveListener() {
                @Override
                public void onWaveCalculated(double averageWave, int validGroupCount) {
                    if (validGroupCount > 0) {
                        changeRateView.setVisibility(View.VISIBLE);
                        // The value received is divided by the valid group count, so 3.0 over 2
                        // groups displays as +1.50%.
                        showWaveRate(averageWave / (double) validGroupCount);
                        hintView.setText(R.string.portfolio_analysis_today_value);
                    } else {
                        onNoWaveData();
                    }
                }

                @Override
                public void onNoWaveData() {
                    showEmptyHint();
                }
            });
        }
    }

    private void showEmptyHint() {
        changeRateView.setVisibility(View.GONE);
        // Logged-out users see the logout text. When logged in with an empty group stock list, the
        // hint is cleared instead of showing the empty-group message.
        if (!loginManager.isLogin()) {
            hintView.setText(ResouceUtil.getString(R.string.portfolio_analysis_logout));
        } else if (PortfolioAnalysisGroupManager.getInstance().isGroupStockListEmpty()) {
            hintView.setText("");
        } else {
            hintView.setText(ResouceUtil.getString(R.string.portfolio_analysis_empty_group));
        }
    }

    private void showWaveRate(double wavePercent) {
        // Sign and colour come from the rounded text, so a value like 0.004 shows as neutral
        // "0.00%" instead of positive. The zero check uses the same locale and ignores a sign,
        // so a tiny negative value is shown as neutral zero too.
        String rateText = String.format(Locale.getDefault(), "%.2f", wavePercent);
        String zeroText = String.format(Locale.getDefault(), "%.2f", 0.0);
        if (zeroText.equals(rateText) || ("-" + zeroText).equals(rateText)) {
            rateText = zeroText + "%";
            changeRateView.setText(rateText);
            changeRateView.setTextColor(TextViewUtil.getColorByValue(0.0));
        } else if (wavePercent > 0.0) {
            rateText = "+" + rateText + "%";
            changeRateView.setText(rateText);
            changeRateView.setTextColor(TextViewUtil.getColorByValue(1.0));
        } else {
            // Negative values already carry their minus sign from formatting, so only the percent
            // sign is appended.
            rateText += "%";
            changeRateView.setText(rateText);
            changeRateView.setTextColor(TextViewUtil.getColorByValue(-1.0));
        }
    }

    @Override
    public void onGroupDataLoaded() {
        loadAnalysisWave();
    }

    @Override
    public void onGroupDataChanged() {
        loadAnalysisWave();
    }

    @Override
    public void onReqGetGroupStockListsComplete(ArrayList<PortfolioGroupData> groupDataArray) {
        // A completed list request counts as a forced refresh. It reloads at most once per 300 ms
        // while visible, or is deferred through pendingRefresh while hidden.
        refreshAnalysis(true);
    }

    @Override
    public void onReqGetGroupStockListsFailed(int resultCode, int retryCount) {

    }

    public class CurrentGroupChangeReceiver extends BroadcastReceiver{
        /**
         * onReceive calls owner without a null check, so it must be set before any broadcast
         * arrives.
         */
        StareIndexPortfolioAnalysisModuleView owner;
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives an empty action. That still triggers a non-forced refresh, which
            // only redraws the current figure.
            String action = intent != null ? intent.getAction() : "";
            boolean forceRefresh = "com.tencent.portfolio.BROADCAST_GROUP_CHANGED".equals(action)
                    || "com.tencent.portfolio.BROADCAST_STOCKS_CHANGED".equals(action);
            owner.refreshAnalysis(forceRefresh);
        }

        private void unregister() {
            // Clearing the flag first makes every call after the first do nothing until the
            // receiver is registered again.
            if (registered) {
                registered = false;
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(this);
            }
        }
    }
}
