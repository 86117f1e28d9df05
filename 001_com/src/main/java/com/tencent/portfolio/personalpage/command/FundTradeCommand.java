/*
 * Binds a FundTrade tile to an activity and grid manager, so that IPersonalCommand.execute can
 * replay the tile's click later.
 */
package com.tencent.portfolio.personalpage.command;

import android.app.Activity;

import com.tencent.portfolio.personalpage.model.FundTrade;
import com.tencent.portfolio.personalpage.views.AssetManageGridViewManager;

public class FundTradeCommand implements IPersonalCommand {
    private Activity activity;
    private FundTrade fundTrade;
    private AssetManageGridViewManager gridViewManager;

    public FundTradeCommand(FundTrade fundTrade, Activity activity, AssetManageGridViewManager gridViewManager) {
        this.fundTrade = fundTrade;
        this.activity = activity;
        this.gridViewManager = gridViewManager;
    }

    @Override
    public void execute() {
        // Requires a non-null fundTrade, because it is called directly. A null grid manager is
        // tolerated by FundTrade.performClick.
        this.fundTrade.performClick(this.activity, this.gridViewManager);
    }
}
