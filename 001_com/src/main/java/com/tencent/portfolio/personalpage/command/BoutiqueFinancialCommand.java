/*
 * Wraps a BoutiqueFinancial tile together with the activity and grid manager its click needs.
 * execute can then forward the click later through the IPersonalCommand interface.
 */
package com.tencent.portfolio.personalpage.command;

import android.app.Activity;

import com.tencent.portfolio.personalpage.model.BoutiqueFinancial;
import com.tencent.portfolio.personalpage.views.AssetManageGridViewManager;

public class BoutiqueFinancialCommand implements IPersonalCommand {
    private Activity activity;
    private AssetManageGridViewManager gridViewManager;
    private BoutiqueFinancial mBoutiqueFinancial;

    public BoutiqueFinancialCommand(BoutiqueFinancial bf, Activity act, AssetManageGridViewManager manager) {
        this.mBoutiqueFinancial = bf;
        this.activity = act;
        this.gridViewManager = manager;
    }

    @Override
    public void execute() {
        // The tile passed to the constructor must be non-null, because it is dereferenced here
        // without a check.
        this.mBoutiqueFinancial.performClick(this.activity, this.gridViewManager);
    }
}
