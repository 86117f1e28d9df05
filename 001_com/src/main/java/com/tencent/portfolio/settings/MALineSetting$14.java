/*
 * Listener for the MA_12 option: moves the check mark to index 11, then saves value 12 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$14 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$14(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(11);
        this.activity.saveMaValue(12);
    }
}
