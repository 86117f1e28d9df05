/*
 * Listener for the MA_56 option: moves the check mark to index 55, then saves value 56 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$58 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$58(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(55);
        this.activity.saveMaValue(56);
    }
}
