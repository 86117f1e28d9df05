/*
 * Listener for the MA_39 option: moves the check mark to index 38, then saves value 39 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$41 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$41(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(38);
        this.activity.saveMaValue(39);
    }
}
