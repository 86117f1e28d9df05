/*
 * Listener for the MA_10 option: moves the check mark to index 9, then saves value 10 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$12 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$12(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(9);
        this.activity.saveMaValue(10);
    }
}
