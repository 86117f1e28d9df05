/*
 * Listener for the MA_16 option: moves the check mark to index 15, then saves value 16 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$18 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$18(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(15);
        this.activity.saveMaValue(16);
    }
}
