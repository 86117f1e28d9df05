/*
 * Listener for the MA_240 option: moves the check mark to index 239, then saves value 240 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$80 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$80(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(239);
        this.activity.saveMaValue(240);
    }
}
