/*
 * Listener for the MA_57 option: moves the check mark to index 56, then saves value 57 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$59 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$59(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(56);
        this.activity.saveMaValue(57);
    }
}
