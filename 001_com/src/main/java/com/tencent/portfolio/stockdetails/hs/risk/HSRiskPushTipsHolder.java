/*
 * Drives an in-page tip bar that offers risk push notifications for one stock, plus the
 * confirmation dialog shown once the user opts in. The caller assigns the three views and calls
 * bind to attach the click handlers. refreshVisibility then decides whether the bar shows, and
 * reportExposure reports its first sighting. Tapping open either requests the push setting and
 * shows the dialog at once, or, when logged out, registers this holder as a login listener and
 * finishes the same work in onPortfolioLoginStateChanged. Closing stores a flag that keeps the bar
 * hidden for every stock, and release unregisters the listener and dismisses any open dialog.
 */
package com.tencent.portfolio.stockdetails.hs.risk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.IStockDetailsOp;
import com.tencent.portfolio.utils.AntiDuplicateOnClickListener;
import com.tencent.portfolio.utils.TPMmkvUtil;

/**
 * 沪深个股风险推送 - 站内tips ViewHolder
 */
public class HSRiskPushTipsHolder implements PortfolioLoginStateListener {

    public View tipView;
    /**
     * openButton and closeButton must be set before bind, which attaches listeners to them
     * directly; tipView is null-checked at each use.
     */
    public View openButton;
    public View closeButton;

    /**
     * Expected to also implement IStockDetailsOp; otherwise the current-stock check fails and
     * exposure is never reported.
     */
    private Context context;
    private BaseStockData stockData;

    /**
     * Marks that login was launched from this tip, so only a login state change following an open
     * tap triggers the opt-in.
     */
    private boolean openClicked = false;
    /**
     * Never reset, so exposure is reported at most once for the life of this holder.
     */
    private boolean exposureReported = false;

    /**
     * Non-null only while a dialog built here exists; cleared on dismiss from either
     * dismissSuccessDialog or the lifecycle listener.
     */
    private TPBaseSpecificationAlertDialog successDialog;

    // ==================== 公开 API ====================

    public void bind(Context context, BaseStockData stockData) {
        this.context = context;
        this.stockData = stockData;
        setupClickListeners();
    }

