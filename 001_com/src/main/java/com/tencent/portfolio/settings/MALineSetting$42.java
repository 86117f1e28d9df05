/*
 * Listener for the MA_40 option: moves the check mark to index 39, then saves value 40 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$42 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$42(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(39);
        this.activity.saveMaValue(40);
    }
}
