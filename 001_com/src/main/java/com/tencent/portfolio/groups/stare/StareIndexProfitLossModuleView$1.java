/*
 * Click listener that forwards every tap to the StareIndexProfitLossModuleView it was built with,
 * by calling its openSummary method.
 */
package com.tencent.portfolio.groups.stare;

import android.view.View;

class StareIndexProfitLossModuleView$1 implements View.OnClickListener {
    StareIndexProfitLossModuleView moduleView;

    StareIndexProfitLossModuleView$1(StareIndexProfitLossModuleView moduleView) {
        this.moduleView = moduleView;
    }

    @Override
    public void onClick(View view) {
        this.moduleView.openSummary();
    }
}
