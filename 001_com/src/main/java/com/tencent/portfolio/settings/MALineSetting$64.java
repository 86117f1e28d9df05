/*
 * Listener for the MA_80 option: moves the check mark to index 79, then saves value 80 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$64 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$64(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(79);
        this.activity.saveMaValue(80);
    }
}
