/*
 * Supplies the rows shown under an HS stock's graph (a brief, a Level2 tip bar, a Level2 module
 * and baike info) by counting which rows currently apply and mapping each list position to a view
 * type and a view. Each position helper recomputes from live state: the brief text, HKPayManager's
 * HS message and validity, the quickPayEnabled switch and the inherited baike info. So
 * getChildCount, getChildViewType and getChildView agree only while that state holds still between
 * calls. getChildCount also refreshes the cached tip texts and message type that the click
 * handlers read. Clicks that need a login set pendingLoginAction, and the login listener finishes
 * the action when the login state changes.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hkpay.data.HKPayUserValidPeriod;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.hkpay.util.PayUserValidPeriodUtil;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.HSStockLevelTwoTipsView;
import com.tencent.portfolio.stockdetails.baike.StockDetailBaikeInfoView;
import com.tencent.portfolio.stockdetails.fundflow.StockDetailBriefExpandableTextView;
import com.tencent.portfolio.stockdetails.fundflow.StockDetailsBriefView;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.utils.TPPreferenceUtil;

/**
 * Child views shown under the graph of an HS stock: brief, Level2 tips,
 * Level2 module and baike info.
 */

public class GraphChildrenProviderHS extends GraphChildrenProvider implements
        PortfolioLoginStateListener, HSStockLevelTwoTipsView.ILevelTwoTipClickListener,
        StockDetailBaikeInfoView.IBaikeItemClickListener, StockDetailBriefExpandableTextView.OpenAndCloseCallback{

    /**
     * Created lazily by getChildView and dropped by onShow.
     */
    private HSStockLevelTwoTipsView levelTwoTipsView = null;
    private String tipTitle = null;
    private String tipSubtitle = null;
    /**
     * Cached by refreshPayState from the HS message type, so isActivityPayUser reflects the last
     * getChildCount call; it stays USER_HK_TYPE_NO_SHOW until that first call.
     */
    private int userValidPeriod = HKPayUserValidPeriod.USER_HK_TYPE_NO_SHOW;

    private String brief;
    /**
     * Set by the expand and collapse callbacks; while it is true, getChildView leaves the brief
     * text untouched.
     */
    private boolean briefExpanded;
    private StockDetailsBriefView briefView = null;
    /**
     * Lets the brief-show report fire at most once for each provider instance.
     */
    private boolean briefFirstShow = true;

    private StockDetailBaikeInfoView baikeView = null;

    private HSLevelTwoModule levelTwoModule = null;

    private PortfolioLogin portfolioLogin;
    /**
     * External switch that is ANDed with HS validity in isQuickPayAvailable, so turning it off
     * removes the Level2 module row.
     */
    private boolean quickPayEnabled = true;
    /**
     * Set when a click needs a login first; onPortfolioLoginStateChanged either runs the
     * remembered action or clears the flag.
     */
    private boolean pendingLoginAction = false;

    private IAdapterNotify adapterNotifier;
    public GraphChildrenProviderHS(Context context, IAdapterNotify adapterNotifier, BaseStockData stockData){
        super(context, null, null);
        this.adapterNotifier = adapterNotifier;
        this.context = context;
        this.stockData = stockData;
        // The login component is looked up from the service registry and this provider listens to
        // it until onShow unregisters it.
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        portfolioLogin.addLoginStateListener(this);
    }

    public void setQuickPayEnabled(boolean quickPayEnabled) {
        this.quickPayEnabled = quickPayEnabled;
    }

    /**
     * The callback is forwarded only if the module already exists; a call made before getChildView
     * first builds the module row is dropped.
     */
    public void setNestedModeCallback(NestedModeCallback nestedModeCallback) {
        if (levelTwoModule != null) {
            levelTwoModule.setNestedModeCallback(nestedModeCallback);
        }
    }

    @Override
    public void onRealtimeDataUpdated(StockRealtimeData data) {
        // HS realtime data reaches the module only after the module row has been built.
        if (levelTwoModule != null && data.realtimeLongHS != null) {
            levelTwoModule.updateRealtime(data.realtimeLongHS);
        }
    }

    @Override
    public void onRealtimeDataChanged(StockRealtimeData data) {
        // Only a non-empty brief that differs from the stored one is kept and triggers a refresh,
        // so later data with an empty brief never clears a brief already shown.
        if (data != null && !TextUtils.isEmpty(data.brief) && !data.brief.equals(brief)) {
            brief = data.brief;
            if (adapterNotifier != null) {
                adapterNotifier.refreshData();
            }
        }
    }

    //以下重载GraphChildrenProvider的方法,通过childCount控制各子视图的显示/隐藏

    @Override
    public int getChildCount() {
        // Refreshes the tip texts and message type first, so the count and the later click
        // handlers use current pay state.
        refreshPayState();
        int childCount = 0;
        // Each of the four rows adds one. For example, with a brief, an HS message, valid quick
        // pay and baike info the count is 4.
        if (getStockName()) {
            childCount += 1;
        }
        if (hasBaikeInfo()) {
            childCount += 1;
        }
        if (isQuickPayAvailable()) {
            childCount += 1;
        }
        if (hasBrief()) {
            childCount += 1;
        }
        return childCount;
    }

    @Override
    public int getChildViewType(int position) {
        // Rows are ordered brief, tip bar, module, baike; a missing row has position -1. With all
        // four present the positions are 0, 1, 2, 3. With only quick pay and baike, the module row
        // is at 0 and baike is at 1.
        int levelTwoPosition = getLevelTwoPosition();
        int baikePosition = getBaikePosition();
        int quickPayPosition = getQuickPayPosition();
        int briefPosition = getBriefPosition();

        if (position == briefPosition) {
            return 29;
        }

        if (position == levelTwoPosition) {
            return 20;
        }

        if (position == baikePosition) {
            return 22;
        }

        if (position == quickPayPosition) {
            return 21;
        }

        return 14;
    }

    @Override
    public View getChildView(int position, View convertView) {
        View result = null;

        int levelTwoPosition = getLevelTwoPosition();
        // Each row type keeps a single cached view instance, and convertView is ignored.
        final int viewType = getChildViewType(position);
        if (viewType == 29) {
            if (briefView == null) {
                briefView = new StockDetailsBriefView(context);
                briefView.setBaseStockData(stockData);
            }
            if (hasBrief()) {
                briefView.setVisibility(View.VISIBLE);
                if (briefFirstShow) {
                    briefFirstShow = false;
                    // The show report is sent only for HSZS stocks, and only on the first visible
                    // bind.
                    if (stockData != null && stockData.isHSZS()) {
                        CBossReporter.reportSingleProperty("hangqing.geguye.hs_zs_brief_show", "stockid",
                                stockData != null ? stockData.getStockCodeStr() : "");
                    }
                }
                // Skipping setContent while the brief is expanded keeps a rebind from replacing
                // the text the user opened.
                if (!briefExpanded) {
                    briefView.setContent(brief);
                }
                // Registered on every visible bind, so expand and collapse keep briefExpanded in
                // step with the text view.
                briefView.briefTextView.addOpenAndCloseCallback(this);
            } else {
                briefView.setVisibility(View.GONE);
            }
            result = briefView;
        } else if (viewType == 20) {
            if (levelTwoTipsView == null) {
                levelTwoTipsView = new HSStockLevelTwoTipsView(context);
                levelTwoTipsView.setLevelTwoTipClickListener(this);
            }
            if (getStockName()) {
                levelTwoTipsView.setVisibility(View.VISIBLE);
                levelTwoTipsView.setTips(tipTitle, tipSubtitle);
                // The top divider is shown only when the tip bar is the first row, which means no
                // brief is present.
                levelTwoTipsView.setTopDividerVisible(levelTwoPosition == 0);
            } else {
                levelTwoTipsView.setVisibility(View.GONE);
            }
            result = levelTwoTipsView;
        } else if (viewType == 22) {
            if (baikeView == null) {
                baikeView = new StockDetailBaikeInfoView(context);
                baikeView.setBaikeItemClickListener(this);
            }
            if (hasBaikeInfo()) {
                baikeView.setVisibility(View.VISIBLE);
                baikeView.bindInfo(baikeInfo,  stockData != null ? stockData.getStockCodeStr() : "");
                // The baike divider is shown only when baike is the sole row, since its position
                // is always the last one.
                baikeView.setDivideLineTopVisibility(getBaikePosition() == 0 ? View.VISIBLE : View.GONE);
            } else {
                baikeView.setVisibility(View.GONE);
            }
            result = baikeView;
        } else if (viewType == 21) {
            // The module is built once and returned without visibility changes; its row exists
            // only while isQuickPayAvailable holds.
            if (levelTwoModule == null) {
                levelTwoModule = new HSLevelTwoModule(context, stockData);
            }

            result = levelTwoModule;
        }

        return result;
    }

    @Override
    public void onShow() {
        // Clears the context, detaches the tip listener and the login listener, releases the
        // module and then defers to the parent. Later helpers that use context depend on it being
        // set again.
        this.context = null;
        if (levelTwoTipsView != null) {
            levelTwoTipsView.setLevelTwoTipClickListener(null);
            levelTwoTipsView = null;
        }
        portfolioLogin.removeLoginStateListener(this);

        if (levelTwoModule != null) {
            levelTwoModule.releaseModules();
        }

        super.onShow();
    }

    //以下是Level2提示条的点击事件

    @Override
    public void onTipsClicked() {
        // Activity pay users need a login before the activity URL opens, and a missing login is
        // remembered for the login listener. Other users open the Level2 hybrid page directly.
        if (isActivityPayUser()) {
            if (portfolioLogin != null) {
                CBossReporter.reportEventName("level2_hs_activity_bar");
                if (portfolioLogin.isLogin()) {
                    openInBrowser(HKPayManager.getInstance().getHsActivityUrl());
                } else {
                    pendingLoginAction = true;
                    requestLogin();
                }
            }
        } else {
            CBossReporter.reportEventName("sd_hsleveltwo_bar");
            openLevelTwoShy();
        }
    }

    @Override
    public void onButtonClicked() {
        // A logged-in user is sent to either the activity URL or quick pay, chosen by the cached
        // message type. Otherwise the choice is deferred until login.
        if (portfolioLogin != null) {
            if (portfolioLogin.isLogin()) {
                if (isActivityPayUser()) {
                    CBossReporter.reportEventName("level2_hs_activity_bar");
                    openInBrowser(HKPayManager.getInstance().getHsActivityUrl());
                } else {
                    CBossReporter.reportEventName("sd_hsleveltwo_buy");
                    openQuickPayActivity();
                }
            } else {
                pendingLoginAction = true;
                requestLogin();
            }
        }
    }

    @Override
    public void onCloseClicked() {
        // For a six-month message type, the title is stored under the activity key and the manager
        // marks the HS message closed. Otherwise the title is stored under the pay key only. The
        // bar is then hidden and the adapter recounts the rows.
        if (PayUserValidPeriodUtil.isSixMonthPeriod(HKPayManager.getInstance().getHsMessageType())) {
            TPPreferenceUtil.commitString("last_close_hs_activity_message", tipTitle);
            HKPayManager.getInstance().setHsPayMessageClosed(true);
        } else {
            TPPreferenceUtil.commitString("last_close_hs_pay_message", tipTitle);
        }
        levelTwoTipsView.setVisibility(View.GONE);
        adapterNotifier.refreshData();
    }

    @Override
    public void onPortfolioLoginStateChanged(int oldState) {
        // On 1281 the remembered action runs only if HS is still not valid, and the flag is
        // cleared only then. On 1284 the flag is dropped. Any other state leaves it as it is.
        if (oldState == 1281) {
            if (!HKPayManager.getInstance().isHsValid() && pendingLoginAction) {
                if (isActivityPayUser()) {
                    openInBrowser(HKPayManager.getInstance().getHsActivityUrl());
                } else {
                    openQuickPayActivity();
                }
                pendingLoginAction = false;
            }
        } else if (oldState == 1284) {
            pendingLoginAction = false;
        }
    }

    @Override
    public void onExpanded() {
        briefExpanded = true;
    }

    @Override
    public void onCollapsed() {
        briefExpanded = false;
    }

    @Override
    public void bindChildView(int position, View childView) {
    }

    //以下是一些额外方法

    private void refreshPayState() {
        // A missing or shorter-than-two message array keeps the previous tip texts. They are
        // cleared only when the manager reports no HS message.
        if (HKPayManager.getInstance().hasHsMessage()) {
            String[] strs = HKPayManager.getInstance().getHsPayMessage();
            if (strs != null && strs.length >= 2) {
                tipTitle = strs[0];
                tipSubtitle = strs[1];
            }
        } else {
            tipTitle = null;
            tipSubtitle = null;
        }

        userValidPeriod = HKPayManager.getInstance().getHsMessageType();
    }

    /**
     * True when the manager holds an HS message; this decides whether the tip bar row exists.
     */
    private boolean getStockName() {
        return HKPayManager.getInstance().hasHsMessage();
    }

    private boolean isQuickPayAvailable() {
        return quickPayEnabled && HKPayManager.getInstance().isHsValid();
    }

    private boolean hasBrief() {
        return !TextUtils.isEmpty(brief);
    }

    private int getBriefPosition() {
        if (hasBrief()) {
            return 0;
        } else {
            return -1;
        }
    }

    private int getLevelTwoPosition() {
        if (getStockName()) {
            // The tip bar follows the brief: position 1 with a brief, 0 without (-1 + 1).
            return getBriefPosition() + 1;
        } else {
            return -1;
        }
    }

    private int getQuickPayPosition() {
        if (isQuickPayAvailable()) {
            // The module follows the tip bar if it exists, else the brief. With neither, the
            // position is -1 + 1 = 0.
            int position = getStockName() ? getLevelTwoPosition(): getBriefPosition();
            return position + 1;
        } else {
            return -1;
        }
    }

    private int getBaikePosition() {
        if (hasBaikeInfo()) {
            // Baike is always the last row. This calls getChildCount, which also refreshes the pay
            // state.
            return getChildCount()-1;
        } else {
            return -1;
        }
    }

    private void openQuickPayActivity() {
        Bundle bundle = new Bundle();
        // Pay type 1000 goes to the same quick-pay activity that the HK provider opens with 1001.
        bundle.putInt("pay_type_param_constant", 1000);
        // context must be an Activity here, since it is cast directly.
        TPActivityHelper.showActivity((Activity) context, HsLevelTwoQuickPayActivity.class, bundle,
                108,
                109);
    }

    private void requestLogin() {
        portfolioLogin.doLoginAction(context, 1);
    }

    private void openLevelTwoShy() {
        Bundle shyParameters = new Bundle();
        // The hybrid page path is looked up by package id, and the route is plain "index" with no
        // market parameter.
        String shyLevel2FrameUrl = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.level2");
        String shyLevel2RouteUrl = "index";
        shyParameters.putString("shyPageFrameUrl", shyLevel2FrameUrl);
        shyParameters.putString("shyRouterUrl", shyLevel2RouteUrl);
        shyParameters.putString("shyAppID", "com.tencent.shy.level2");
        TPActivityHelper.showActivity((Activity)context, SHYActivity.class, shyParameters,
                102,
                110);
    }

    private boolean isActivityPayUser() {
        // Compares against the message type cached by the last refreshPayState.
        return userValidPeriod == HKPayUserValidPeriod.USER_TYPE_ACTIVITY;
    }
}
