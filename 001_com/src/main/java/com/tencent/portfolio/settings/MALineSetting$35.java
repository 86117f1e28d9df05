/*
 * Listener for the MA_33 option: moves the check mark to index 32, then saves value 33 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$35 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$35(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(32);
        this.activity.saveMaValue(33);
    }
}
