/*
 * Listener for the MA_250 option: moves the check mark to index 249, then saves value 250 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$81 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$81(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(249);
        this.activity.saveMaValue(250);
    }
}
