/*
 * Listener for the MA_26 option: moves the check mark to index 25, then saves value 26 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$28 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$28(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(25);
        this.activity.saveMaValue(26);
    }
}
