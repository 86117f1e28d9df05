/*
 * Listener for the MA_60 option: moves the check mark to index 59, then saves value 60 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$62 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$62(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(59);
        this.activity.saveMaValue(60);
    }
}
