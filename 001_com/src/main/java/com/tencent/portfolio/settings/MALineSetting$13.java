/*
 * Listener for the MA_11 option: moves the check mark to index 10, then saves value 11 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$13 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$13(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(10);
        this.activity.saveMaValue(11);
    }
}
