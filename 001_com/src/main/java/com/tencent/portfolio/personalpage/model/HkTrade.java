/*
 * Grid tile for Hong Kong trading. shouldShow follows dynamicData.hk_tradeOpen, and the badge
 * compares the stored seen date with staticData.mAssetManageInfo.mHkTradeNewFeature. performClick
 * reports a tick, opens BrokerDealerSelectActivity, stores the current feature date under
 * "hktrade_newdot_date", clears the dot and refreshes the grid. Dot changes are mirrored into
 * UnreadIndicator.
 */
package com.tencent.portfolio.personalpage.model;

import android.app.Activity;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.personalpage.UnreadIndicator;
import com.tencent.portfolio.personalpage.views.AssetManageGridViewManager;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.trade.BrokerDealerSelectActivity;

/**
 * Hong Kong trade tile. Visibility comes from dynamicData.hk_tradeOpen, and the badge state comes
 * from mHkTradeNewFeature, with the seen date stored under "hktrade_newdot_date".
 */
public class HkTrade extends PersonalPageItemObject {
    /**
     * This prefix is public and non-final, so other code can change which versions show the dot
     * before any date is stored.
     */
    public static String appVersionPrefix = "4.5";
    private AssetManageGridViewManager gridViewManager;

    public void setGridViewManager(AssetManageGridViewManager gridViewManager) {
        this.gridViewManager = gridViewManager;
    }

    @Override
    public void onNotificationChanged() {
        if (this.gridViewManager != null) {
            this.gridViewManager.onDataChanged();
        }
    }

    @Override
    public boolean shouldShow() {
        boolean needShow = false;
        // A missing dynamicData counts as closed. A hidden tile also has its dot cleared.
        if(RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.hk_tradeOpen){
            needShow = true;
        }else{
            this.setNewDotVisible(false);
        }
        return needShow;
    }

    public void performClick(Activity activity, AssetManageGridViewManager gridViewManager) {
        CBossReporter.reportTickInfo("ps_hkstock_trade");
        // The activity is launched before the seen date is stored. The stored date is what
        // suppresses the dot on later hasNewFeature calls.
        TPActivityHelper.showActivity(activity, BrokerDealerSelectActivity.class, null, 102, 110);
        // Stays empty when no feature date is configured. That still marks the tile as clicked, so
        // the version-prefix fallback no longer applies.
        String date = "";
        if(RemoteControlAgentCenter.getInstance().staticData != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHkTradeNewFeature != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHkTradeNewFeature.mNewFeatureDate != null){
            date = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHkTradeNewFeature.mNewFeatureDate;
        }
        // commit writes synchronously, so a following hasNewFeature already reads the new date.
        PConfiguration.sSharedPreferences.edit().putString("hktrade_newdot_date", date).commit();
        setNewDotVisible(false);
        if (gridViewManager != null) {
            gridViewManager.onDataChanged();
        }
    }

    @Override
    public int getIconResId() {
        return R.drawable.portfolio_tiantian_func_stockhk_icon;
    }

    @Override
    public String getTitle() {
        return JarEnv.sApplicationContext.getResources().getString(R.string.person_manage_func_hangkonginvest);
    }

    @Override
    public String getNewFeatureTip() {
        String newFeatureTip = "";
        // A null link throws a NullPointerException, which is caught, and the empty string is
        // returned. If the feature exists but its tips are null, null is returned.
        try{
            newFeatureTip = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHkTradeNewFeature.mNewFeatureTips;
        }catch (NullPointerException e){

        }
        return newFeatureTip;
    }

    @Override
    public boolean hasNewFeature() {
        // A null result means no click has been recorded. Only the app version then decides, for
        // example "4.5.0" gives true and "5.0" gives false.
        String date = PConfiguration.sSharedPreferences.getString("hktrade_newdot_date", (String)null);
        if(date != null){
            String newFeatureDate = "";
            // With a stored date, the dot shows only when the current feature date differs. For
            // example, stored "x" with current "x" gives false. A missing current date gives
            // false.
            if(RemoteControlAgentCenter.getInstance().staticData != null
                    && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo != null
                    && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHkTradeNewFeature != null
                    && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHkTradeNewFeature.mNewFeatureDate != null) {
                try {
                    newFeatureDate = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHkTradeNewFeature.mNewFeatureDate;
                }catch (NullPointerException e){}
                return !date.equals(newFeatureDate);
            }else{
                return false;
            }
        }else{
            if (PConfiguration.sAppVersion.startsWith(appVersionPrefix)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setNewDotVisible(boolean isVisible) {
        // Keeps the base-class dot state and the UnreadIndicator Hong Kong trade flag in step.
        super.setNewDotVisible(isVisible);
        UnreadIndicator.getInstance().setHkTradeUnread(isVisible);
    }
}
