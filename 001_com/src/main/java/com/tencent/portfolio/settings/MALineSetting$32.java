/*
 * Listener for the MA_30 option: moves the check mark to index 29, then saves value 30 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$32 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$32(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(29);
        this.activity.saveMaValue(30);
    }
}
