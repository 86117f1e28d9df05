/*
 * Grid tile for Shanghai/Shenzhen trading. shouldShow follows dynamicData.hs_tradeOpen, and
 * hasNewFeature compares the date stored under "hstrade_newdot_date" with
 * staticData.mAssetManageInfo.mHsTradeNewFeature. performClick reports a tick, opens
 * TransactionInitActivity, stores the current feature date, clears the dot and refreshes the grid.
 * Dot changes are mirrored into UnreadIndicator.
 */
package com.tencent.portfolio.personalpage.model;

import android.app.Activity;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.personalpage.UnreadIndicator;
import com.tencent.portfolio.personalpage.views.AssetManageGridViewManager;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;

/**
 * Shanghai/Shenzhen trade tile. Visibility comes from dynamicData.hs_tradeOpen, and the seen date
 * is stored under "hstrade_newdot_date".
 */
public class HsTrade extends PersonalPageItemObject {
    /**
     * When no seen date has been stored, only app versions starting with this prefix show the dot.
     */
    private static String appVersionPrefix = "4.5";
    private AssetManageGridViewManager gridViewManager;
    private static final String TAG = HsTrade.class.getSimpleName();

    /**
     * Only onNotificationChanged reads this field. performClick uses the manager passed to it
     * instead.
     */
    public void setGridViewManager(AssetManageGridViewManager mGridViewManager) {
        this.gridViewManager = mGridViewManager;
    }

    @Override
    public void onNotificationChanged() {
        // Logs the manager first, so a null manager, which makes this a no-op, is visible in the
        // log.
        QLog.d(TAG, "onNotificationChanged, mGridViewManager:" + this.gridViewManager);
        if (this.gridViewManager != null) {
            this.gridViewManager.onDataChanged();
        }
    }

    @Override
    public int getIconResId() {
        return R.drawable.portfolio_tiantian_func_stockhu_icon;
    }

    @Override
    public String getTitle() {
        return JarEnv.sApplicationContext.getResources().getString(R.string.person_manage_func_intersseinvest);
    }

    @Override
    public String getNewFeatureTip() {
        String newFeatureTip = "";
        // A null link throws a NullPointerException, which is caught, and the empty string is
        // returned. A present feature with null tips returns null.
        try{
            newFeatureTip = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHsTradeNewFeature.mNewFeatureTips;
        }catch (NullPointerException e){

        }
        return newFeatureTip;
    }

    @Override
    public boolean hasNewFeature() {
        // A null result means no click has been recorded. Only the app version then decides, for
        // example "4.5.3" gives true and "4.4" gives false.
        String date = PConfiguration.sSharedPreferences.getString("hstrade_newdot_date", (String)null);
        if(date != null){
            String newFeatureDate = "";
            // With a stored date, the dot shows only when the current feature date differs. A
            // missing current feature or date gives false.
            if(RemoteControlAgentCenter.getInstance().staticData != null
                    && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo != null
                    && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHsTradeNewFeature != null
                    && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHsTradeNewFeature.mNewFeatureDate != null) {
                try {
                    newFeatureDate = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHsTradeNewFeature.mNewFeatureDate;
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
        // Keeps the base-class dot state and the UnreadIndicator Shanghai/Shenzhen trade flag in
        // step.
        super.setNewDotVisible(isVisible);
        UnreadIndicator.getInstance().setHsTradeUnread(isVisible);
    }

    @Override
    public boolean shouldShow() {
        boolean needShow = false;
        // A missing dynamicData or a false hs_tradeOpen hides the tile and clears its dot.
        if(RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.hs_tradeOpen){
            needShow = true;
        }else{
            this.setNewDotVisible(false);
        }
        return needShow;
    }

    public void performClick(Activity activity, AssetManageGridViewManager gridViewManager) {
        QLog.d(TAG, "performClick");
        CBossReporter.reportTickInfo("exchange_of_sh_and_sz");
        // This launch passes no bundle and no extra numeric arguments, unlike the other trade
        // tiles.
        TPActivityHelper.showActivity(activity, TransactionInitActivity.class, null);
        // Stays empty when no feature date is configured. Storing it still makes the stored value
        // non-null, which disables the version-prefix fallback.
        String date = "";
        if(RemoteControlAgentCenter.getInstance().staticData != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHsTradeNewFeature != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHsTradeNewFeature.mNewFeatureDate != null){
            date = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mHsTradeNewFeature.mNewFeatureDate;
        }

        // commit writes synchronously, so hasNewFeature returns false until the configured feature
        // date changes.
        PConfiguration.sSharedPreferences.edit().putString("hstrade_newdot_date", date).commit();
        setNewDotVisible(false);
        QLog.d(TAG, "gridViewManager.onNotifiyChanged()");
        // The manager passed in must be non-null, because it is called here without the check the
        // other tiles make.
        gridViewManager.onDataChanged();
    }
}
