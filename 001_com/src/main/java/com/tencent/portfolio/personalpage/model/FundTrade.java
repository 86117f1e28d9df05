/*
 * Grid tile for fund trading, driven by RemoteControlAgentCenter's dynamicData.mHaomaiJJ.
 * shouldShow hides the tile when that object is missing or its close flag is set. performClick
 * reports a tick, opens CustomBrowserActivity with the configured or default page and title, then
 * clears the dot and asks the grid to refresh. Dot changes are mirrored into UnreadIndicator.
 */
package com.tencent.portfolio.personalpage.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.personalpage.UnreadIndicator;
import com.tencent.portfolio.personalpage.views.AssetManageGridViewManager;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.HowBuyJJInfo;
import com.tencent.portfolio.webview.CustomBrowserActivity;

/**
 * Tile for fund trading, driven by dynamicData.mHaomaiJJ. It never shows a new-feature dot of its
 * own, since hasNewFeature always returns false.
 */
public class FundTrade extends PersonalPageItemObject {
    /**
     * May stay null, in which case onNotificationChanged is a no-op.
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
        // The tile shows only when dynamicData and mHaomaiJJ both exist and close is false. For
        // example, close set to true hides the tile even though a URL is present.
        if(RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ != null
                && !RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ.close){
            needShow = true;
        }else{
            // A hidden tile also has its dot and unread flag cleared.
            this.setNewDotVisible(false);
        }

        return needShow;
    }

    public void performClick(Activity activity, AssetManageGridViewManager gridViewManager) {
        // The tick is reported before the page opens, so it is recorded even if the later steps
        // fail.
        CBossReporter.reportTickInfo("person_haomai_jijin_entry");
        Bundle bundle = new Bundle();
        HowBuyJJInfo howbuyJJ = null;
        if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
            howbuyJJ = RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ;
        }
        // A missing config gives the default URL with an empty title. A config with an empty URL
        // keeps its own title but uses the default URL.
        if (howbuyJJ != null) {
            if (TextUtils.isEmpty(howbuyJJ.url)) {
                bundle.putString("url", "http://finance.example/fund/index.htm");
            } else {
                bundle.putString("url", howbuyJJ.url);
            }
            bundle.putString("title", howbuyJJ.title);
        } else {
            bundle.putString("url", "http://finance.example/fund/index.htm");
            bundle.putString("title", "");
        }
        // Opaque black (0xFF000000) as an ARGB int, the same value used by the other web tiles.
        bundle.putInt("webview_background", -16777216);
        TPActivityHelper.showActivity(activity, CustomBrowserActivity.class, bundle, 102, 110);
        // Nothing is persisted here, unlike the other tiles, because hasNewFeature never depends
        // on a stored date.
        setNewDotVisible(false);
        if (gridViewManager != null) {
            gridViewManager.onDataChanged();
        }
    }

    @Override
    public int getIconResId() {
        return R.drawable.portfolio_tiantian_func_guimai_icon;
    }

    @Override
    public String getTitle() {
        return JarEnv.sApplicationContext.getResources().getString(R.string.person_manage_func_joinmutualfund);
    }

    @Override
    public String getNewFeatureTip() {
        return "";
    }

    @Override
    public boolean hasNewFeature() {
        return false;
    }

    @Override
    public void setNewDotVisible(boolean isVisible) {
        super.setNewDotVisible(isVisible);
        // Mirrors the dot state into the UnreadIndicator fund-trade flag.
        UnreadIndicator.getInstance().setFundTradeUnread(isVisible);
    }
}
