/*
 * Listener for the MA_50 option: moves the check mark to index 49, then saves value 50 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$52 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$52(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(49);
        this.activity.saveMaValue(50);
    }
}
