/*
 * Listener for the MA_120 option: moves the check mark to index 119, then saves value 120 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$68 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$68(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(119);
        this.activity.saveMaValue(120);
    }
}