    public void refreshVisibility() {
        if (tipView == null) {
            return;
        }
        // Shown only when the user has not closed the bar and risk push is not already on; either
        // condition alone hides it.
        if (shouldShowTips()) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    public void reportExposure() {
        if (tipView == null) {
            return;
        }
        // Also requires the bound stock to match the page's current stock, so a holder left bound
        // to a stock the page moved away from reports nothing.
        if (!exposureReported && tipView.getVisibility() == View.VISIBLE && isShowingForCurrentStock()) {
            MDMG.getComponent(BossReportComponent.class)
                    .reportAction("hq.gegu_xiangqingye.saolei.zhannei_tips_baoguang", "stockid", getStockCode());
            exposureReported = true;
        }
    }

    public void hideTips() {
        hideTipView();
    }

    public void resumeDialogIfShowing() {
        // Only acts when a dialog is up; refreshing dismisses it and builds a fresh one.
        if (isSuccessDialogShowing()) {
            refreshSuccessDialog();
        }
    }

    public void release() {
        // Removing the listener first means a login that completes after release no longer reaches
        // this holder.
        unregisterLoginListener();
        dismissSuccessDialog();
    }

    // ==================== 私有方法 ====================

    private String getStockCode() {
        // Empty string when unbound, so reports still carry a stockid parameter.
        return stockData != null ? stockData.getStockCodeStr() : "";
    }

    private boolean isShowingForCurrentStock() {
        try {
            // A context that is not IStockDetailsOp throws ClassCastException here, which the
            // catch turns into false.
            BaseStockData curStockData = ((IStockDetailsOp)context).getCurStockData();
            if (stockData.getStockCodeStr().equals(curStockData.getStockCodeStr())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setupClickListeners() {
        openButton.setOnClickListener(new AntiDuplicateOnClickListener() {
            @Override
            public void onClick(View v, int id) {
                // Set before the login branch so the login callback can tell this tap started it.
                openClicked = true;
                MDMG.getComponent(BossReportComponent.class)
                    .reportAction("hq.gegu_xiangqingye.saolei.zhannei_tips_open_click", "stockid", getStockCode());
                LoginComponent loginModule = MDMG.getComponent(LoginComponent.class);
                boolean loggedIn = loginModule.isLoggedIn();
                // Logged out: the request and dialog are deferred to onPortfolioLoginStateChanged
                // instead of happening now.
                if (!loggedIn) {
                    registerLoginListener();
                    loginModule.launchLogin(context, 1);
                } else {
                    requestRiskPush();
                    showSuccessDialog();
                }
            }
        });

        closeButton.setOnClickListener(new AntiDuplicateOnClickListener() {
            @Override
            public void onClick(View v, int id) {
                MDMG.getComponent(BossReportComponent.class)
                    .reportAction("hq.gegu_xiangqingye.saolei.zhannei_tips_close_click", "stockid", getStockCode());
                // Persisted before hiding so later refreshVisibility calls keep the bar hidden,
                // for any stock, since the key holds no stock code.
                saveSwitchClosed();
                hideTipView();
            }
        });
    }

    private void requestRiskPush() {
        CPushSettingManagerComponent pushManager =
            MDMG.getComponent(CPushSettingManagerComponent.class);
        // The result is not awaited; callers show the success dialog immediately after this
        // request.
        pushManager.makeRequestToSetPushSetting("xuangu_risk", 1);
    }

    private void showSuccessDialog() {
        refreshSuccessDialog();
    }

    private void refreshSuccessDialog() {
        // Dismissing first keeps at most one dialog referenced by successDialog.
        dismissSuccessDialog();
        IDialogMenuItemClickListener menuListener = new IDialogMenuItemClickListener() {
            @Override
            public void onItemClick(int position, String itemText) {
                // 点击"知道了"，隐藏tips条
                hideTipView();
                CPushSettingManagerComponent pushManager =
                    MDMG.getComponent(CPushSettingManagerComponent.class);
                // The float broadcast goes out only when the system push status reads 0.
                if (pushManager.isSystemPushOpenedStatus() == 0) {
                    sendShowFloatBroadcast();
                }
            }
        };

        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including the button press, so isSuccessDialogShowing
                // reads false afterwards.
                successDialog = null;
            }
        };

        String content = "如果之后不再需要通知，你可以在我的 > 系统设置 > 消息通知设置中选择关闭。";
        SpannableStringBuilder richContent = new SpannableStringBuilder(content);
        String highlightText = "我的 > 系统设置 > 消息通知设置";
        // The highlight must appear verbatim in content: here start is 15 and, with an
        // 18-character highlight, end is 33; a missing highlight would give -1 and an invalid span
        // range.
        int start = content.indexOf(highlightText);
        int end = start + highlightText.length();
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
        // Bold and gray cover the same range, and EXCLUSIVE_EXCLUSIVE keeps them from spreading to
        // text inserted at either edge.
        richContent.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        richContent.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Not cancelable, so the dialog closes through its single button, whose handler hides the
        // bar, or through dismissSuccessDialog.
        successDialog = new PureTextDialogBuilder.Builder(
                context, true,
                ContentStyle.MultiLine,
                BottomMenuStyle.Single)
                .setTitleStr("成功开启通知").setContentSpannable(richContent)
                .setCenterBtnStr("知道了").setCancelable(false)
                .setMenuItemClickListener(menuListener)
                .setLifeCycleListener(lifeCycleListener)
                .build()
                .create();
        // show is skipped if create returned nothing, leaving successDialog null.
        if (successDialog != null) {
            successDialog.show();
        }
    }

    private void dismissSuccessDialog() {
        if (isSuccessDialogShowing()) {
            successDialog.dismiss();
            successDialog = null;
        }
    }

    private boolean isSuccessDialogShowing() {
        if (successDialog != null) {
            return successDialog.isShowing();
        }
        return false;
    }

    private void sendShowFloatBroadcast() {
        // Skipped entirely when the application context has not been set.
        if (PConfigurationCore.sApplicationContext != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
            Intent intent = new Intent("HS_RISK_PUSH_FLOAT_SHOW");
            // Receivers get the bound stock's code in the extra.
            intent.putExtra("HS_RISK_PUSH_PARAM_STOCKCODE", stockData.getStockCodeStr());
            manager.sendBroadcast(intent);
        }
    }

    private void hideTipView() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    private void saveSwitchClosed() {
        TPMmkvUtil.putBoolean("RISK_PUSH_SWITCH_CLOSED", true);
    }

    private boolean shouldShowTips() {
        boolean switchClosed = TPMmkvUtil.getBoolean("RISK_PUSH_SWITCH_CLOSED", false);
        // Both inputs are read on each call, so push enabled elsewhere hides the bar on the next
        // refresh.
        return !switchClosed && !isRiskPushOpened2();
    }

    private boolean isRiskPushOpened2() {
        CPushSettingManagerComponent pushManager =
            MDMG.getComponent(CPushSettingManagerComponent.class);
        return pushManager.isRiskPushOpened();
    }

    private void registerLoginListener() {
        MDMG.getComponent(LoginComponent.class).addLoginStateListener(this);
    }

    private void unregisterLoginListener() {
        MDMG.getComponent(LoginComponent.class).removeLoginStateListener(this);
    }

    // ==================== PortfolioLoginStateListener ====================

    @Override
    public void onPortfolioLoginStateChanged(int newStatus) {
        // 1281: 登录成功
        if (openClicked && newStatus == 1281) {
            // Re-checked after login, since the logged-in account may already have risk push on;
            // then nothing is requested or shown.
            if (shouldShowTips()) {
                requestRiskPush();
                showSuccessDialog();
                MDMG.getComponent(BossReportComponent.class)
                    .reportAction("hq.gegu_xiangqingye.saolei.login_success", "stockid", getStockCode());
            }
        }
        // Runs for every state change, so one callback ends the wait whatever the status: the flag
        // resets and the listener is removed.
        openClicked = false;
        unregisterLoginListener();
    }
}
