/*
 * Binds an HkTrade tile to an activity and grid manager, so that IPersonalCommand.execute can
 * replay that tile's click later. It logs the tile before acting.
 */
package com.tencent.portfolio.personalpage.command;

import android.app.Activity;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.personalpage.model.HkTrade;
import com.tencent.portfolio.personalpage.views.AssetManageGridViewManager;

public class HkTradeCommand implements IPersonalCommand {
    private static final String TAG = HkTradeCommand.class.getSimpleName();
    private Activity activity;
    private HkTrade hkTrade;
    private AssetManageGridViewManager gridViewManager;

    public HkTradeCommand(HkTrade hkTrade, Activity activity, AssetManageGridViewManager gridViewManager) {
        this.hkTrade = hkTrade;
        this.activity = activity;
        this.gridViewManager = gridViewManager;
    }

    @Override
    public void execute() {
        // The log runs before the null check, so a null tile still leaves a trace.
        QLog.d(TAG, "mHkTrade2:" + this.hkTrade);
        // Unlike the other trade commands here, a null tile is tolerated: execute then only logs
        // and does nothing.
        if (hkTrade != null) {
            hkTrade.performClick(this.activity, this.gridViewManager);
        }
    }
}
