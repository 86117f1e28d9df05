/*
 * Binds an HsTrade tile to an activity and grid manager, so that IPersonalCommand.execute can
 * replay the tile's click later.
 */
package com.tencent.portfolio.personalpage.command;

import android.app.Activity;

import com.tencent.portfolio.personalpage.model.HsTrade;
import com.tencent.portfolio.personalpage.views.AssetManageGridViewManager;

public class HsTradeCommand implements IPersonalCommand {
    private Activity activity;
    private HsTrade hsTrade;
    private AssetManageGridViewManager gridViewManager;

    public HsTradeCommand(HsTrade hsTrade, Activity activity, AssetManageGridViewManager gridViewManager) {
        this.hsTrade = hsTrade;
        this.activity = activity;
        this.gridViewManager = gridViewManager;
    }

    @Override
    public void execute() {
        // Both hsTrade and gridViewManager must be non-null, because HsTrade.performClick calls
        // onDataChanged on the manager without a check.
        this.hsTrade.performClick(this.activity, this.gridViewManager);
    }
}
