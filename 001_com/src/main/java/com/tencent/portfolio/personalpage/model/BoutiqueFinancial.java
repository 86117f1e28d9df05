/*
 * Asset-management grid tile that opens a web page whose URL and new-feature badge come from
 * RemoteControlAgentCenter's staticData.mAssetManageInfo. shouldShow decides visibility from that
 * config. hasNewFeature compares the feature date last seen, kept in shared preferences under
 * "jinpinlicai_newdot_date", with the current one. performClick stores the current date, opens
 * CustomBrowserActivity and clears the dot. Each dot change is mirrored into UnreadIndicator
 * through setNewDotVisible, and the grid is refreshed through gridViewManager.onDataChanged.
 */
package com.tencent.portfolio.personalpage.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.personalpage.UnreadIndicator;
import com.tencent.portfolio.personalpage.views.AssetManageGridViewManager;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.AssetManageInfo;
import com.tencent.portfolio.remotecontrol.data.TradeNewFeatureInfo;
import com.tencent.portfolio.webview.CustomBrowserActivity;

public class BoutiqueFinancial extends PersonalPageItemObject {
    /**
     * When no seen date has been stored yet, the dot shows only for app versions starting with
     * this prefix.
     */
    private static String appVersionPrefix = "4.5";
    private static final String TAG = BoutiqueFinancial.class.getSimpleName();
    /**
     * Stays null until setGridViewManager is called. While it is null, onNotificationChanged does
     * nothing.
     */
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
        String url = null;
        String newFeatureDate = null;
        String newFeatureTips = null;
        AssetManageInfo info = null;
        TradeNewFeatureInfo newFeature = null;
        // Any null link in this chain throws a NullPointerException, which is swallowed. The
        // variables not yet assigned stay null, so the check below hides the tile.
        try {
            info = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo;
            url = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiUrl;
            newFeature = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiNewFeature;
            newFeatureDate = newFeature.mNewFeatureDate;
            newFeatureTips = newFeature.mNewFeatureTips;
            QLog.d(TAG, "Jingpinlicai URL:"+RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiUrl);
        } catch (NullPointerException e) {
        }
        // The config, URL, feature, feature date and tips must all be present, and the URL must be
        // non-empty. For example, an empty URL with complete feature data still hides the tile. A
        // hidden tile also has its dot cleared.
        if(info != null && url != null && newFeature != null && newFeatureDate != null && newFeatureTips != null
            && !"".equals(url)) {
            needShow = true;
        }else {
            this.setNewDotVisible(false);
        }
        return needShow;
    }

    public void performClick(Activity activity, AssetManageGridViewManager gridViewManager) {
        // Starts empty, so with no configured feature date an empty string is stored. A later
        // hasNewFeature then finds a non-null stored date.
        String date = "";
        if(RemoteControlAgentCenter.getInstance().staticData != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiNewFeature != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiNewFeature.mNewFeatureDate != null) {
            try {
                date = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiNewFeature.mNewFeatureDate;
            } catch (NullPointerException e) {
            }
        }
        // commit writes synchronously. After this, hasNewFeature returns false until the config
        // carries a different feature date.
        PConfiguration.sSharedPreferences.edit().putString("jinpinlicai_newdot_date", date).commit();

        Bundle bundle = new Bundle();
        AssetManageInfo info = null;
        try{
            info = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo;
            QLog.d(TAG, "Jingpinlicai URL:"+RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiUrl);
        }catch (NullPointerException e){
        }

        // A missing config or an empty URL falls back to the default fund page. refresh_shown is
        // set to false only when the config exists.
        if (info != null) {
            if (TextUtils.isEmpty(info.mJinpinlicaiUrl)) {
                bundle.putString("url", "http://finance.example/fund/index.htm");
            } else {
                bundle.putString("url", info.mJinpinlicaiUrl);
            }
            bundle.putBoolean("refresh_shown", false);
        } else {
            bundle.putString("url", "http://finance.example/fund/index.htm");
        }
        bundle.putString("title", "精品理财");
        // -16777216 equals 0xFF000000, which is opaque black as an ARGB colour int.
        bundle.putInt("webview_background", -16777216);
        TPActivityHelper.showActivity(activity, CustomBrowserActivity.class, bundle, 102, 110);
        // Clearing the dot also clears the UnreadIndicator flag through the override below. The
        // grid refresh then redraws the tile without the badge.
        setNewDotVisible(false);
        if (gridViewManager != null) {
            gridViewManager.onDataChanged();
        }
    }

    @Override
    public int getIconResId() {
        return R.drawable.portfolio_tiantian_func_jingpinlicai_icon;
    }

    @Override
    public String getTitle() {
        return JarEnv.sApplicationContext.getResources().getString(R.string.person_manage_func_finance);
    }

    @Override
    public String getNewFeatureTip() {
        // Each link is null-checked instead of relying on a caught exception, so any missing piece
        // yields the empty string.
        String newFeatureTip = "";
        if(RemoteControlAgentCenter.getInstance().staticData != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiNewFeature != null
                && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiNewFeature.mNewFeatureTips != null) {
            newFeatureTip = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiNewFeature.mNewFeatureTips;
        }
        return newFeatureTip;
    }

    @Override
    public boolean hasNewFeature() {
        // A null result means no click has been recorded yet. In that case only the app version
        // decides: "4.5.2" gives true, "4.6" gives false.
        String date = PConfiguration.sSharedPreferences.getString("jinpinlicai_newdot_date", (String)null);
        if(date != null){
            String newFeatureDate = "";
            // With a stored date, the dot shows only when the current feature date differs. For
            // example, stored "x" with current "y" gives true. A missing current date gives false.
            if(RemoteControlAgentCenter.getInstance().staticData != null
                    && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo != null
                    && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiNewFeature != null
                    && RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiNewFeature.mNewFeatureDate != null) {
                try {
                    newFeatureDate = RemoteControlAgentCenter.getInstance().staticData.mAssetManageInfo.mJinpinlicaiNewFeature.mNewFeatureDate;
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
        // Keeps the base-class dot state and the UnreadIndicator boutique-finance flag in step.
        super.setNewDotVisible(isVisible);
        UnreadIndicator.getInstance().setBoutiqueFinancialUnread(isVisible);
    }
}
