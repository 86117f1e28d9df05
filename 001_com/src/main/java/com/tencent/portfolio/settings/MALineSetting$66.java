/*
 * Listener for the MA_100 option: moves the check mark to index 99, then saves value 100 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$66 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$66(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(99);
        this.activity.saveMaValue(100);
    }
}
