/*
 * Listener for the MA_180 option: moves the check mark to index 179, then saves value 180 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$74 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$74(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(179);
        this.activity.saveMaValue(180);
    }
}
