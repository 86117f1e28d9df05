/*
 * Supplies the rows shown under an HK stock's graph (a Level2 tip bar, a Level2 module and baike
 * info) by counting which rows apply and mapping positions to views. Every position helper reads
 * HKPayManager's HK message and validity plus the inherited baike info at call time, and
 * getChildCount also reloads the tip texts first. The tip bar opens the HK Level2 hybrid page. The
 * bar's button opens quick pay, or requests a login and lets the login listener open quick pay
 * afterwards. slideIn and slideOut start and stop the module's refresh, and onShow drops the views
 * and unregisters the login listener.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.hkpay.util.PayUserValidPeriodUtil;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.HSStockLevelTwoTipsView;
import com.tencent.portfolio.stockdetails.baike.StockDetailBaikeInfoView;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.utils.TPPreferenceUtil;

/**
 * Child views shown under the graph of an HK stock: Level2 tips,
 * Level2 module and baike info.
 */

public class GraphChildrenProviderHk extends GraphChildrenProvider implements
        PortfolioLoginStateListener, HSStockLevelTwoTipsView.ILevelTwoTipClickListener,
        StockDetailBaikeInfoView.IBaikeItemClickListener {

    /**
     * Created lazily by getChildView and dropped by onShow.
     */
    private HSStockLevelTwoTipsView levelTwoTipsView = null;
    private String tipTitle = null;
    private String tipSubtitle = null;

    /**
     * Built on first bind of its row; it receives HK realtime data and the slide refresh calls
     * only once it exists.
     */
    private HKLevelTwoModule levelTwoModule = null;

    private PortfolioLogin portfolioLogin;

    private StockDetailBaikeInfoView baikeView = null;

    /**
     * Set when the button needs a login first; the login listener opens quick pay and clears it,
     * or just clears it.
     */
    private boolean pendingQuickPay = false;

    private IAdapterNotify adapterNotifier;
    public GraphChildrenProviderHk(Context context, IAdapterNotify adapterNotifier, BaseStockData stockData){
        super(context, null, null);
        this.context = context;
        this.adapterNotifier = adapterNotifier;
        this.stockData = stockData;
        // The login component is looked up from the service registry and this provider listens to
        // it until onShow.
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        portfolioLogin.addLoginStateListener(this);
    }

    @Override
    public void onDataRefreshed() {

    }

    @Override
    public void onRealtimeDataUpdated(StockRealtimeData data) {
        // HK long realtime data is forwarded only after the module row has been built.
        if (levelTwoModule != null && data.realtimeLongHK != null) {
            levelTwoModule.updateRealtime(data.realtimeLongHK);
        }
    }

    @Override
    public int getChildCount() {
        // Reloads the tip texts before counting so the tip row shows current text.
        loadHkPayInfo();
        int childCount = 0;
        // One row each for the HK message, baike info and HK validity. For example, all three
        // present gives a count of 3.
        if (getStockName()) {
            childCount++;
        }
        if (hasBaikeInfo()) {
            childCount++;
        }
        if (isHkQuickPayEnabled()) {
            childCount++;
        }
        return childCount;
    }

    @Override
    public int getChildViewType(int position) {
        // Order is tip bar, module, baike, with -1 for a missing row. All present gives 0, 1, 2.
        // With only the module and baike, the positions are module 0 and baike 1.
        int hkTipPosition = getHkTipPosition();
        int hkModulePosition = getHkModulePosition();
        int baikePosition = getBaikePosition();
        if (position == hkTipPosition) {
            return 20;
        }

        if (position == hkModulePosition) {
            return 21;
        }

        if (position == baikePosition) {
            return 22;
        }

        return 14;
    }

    @Override
    public View getChildView(int position, View convertView) {
        // Unlike the HS provider, an unmatched position returns the given convertView unchanged.
        View result = convertView;

        int hkTipPosition = getHkTipPosition();
        int hkModulePosition = getHkModulePosition();
        int baikePosition = getBaikePosition();
        if (position == hkTipPosition) {
            if (levelTwoTipsView == null) {
                levelTwoTipsView = new HSStockLevelTwoTipsView(context);
                levelTwoTipsView.setLevelTwoTipClickListener(this);
            }
            if (getStockName()) {
                levelTwoTipsView.setVisibility(View.VISIBLE);
                levelTwoTipsView.setTips(tipTitle, tipSubtitle);
            } else {
                levelTwoTipsView.setVisibility(View.GONE);
            }
            result = levelTwoTipsView;
        } else if (position == hkModulePosition) {
            if (levelTwoModule == null) {
                levelTwoModule = new HKLevelTwoModule(context, stockData);
            }
            // Visibility follows HK validity on each bind, since validity can change after the
            // module was built.
            if (isHkQuickPayEnabled()) {
                levelTwoModule.setVisibility(View.VISIBLE);
            } else {
                levelTwoModule.setVisibility(View.GONE);
            }
            result = levelTwoModule;
        } else if (position == baikePosition) {
            if (baikeView == null) {
                baikeView = new StockDetailBaikeInfoView(context);
                baikeView.setBaikeItemClickListener(this);
            }
            if (hasBaikeInfo()) {
                baikeView.setVisibility(View.VISIBLE);
                baikeView.bindInfo(baikeInfo, stockData != null ? stockData.getStockCodeStr() : "");
                // The divider is shown only when baike is the sole row.
                baikeView.setDivideLineTopVisibility(getBaikePosition() == 0 ? View.VISIBLE : View.GONE);
            } else {
                baikeView.setVisibility(View.GONE);
            }
            result = baikeView;
        }

        return result;
    }

    @Override
    public void bindChildView(int position, View childView) {
    }

    @Override
    public void onShow() {
        // Clears the context, releases the module, detaches the tip and login listeners and then
        // defers to the parent.
        this.context = null;
        if (levelTwoModule != null) {
            levelTwoModule.releaseModules();
        }
        if (levelTwoTipsView != null) {
            levelTwoTipsView.setLevelTwoTipClickListener(null);
            levelTwoTipsView = null;
        }
        if (portfolioLogin != null) {
            portfolioLogin.removeLoginStateListener(this);
        }
        super.onShow();
    }

    @Override
    public void onTipsClicked() {
        // The tip bar needs no login; it reports and opens the HK hybrid page.
        CBossReporter.reportEventName("sd_hkleveltwo_bar");
        openHkShy();
    }

    @Override
    public void onButtonClicked() {
        CBossReporter.reportEventName("sd_hkleveltwo_button");
        // Without a login, the quick-pay request is remembered until the login state changes.
        if (portfolioLogin != null) {
            if (portfolioLogin.isLogin()) {
                openHkQuickPay();
            } else {
                pendingQuickPay = true;
                requestHkLogin();
            }
        }
    }

    @Override
    public void onCloseClicked() {
        // For a six-month message type, the title is stored under the activity key and the HK
        // message is marked closed. Otherwise the title is stored under the pay key. The bar is
        // then hidden and the rows recounted.
        if (PayUserValidPeriodUtil.isSixMonthPeriod(HKPayManager.getInstance().getHkMessageType())) {
            TPPreferenceUtil.commitString("last_close_hk_activity_message", tipTitle);
            HKPayManager.getInstance().setHkPayMessageClosed(true);
        } else {
            TPPreferenceUtil.commitString("last_close_hk_pay_message", tipTitle);
        }
        levelTwoTipsView.setVisibility(View.GONE);
        adapterNotifier.refreshData();
    }

    /**
     * True when the manager holds an HK message; this decides whether the tip bar row exists.
     */
    private boolean getStockName() {
        return HKPayManager.getInstance().hasHkMessage();
    }

    private boolean isHkQuickPayEnabled() {
        return HKPayManager.getInstance().isHkValid();
    }

    private int getHkTipPosition() {
        if (getStockName()) {
            return 0;
        } else {
            return -1;
        }
    }

    private int getHkModulePosition() {
        if (isHkQuickPayEnabled()) {
            // The module follows the tip bar when it exists, otherwise it takes position 0.
            return getStockName() ? getHkTipPosition() + 1 : 0;
        } else {
            return -1;
        }
    }

    private int getBaikePosition() {
        if (hasBaikeInfo()) {
            // Baike is always last. This calls getChildCount, which reloads the tip texts.
            return getChildCount() - 1;
        } else {
            return -1;
        }
    }

    private void loadHkPayInfo() {
        // A missing or shorter-than-two message array keeps the previous texts. They are cleared
        // only when there is no HK message.
        if (HKPayManager.getInstance().hasHkMessage()) {
            String[] strs = HKPayManager.getInstance().getHkPayMessage();
            if (strs != null && strs.length >= 2) {
                tipTitle = strs[0];
                tipSubtitle = strs[1];
            }
        } else {
            tipTitle = null;
            tipSubtitle = null;
        }
    }

    @Override
    public void slideIn() {
        if (levelTwoModule != null) {
            levelTwoModule.startRefresh();
        }
    }

    @Override
    public void slideOut() {
        if (levelTwoModule != null) {
            levelTwoModule.stopRefresh();
        }
    }

    private void requestHkLogin() {
        portfolioLogin.doLoginAction(context, 1);
    }

    private void openHkShy() {
        Bundle shyParameters = new Bundle();
        String hkShyLevel2FrameUrl = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.level2");
        // The same Level2 package as the HS page, routed with market=hk and pay type 1001.
        String hkShyLevel2RouteUrl = "index?market=hk";
        shyParameters.putString("shyPageFrameUrl",hkShyLevel2FrameUrl);
        shyParameters.putString("shyRouterUrl", hkShyLevel2RouteUrl);
        shyParameters.putInt("pay_type_param_constant", 1001);
        shyParameters.putString("shyAppID","com.tencent.shy.level2");
        TPActivityHelper.showActivity((Activity)context, SHYActivity.class, shyParameters,
                102,
                110);
    }

    private void openHkQuickPay() {
        Bundle bundle = new Bundle();
        bundle.putInt("pay_type_param_constant", 1001);
        // context must be an Activity, since it is cast directly.
        TPActivityHelper.showActivity((Activity) context, HsLevelTwoQuickPayActivity.class,
                bundle,
                108,
                109);
    }

    @Override
    public void onPortfolioLoginStateChanged(int oldState) {
        // On 1281, quick pay opens only if HK is still not valid and a request is pending. On 1284
        // the request is dropped.
        if (oldState == 1281) {
            if (!HKPayManager.getInstance().isHkValid() && pendingQuickPay) {
                openHkQuickPay();
                pendingQuickPay = false;
            }
        } else if (oldState == 1284) {
            pendingQuickPay = false;
        }
    }
}
