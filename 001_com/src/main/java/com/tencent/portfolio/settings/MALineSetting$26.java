/*
 * Listener for the MA_24 option: moves the check mark to index 23, then saves value 24 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$26 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$26(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(23);
        this.activity.saveMaValue(24);
    }
}
