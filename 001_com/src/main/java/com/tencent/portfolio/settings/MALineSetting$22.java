/*
 * Listener for the MA_20 option: moves the check mark to index 19, then saves value 20 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$22 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$22(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(19);
        this.activity.saveMaValue(20);
    }
}
