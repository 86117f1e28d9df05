/*
 * Listener for the MA_31 option: moves the check mark to index 30, then saves value 31 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$33 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$33(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(30);
        this.activity.saveMaValue(31);
    }
}
